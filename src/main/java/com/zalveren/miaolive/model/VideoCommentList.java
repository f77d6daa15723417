/*
 * Wraps one page of comments together with the total page count. Neither field has SerializedName,
 * so under default naming Gson reads them from the keys data and totalPage.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.List;

public class VideoCommentList implements Serializable {

    private List<VideoCommentInfo> data;
    private int totalPage;

    public List<VideoCommentInfo> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<VideoCommentInfo> data) {
        this.data = data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
