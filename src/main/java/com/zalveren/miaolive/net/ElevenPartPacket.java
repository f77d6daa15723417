package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class ElevenPartPacket {
    public int id;
    public int status;
    public int count;
    public int length;
    public int offset;
    public int extra;
    public int flags;
    public int level;
    public int score;
    public int rank;
    public int mode = 0;

    /**
     * Eleven 4-byte ints at offsets 0 to 40, so the buffer needs at least 44 bytes. parse always
     * overwrites the initial 0 in mode.
     */
    public void parse(byte[] buffer) {
        id = ByteUtils.readInt(buffer, 0);
        status = ByteUtils.readInt(buffer, 4);
        count = ByteUtils.readInt(buffer, 8);
        length = ByteUtils.readInt(buffer, 12);
        offset = ByteUtils.readInt(buffer, 16);
        extra = ByteUtils.readInt(buffer, 20);
        flags = ByteUtils.readInt(buffer, 24);
        level = ByteUtils.readInt(buffer, 28);
        score = ByteUtils.readInt(buffer, 32);
        rank = ByteUtils.readInt(buffer, 36);
        mode = ByteUtils.readInt(buffer, 40);
    }
}
