/*
 * Decodes a room identity record from bytes into four ints at offsets 0, 4, 8 and 12: room,
 * previous anchor, anchor and viewer. Only when at least 84 bytes arrive does it also read a
 * sharer index at offset 16 and a 64-byte nickname from offset 20.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

/**
 * 当前主播身份信息
 */
public class Boost {

    private int roomId;
    /**
     * 上任主播ueridx
     */
    private int prePresideIdx;
    /**
     * 主播ueridx
     */
    private int anchorIdx;
    /**
     * 观众ueridx
     */
    private int userIdx;
    /**
     * Starts zero-filled. getShareNickName trims the decoded text, and String.trim also removes
     * NUL padding.
     */
    private byte[] shareNickName = new byte[64];
    /**
     * Stays -1 until a long record supplies a sharer.
     */
    private int shareUserIdx = -1;


    public void fillBuffer(byte[] data) {
        roomId = ByteUtils.readInt(data, 0);
        prePresideIdx = ByteUtils.readInt(data, 4);
        anchorIdx = ByteUtils.readInt(data, 8);
        userIdx = ByteUtils.readInt(data, 12);
        // 20 + 64 = 84. A shorter buffer keeps shareUserIdx at -1 and the nickname empty.
        if (data.length >= 84) {
            shareUserIdx = ByteUtils.readInt(data, 16);
            ByteUtils.copyBytes(data, 20, shareNickName, 0, shareNickName.length);
        }
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public int getPrePresideIdx() {
        return prePresideIdx;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getShareNickName() {
        return new String(shareNickName).trim();
    }

    public int getShareUserIdx() {
        return shareUserIdx;
    }

    public int getUserIdx() {
        return userIdx;
    }
}
