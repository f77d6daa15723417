/*
 * Decodes one firework record from a fixed binary layout. fillBuffer reads four ints, then copies
 * 64-, 256- and 64-byte blocks into arrays allocated with the object. The name and photo getters
 * build strings from those arrays with the platform default charset and trim them. The names and
 * photo have no setters, so only fillBuffer changes them.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class Firework {

    private int fromIdx;
    private int index;
    private int pos;
    private int fromLevel;       //fromUser等级
    private byte[] fromName = new byte[64];  //昵称
    private byte[] fromPhoto = new byte[256];  //照片
    private byte[] toName = new byte[64];

    /**
     * By these offsets the ints sit at 0, 4, 8 and 12, fromName at 16, fromPhoto at 80 and toName
     * at 336, so the record spans 400 bytes.
     */
    public void fillBuffer(byte[] src) {
        int pos = 0;
        this.fromIdx = ByteUtils.readInt(src, pos);
        pos += 4;
        this.index = ByteUtils.readInt(src, pos);
        pos += 4;
        // The local pos is the read offset; this.pos is the field being filled.
        this.pos = ByteUtils.readInt(src, pos);
        pos += 4;
        this.fromLevel = ByteUtils.readInt(src, pos);
        pos += 4;

        // Copies into the existing array, so a second fillBuffer call overwrites the earlier bytes
        // in place.
        ByteUtils.copyBytes(src, pos, this.fromName, 0, this.fromName.length);
        pos += 64;
        ByteUtils.copyBytes(src, pos, this.fromPhoto, 0, this.fromPhoto.length);
        pos += 256;
        ByteUtils.copyBytes(src, pos, this.toName, 0, this.toName.length);
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    /**
     * String.trim strips leading and trailing characters up to U+0020, which includes zero-byte
     * padding, so a short name padded with zeros comes back without it.
     */
    public String getFromName() {
        return new String(this.fromName).trim();
    }

    public String getFromPhoto() {
        return new String(this.fromPhoto).trim();
    }

    public int getIndex() {
        return index;
    }

    public int getPos() {
        return pos;
    }

    public String getToName() {
        return new String(this.toName).trim();
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

}
