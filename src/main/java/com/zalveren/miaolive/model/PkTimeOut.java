/*
 * Decodes a 28-byte timeout record for a PK match into an order id, two user ids, two room ids and
 * a reset value. Only the constructor fills fields from bytes. nMajorRoomId and nMinorRoomId are
 * never read from the record, so they stay 0 unless their setters are called.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class PkTimeOut implements Serializable {
    private long orderId;
    private int nMajorUserIdx;
    private int nMinorUserIdx;
    private int nMajorRoomId;
    private int nMinorRoomId;
    private int nFromRoomId;
    private int nToRoomId;
    private int status;
    private int resetPk;

    /**
     * Layout: an 8-byte order id at offset 0, then five ints at 8, 12, 16, 20 and 24, so byteData
     * needs at least 28 bytes. The rooms are read into the from/to fields, not the major/minor
     * ones.
     */
    public PkTimeOut(byte[] byteData) {
        orderId = ByteUtils.readLong(byteData, 0);
        nMajorUserIdx = ByteUtils.readInt(byteData, 8);
        nMinorUserIdx = ByteUtils.readInt(byteData, 12);
        nFromRoomId = ByteUtils.readInt(byteData, 16);
        nToRoomId = ByteUtils.readInt(byteData, 20);
        resetPk = ByteUtils.readInt(byteData, 24);
    }

    public long getOrderId() {
        return orderId;
    }

    public int getnMajorUserIdx() {
        return nMajorUserIdx;
    }

    public int getnMinorUserIdx() {
        return nMinorUserIdx;
    }

    public int getnMajorRoomId() {
        return nMajorRoomId;
    }

    public int getnMinorRoomId() {
        return nMinorRoomId;
    }

    public int getnFromRoomId() {
        return nFromRoomId;
    }

    public int getnToRoomId() {
        return nToRoomId;
    }

    /**
     * Raw int from offset 24, returned with no interpretation applied.
     */
    public int getResetPk() {
        return resetPk;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setnMajorUserIdx(int nMajorUserIdx) {
        this.nMajorUserIdx = nMajorUserIdx;
    }

    public void setnMinorUserIdx(int nMinorUserIdx) {
        this.nMinorUserIdx = nMinorUserIdx;
    }

    public void setnMajorRoomId(int nMajorRoomId) {
        this.nMajorRoomId = nMajorRoomId;
    }

    public void setnMinorRoomId(int nMinorRoomId) {
        this.nMinorRoomId = nMinorRoomId;
    }

    public void setnFromRoomId(int nFromRoomId) {
        this.nFromRoomId = nFromRoomId;
    }

    public void setnToRoomId(int nToRoomId) {
        this.nToRoomId = nToRoomId;
    }

    public void setResetPk(int resetPk) {
        this.resetPk = resetPk;
    }

}
