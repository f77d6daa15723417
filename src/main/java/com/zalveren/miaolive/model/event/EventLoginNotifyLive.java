package com.zalveren.miaolive.model.event;

/**
 * Whether the user gets a notice when followed anchors go live.
 */
public class EventLoginNotifyLive {
    private boolean isNotifyLive;

    public boolean isNotifyLive() {
        return isNotifyLive;
    }

    public void setIsNotifyLive(boolean isNotifyLive) {
        this.isNotifyLive = isNotifyLive;
    }
}
