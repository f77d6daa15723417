/*
 * Describes a tab inserted into the hot list, which Gson reads together with a nested list of
 * InsertAnchor entries from "userlist". getType is derived from that list: it does not return what
 * setType stored, so callers relying on type must fill the list.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.MediaUtil;

public class InsertHotTab {

    private String picurl;
    private int counts;
    private String tabName;
    private int dsort;
    private int tabid;
    private int type;

    public int getCounts() {
        return counts;
    }

    public int getDsort() {
        return dsort;
    }

    public List<InsertAnchor> getInsertAnchorList() {
        return insertAnchorList;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabid() {
        return tabid;
    }

    /**
     * Returns 2 when MediaUtil.isEmpty reports the anchor list empty, and 1 otherwise. For
     * example, a "userlist" with three entries gives 1, while an empty list gives 2.
     */
    public int getType() {
        if (MediaUtil.isEmpty(insertAnchorList)) {
            return 2;
        } else {

            return 1;
        }
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setDsort(int dsort) {
        this.dsort = dsort;
    }

    public void setInsertAnchorList(List<InsertAnchor> insertAnchorList) {
        this.insertAnchorList = insertAnchorList;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Filled from the JSON key "userlist"; getType depends on this field.
     */
    @SerializedName("userlist")
    private List<InsertAnchor> insertAnchorList;


    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in tab.new
     * InsertAnchor().
     */
    public class InsertAnchor {

        private int rowNum;
        private String smallpic;
        private int tabid;

        public int getRowNum() {
            return rowNum;
        }

        public String getSmallpic() {
            return smallpic;
        }

        public int getTabid() {
            return tabid;
        }

        public void setRowNum(int rowNum) {
            this.rowNum = rowNum;
        }

        public void setSmallpic(String smallpic) {
            this.smallpic = smallpic;
        }

        public void setTabid(int tabid) {
            this.tabid = tabid;
        }
    }
}
