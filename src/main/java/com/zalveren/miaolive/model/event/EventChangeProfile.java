/*
 * Carries a status and a profile URL decoded from a byte buffer.
 */
package com.zalveren.miaolive.model.event;

import app.util.ByteUtils;

public class EventChangeProfile {
    private int status;
    private String profileUrl;
    public void fillBuffer(int status, byte[] buffer) {
        this.status = status;
        // A null or empty buffer leaves profileUrl as it was, which is null on a new object, while
        // status is still replaced.
        if(null != buffer && buffer.length > 0) {
            profileUrl = ByteUtils.readString(buffer, 0, buffer.length);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }
}
