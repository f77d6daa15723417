/*
 * Decodes three ints from a binary record: a user index at offset 0, an nPwd value at offset 4 and
 * a count at offset 8, 12 bytes in all. The setters overwrite them afterwards without checks.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class ChangePwd {
    private int nUseridx;
    private int nPwd;
    private int count;

    public ChangePwd(byte[] data) {
        nUseridx = ByteUtils.readInt(data, 0);
        nPwd = ByteUtils.readInt(data, 4);
        count = ByteUtils.readInt(data, 8);
    }

    public int getCount() {
        return count;
    }

    public int getnPwd() {
        return nPwd;
    }

    public int getnUseridx() {
        return nUseridx;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setnPwd(int nPwd) {
        this.nPwd = nPwd;
    }

    public void setnUseridx(int nUseridx) {
        this.nUseridx = nUseridx;
    }


}
