package com.zalveren.miaolive.model.event;

/**
 * The outcome of sharing the room (result) on a share channel (type), which the room reports.
 */
public class EventShare {
    private final int result;
    private final int type;

    public EventShare(int result, int type) {
        this.result = result;
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }
}
