/*
 * One entry of a room list as parsed from JSON: room ids, cover, lock flag, or an advertisement
 * when that field is set. getRoomData turns an entry into a RoomTypeInfo, and isLock and
 * isAdvertisement derive booleans from the raw fields.
 */
package com.zalveren.miaolive.voice.bean;

import com.google.gson.annotations.SerializedName;
import com.zalveren.miaolive.model.mytask.Advertisement;

import java.io.Serializable;

public class Voice implements Serializable {
    private int allnum;
    private String bigpic, name;
    private int roomid, serverid, islock, useridx, roomType;
    private Advertisement advertisement;
    private int position;
    private int adType;
    @SerializedName("coverframeurl")
    private String coverFrameUrl;


    public int getAdType() {
        return adType;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public int getAllnum() {
        return allnum;
    }

    public String getBigpic() {
        return bigpic;
    }

    public String getCoverFrameUrl() {
        return coverFrameUrl;
    }

    public int getIslock() {
        return islock;
    }

    public String getName() {
        return name;
    }


    public int getPosition() {
        return position;
    }

    /**
     * Builds a new RoomTypeInfo on each call with the game flag fixed at 0, so changes to the
     * returned object never reach this Voice.
     */
    public RoomTypeInfo getRoomData() {
        return new RoomTypeInfo(roomid, serverid, 0, roomType);
    }

    public int getRoomType() {
        return roomType;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public int getUseridx() {
        return useridx;
    }

    /**
     * True whenever an Advertisement object is attached, whatever adType holds.
     */
    public boolean isAdvertisement() {
        return advertisement != null;
    }

    /**
     * Only the value 1 counts as locked; 0, 2 or any other number gives false.
     */
    public boolean isLock() {
        return islock == 1;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public void setCoverFrameUrl(String coverFrameUrl) {
        this.coverFrameUrl = coverFrameUrl;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
