/*
 * Decodes one ad-reward record, a user id and a cash amount, from a raw byte buffer.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

// 广告奖励用户信息
public class AdsAwardInfo {

    private int nUseridx; 						// 用户ID
    private int nCash;    						// 用户获得的金额

    /**
     * Reads two 4-byte ints at offsets 0 and 4, so the buffer needs at least 8 bytes. Any bytes
     * past offset 7 are ignored.
     */
    public AdsAwardInfo(byte[] buffer) {
        this.nUseridx = ByteUtils.readInt(buffer, 0);
        this.nCash = ByteUtils.readInt(buffer, 4);
    }

    public int getnCash() {
        return nCash;
    }

    public int getnUseridx() {
        return nUseridx;
    }

    public void setnCash(int nCash) {
        this.nCash = nCash;
    }

    public void setnUseridx(int nUseridx) {
        this.nUseridx = nUseridx;
    }
}
