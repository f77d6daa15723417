package com.zalveren.miaolive.model;

/**
 * The super manager's view of an anchor's live time: its valid and its total duration.
 */
public class SuperTubeKitInfo {
    private final int validDuration;
    private final int totalDuration;

    public SuperTubeKitInfo(int validDuration, int totalDuration) {
        this.validDuration = validDuration;
        this.totalDuration = totalDuration;
    }

    public int getValidDuration() {
        return validDuration;
    }

    public int getTotalDuration() {
        return totalDuration;
    }
}
