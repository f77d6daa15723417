package com.zalveren.miaolive.model;

/**
 * One item of the anchor's live-controller menu: its action id, label and icon.
 */
public class LiveControllerInfo {
    private final int id;
    private final String name;
    private int resourceId;

    public LiveControllerInfo(int id, String name, int resourceId) {
        this.id = id;
        this.name = name;
        this.resourceId = resourceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
