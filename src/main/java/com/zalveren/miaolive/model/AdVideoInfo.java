/*
 * Holds a count summary, a list of ad videos and two playback positions for walking through that
 * list. The class and its nested item type are Serializable.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the whole object, list included, be placed in an Intent or Bundle
 * extra.
 */
public class AdVideoInfo implements Serializable {

    private int counts;
    /**
     * The field is literally named List. Inside setList, the bare List on the left refers to this
     * field, not to java.util.List.
     */
    private List<SingleADVideo> List;
    private int wcount;

    private int currentWatchIndex;// 要观看的广告播放顺序

    /**
     * It starts at -1, while currentWatchIndex starts at 0, so the two differ until a caller sets
     * the last index.
     */
    private int lastWatchIndex = -1;// 上次展示的广告播放顺序

    public int getCounts() {
        return counts;
    }

    public int getCurrentWatchIndex() {
        return currentWatchIndex;
    }

    public int getLastWatchIndex() {
        return lastWatchIndex;
    }

    public List<SingleADVideo> getList() {
        return List;
    }

    public int getWcount() {
        return wcount;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setCurrentWatchIndex(int currentWatchIndex) {
        this.currentWatchIndex = currentWatchIndex;
    }

    public void setLastWatchIndex(int lastWatchIndex) {
        this.lastWatchIndex = lastWatchIndex;
    }

    public void setList(List<SingleADVideo> list) {
        List = list;
    }

    public void setWcount(int wcount) {
        this.wcount = wcount;
    }

    /**
     * It must also be Serializable, because serializing the outer object writes each list element.
     * A non-serializable element would raise NotSerializableException.
     */
    public static class SingleADVideo implements Serializable {

        private int number;
        private String url;
        private int vnum;
        private int vtype;

        public int getNumber() {
            return number;
        }

        public String getUrl() {
            return url;
        }

        public int getVnum() {
            return vnum;
        }

        public int getVtype() {
            return vtype;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVnum(int vnum) {
            this.vnum = vnum;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }
    }
}
