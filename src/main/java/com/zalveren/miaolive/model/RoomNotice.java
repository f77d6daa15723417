/*
 * Holds one room notice that Gson reads from JSON, with field defaults that stay in place when a
 * key is missing.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class RoomNotice {

    /**
     * Gson matches the JSON keys "roomid" and "useridx" to these two fields; every other field
     * uses its own name as its key.
     */
    @SerializedName("roomid")
    private int roomId;
    @SerializedName("useridx")
    private int userIdx;
    /**
     * The implicit no-argument constructor runs these initializers, so Gson leaves level at 15,
     * grade at 0, and name and content at their preset strings unless the JSON supplies them;
     * photo stays null.
     */
    private int level = 15, grade;
    private String name = "张三";
    private String photo;
    private String content = "其实ViewStub就是一个宽高都为0的一个Viewdsadsdsadsadsa，它默认是不可见的，只有通过调用setVisibility函数或者Inflate函数才会将其要装载的目标布局";

    public String getContent() {
        return content;
    }

    public int getGrade() {
        return grade;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    @Override
    public String toString() {
        return "RoomNotice{" +
                "roomId=" + roomId +
                ", userIdx=" + userIdx +
                ", level=" + level +
                ", grade=" + grade +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
