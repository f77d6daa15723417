/*
 * Decodes a binary record holding a user index and two fixed-width string slots that describe a
 * mount. The user name and head image are left for callers to fill through setters.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class RoomSkinMountInfo implements Serializable {

    private int nUserIdx;
    private String mount;
    private String mountName;
    private String userName;
    private String userHead;

    /**
     * Mount text fills bytes 4 to 259 and its name the 64 bytes from 260, so the record spans 324
     * bytes; userName and userHead remain null here.
     */
    public RoomSkinMountInfo(byte[] data) {
        nUserIdx = ByteUtils.readInt(data, 0);
        mount = ByteUtils.readString(data, 4, 256);
        mountName = ByteUtils.readString(data, 4 + 256, 64);
    }

    public String getMount() {
        return mount;
    }

    public String getMountName() {
        return mountName;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserName() {
        return userName;
    }

    public int getnUserIdx() {
        return nUserIdx;
    }

    public void setMount(String mount) {
        this.mount = mount;
    }

    public void setMountName(String mountName) {
        this.mountName = mountName;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setnUserIdx(int nUserIdx) {
        this.nUserIdx = nUserIdx;
    }
}
