/*
 * Decodes a prize record from a binary buffer in one constructor call. It reads three ints at
 * offsets 0, 4 and 8, then copies a fixed 128-byte animation address from offset 12.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class WinBigPrize {
    private int fromIDx;
    private int toIDx;
    private int giftID;
    private byte[] animUrl = new byte[128];

    public WinBigPrize(byte[] buffer) {
        fromIDx = ByteUtils.readInt(buffer, 0);
        toIDx = ByteUtils.readInt(buffer, 4);
        giftID = ByteUtils.readInt(buffer, 8);
        ByteUtils.copyBytes(buffer, 12, animUrl, 0, animUrl.length);
    }

    public int getFromIDx() {
        return fromIDx;
    }

    public int getToIDx() {
        return toIDx;
    }

    public int getGiftID() {
        return giftID;
    }

    public String getAnimUrl() {
        // Decodes with the platform default charset. trim strips any leading or trailing
        // characters at or below U+0020, which includes NUL bytes filling the unused part of the
        // 128-byte array.
        return new String(animUrl).trim();
    }

}
