/*
 * Carries one large-mode flag, set at construction and changeable later through setLargeMode.
 */
package com.zalveren.miaolive.model.event;

public class EventLargeMode {
    private boolean isLargeMode;

    public EventLargeMode(boolean isLargeMode) {
        this.isLargeMode = isLargeMode;
    }

    public boolean isLargeMode() {
        return isLargeMode;
    }

    public void setLargeMode(boolean largeMode) {
        isLargeMode = largeMode;
    }
}
