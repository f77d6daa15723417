/*
 * A plain holder for photo, description and user strings plus a room id and a user index, with no
 * logic beyond getters and setters. Nothing is validated, so unset strings stay null and unset
 * ints stay 0.
 */
package com.zalveren.miaolive.model;

public class Share {

    private String photo;
    private String desc;
    private String user;
    private int roomid;
    private int useridx;

    public String getDesc() {
        return desc;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRoomid() {
        return roomid;
    }

    public String getUser() {
        return user;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
