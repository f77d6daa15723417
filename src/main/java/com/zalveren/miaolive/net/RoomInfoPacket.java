package com.zalveren.miaolive.net;

import app.util.ByteUtils;

public class RoomInfoPacket {
    public int roomId;
    public int userId;
    public byte[] nameBytes = new byte[200];
    public int port;
    public int state;
    public byte[] keyBytes = new byte[64];
    public byte[] tokenBytes = new byte[256];
    public int category;
    public int subCategory;
    public long timestamp;
    public int ownerId;
    public int viewers;
    public int maxViewers;
    public int giftCount;
    public int likes;
    public int lang;
    public int region;
    public int level;
    public String title;
    public int flagA;
    public int flagB;
    public int flagC;

    /**
     * Fixed layout. A 200-byte name at 8 puts port at 208. The 64-byte key at 216 ends at 280,
     * where the 256-byte token starts, and the token ends at 536. The name, key and token arrays
     * are reused on every parse.
     */
    public void parse(byte[] buffer) {
        roomId = ByteUtils.readInt(buffer, 0);
        userId = ByteUtils.readInt(buffer, 4);
        ByteUtils.copyBytes(buffer, 8, nameBytes, 0, nameBytes.length);
        port = ByteUtils.readInt(buffer, 208);
        state = ByteUtils.readInt(buffer, 212);
        ByteUtils.copyBytes(buffer, 216, keyBytes, 0, keyBytes.length);
        ByteUtils.copyBytes(buffer, 280, tokenBytes, 0, tokenBytes.length);
        category = ByteUtils.readInt(buffer, 536);
        subCategory = ByteUtils.readInt(buffer, 540);
        // timestamp takes 8 bytes (544 to 551), so the next int starts at 552.
        timestamp = ByteUtils.readLong(buffer, 544);
        ownerId = ByteUtils.readInt(buffer, 552);
        viewers = ByteUtils.readInt(buffer, 556);
        maxViewers = ByteUtils.readInt(buffer, 560);
        giftCount = ByteUtils.readInt(buffer, 564);
        likes = ByteUtils.readInt(buffer, 568);
        lang = ByteUtils.readInt(buffer, 572);
        region = ByteUtils.readInt(buffer, 576);
        level = ByteUtils.readInt(buffer, 580);
        // The title spans 256 bytes, from 584 up to 840. With three more ints after it, the buffer
        // must hold at least 852 bytes.
        title = ByteUtils.readString(buffer, 584, 256);
        flagA = ByteUtils.readInt(buffer, 840);
        flagB = ByteUtils.readInt(buffer, 844);
        flagC = ByteUtils.readInt(buffer, 848);
    }
}
