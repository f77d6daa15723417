/*
 * Decodes a task id and a watch time as two ints at offsets 0 and 4 of a buffer, so it needs at
 * least eight bytes; setters can overwrite either value later.
 */
package com.zalveren.miaolive.model.mytask;

import app.util.ByteUtils;

public class WatchVJTask {

    private int taskId;
    private int watchTime;

    public WatchVJTask(byte[] data) {
        taskId = ByteUtils.readInt(data, 0);
        watchTime = ByteUtils.readInt(data, 4);
    }

    public int getTaskId() {
        return taskId;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }
}
