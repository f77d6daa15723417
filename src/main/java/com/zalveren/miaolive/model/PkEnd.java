/*
 * Decodes a PK end message with the same 52-byte layout as PkCoin. Four ints hold the major and
 * minor user indexes and room ids. Four longs hold each side's coin and ExCoin totals, and a final
 * int holds the remaining time. Byte order follows ByteUtils. After decoding, the setters
 * overwrite the values as plain fields.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class PkEnd {

    private int nMajorIdx;
    private int nMinorIdx;
    private int nMajorRoomId;
    private int nMinorRoomId;
    private long nMajorCoin;
    private long nMinorCoin;
    private long nMajorExCoin;
    private long nMinorExCoin;
    /**
     * Read last, from offset 48, so the array must be at least 52 bytes long.
     */
    private int nRemainTime;

    /**
     * The ints sit at offsets 0, 4, 8 and 12, the longs at 16, 24, 32 and 40, each 8 bytes wide,
     * and the remaining time at 48.
     */
    public PkEnd(byte[] array) {
        nMajorIdx = ByteUtils.readInt(array, 0);
        nMinorIdx = ByteUtils.readInt(array, 4);
        nMajorRoomId = ByteUtils.readInt(array, 8);
        nMinorRoomId = ByteUtils.readInt(array, 12);
        // Coin totals are 64-bit, so values beyond the int range survive decoding.
        nMajorCoin = ByteUtils.readLong(array, 16);
        nMinorCoin = ByteUtils.readLong(array, 24);
        nMajorExCoin = ByteUtils.readLong(array, 32);
        nMinorExCoin = ByteUtils.readLong(array, 40);
        nRemainTime = ByteUtils.readInt(array, 48);
    }

    public long getnMajorCoin() {
        return nMajorCoin;
    }

    public long getnMajorExCoin() {
        return nMajorExCoin;
    }

    public int getnMajorIdx() {
        return nMajorIdx;
    }

    public int getnMajorRoomId() {
        return nMajorRoomId;
    }

    public long getnMinorCoin() {
        return nMinorCoin;
    }

    public long getnMinorExCoin() {
        return nMinorExCoin;
    }

    public int getnMinorIdx() {
        return nMinorIdx;
    }

    public int getnMinorRoomId() {
        return nMinorRoomId;
    }

    public int getnRemainTime() {
        return nRemainTime;
    }

    public void setnMajorCoin(long nMajorCoin) {
        this.nMajorCoin = nMajorCoin;
    }

    public void setnMajorExCoin(long nMajorExCoin) {
        this.nMajorExCoin = nMajorExCoin;
    }

    public void setnMajorIdx(int nMajorIdx) {
        this.nMajorIdx = nMajorIdx;
    }

    public void setnMajorRoomId(int nMajorRoomId) {
        this.nMajorRoomId = nMajorRoomId;
    }

    public void setnMinorCoin(long nMinorCoin) {
        this.nMinorCoin = nMinorCoin;
    }

    public void setnMinorExCoin(long nMinorExCoin) {
        this.nMinorExCoin = nMinorExCoin;
    }

    public void setnMinorIdx(int nMinorIdx) {
        this.nMinorIdx = nMinorIdx;
    }

    public void setnMinorRoomId(int nMinorRoomId) {
        this.nMinorRoomId = nMinorRoomId;
    }

    public void setnRemainTime(int nRemainTime) {
        this.nRemainTime = nRemainTime;
    }
}
