/*
 * Holds one voice room as a plain serializable value: its id, server, anchor, name, picture
 * number, lock flag, type name and online count. The constructors cover two cases: just the ids
 * needed to join a room, or the ids plus a display name and background picture number. The getters
 * for the count and the photo substitute display defaults, so callers never get an empty count or
 * a null photo.
 */
package com.zalveren.miaolive.model;

import android.text.TextUtils;

import java.io.Serializable;

public class VoiceOnline implements Serializable {

    private String allnum = "0";
    private int bgPicNo;
    private int islock;
    private int roomid;
    private String roomname;
    private String roomphoto;
    private int serverid;
    private int anchorIdx;
    private String typename;

    public VoiceOnline() {
    }

    public VoiceOnline(int roomid, int serverid, int anchorIdx) {
        this.roomid = roomid;
        this.serverid = serverid;
        this.anchorIdx = anchorIdx;
    }

    public VoiceOnline(int roomid, int serverid, int anchorIdx, String roomname, int bgPicNo) {
        this.roomid = roomid;
        this.serverid = serverid;
        this.anchorIdx = anchorIdx;
        this.roomname = roomname;
        this.bgPicNo = bgPicNo;
    }

    /**
     * If the count is blank after trimming, it falls back to "0". The untrimmed value is what gets
     * returned, with 人 appended. So "" and "  " both give "0人", while " 5" gives " 5人".
     */
    public String getAllnum() {
        return (TextUtils.isEmpty(allnum.trim()) ? "0" : allnum) + "人";
    }

    public void setAllnum(String allnum) {
        this.allnum = allnum;
    }

    public int getBgPicNo() {
        return bgPicNo;
    }

    public void setBgPicNo(int bgPicNo) {
        this.bgPicNo = bgPicNo;
    }

    public int getIslock() {
        return islock;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    /**
     * Both null and "" come back as "", so the caller can pass the result on without a null check.
     */
    public String getRoomphoto() {
        return TextUtils.isEmpty(roomphoto) ? "" : roomphoto;
    }

    public void setRoomphoto(String roomphoto) {
        this.roomphoto = roomphoto;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

}
