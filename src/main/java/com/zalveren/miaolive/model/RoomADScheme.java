/*
 * Plain Gson bean for an advertisement scheme: a title, target room, user and server ids, a
 * nickname and a link hint, with getters, setters and a debug toString.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * Function:广告Scheme 内的Bean类
 */

public class RoomADScheme {

    private String content;//广告标题

    /**
     * The JSON keys "roomid", "useridx" and "serverid" are bound to camelCase fields by these
     * annotations, so renaming a field keeps its key.
     */
    @SerializedName("roomid")
    private int roomId;

    @SerializedName("useridx")
    private int userIdx;

    @SerializedName("serverid")
    private int serverId;

    /**
     * Has no annotation, so Gson's field naming policy decides its JSON key.
     */
    private String nickname;

    private String linkHint;




    public String getContent() {
        return content;
    }

    public String getLinkHint() {
        return linkHint;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkHint(String linkHint) {
        this.linkHint = linkHint;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomId(int mRoomId) {
        this.roomId = mRoomId;
    }

    public void setServerId(int mServerId) {
        this.serverId = mServerId;
    }

    public void setUserIdx(int mUserIdx) {
        this.userIdx = mUserIdx;
    }

    @Override
    public String toString() {
        // Quotes every value, numbers included, so roomId 5 prints as roomId='5' and a null
        // nickname prints as nickname='null'.
        return "RoomADScheme{" +
                "content='" + content + '\'' +
                ", roomId='" + roomId + '\'' +
                ", userIdx='" + userIdx + '\'' +
                ", serverId='" + serverId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", linkHint='" + linkHint + '\'' +
                '}';
    }
}
