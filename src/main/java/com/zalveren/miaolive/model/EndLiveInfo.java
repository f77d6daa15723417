/*
 * Holds a live session's start and end, idx, point count, profit and rate, with plain accessors.
 */
package com.zalveren.miaolive.model;

public class EndLiveInfo {
    /**
     * Start and end times, idx, profit and rate are Strings while point is an int, so any
     * arithmetic on profit or rate needs parsing by the caller. A malformed string would fail
     * there, not here.
     */
    private String endlive;
    private String idx;
    private int point;
    private String profit;
    private String rate;
    private String startlive;

    public String getEndlive() {
        return endlive;
    }

    public String getIdx() {
        return idx;
    }

    public int getPoint() {
        return point;
    }

    public String getProfit() {
        return profit;
    }

    public String getRate() {
        return rate;
    }

    public String getStartlive() {
        return startlive;
    }

    public void setEndlive(String endlive) {
        this.endlive = endlive;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setStartlive(String startlive) {
        this.startlive = startlive;
    }
}
