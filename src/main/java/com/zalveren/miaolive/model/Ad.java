/*
 * Holds the fields shared by every ad-like model, including room and server ids, title, image URL,
 * link and cutTime. AdInfo and ActivityInRoom extend it.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class Ad {
    /**
     * Gson reads this field from the lowercase key "roomid"; a JSON key named "roomId" would be
     * ignored.
     */
    @SerializedName("roomid")
    private int roomId;
    @SerializedName("serverid")
    private int serverId;
    /**
     * These four fields have no annotation, so Gson matches them by the exact camelCase field
     * name, such as "imageUrl".
     */
    private String title;
    private String imageUrl;
    private String link;
    private int cutTime;

    public int getCutTime() {
        return cutTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getTitle() {
        return title;
    }

    public void setCutTime(int cutTime) {
        this.cutTime = cutTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
