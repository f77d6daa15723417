/*
 * Describes one room entry read by Gson, with most JSON keys in lowercase through annotations. It
 * implements MultiItemEntity so that a multi-type list adapter can choose a layout from
 * getItemType. That value is derived from roomType and lead, and neither of them has a JSON
 * annotation.
 */
package com.zalveren.miaolive.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class LiveRoom implements MultiItemEntity {

    public int getRoomId() {
        return roomId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public String getPhoto() {
        return photo;
    }

    public int getBgPicNo() {
        return bgPicNo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getServerId() {
        return serverId;
    }


    public int getIsOnline() {
        return isOnline;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setBgPicNo(int bgPicNo) {
        this.bgPicNo = bgPicNo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * Read from the lowercase key "isonline".
     */
    @SerializedName("isonline")
    private int isOnline;
    @SerializedName("roomid")
    private int roomId;

    public int getLead() {
        return lead;
    }

    public void setLead(int lead) {
        this.lead = lead;
    }

    /**
     * Unannotated, so it is matched only by a key spelled "lead". getItemType reads it when
     * roomType is 1.
     */
    private int lead;
    @SerializedName("roomname")
    private String roomName;
    @SerializedName("useridx")
    private int userIdx;
    private int gender;
    private int level;
    private String photo;

    /**
     * Has no setter or annotation, so it is set only when the JSON carries a key spelled
     * "roomType"; if none is sent it stays 0.
     */
    private int roomType;
    @SerializedName("bgpic")
    private int bgPicNo;
    private String nickname;
    @SerializedName("ishost")
    private int isHost;
    /**
     * Unannotated, so it is read from a key spelled "serverId".
     */
    private int serverId;

    @Override
    public int getItemType() {
        // With roomType 1, a lead of 100 gives 0 and any other lead gives 1. roomType 2 gives 2,
        // and any other roomType, including the default 0, gives -1.
        if (roomType == 1) {
            if (lead == 100)
                return 0;
            else
                return 1;
        } else if (roomType == 2)
            return 2;
        else
            return -1;
    }
}
