/*
 * Pairs an int data value with an int islike flag; both default to 0 and are stored as given.
 */
package com.zalveren.miaolive.model;

public class CollectAndLikeInfo {
    private int data;
    private int islike;

    public int getData() {
        return data;
    }

    public int getIslike() {
        return islike;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }
}
