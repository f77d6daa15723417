/*
 * Serializable user profile filled by Gson, where SerializedName maps the JSON keys headphoto,
 * bgphoto, uidx and vNum onto differently named fields. Text fields hold Base64 text, and the
 * string getters decode them on each call through getDecode. Setters store their argument
 * unchanged, so they expect encoded input while getters return plain text. Numeric fields pass
 * through as they are. A null text field reads back as an empty string rather than null.
 */
package com.zalveren.miaolive.model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoUser implements Serializable {


    @SerializedName("headphoto")
    private String headPhoto;

    @SerializedName("bgphoto")
    private String bgPhoto;

    @SerializedName("uidx")
    private int userIdx;

    public int getFollowNum() {
        return followNum;
    }

    /**
     * Fields without SerializedName bind to JSON keys with exactly their own names, such as
     * followNum, fansNum and gender.
     */
    private int followNum;
    private int fansNum;
    @SerializedName("vNum")
    private int videoNum;
    private int gender;
    private int zanNum;

    private String phoneBrand;
    private int isFollow;

    private double longitude;
    private double latitude;
    private String states;
    private String nickName;
    private String signature;

    public String getBgPhoto() {
        // Decoding happens here rather than at parse time, so the stored value stays in its wire
        // form when the object is serialized.
        return getDecode(bgPhoto);
    }

    /**
     * Decodes with NO_WRAP and builds the string in the platform default charset. Input that is
     * not valid Base64 makes Android's Base64.decode throw IllegalArgumentException, which is not
     * caught here. Public, so callers can decode other values the same way.
     */
    public String getDecode(String val) {
        if (val == null) {
            return "";
        }
        return new String(Base64.decode(val, Base64.NO_WRAP));
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadPhoto() {
        return getDecode(headPhoto);
    }

    public int getIsFollow() {
        return isFollow;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return getDecode(nickName);
    }

    public String getPhoneBrand() {
        return getDecode(phoneBrand);
    }

    public String getSignature() {
        return getDecode(signature);
    }

    public String getStates() {
        return getDecode(states);
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public int getZanNum() {
        return zanNum;
    }


    public void setBgPhoto(String bgPhoto) {
        this.bgPhoto = bgPhoto;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
