package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class ShortPacket {
    /**
     * 4-byte id plus 64-byte body plus 4-byte checksum gives 72.
     */
    public static int SIZE = 72;
    public int id;
    public byte[] body = new byte[64];
    public int checksum;

    public void parse(byte[] buffer) {
        id = ByteUtils.readInt(buffer, 0);
        ByteUtils.copyBytes(buffer, 4, body, 0, body.length);
        // 4 + 64 puts the checksum at offset 68.
        checksum = ByteUtils.readInt(buffer, 68);
    }
}
