/*
 * Decodes one followed-user record through fillBuffer. The buffer order differs from the field
 * order: three ints come first, then a 64-byte nickname and a 200-byte photo.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class FollowedUpPhone {

    private int userIdx;
    /**
     * C-style array declarations, each allocated once and overwritten in place by fillBuffer.
     */
    private byte nickName[] = new byte[64];
    private byte photo[] = new byte[200];
    private int roomId;
    private int serverId;

    /**
     * Offsets: userIdx 0, roomId 4, serverId 8, nickName 12 and photo 76, so the record spans 276
     * bytes.
     */
    public void fillBuffer(byte[] src) {
        int pos = 0;
        this.userIdx = ByteUtils.readInt(src, pos);
        pos += 4;
        this.roomId = ByteUtils.readInt(src, pos);
        pos += 4;
        this.serverId = ByteUtils.readInt(src, pos);
        pos += 4;
        ByteUtils.copyBytes(src, pos, this.nickName, 0, this.nickName.length);
        pos += 64;
        ByteUtils.copyBytes(src, pos, this.photo, 0, this.photo.length);
    }


    /**
     * Decoded with the default charset and trimmed, so zero padding at either end is dropped.
     */
    public String getNickName() {
        return new String(nickName).trim();
    }

    public String getPhoto() {
        return new String(photo).trim();
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public int getUserIdx() {
        return userIdx;
    }
}
