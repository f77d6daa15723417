/*
 * Describes one paid album item: sender index, pay state, file URL and type, expiration, video
 * time, coin price, message id and a paid flag. Every field is a String, so flags and numbers stay
 * text and callers must parse them. An empty constructor leaves everything null for setters to
 * fill. The six-argument constructor sets only the content fields.
 */
package com.zalveren.miaolive.model;

public class PaidAlbumInfo {
    private String fromIdx;
    /**
     * isPay and paid are independent text fields; nothing in this class keeps them consistent with
     * each other.
     */
    private String isPay;
    private String fileUrl;
    private String type;
    private String expiration;
    private String vdoTime;
    private String coin;
    private String messageId;
    private String paid;

    public PaidAlbumInfo() {
    }

    public String getCoin() {
        return coin;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFromIdx() {
        return fromIdx;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPaid() {
        return paid;
    }

    public String getType() {
        return type;
    }

    public String getVdoTime() {
        return vdoTime;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFromIdx(String fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVdoTime(String vdoTime) {
        this.vdoTime = vdoTime;
    }

    /**
     * Sets six fields; fromIdx, messageId and paid stay null until their setters are called.
     */
    public PaidAlbumInfo(String isPay, String fileUrl, String type, String expiration, String vdoTime, String coin) {
        this.isPay = isPay;
        this.fileUrl = fileUrl;
        this.type = type;
        this.expiration = expiration;
        this.vdoTime = vdoTime;
        this.coin = coin;
    }
}
