/*
 * Holds one live room entry parsed by Gson from JSON. The SerializedName annotations map short
 * server keys such as useridx, roomid and islock onto camel-case fields. The remaining fields are
 * matched by their own names under Gson's default naming. Getters and setters only read and write
 * fields; nothing is validated or derived.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class Online {

    /**
     * Still bound to the lrid key, so Gson fills it when parsing. The deprecation only raises
     * compiler warnings where getId or setId are called.
     */
    @Deprecated
    @SerializedName("lrid")
    private int id;
    @SerializedName("serverid")
    private int serverId;
    @SerializedName("useridx")
    private int userIdx;
    @SerializedName("roomid")
    private int roomId;
    /**
     * position, flv and the fields below them have no annotation, so by default their JSON keys
     * must match these exact field names, case included.
     */
    private String position;
    private String flv;
    private int roomType;
    /**
     * Filled from the islock key. It has a getter but no setter, so outside deserialization it
     * keeps whatever value Gson gave it.
     */
    @SerializedName("islock")
    private int lock;
    private int locktype;
    private int phonetype;
    private int isVoiceAnchor;

    public String getFlv() {
        return flv;
    }

    public int getId() {
        return id;
    }

    public int getIsVoiceAnchor() {
        return isVoiceAnchor;
    }

    public int getLock() {
        return lock;
    }

    public int getLocktype() {
        return locktype;
    }

    public int getPhonetype() {
        return phonetype;
    }

    public String getPosition() {
        return position;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getServerId() {
        return serverId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsVoiceAnchor(int isVoiceAnchor) {
        this.isVoiceAnchor = isVoiceAnchor;
    }

    public void setLocktype(int locktype) {
        this.locktype = locktype;
    }

    public void setPhonetype(int phonetype) {
        this.phonetype = phonetype;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
