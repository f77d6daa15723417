package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class KeyPacket {
    public int id;
    public int status;
    public int count;
    public int length;
    public byte[] keyBytes = new byte[256];

    /**
     * Four ints, then 256 key bytes from offset 16; the buffer needs at least 272 bytes.
     */
    public void parse(byte[] buffer) {
        id = ByteUtils.readInt(buffer, 0);
        status = ByteUtils.readInt(buffer, 4);
        count = ByteUtils.readInt(buffer, 8);
        length = ByteUtils.readInt(buffer, 12);
        ByteUtils.copyBytes(buffer, 16, keyBytes, 0, keyBytes.length);
    }
}
