/*
 * Holds one page of Voice entries and the total number of pages reported with it.
 */
package com.zalveren.miaolive.voice.bean;

import java.io.Serializable;
import java.util.List;

public class VoiceList implements Serializable {

    private List<Voice> list;
    private int totalPage;

    public List<Voice> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<Voice> list) {
        this.list = list;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
