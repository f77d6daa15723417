/*
 * Holds eleven String values about a purchase check, such as price, current point, checksum,
 * client IP and a purchase token, with one getter and one setter for each. There is no constructor
 * logic, parsing or validation. Every field starts null and keeps whatever a caller sets.
 */
package com.zalveren.miaolive.model;

public class PlayVerify {

    private String gid;
    /**
     * Kept as text, like current_point, so no number format is imposed here; any conversion
     * happens wherever the values are read.
     */
    private String price;
    private String current_point;
    private String chksum;
    private String clientIP;
    private String tid;
    /**
     * Field names such as acc_code keep their underscore form, and the accessors follow it, for
     * example getAcc_code and setAcc_code.
     */
    private String acc_code;
    private String gg_data;
    private String gg_sign;
    private String public_key;
    private String purchase_token;

    public String getAcc_code() {
        return acc_code;
    }

    public void setAcc_code(String acc_code) {
        this.acc_code = acc_code;
    }

    public String getPurchase_token() {
        return purchase_token;
    }

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }


    public String getGg_data() {
        return gg_data;
    }

    public void setGg_data(String gg_data) {
        this.gg_data = gg_data;
    }

    public String getGg_sign() {
        return gg_sign;
    }

    public void setGg_sign(String gg_sign) {
        this.gg_sign = gg_sign;
    }

    public String getPublic_key() {
        return public_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrent_point() {
        return current_point;
    }

    public void setCurrent_point(String current_point) {
        this.current_point = current_point;
    }

    public String getChksum() {
        return chksum;
    }

    public void setChksum(String chksum) {
        this.chksum = chksum;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }


}
