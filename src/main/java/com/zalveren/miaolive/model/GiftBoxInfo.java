/*
 * GiftBoxInfo is a serializable bean for one gift box list entry. @SerializedName maps the
 * server's keys onto the fields, so "grid" fills id, "Addtime" fills addTime and "useridx" fills
 * userIdx. msg and rate have no annotation and match keys with their own names. addTime stays an
 * unparsed string. GiftBoxList holds these entries.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftBoxInfo implements Serializable {
    @SerializedName("Addtime")
    private String addTime;
    @SerializedName("giftpic")
    private String giftPic;
    @SerializedName("grid")
    private int id;
    @SerializedName("isread")
    private int isRead;
    private String msg;
    @SerializedName("myname")
    private String myName;
    @SerializedName("mtype")
    private int mType;
    private int rate;
    @SerializedName("smallpic")
    private String smallPic;
    @SerializedName("useridx")
    private int userIdx;

    public String getAddTime() {
        return addTime;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMsg() {
        return msg;
    }

    public String getMyName() {
        return myName;
    }

    public int getRate() {
        return rate;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getUserIdx() {
        return userIdx;
    }

    /**
     * The lowercase m after get follows the field name mType.
     */
    public int getmType() {
        return mType;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
