package com.zalveren.miaolive.model.event;

/**
 * The user's coin balance, as the socket sent it at login or on a change.
 */
public class EventLoginCash {
    private long cash;

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }
}
