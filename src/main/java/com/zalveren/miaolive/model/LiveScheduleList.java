/*
 * Holds one page of live schedule entries together with the total page count, and is Serializable
 * so the whole page can be written out with Java serialization.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.List;

public class LiveScheduleList implements Serializable {

    private List<LiveScheduleInfo> data;

    private int totalPage; //总页数

    public List<LiveScheduleInfo> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<LiveScheduleInfo> data) {
        this.data = data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
