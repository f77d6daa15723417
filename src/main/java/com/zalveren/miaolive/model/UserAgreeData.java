/*
 * Plain holder of three ints (type, stateId, idx) with a getter and setter for each and no logic
 * between them.
 */
package com.zalveren.miaolive.model;

public class UserAgreeData {
    private int type;
    private int stateId;
    private int idx;

    public int getIdx() {
        return idx;
    }

    public int getStateId() {
        return stateId;
    }

    public int getType() {
        return type;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
