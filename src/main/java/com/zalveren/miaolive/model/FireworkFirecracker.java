/*
 * Decodes one firecracker record from a fixed binary layout through fillBuffer and exposes it
 * read-only. The 64-byte name sits between the index and the remaining ints.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class FireworkFirecracker {

    private int fromIdx;
    private byte[] fromName = new byte[64];
    private int fromLevel;       //fromUser等级
    private int fromGreadLevel;
    private int sex;
    private int lastTime;

    /**
     * Offsets: fromIdx 0, fromName 4, fromLevel 68, fromGreadLevel 72, sex 76 and lastTime 80, so
     * the record spans 84 bytes.
     */
    public void fillBuffer(byte[] src) {
        int pos = 0;
        this.fromIdx = ByteUtils.readInt(src, pos);
        pos += 4;
        ByteUtils.copyBytes(src, pos, this.fromName, 0, this.fromName.length);
        pos += 64;
        this.fromLevel = ByteUtils.readInt(src, pos);
        pos += 4;
        this.fromGreadLevel = ByteUtils.readInt(src, pos);
        pos += 4;
        this.sex = ByteUtils.readInt(src, pos);
        pos += 4;
        this.lastTime = ByteUtils.readInt(src, pos);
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
     * Built with the default charset and trimmed, which removes zero padding at either end.
     */
    public String getFromName() {
        return new String(this.fromName).trim();
    }

    public int getLastTime() {
        return lastTime;
    }

    public int getSex() {
        return sex;
    }
}
