/*
 * Holds a user's grade level, current experience and the experience needed for the next level. The
 * accessors do no checks, so nothing keeps curExp below nextExp or keeps any value non-negative.
 */
package com.zalveren.miaolive.model;

public class ExperienceInfo {
    /**
     * 玩家idx
     */
    private int userIdx;
    /**
     * 当前等级
     */
    private int gradeLevel;
    /**
     * 当前经验
     */
    private int curExp;
    /**
     * 下一级需要的经验
     */
    private int nextExp;

    public int getCurExp() {
        return curExp;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getNextExp() {
        return nextExp;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
