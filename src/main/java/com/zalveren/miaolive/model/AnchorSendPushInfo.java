package com.zalveren.miaolive.model;

/**
 * The socket asks the anchor's client for its push lines (the prop id to answer with).
 */
public class AnchorSendPushInfo {
    private int superIdx;

    public int getSuperIdx() {
        return superIdx;
    }

    public void setSuperIdx(int superIdx) {
        this.superIdx = superIdx;
    }
}
