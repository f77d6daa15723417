/*
 * Decodes one transfer record from a fixed binary layout. It holds a from-user block, a to-user
 * block with the same shape, and then room and server ids. fillBuffer is the only way to set any
 * field, and it reuses the preallocated name and photo arrays. The string getters decode those
 * arrays with the platform default charset and trim them.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class FireworkTransfer {

    private int fromIdx;
    private byte[] fromName = new byte[64];
    private byte[] fromPhoto = new byte[256];
    private int fromLevel;       //fromUser等级
    private int fromGreadLevel;
    private int fromSex;

    private int toIdx;
    private byte[] toName = new byte[64];
    private byte[] toPhoto = new byte[256];
    private int toLevel;       //toUser等级
    private int toGreadLevel;
    private int toSex;

    private int roomid;
    private int serverid;

    /**
     * From block: idx 0, name 4, photo 68, level 324, gread 328, sex 332, which is 336 bytes. The
     * to block repeats that shape from offset 336, roomid is at 672 and serverid at 676, so the
     * record spans 680 bytes.
     */
    public void fillBuffer(byte[] src) {
        int pos = 0;
        this.fromIdx = ByteUtils.readInt(src, pos);
        pos += 4;
        ByteUtils.copyBytes(src, pos, this.fromName, 0, this.fromName.length);
        pos += 64;
        ByteUtils.copyBytes(src, pos, this.fromPhoto, 0, this.fromPhoto.length);
        pos += 256;
        this.fromLevel = ByteUtils.readInt(src, pos);
        pos += 4;
        this.fromGreadLevel = ByteUtils.readInt(src, pos);
        pos += 4;
        this.fromSex = ByteUtils.readInt(src, pos);
        pos += 4;
        // The to-user block starts here at offset 336 and mirrors the from-user block field for
        // field, so any change to one block's layout must be matched in the other.
        this.toIdx = ByteUtils.readInt(src, pos);
        pos += 4;
        ByteUtils.copyBytes(src, pos, this.toName, 0, this.toName.length);
        pos += 64;
        ByteUtils.copyBytes(src, pos, this.toPhoto, 0, this.toPhoto.length);
        pos += 256;
        this.toLevel = ByteUtils.readInt(src, pos);
        pos += 4;
        this.toGreadLevel = ByteUtils.readInt(src, pos);
        pos += 4;
        this.toSex = ByteUtils.readInt(src, pos);
        pos += 4;
        // roomid and serverid come after both user blocks, at offsets 672 and 676.
        this.roomid = ByteUtils.readInt(src, pos);
        pos += 4;
        this.serverid = ByteUtils.readInt(src, pos);
    }

    public int getFromGreadLevel() {
        return fromGreadLevel;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    /**
     * String.trim removes the zero bytes that pad a short name in its 64-byte field.
     */
    public String getFromName() {
        return new String(this.fromName).trim();
    }

    public String getFromPhoto() {
        return new String(this.fromPhoto).trim();
    }

    public int getFromSex() {
        return fromSex;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public int getToGreadLevel() {
        return toGreadLevel;
    }

    public int getToIdx() {
        return toIdx;
    }

    public int getToLevel() {
        return toLevel;
    }

    public String getToName() {
        return new String(this.toName).trim();
    }

    public String getToPhoto() {
        return new String(this.toPhoto).trim();
    }

    public int getToSex() {
        return toSex;
    }
}
