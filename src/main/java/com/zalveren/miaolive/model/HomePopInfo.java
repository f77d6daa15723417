/*
 * Holds a content string and a user index that Gson reads for a home-screen pop-up.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 首页弹窗
 **/




public class HomePopInfo {

    private String content;
    /**
     * The key match is case-sensitive, so JSON that sends "useridx" in lowercase leaves this field
     * at 0.
     */
    @SerializedName("Useridx")
    private int useridx;

    public String getContent() {
        return content;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
