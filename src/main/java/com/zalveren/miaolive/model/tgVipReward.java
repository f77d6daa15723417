/*
 * Decodes a reward record from a binary buffer in its constructor: a long id from offset 0, then
 * activity id, user index and status as ints at offsets 8, 12 and 16. Setters allow each field to
 * be replaced afterwards, and nothing checks status against particular values.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class tgVipReward {
    private long id;
    private int activityId;
    private int userIdx;
    private int status;


    public tgVipReward(byte[] buffer) {
        id = ByteUtils.readLong(buffer, 0);
        activityId = ByteUtils.readInt(buffer, 8);
        userIdx = ByteUtils.readInt(buffer, 12);
        status = ByteUtils.readInt(buffer, 16);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
