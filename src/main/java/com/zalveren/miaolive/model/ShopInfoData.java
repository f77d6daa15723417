/*
 * Wraps one list of shop items together with a count; totalCount is stored as received and is
 * never recomputed from the size of data.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class ShopInfoData {
    /**
     * 请求返回的数据列表
     */
    private List<ShopInfo> data;
    /**
     * 返回条目数
     */
    private int totalCount;

    public List<ShopInfo> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setData(List<ShopInfo> data) {
        this.data = data;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
