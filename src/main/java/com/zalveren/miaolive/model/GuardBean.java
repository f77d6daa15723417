/*
 * Holds one user's fan-club standing as plain ints and strings that Gson fills from JSON. Several
 * fields use JSON keys that differ from their Java names, so the annotation, not the field name,
 * decides which key feeds each value. The class does no work of its own: getters and setters only
 * read and write the fields.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class GuardBean {

    /**
     * With no annotation, Gson's default naming reads this from a key spelled exactly
     * "fanclubnum".
     */
    private int fanclubnum;
    /**
     * Read from "fanClubGrade". Renaming the field is harmless, but editing the annotation changes
     * which JSON key feeds it.
     */
    @SerializedName("fanClubGrade")
    private int fanslevel;
    /**
     * Filled from the "nextintimacy" key, not from a key named after the field.
     */
    @SerializedName("nextintimacy")
    private int fansnextexp;
    /**
     * Filled from the "intimacy" key.
     */
    @SerializedName("intimacy")
    private int fanstotalexp;
    private int grade;
    private int level;
    private int masteridx;
    /**
     * The medal name comes from the "fanClubName" key.
     */
    @SerializedName("fanClubName")
    private String medalname;
    private int mtype;
    /**
     * The user's name arrives under "nickname", and the picture below under "picurl".
     */
    @SerializedName("nickname")
    private String myname;
    @SerializedName("picurl")
    private String myphoto;

    public int getNextFanClubGrade() {
        return nextFanClubGrade;
    }

    public void setNextFanClubGrade(int nextFanClubGrade) {
        this.nextFanClubGrade = nextFanClubGrade;
    }

    /**
     * Unannotated, so it is matched only by a key spelled "nextFanClubGrade". Declaring it after
     * its accessors has no effect on Gson.
     */
    private int nextFanClubGrade;
    private int num;

    public int getFanclubnum() {
        return fanclubnum;
    }

    public int getFanslevel() {
        return fanslevel;
    }

    public int getFansnextexp() {
        return fansnextexp;
    }

    public int getFanstotalexp() {
        return fanstotalexp;
    }

    public int getGrade() {
        return grade;
    }

    public int getLevel() {
        return level;
    }

    public int getMasteridx() {
        return masteridx;
    }

    public String getMedalname() {
        return medalname;
    }

    public int getMtype() {
        return mtype;
    }

    public String getMyname() {
        return myname;
    }

    public String getMyphoto() {
        return myphoto;
    }


    public int getNum() {
        return num;
    }

    public int getUseridx() {
        return useridx;
    }

    /**
     * Declaring this field after its getter has no effect on how Gson maps it; the key must be
     * "useridx".
     */
    private int useridx;

    public void setFanclubnum(int fanclubnum) {
        this.fanclubnum = fanclubnum;
    }

    public void setFanslevel(int fanslevel) {
        this.fanslevel = fanslevel;
    }

    public void setFansnextexp(int fansnextexp) {
        this.fansnextexp = fansnextexp;
    }

    public void setFanstotalexp(int fanstotalexp) {
        this.fanstotalexp = fanstotalexp;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMasteridx(int masteridx) {
        this.masteridx = masteridx;
    }

    public void setMedalname(String medalname) {
        this.medalname = medalname;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public void setMyphoto(String myphoto) {
        this.myphoto = myphoto;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
