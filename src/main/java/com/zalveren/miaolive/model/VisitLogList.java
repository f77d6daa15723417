/*
 * Holds one page of VisitLogInfo rows and the total page count, bound by field name. getData
 * returns null when no list was set.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class VisitLogList {

    private List<VisitLogInfo> data;
    private int totalPage;

    public List<VisitLogInfo> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<VisitLogInfo> data) {
        this.data = data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
