/*
 * Holds the data for an in-room activity entry: its ids, game, HTML content, screen type and an
 * x/y position. It extends Ad, so it also carries the room, server, title, image, link and timing
 * fields.
 */
package com.zalveren.miaolive.model;

/**
 * Unlike Ad, these fields have no SerializedName annotations, so under Gson the JSON keys must
 * equal the field names exactly, for example "activeid" and "useridx".
 */
public class ActivityInRoom extends Ad {

    private int activeid;

    /**
     * Spelled "adress" in both the field and its accessors, so that spelling is also the key it
     * maps to by name.
     */
    private String adress;

    private int gameid;

    private String gamename;

    private String html;

    private int useridx;

    private int screentype;

    private int stype;

    /**
     * The x and y values are plain ints with no range checks; the setters store whatever is
     * passed.
     */
    private int x;

    private int y;

    public int getActiveid() {
        return activeid;
    }

    public String getAdress() {
        return adress;
    }

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getHtml() {
        return html;
    }

    public int getScreentype() {
        return screentype;
    }

    public int getStype() {
        return stype;
    }

    public int getUseridx() {
        return useridx;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setActiveid(int activeid) {
        this.activeid = activeid;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setScreentype(int screentype) {
        this.screentype = screentype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
