package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class SevenPartPacket {
    public int id;
    public int status;
    public int count;
    public int length;
    public int offset;
    public int extra;
    public int flags;

    /**
     * Seven 4-byte ints at offsets 0 to 24, so the buffer needs at least 28 bytes. The first four
     * fields share FourPartPacket's layout.
     */
    public void parse(byte[] buffer) {
        id = ByteUtils.readInt(buffer, 0);
        status = ByteUtils.readInt(buffer, 4);
        count = ByteUtils.readInt(buffer, 8);
        length = ByteUtils.readInt(buffer, 12);
        offset = ByteUtils.readInt(buffer, 16);
        extra = ByteUtils.readInt(buffer, 20);
        flags = ByteUtils.readInt(buffer, 24);
    }
}
