/*
 * Plain serializable holder for one tip entry: a numeric id, sort key, type and version, plus text
 * and icon strings. Nothing here parses or validates; every value arrives through a setter, so
 * unset numbers read as 0 and unset strings as null.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

public class RoomTipImage implements Serializable {

    /**
     * None of the fields is transient, so default Java serialization writes all eight of them.
     */
    private int id;
    private int sortid;
    private String scontent;
    private String icon_img;
    private String icon_color;
    private int stype;
    private int version;
    private String noticeContent;

    public String getIcon_color() {
        return icon_color;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public int getId() {
        return id;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getScontent() {
        return scontent;
    }

    public int getSortid() {
        return sortid;
    }

    public int getStype() {
        return stype;
    }

    public int getVersion() {
        return version;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
