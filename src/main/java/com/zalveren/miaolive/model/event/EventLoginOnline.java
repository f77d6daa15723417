package com.zalveren.miaolive.model.event;

/**
 * How many of the user's followers are online.
 */
public class EventLoginOnline {
    private int online;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
