package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's MessageConfig: how a message is pushed to a receiver who is offline.
 */
public class MessageConfig {

    private boolean disableNotification;

    public boolean isDisableNotification() {
        return disableNotification;
    }

    public void setDisableNotification(boolean disableNotification) {
        this.disableNotification = disableNotification;
    }
}
