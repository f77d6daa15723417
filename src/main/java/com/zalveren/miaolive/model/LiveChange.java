/*
 * Decodes an anchor index, an int id and a fixed 256-byte URL from a buffer in the constructor.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

//线路更改
public class LiveChange {

    /**
     * The fixed 256-byte size sets how many bytes the constructor copies.
     */
    private byte[] liveUrl = new byte[256];

    public int getAnchorIDx() {
        return anchorIDx;
    }

    /**
     * Decodes with the platform default charset. trim() strips trailing NUL padding, because NUL
     * is below the space character.
     */
    public String getLiveUrl() {
        return new String(liveUrl).trim();
    }

    private int anchorIDx;
    private int rtmpID;

    public LiveChange(byte[] buf) {
        anchorIDx = ByteUtils.readInt(buf, 0);
        rtmpID = ByteUtils.readInt(buf, 4);
        // Copies 256 bytes starting at offset 8, so buf must hold at least 264 bytes.
        ByteUtils.copyBytes(buf, 8, liveUrl, 0, liveUrl.length);
    }
}
