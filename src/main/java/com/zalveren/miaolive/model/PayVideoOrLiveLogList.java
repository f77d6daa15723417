/*
 * Wraps one page of paid video or live log entries with the total page count. The list is null
 * until it is set, and the getter returns the same reference rather than a copy.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class PayVideoOrLiveLogList {

    private int totalPage;
    private List<PayVideoOrLiveInfo> data;

    public List<PayVideoOrLiveInfo> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<PayVideoOrLiveInfo> data) {
        this.data = data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
