/*
 * Gson-mapped basic profile of a user. The @SerializedName annotations bind the server's
 * lower-case keys to these fields, and fields without one are matched by their own names. Name and
 * signature are cleaned with TextFormatter.stripSpecialMarks when read, not when set, so the
 * stored value stays raw until its getter first runs.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import app.util.TextFormatter;

public class UserBase {

    @SerializedName("useridx")
    private int userIdx;
    @SerializedName("realuidx")
    private int realuIdx;
    /**
     * userId, gender, lockType and level carry no annotation, so Gson matches them to JSON keys
     * spelled exactly like the field names.
     */
    private String userId;
    private int gender;
    @SerializedName("location")
    private String location;



    @SerializedName("smallpic")
    private String smallPic;
    @SerializedName("bigpic")
    private String bigPic;
    /**
     * Key and field keep the spelling backgoundpic/backGoundPic; renaming either side without the
     * other stops this value from being filled.
     */
    @SerializedName("backgoundpic")
    private String backGoundPic;
    @SerializedName("myname")
    private String anchorName;
    @SerializedName("signatures")
    private String sign;

    @SerializedName("HeadFramePic")
    private String headFramePic;
    @SerializedName("grade")
    private int gradeLevel;
    @SerializedName("curexp")
    private int curExp;

    private int lockType;

    @SerializedName("isvdo")
    private int isVdo;
    private int level;
    @SerializedName("islock")
    private int islock;

    @SerializedName("isMclip")
    private int isMclip;

    /**
     * Strips the special marks and writes the result back into the field, so this getter mutates
     * the object; after it runs, the raw name set by Gson or setAnchorName is gone.
     */
    public String getAnchorName() {
        anchorName = TextFormatter.stripSpecialMarks(anchorName);
        return anchorName;
    }

    public String getBackGoundPic() {
        return backGoundPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public int getCurExp() {
        return curExp;
    }

    public int getGender() {
        return gender;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public String getHeadFramePic() {
        return headFramePic;
    }

    public int getIsLock() {
        return islock;
    }

    public int getIsMclip() {
        return isMclip;
    }

    public int getIsVdo() {
        return isVdo;
    }

    public int getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public int getLockType() {
        return lockType;
    }

    public int getRealuIdx() {
        return realuIdx;
    }

    /**
     * Same read-time cleaning as getAnchorName: the stripped text replaces the stored signature,
     * while setSign stores its argument unstripped until the next read.
     */
    public String getSign() {
        sign = TextFormatter.stripSpecialMarks(sign);
        return sign;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setBackGoundPic(String backGoundPic) {
        this.backGoundPic = backGoundPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setHeadFramePic(String headFramePic) {
        this.headFramePic = headFramePic;
    }

    public void setIsLock(int islock) {
        this.islock = islock;
    }

    public void setIsMclip(int isMclip) {
        this.isMclip = isMclip;
    }

    public void setIsVdo(int isVdo) {
        this.isVdo = isVdo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setRealuIdx(int realuIdx) {
        this.realuIdx = realuIdx;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
