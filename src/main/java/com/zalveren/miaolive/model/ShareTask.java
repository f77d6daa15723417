package com.zalveren.miaolive.model;

/**
 * The share task's progress, from the socket: shares done of the total, next share time and the last share's result.
 */
public class ShareTask {
    private int sharedCount;
    private int totalCount;
    private int nextShareTime;
    private int result;

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setNextShareTime(int nextShareTime) {
        this.nextShareTime = nextShareTime;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
