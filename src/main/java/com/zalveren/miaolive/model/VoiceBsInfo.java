/*
 * Describes one selectable voice option: a serial number, an id, a name, an int resource id, a
 * selected flag and a tip text. Every accessor reads or writes one field.
 */
package com.zalveren.miaolive.model;

public class VoiceBsInfo {
    private int serialNumber;//序列号
    private int id;//语音id
    private String name;//语音名称
    private int resourceId;//语音图片
    private boolean isSelected;//是否被选中
    private String tip;//描述

    /**
     * The empty constructor leaves the ints at 0, isSelected false and the strings null. The
     * six-argument constructor further down sets every field at once.
     */
    public VoiceBsInfo() {
    }

    public int getId() {
        return id;
    }

    /**
     * The boolean getter is named getIsSelected rather than isSelected, matching setIsSelected.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getTip() {
        return tip;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public VoiceBsInfo(int serialNumber, int id, String name, int resourceId, boolean isSelected, String tip) {
        this.serialNumber = serialNumber;
        this.id = id;
        this.name = name;
        this.resourceId = resourceId;
        this.isSelected = isSelected;
        this.tip = tip;
    }
}
