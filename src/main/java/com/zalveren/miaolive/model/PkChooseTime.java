/*
 * Pairs a time label with a selected flag. The flag can be toggled through setSelected after
 * construction, and the empty constructor leaves it false.
 */
package com.zalveren.miaolive.model;

public class PkChooseTime {

    private String time;
    private boolean isSelected;

    public PkChooseTime() {
    }

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public PkChooseTime(String time, boolean isSelected) {
        this.time = time;
        this.isSelected = isSelected;
    }
}
