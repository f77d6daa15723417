/*
 * Holds one ranking entry decoded from a fixed-layout byte buffer through fillBuffer.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

//主播排行数据格式
@SuppressWarnings("all")
public class HotRank {


    private int roomId;
    private int userIdx;


    public int getRank() {
        return rank;
    }

    public HotRank() {

    }

    public int getRoomId() {
        return roomId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    private int rank;



    /**
     * Reads three ints at offsets 0, 4 and 8, so buf must hold at least 12 bytes. Byte order is
     * whatever ByteUtils.readInt uses.
     */
    public void fillBuffer(byte[] buf) {
        roomId = ByteUtils.readInt(buf, 0);
        userIdx = ByteUtils.readInt(buf, 4);
        rank = ByteUtils.readInt(buf, 8);
    }

    @Override
    public String toString() {
        return "HotRank{ roomId=" + roomId + ", userIdx=" + userIdx + ", rank=" + rank + "}";
    }

    /**
     * Sets only rank; roomId and userIdx stay 0 until fillBuffer runs.
     */
    public HotRank(int rank) {

        this.rank = rank;
    }
}
