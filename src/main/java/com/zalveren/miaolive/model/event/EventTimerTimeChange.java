/*
 * Reports a timer update: which timer it is, its elapsed time and its total time. All three are
 * fixed by the constructor and can be adjusted through setters.
 */
package com.zalveren.miaolive.model.event;

public class EventTimerTimeChange {
    private int id; //开播、用头像逛 0, 聊天，送礼 1

    /**
     * Assigns currentTime and totalTime even though they are declared after this constructor; in
     * Java, field declaration order does not affect this.
     */
    public EventTimerTimeChange(int id, int curruentTime, int totalTime) {
        this.id = id;
        this.currentTime = curruentTime;
        this.totalTime = totalTime;
    }

    private int currentTime;//计时时长 单位 分钟
    private int totalTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
