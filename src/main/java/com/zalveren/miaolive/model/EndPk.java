/*
 * Holds one PK-ending record, read from a fixed binary layout or filled through setters. The
 * byte-array constructor decodes, in order, the from and to user indexes, the from and to room
 * ids, a status and an order id. The two server ids are not in that layout, so they stay 0 until
 * their setters are called.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class EndPk {

    private int nFromServerId;
    private int nToServerId;
    private int nFromUserIdx;
    private int nToUserIdx;
    private int nFromRoomId;
    private int nToRoomId;
    /**
     * Kept as the raw int from the buffer or setter; the getter turns it into a boolean.
     */
    private int nStatus;
    private long nOrderId;

    public EndPk() {

    }

    public int getnFromRoomId() {
        return nFromRoomId;
    }

    public int getnFromServerId() {
        return nFromServerId;
    }

    public int getnFromUserIdx() {
        return nFromUserIdx;
    }

    public long getnOrderId() {
        return nOrderId;
    }

    /**
     * True only when the stored status is exactly 1. For example, 0, 2 and -1 all give false.
     */
    public boolean getnStatus() {
        return nStatus == 1;
    }

    public int getnToRoomId() {
        return nToRoomId;
    }

    public int getnToServerId() {
        return nToServerId;
    }

    public int getnToUserIdx() {
        return nToUserIdx;
    }

    public void setnFromRoomId(int nFromRoomId) {
        this.nFromRoomId = nFromRoomId;
    }

    public void setnFromServerId(int nFromServerId) {
        this.nFromServerId = nFromServerId;
    }

    public void setnFromUserIdx(int nFromUserIdx) {
        this.nFromUserIdx = nFromUserIdx;
    }

    public void setnOrderId(long nOrderId) {
        this.nOrderId = nOrderId;
    }

    public void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public void setnToRoomId(int nToRoomId) {
        this.nToRoomId = nToRoomId;
    }

    public void setnToServerId(int nToServerId) {
        this.nToServerId = nToServerId;
    }

    public void setnToUserIdx(int nToUserIdx) {
        this.nToUserIdx = nToUserIdx;
    }

    /**
     * Reads five ints at offsets 0, 4, 8, 12 and 16, then a long starting at offset 20, all
     * through ByteUtils.
     */
    public EndPk(byte[] src) {
        int pos = 0;
        this.nFromUserIdx = ByteUtils.readInt(src, pos);
        pos += 4;
        this.nToUserIdx = ByteUtils.readInt(src, pos);
        pos += 4;
        this.nFromRoomId = ByteUtils.readInt(src, pos);
        pos += 4;
        this.nToRoomId = ByteUtils.readInt(src, pos);
        pos += 4;
        this.nStatus = ByteUtils.readInt(src, pos);
        pos += 4;
        // The order id is the only wide field and sits last, so its offset is 20 once the five
        // ints are consumed.
        this.nOrderId = ByteUtils.readLong(src, pos);
    }

}
