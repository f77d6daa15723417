/*
 * Holds one scheduled broadcast as a Serializable record, keeping the date, time and weekday as
 * Gson-read strings.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 直播预告数据
 */
public class LiveScheduleInfo implements Serializable {

    private String info;
    /**
     * This annotation names the same key as the field, so it leaves the mapping unchanged.
     */
    @SerializedName("starDate")
    private String starDate;
    @SerializedName("starTime")
    private String starTime;
    /**
     * The implicit no-argument constructor runs this initialiser, so the value stays 0 when the
     * JSON has no "type" key.
     */
    private int type = 0;
    private int useridx;
    /**
     * Read from the lowercase key "weekday".
     */
    @SerializedName("weekday")
    private String weekDay;
    private int id;


    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getStarDate() {
        return starDate;
    }

    public String getStarTime() {
        return starTime;
    }

    public int getType() {
        return type;
    }

    public int getUseridx() {
        return useridx;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStarDate(String starDate) {
        this.starDate = starDate;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
