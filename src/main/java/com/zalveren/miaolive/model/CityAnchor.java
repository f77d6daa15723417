/*
 * Plain holder for one anchor entry mapped by Gson, with location, room, lock and profile fields
 * and a getter and setter for each. Values are stored as given; nothing is computed or checked
 * here.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class CityAnchor {
    private int allnum;
    /**
     * Boxed Float, so a missing distance stays null and can be told apart from 0. Latitude and
     * longitude are primitive and read as 0.0 when never set.
     */
    private Float distance;
    private String flv;
    /**
     * The JSON key is "new", a Java keyword, so the annotation binds it to isNew.
     */
    @SerializedName("new")
    private int isNew;
    /**
     * islock and locktype are stored as separate ints, and no relation between them is enforced.
     */
    private int islock;
    private float latitude;
    private int locktype;
    private float longitude;
    private String nickname;
    private String photo;
    private String position;
    private int roomid;
    private int serverid;
    private int sex;
    private int starlevel;
    private int useridx;

    public int getAllnum() {
        return allnum;
    }

    /**
     * May return null; unboxing the result into a float without a check would throw
     * NullPointerException.
     */
    public Float getDistance() {
        return distance;
    }

    public String getFlv() {
        return flv;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIslock() {
        return islock;
    }

    public float getLatitude() {
        return latitude;
    }

    public int getLocktype() {
        return locktype;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPosition() {
        return position;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public int getSex() {
        return sex;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    /**
     * The parameter is named aNew because new cannot be used as an identifier.
     */
    public void setIsNew(int aNew) {
        isNew = aNew;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLocktype(int locktype) {
        this.locktype = locktype;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
