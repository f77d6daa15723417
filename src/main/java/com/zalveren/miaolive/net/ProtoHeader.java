/*
 * Reads four consecutive ints from the first 16 bytes of a byte array into word0 through word3.
 */
package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class ProtoHeader {

    public int word0;
    public int word1;
    public int word2;
    public int word3;

    public void parse(byte[] bytes) {
        this.word0 = ByteUtils.readInt(bytes, 0);
        this.word1 = ByteUtils.readInt(bytes, 4);
        this.word2 = ByteUtils.readInt(bytes, 8);
        this.word3 = ByteUtils.readInt(bytes, 12);
    }
}
