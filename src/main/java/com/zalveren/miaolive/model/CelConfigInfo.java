/*
 * Reads an id from bytes 0 to 3 and a price from bytes 4 to 7 of a binary record. The setters can
 * overwrite either value later.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class CelConfigInfo {
    private int nId;
    private int nPrice;

    public CelConfigInfo(byte[] data) {
        nId = ByteUtils.readInt(data, 0);
        nPrice = ByteUtils.readInt(data, 4);
    }

    public int getnId() {
        return nId;
    }

    public int getnPrice() {
        return nPrice;
    }

    public void setnId(int nId) {
        this.nId = nId;
    }

    public void setnPrice(int nPrice) {
        this.nPrice = nPrice;
    }
}
