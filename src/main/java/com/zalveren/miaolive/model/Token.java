/*
 * Holds the fields of a token response (idx, ndate, ret, pwd and isCharacter), which Gson maps;
 * idx is read from the key useridx.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("useridx")
    private int idx;
    private int ndate;
    private int ret;
    private String pwd;
    /**
     * Gson builds Token through its implicit no-argument constructor, so this 2 remains whenever
     * the JSON has no isCharacter key.
     */
    private int isCharacter = 2;    //0:没打印牌子 2:中文打印牌子 1:英文

    public int getIdx() {
        return idx;
    }

    public int getIsCharacter() {
        return isCharacter;
    }

    public int getNdate() {
        return ndate;
    }

    public String getPwd() {
        return pwd;
    }

    public int getRet() {
        return ret;
    }


    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setIsCharacter(int isCharacter) {
        this.isCharacter = isCharacter;
    }

    public void setNdate(int ndate) {
        this.ndate = ndate;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

}
