/*
 * Decodes a fixed-layout byte record into room name, photo, type and state; the setters allow the
 * fields to be changed after decoding.
 */
package com.zalveren.miaolive.voice.bean;

import app.util.ByteUtils;

public class TgRoomBaseInfo {

    /**
     * 房间名称
     */
    private String roomName;
    private String roomPhoto;
    /**
     * 房间类型
     */
    private int type;
    /**
     * 房间状态
     */
    private int state;


    /**
     * The name takes bytes 0-63 and the photo the 256 bytes from 64, so type starts at 64 + 256 =
     * 320 and state at 320 + 4 = 324. Moving any field shifts every offset after it.
     */
    public TgRoomBaseInfo(byte[] byteArray) {
        roomName = ByteUtils.readString(byteArray, 0, 64);
        roomPhoto = ByteUtils.readString(byteArray, 64, 256);
        type = ByteUtils.readIntSafe(byteArray, 320);
        state = ByteUtils.readIntSafe(byteArray, 324);
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomPhoto() {
        return roomPhoto;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomPhoto(String roomPhoto) {
        this.roomPhoto = roomPhoto;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
