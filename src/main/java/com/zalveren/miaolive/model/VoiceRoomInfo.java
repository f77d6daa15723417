/*
 * Decodes a room's announcement and settings from one fixed-layout byte packet into mutable
 * fields. VoiceRoom keeps the parsed object and later overwrites single fields from smaller update
 * packets, using the setters. The password is never read from the packet; it only arrives through
 * setRoomPwd.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class VoiceRoomInfo {
    private String roomName;
    private String roomNotifyTitle;
    private String roomPhoto;
    private String roomPwd;
    private int state;
    private int roomBgPicNo;
    private String roomNotifyContent;

    /**
     * Fixed offsets: name 0–64, notify title 64–128, photo 128–384, state int at 384, background
     * picture number at 388. The notify content runs from 392 to the end, so the packet has to be
     * at least 392 bytes long for the length to be non-negative.
     */
    public VoiceRoomInfo(byte[] bytes) {
        roomName = ByteUtils.readString(bytes, 0, 64);
        roomNotifyTitle = ByteUtils.readString(bytes, 64, 64);
        roomPhoto = ByteUtils.readString(bytes, 128, 256);
        state = ByteUtils.readIntSafe(bytes, 384);
        roomBgPicNo = ByteUtils.readIntSafe(bytes, 388);
        roomNotifyContent = ByteUtils.readString(bytes, 392, bytes.length - 392);
    }

    public int getRoomBgPicNo() {
        return roomBgPicNo;
    }

    public void setRoomBgPicNo(int roomBgPicNo) {
        this.roomBgPicNo = roomBgPicNo;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomNotifyContent() {
        return roomNotifyContent;
    }

    public void setRoomNotifyContent(String roomNotifyContent) {
        this.roomNotifyContent = roomNotifyContent;
    }

    public String getRoomNotifyTitle() {
        return roomNotifyTitle;
    }

    public void setRoomNotifyTitle(String roomNotifyTitle) {
        this.roomNotifyTitle = roomNotifyTitle;
    }

    public String getRoomPhoto() {
        return roomPhoto;
    }

    public void setRoomPhoto(String roomPhoto) {
        this.roomPhoto = roomPhoto;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
