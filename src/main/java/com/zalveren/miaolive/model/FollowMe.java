/*
 * Holds one list of Fans together with a count.
 */
package com.zalveren.miaolive.model;

import java.util.ArrayList;
import java.util.List;

public class FollowMe {

    private int counts;
    private List<Fans> list;

    public int getCounts() {
        return counts;
    }

    /**
     * When no list was set, this returns a new empty ArrayList without storing it. Items added to
     * that returned list are lost, and each call gives a different list.
     */
    public List<Fans> getList() {
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setList(List<Fans> list) {
        this.list = list;
    }
}
