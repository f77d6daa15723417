/*
 * Holds one page of VideoInfo entries with the total page count and an isBuffet int, all bound by
 * field name. getData returns null rather than an empty list when no data was set.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.List;

public class VideoList implements Serializable {

    private List<VideoInfo> data;
    private int totalPage;
    private int isBuffet;

    public List<VideoInfo> getData() {
        return data;
    }

    public int getIsBuffet() {
        return isBuffet;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<VideoInfo> data) {
        this.data = data;
    }

    public void setIsBuffet(int isBuffet) {
        this.isBuffet = isBuffet;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
