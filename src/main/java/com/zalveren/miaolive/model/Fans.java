/*
 * Extends Anchor with social counts, gift and cat-food totals and a grade, each mapped from a JSON
 * key by Gson's SerializedName. Two fields, a selection flag and a level, have no annotation and
 * can also be changed directly through setters.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class Fans extends Anchor {
    /**
     * Gson reads this field from the JSON key "hufan", so renaming the Java field is harmless but
     * changing the annotation string changes which key fills it.
     */
    @SerializedName("hufan")
    private int eachFans;
    @SerializedName("friendnum")
    private int friendNum;
    @SerializedName("fansnum")
    private int fansNum;      //粉丝
    /**
     * The gift and cat-food totals are long, unlike the int counts, so large totals do not
     * overflow 32 bits.
     */
    @SerializedName("sendgift")
    private long consume;         //送出礼物
    @SerializedName("grade")
    private int gradeLevel;      //等级
    @SerializedName("catfood")
    private long catFood;//贡献猫粮数

    /**
     * These two fields carry no SerializedName, so under Gson's default naming they match keys
     * named exactly like the fields.
     */
    private boolean isSelect;
    private int level;

    public long getCatFood() {
        return catFood;
    }

    public void setCatFood(long catFood) {
        this.catFood = catFood;
    }

    public long getConsume() {
        return consume;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public int getEachFans() {
        return eachFans;
    }

    public void setEachFans(int eachFans) {
        this.eachFans = eachFans;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Assigns without this because the parameter name differs from the field name.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
