/*
 * Describes a random-PK join request from one user: the PK time, the sender's user, room and
 * server ids, a nickname, a photo, a status and an nIsSexy value. The no-arg constructor leaves an
 * empty entry with status -1. The byte constructor fills every field from a 344-byte record; the
 * remaining members are plain accessors.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class RandomPkJoin {
    private int pkTime;
    private int nFromUserIdx;
    private int nFromRoomId;
    private int nFromServerId;
    private int status;
    private int nIsSexy;

    private String fromNickName;
    private String fromPhoto;

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public int getPkTime() {
        return pkTime;

    }

    public int getStatus() {
        return status;
    }

    public int getnIsSexy() {
        return nIsSexy;
    }

    public int getnFromServerId() {
        return nFromServerId;
    }

    public int getnFromRoomId() {
        return nFromRoomId;
    }

    public int getnFromUserIdx() {
        return nFromUserIdx;

    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public void setnIsSexy(int nIsSexy) {
        this.nIsSexy = nIsSexy;
    }



    /**
     * Sets status to -1 instead of the default 0; all other fields stay 0 or null.
     */
    public RandomPkJoin(){
        status = -1;
    }

    /**
     * Layout: four ints at offsets 0 to 15, a 64-byte nickname at 16, a 256-byte photo at 80 (16 +
     * 64), then status at 336 (80 + 256) and nIsSexy at 340. byteData therefore needs 344 bytes.
     */
    public   RandomPkJoin (byte[]byteData){
        pkTime = ByteUtils.readInt(byteData, 0);
        nFromUserIdx = ByteUtils.readInt(byteData, 4);
        nFromRoomId = ByteUtils.readInt(byteData, 8);
        nFromServerId = ByteUtils.readInt(byteData, 12);

        // Both strings are stored as ByteUtils.readString returns them, without the
        // TextFormatter.stripWhitespace step the other decoders in this package apply.
        fromNickName = ByteUtils.readString(byteData, 16, 64);
        fromPhoto = ByteUtils.readString(byteData, 80, 256);


        status = ByteUtils.readInt(byteData, 336);
        nIsSexy=ByteUtils.readInt(byteData,340);
    }

}
