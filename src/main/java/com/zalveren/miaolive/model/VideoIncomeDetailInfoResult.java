/*
 * Wraps one page of income detail rows with the total income and the total page count. All three
 * are bound by field name, since no annotation renames them.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class VideoIncomeDetailInfoResult {

    /**
     * data                         数据
     * totalIncome                  总收益
     * totalPage                    总页数
     */

    private List<VideoIncomeDetailInfo> data;
    private int totalIncome;
    private int totalPage;

    /**
     * Returns the list as stored, which is null rather than an empty list when no data was set.
     */
    public List<VideoIncomeDetailInfo> getData() {
        return data;
    }

    public int getTotalIncome() {
        return totalIncome;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<VideoIncomeDetailInfo> data) {
        this.data = data;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
