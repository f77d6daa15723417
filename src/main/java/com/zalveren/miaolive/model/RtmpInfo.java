/*
 * Holds a stream id and URL that are filled from a byte buffer on demand rather than at
 * construction.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class RtmpInfo {

    private int rtmpId;
    private String rtmpUrl;

    /**
     * Until this runs, the id is 0 and the URL null; the URL occupies 256 bytes from offset 4.
     */
    public void fillBuffer(byte[] buffer) {
        rtmpId = ByteUtils.readInt(buffer, 0);
        rtmpUrl = ByteUtils.readString(buffer, 4, 256);
    }

    public int getRtmpId() {
        return rtmpId;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpId(int rtmpId) {
        this.rtmpId = rtmpId;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }
}
