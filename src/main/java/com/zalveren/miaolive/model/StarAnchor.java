/*
 * Decodes a 12-byte record of three ints into a read-only anchor summary. There are no setters, so
 * values stay as decoded.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class StarAnchor {

    private int idx;
    private int starLevel;
    private boolean isElectronicSigned;

    public StarAnchor(byte[] object) {
        idx = ByteUtils.readInt(object, 0);
        starLevel = ByteUtils.readInt(object, 4);
        int electronicSigned = ByteUtils.readInt(object, 8);
        // Only exactly 1 counts as signed; 0, 2 and -1 all give false.
        isElectronicSigned = electronicSigned == 1;
    }

    public int getIdx() {
        return idx;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public boolean isElectronicSigned() {
        return isElectronicSigned;
    }
}
