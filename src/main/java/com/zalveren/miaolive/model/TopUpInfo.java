/*
 * Describes one top-up channel: its id, URL, image, name, add time and sort rank. These are plain
 * fields that Gson fills, and the time comes from the key addtime as an unparsed string.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class TopUpInfo {


    private int id;    //充值ID
    private String payUrl; //充值渠道URL
    private String payImg;    //充值渠道图片
    private String payName;  //充值渠道名字
    @SerializedName("addtime")
    private String addTime; //添加时间
    /**
     * Only the rank is stored here. Nothing in this class sorts channels, so ordering by paySort,
     * lowest first, is left to the caller.
     */
    private int paySort;    //排序 0-8 ：0最优先

    public String getAddTime() {
        return addTime;
    }

    public int getId() {
        return id;
    }

    public String getPayImg() {
        return payImg;
    }

    public String getPayName() {
        return payName;
    }

    public int getPaySort() {
        return paySort;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPayImg(String payImg) {
        this.payImg = payImg;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPaySort(int paySort) {
        this.paySort = paySort;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
