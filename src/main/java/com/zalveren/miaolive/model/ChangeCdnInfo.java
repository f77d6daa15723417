/*
 * Decodes a stream address change from a user index at offset 0, an rtmp id at offset 4 and a
 * 256-byte URL string from offset 8. A full record is 264 bytes.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class ChangeCdnInfo {
    private int userIdx;
    private int rtmpId;
    private String rtmpUrl;

    public ChangeCdnInfo(byte[] data) {
        userIdx = ByteUtils.readInt(data, 0);
        rtmpId = ByteUtils.readInt(data, 4);
        // Read as is, with no stripWhitespace pass, unlike the names in other records.
        rtmpUrl = ByteUtils.readString(data, 8, 256);
    }

    public int getRtmpId() {
        return rtmpId;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setRtmpId(int rtmpId) {
        this.rtmpId = rtmpId;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
