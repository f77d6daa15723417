/*
 * Extends Ad with the details of one listing: stream address, state, type, add time, user and
 * order ids, signature text, pictures, gps and a hidden-version number. It is a plain holder with
 * accessors and no logic.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class AdInfo extends Ad {

    /**
     * flv and gps are kept as raw strings; nothing here parses or checks them.
     */
    private String flv;
    private int lrCurrent;
    private int state;
    private int type;
    /**
     * addTime is stored as a String, so any time format in the source data passes through
     * unchanged.
     */
    private String addTime;
    /**
     * This id is separate from the inherited roomId and serverId; the three are independent
     * fields.
     */
    private int id;

    /**
     * Under Gson, each annotated field reads only the key given here, not its own name. For
     * example, "myname" fills name, and a key "name" would be ignored.
     */
    @SerializedName("myname")
    private String name;
    @SerializedName("useridx")
    private int userIdx;
    @SerializedName("orderid")
    private int orderId;
    /**
     * The JSON key "signatures" fills a field named sign, and getSign/setSign use that shorter
     * name.
     */
    @SerializedName("signatures")
    private String sign;
    @SerializedName("smallpic")
    private String smallPic;
    @SerializedName("bigpic")
    private String bigPic;
    private String gps;
    /**
     * hiddenVer has no annotation, so it maps from the key "hiddenVer" as written.
     */
    private int hiddenVer;

    public String getAddTime() {
        return addTime;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getFlv() {
        return flv;
    }

    public String getGps() {
        return gps;
    }

    public int getHiddenVer() {
        return hiddenVer;
    }

    public int getId() {
        return id;
    }

    public int getLrCurrent() {
        return lrCurrent;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setHiddenVer(int hiddenVer) {
        this.hiddenVer = hiddenVer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLrCurrent(int lrCurrent) {
        this.lrCurrent = lrCurrent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
