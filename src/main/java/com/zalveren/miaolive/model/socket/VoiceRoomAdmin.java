/*
 * Reads three consecutive 4-byte ints, fromIdx, toIdx and lead, from a message at offsets 0, 4 and
 * 8 through ByteUtils.readIntSafe and exposes them through getters.
 */
package com.zalveren.miaolive.model.socket;

import app.util.ByteUtils;

public class VoiceRoomAdmin {

    private int fromIdx;
    private int toIdx;
    private int lead;

    public VoiceRoomAdmin(byte[] data) {
        fromIdx = ByteUtils.readIntSafe(data, 0);
        toIdx = ByteUtils.readIntSafe(data, 4);
        lead = ByteUtils.readIntSafe(data, 8);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getLead() {
        return lead;
    }

    public int getToIdx() {
        return toIdx;
    }
}
