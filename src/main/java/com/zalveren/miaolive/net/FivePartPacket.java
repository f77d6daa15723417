package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class FivePartPacket {
    public int id;
    public int status;
    public int count;
    public int length;
    public int offset;

    /**
     * Five 4-byte ints at offsets 0 to 16; the buffer needs at least 20 bytes.
     */
    public void parse(byte[] buffer) {
        id = ByteUtils.readInt(buffer, 0);
        status = ByteUtils.readInt(buffer, 4);
        count = ByteUtils.readInt(buffer, 8);
        length = ByteUtils.readInt(buffer, 12);
        offset = ByteUtils.readInt(buffer, 16);
    }
}
