/*
 * A mutable holder filled through its setters with a sender id, a recipient id and a like count;
 * the recipient has a setter but no getter.
 */
package com.zalveren.miaolive.model;

/**
 * Likes one user sent another in a room.
 */
public class Like {
    private int fromUserIdx;
    private int toUserIdx;
    private int count;

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public int getCount() {
        return count;
    }

    /**
     * The count is stored as given, with no check for zero or negative values.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
