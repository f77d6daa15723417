/*
 * Serializable room descriptor, either filled by Gson from JSON or built through the four-argument
 * constructor, as Voice.getRoomData does. Four fields carry @SerializedName keys; the others are
 * matched by their Java field names, so renaming one of those fields changes the JSON key it
 * reads. The int flags are stored as received, with no range check.
 */
package com.zalveren.miaolive.voice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomTypeInfo implements Serializable {

    private int isTicket;
    private int IsGame;
    private int roomid;
    @SerializedName("roomname")
    private String roomName;
    @SerializedName("isonline")
    private int isOnline;
    @SerializedName("bgpic")
    private int bgPicNo;
    private int isTicket1V1;
    private int isautolock;
    @SerializedName("ishost")
    private int isHost;
    private int roomType;
    private int isTicketV2;
    private int serverId;
    private int ispk;

    /**
     * Gson calls this no-arg constructor when it exists, so keys missing from the JSON leave their
     * fields at 0 or null.
     */
    public RoomTypeInfo() {
    }

    public int getBgPicNo() {
        return bgPicNo;
    }

    public int getIsGame() {
        return IsGame;
    }

    public int getIsHost() {
        return isHost;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getIsTicket() {
        return isTicket;
    }

    public int getIsTicket1V1() {
        return isTicket1V1;
    }

    public int getIsTicketV2() {
        return isTicketV2;
    }

    public int getIsautolock() {
        return isautolock;
    }

    public int getIspk() {
        return ispk;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerId() {
        return serverId;
    }

    public void setBgPicNo(int bgPicNo) {
        this.bgPicNo = bgPicNo;
    }

    public void setIsGame(int isGame) {
        IsGame = isGame;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsTicket(int isTicket) {
        this.isTicket = isTicket;
    }

    public void setIsTicket1V1(int isTicket1V1) {
        this.isTicket1V1 = isTicket1V1;
    }

    public void setIsTicketV2(int isTicketV2) {
        this.isTicketV2 = isTicketV2;
    }

    public void setIsautolock(int isautolock) {
        this.isautolock = isautolock;
    }

    public void setIspk(int ispk) {
        this.ispk = ispk;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }


    /**
     * Sets only the room id, server id, game flag and room type; every other field keeps 0 or
     * null, so getRoomName() returns null, for example.
     */
    public RoomTypeInfo(int roomid, int serverId, int isGame, int roomType) {
        this.roomid = roomid;
        this.serverId = serverId;
        this.IsGame = isGame;
        this.roomType = roomType;
    }
}
