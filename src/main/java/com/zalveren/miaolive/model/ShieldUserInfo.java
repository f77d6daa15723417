/*
 * A plain holder pairing two user indexes, tuseridx and fuseridx, with an add time kept as the raw
 * string it was given. No parsing or validation happens here.
 */
package com.zalveren.miaolive.model;

public class ShieldUserInfo {

    private int tuseridx;
    private int fuseridx;
    private String addtime;

    public String getAddtime() {
        return addtime;
    }

    public int getFuseridx() {
        return fuseridx;
    }

    public int getTuseridx() {
        return tuseridx;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setFuseridx(int fuseridx) {
        this.fuseridx = fuseridx;
    }

    public void setTuseridx(int tuseridx) {
        this.tuseridx = tuseridx;
    }
}
