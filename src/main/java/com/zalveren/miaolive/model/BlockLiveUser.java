/*
 * Describes one live user or room entry mapped from JSON by Gson. @SerializedName binds lower-case
 * keys such as useridx or bigpic to camel-case fields, and fields without it bind to a key of
 * exactly the same name. Every getter and setter copies the value with no checks. A key absent
 * from the JSON leaves an int at 0 and a String at null.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class BlockLiveUser {

    /**
     * Numeric index from useridx, distinct from the String userId and from realUidx.
     */
    @SerializedName("useridx")
    private int userIdx;
    @SerializedName("allnum")
    private int allNum;
    @SerializedName("gameid")
    private int gameId;
    @SerializedName("roomid")
    private int roomId;
    @SerializedName("smallpic")
    private String smallPic;
    @SerializedName("bigpic")
    private String bigPic;
    @SerializedName("myname")
    private String myName;
    /**
     * Bound from ngbflv and kept separate from the unannotated flv field below.
     */
    @SerializedName("ngbflv")
    private String ngbFlv;
    @SerializedName("curexp")
    private int curExp;
    /**
     * No annotation, so only a JSON key spelled lrCurrent fills it; a lower-case lrcurrent would
     * not bind.
     */
    private int lrCurrent;
    private String flv;
    @SerializedName("starlevel")
    private int starLevel;//星等级
    @SerializedName("serverid")
    private int serverId;
    /**
     * Read from key grade, separate from level and starLevel.
     */
    private int grade;
    /**
     * The field and its accessors keep the lower-case spelling, getIslock and setIslock.
     */
    @SerializedName("islock")
    private int islock;
    private int gender;
    /**
     * Read from key gps as raw text; no parsing is done here.
     */
    private String gps;
    private String signatures;
    private int pos;
    private int level;//等级
    /**
     * String identifier from key userId, unlike the numeric userIdx from useridx.
     */
    private String userId;
    private String familyName;
    /**
     * Bound from realuidx and held apart from userIdx; nothing here keeps the two in step.
     */
    @SerializedName("realuidx")
    private int realUidx;
    private String location;

    public int getAllNum() {
        return allNum;
    }

    public String getBigPic() {
        return bigPic;
    }

    public int getCurExp() {
        return curExp;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFlv() {
        return flv;
    }

    public int getGameId() {
        return gameId;
    }

    public int getGender() {
        return gender;
    }

    public String getGps() {
        return gps;
    }

    public int getGrade() {
        return grade;
    }

    public int getIslock() {
        return islock;
    }

    public int getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public int getLrCurrent() {
        return lrCurrent;
    }

    public String getMyName() {
        return myName;
    }

    public String getNgbFlv() {
        return ngbFlv;
    }

    public int getPos() {
        return pos;
    }

    public int getRealUidx() {
        return realUidx;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getSignatures() {
        return signatures;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLrCurrent(int lrCurrent) {
        this.lrCurrent = lrCurrent;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public void setNgbFlv(String ngbFlv) {
        this.ngbFlv = ngbFlv;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setRealUidx(int realUidx) {
        this.realUidx = realUidx;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
