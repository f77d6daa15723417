package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.List;

/**
 * One lucky table of the room: its title, its values (the roulette's sectors), whether it is a
 * preset (type 0) or the anchor's own (type 1), and how the values show (showType).
 */
public class LuckyTableInfo implements Serializable {
    private String title;
    private List<String> values;
    private int tableType;
    private int showType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public int getTableType() {
        return tableType;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
