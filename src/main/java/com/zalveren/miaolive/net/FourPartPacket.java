package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class FourPartPacket {
    public int id;
    public int status;
    public int count;
    public int length;

    /**
     * Four 4-byte ints at offsets 0 to 12; the buffer needs at least 16 bytes.
     */
    public void parse(byte[] buffer) {
        id = ByteUtils.readInt(buffer, 0);
        status = ByteUtils.readInt(buffer, 4);
        count = ByteUtils.readInt(buffer, 8);
        length = ByteUtils.readInt(buffer, 12);
    }
}
