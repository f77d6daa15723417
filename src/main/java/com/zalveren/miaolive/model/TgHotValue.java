/*
 * Holds one long, nValue, read by ByteUtils.readLong from offset 0 of the given bytes.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class TgHotValue implements Serializable {


    public long nValue;

    public TgHotValue(byte[] b) {
        nValue = ByteUtils.readLong(b, 0);
    }

}
