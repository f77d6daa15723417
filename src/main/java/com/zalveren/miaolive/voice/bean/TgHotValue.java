/*
 * Wraps one long value read by ByteUtils.readLong from offset 0 of a byte array.
 */
package com.zalveren.miaolive.voice.bean;

import java.io.Serializable;

import app.util.ByteUtils;

public class TgHotValue implements Serializable {

    public long nValue;

    public TgHotValue(byte[] data) {
        this.nValue = ByteUtils.readLong(data, 0);
    }
}
