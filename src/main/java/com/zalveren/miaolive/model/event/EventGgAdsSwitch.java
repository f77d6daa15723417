package com.zalveren.miaolive.model.event;

import app.util.ByteUtils;

/**
 * Whether the room offers watching an ad (flag 1) or not: the first int of socket message 20822.
 */
public class EventGgAdsSwitch {
    private final int flag;

    public EventGgAdsSwitch(byte[] body) {
        flag = ByteUtils.readInt(body, 0);
    }

    public int getFlag() {
        return flag;
    }
}
