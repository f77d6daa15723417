/*
 * Holds one list of Fans together with two count values. getList returns null when no list was
 * set, so callers must check for it.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class FansMe {

    private List<Fans> list;
    private int counts;
    private int totalNum;

    public int getCounts() {
        return counts;
    }

    public List<Fans> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setList(List<Fans> list) {
        this.list = list;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
