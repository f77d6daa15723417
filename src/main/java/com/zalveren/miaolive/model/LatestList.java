/*
 * Holds one page of Anchor entries together with the total page count.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class LatestList {

    private int totalPage;
    private List<Anchor> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Anchor> getList() {
        return list;
    }

    public void setList(List<Anchor> list) {
        this.list = list;
    }


}
