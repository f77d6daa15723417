/*
 * A user search result mapped from JSON by Gson. It also serves as a BaseQuickAdapter multi-item
 * entity and is Java-serializable.
 */
package com.zalveren.miaolive.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Search implements Serializable, MultiItemEntity {

    private int gender;
    /**
     * Gson reads the JSON key nickName into this field; renaming the Java field keeps parsing
     * intact, but editing the key string does not.
     */
    @SerializedName("nickName")
    private String nickname;
    @SerializedName("signatures")
    private String sign;
    private int level;
    @SerializedName("grade")
    private int gradeLevel;
    private int fansNum;
    private int friendNum;
    private int userIdx;
    private String userId;
    @SerializedName("smallpic")
    private String smallPic;

    /**
     * row and isSelect have no annotation either, so Gson fills them only from keys with those
     * exact names; otherwise they keep 0 and false until set.
     */
    private int row;
    private boolean isSelect;

    public int getFansNum() {
        return fansNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public int getGender() {
        return gender;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRow() {
        return row;
    }

    public String getSign() {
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    /**
     * Always 0, so every Search item uses one view type in a multi-item adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
