/*
 * Describes a user entering a live room: room id, neighbouring anchors, the user's index and
 * fans-club data. It is filled either by fillBuffer from a binary message or by the four-argument
 * constructor from known ids and an image URL. fillBuffer never sets imgUrl, webpUrl or
 * isFansGroup, so those come only from setters or the constructor. It is Serializable so it can be
 * passed as a whole object.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class UserEnterInfo implements Serializable {
    private String imgUrl;
    private int roomId;
    private int previousAnchorId;
    private int nextAnchorId;
    private int userIdx;
    /**
     * Starts at 1, so an object built by either constructor and never filled reports 1 until
     * fillBuffer or setnSupport changes it.
     */
    private int nSupport = 1;
    private int fansClubLevel;  //粉团等级
    private String fansClubName;   //粉团名字
    private boolean isFansGroup;   //是否有粉团
    private String webpUrl;  //webp动画路径

    public UserEnterInfo() {

    }

    /**
     * Reads fixed offsets: ints at 0, 4, 8, 12 and 16, the fans-club name through
     * ByteUtils.readString with arguments 20 and 200, then nSupport at offset 220. The buffer must
     * reach past offset 220 for the last read. The fields set earlier in this object are
     * overwritten each call.
     */
    public void fillBuffer(byte[] buffer) {
        roomId = ByteUtils.readInt(buffer, 0);
        previousAnchorId = ByteUtils.readInt(buffer, 4);
        nextAnchorId = ByteUtils.readInt(buffer, 8);
        userIdx = ByteUtils.readInt(buffer, 12);
        fansClubLevel = ByteUtils.readInt(buffer, 16);
        fansClubName = ByteUtils.readString(buffer, 20, 200);
        nSupport = ByteUtils.readInt(buffer, 220);
    }

    public int getFansClubLevel() {
        return fansClubLevel;
    }

    public String getFansClubName() {
        return fansClubName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean getIsFansGroup() {
        return isFansGroup;
    }

    public int getNextAnchorId() {
        return nextAnchorId;
    }

    public int getPreviousAnchorId() {
        return previousAnchorId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public int getnSupport() {
        return nSupport;
    }

    public void setFansClubLevel(int fansClubLevel) {
        this.fansClubLevel = fansClubLevel;
    }

    public void setFansClubName(String fansClubName) {
        this.fansClubName = fansClubName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsFansGroup(boolean isFansGroup) {
        this.isFansGroup = isFansGroup;
    }

    public void setNextAnchorId(int nextAnchorId) {
        this.nextAnchorId = nextAnchorId;
    }

    public void setPreviousAnchorId(int previousAnchorId) {
        this.previousAnchorId = previousAnchorId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    public void setnSupport(int nSupport) {
        this.nSupport = nSupport;
    }

    /**
     * Sets only the two anchor ids, the user index and the image URL; roomId and the fans-club
     * fields stay at their defaults and nSupport stays 1.
     */
    public UserEnterInfo(int previousAnchorId, int nextAnchorId, int userIdx, String imgUrl) {
        this.previousAnchorId = previousAnchorId;
        this.nextAnchorId = nextAnchorId;
        this.userIdx = userIdx;
        this.imgUrl = imgUrl;

    }
}
