/*
 * Decodes six consecutive ints, at offsets 0, 4, 8, 12, 16 and 20, from a byte array into public
 * fields, so parse needs at least 24 bytes of input.
 */
package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class ConfigPacket {

    public int x;
    public int y;
    public int width;
    public int height;
    public int color;
    public int duration;

    public void parse(byte[] bytes) {
        this.x = ByteUtils.readInt(bytes, 0);
        this.y = ByteUtils.readInt(bytes, 4);
        this.width = ByteUtils.readInt(bytes, 8);
        this.height = ByteUtils.readInt(bytes, 12);
        this.color = ByteUtils.readInt(bytes, 16);
        this.duration = ByteUtils.readInt(bytes, 20);
    }
}
