/*
 * Tells listeners whether an unlock icon should show, with an optional lock type.
 */
package com.zalveren.miaolive.model.event;

public class EventUnlockIconStatus {
    private boolean isShow;
    private int lockType;//1 直播间诱惑，2 直播间更多，3 直播间退出

    /**
     * lockType stays 0 here, which is none of the codes listed on the field.
     */
    public EventUnlockIconStatus(boolean isShow) {
        this.isShow = isShow;
    }

    public EventUnlockIconStatus(boolean isShow, int lockType) {
        this.isShow = isShow;
        this.lockType = lockType;
    }

    public boolean isShow() {
        return isShow;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }
}
