/*
 * Holds a ticket count together with a list of TicketInfo.
 */
package com.zalveren.miaolive.model;

import java.util.ArrayList;
import java.util.List;

public class TicketMe {


    private int counts;
    private List<TicketInfo> list;

    public int getCounts() {
        return counts;
    }

    public List<TicketInfo> getList() {
        // getList never returns null. When no list is set, it stores a new empty ArrayList, so
        // items added through it persist.
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setList(List<TicketInfo> list) {
        this.list = list;
    }
}
