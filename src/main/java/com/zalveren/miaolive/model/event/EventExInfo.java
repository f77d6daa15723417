/*
 * Mutable holder for per-user extra settings keyed by nUserIDx: several int flags, a head-check
 * status, and a grade level with current and next experience. Nothing is validated, and since the
 * flags are stored as ints, whatever values the sender uses pass through unchanged. The class
 * itself gives no meaning to 0 or 1.
 */
package com.zalveren.miaolive.model.event;

public class EventExInfo {
    private int nCloseBeauty;
    private int nUserIDx;
    private int nIsVdo;
    private int nIsAutoRecord; //是否支持本地录制
    private int nIsMclip;

    private int nCheckHeadStatus;

    /**
     * The explicit 0 matches the Java default, so every field of a new instance starts at 0.
     */
    private int isAutoRecordMclip = 0;




    public int getnCloseBeauty() {
        return nCloseBeauty;
    }

    public void setnCloseBeauty(int nCloseBeauty) {
        this.nCloseBeauty = nCloseBeauty;
    }

    public int getnIsVdo() {
        return nIsVdo;
    }

    public void setnIsVdo(int nIsVdo) {
        this.nIsVdo = nIsVdo;
    }

    public int getnUserIDx() {
        return nUserIDx;
    }

    public void setnUserIDx(int nUserIDx) {
        this.nUserIDx = nUserIDx;
    }

    public int getnIsAutoRecord() {
        return nIsAutoRecord;
    }

    public void setnIsAutoRecord(int nIsAutoRecord) {
        this.nIsAutoRecord = nIsAutoRecord;
    }

    public int getnIsMclip() {
        return nIsMclip;
    }

    public void setnIsMclip(int nIsMclip) {
        this.nIsMclip = nIsMclip;
    }

    public int getnCheckHeadStatus() {
        return nCheckHeadStatus;
    }

    public void setnCheckHeadStatus(int nCheckHeadStatus) {
        this.nCheckHeadStatus = nCheckHeadStatus;
    }


    public int getIsAutoRecordMclip() {
        return isAutoRecordMclip;
    }

    public void setIsAutoRecordMclip(int isAutoRecordMclip) {
        this.isAutoRecordMclip = isAutoRecordMclip;
    }


    /**
     * These three fields are declared beside their accessors but behave like the others. Nothing
     * here checks that curExp stays below nextExp.
     */
    private int gradeLevel;
    public void setGradeLevel(int gradeLevel){
        this.gradeLevel=gradeLevel;
    }
    public int getGradeLevel(){
        return gradeLevel;
    }

    private int curExp;
    public void setCurExp(int curExp){
        this.curExp=curExp;
    }
    public int getCurExp(){
        return curExp;
    }

    private int nextExp;
    public void setNextExp(int nextExp){
        this.nextExp=nextExp;
    }
    public int getNextExp(){
        return nextExp;
    }
}
