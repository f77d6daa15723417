package com.zalveren.miaolive.model;

/**
 * One campaign of the discovery page (living/Active, "activeList"): its name, cover, page and
 * state (1 running, 2 coming; any other value ended) with the state's text.
 */
public class ActiveData {
    private String name;
    private String picture;
    private String activeURL;
    private int state;
    private String stateName;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getActiveURL() {
        return activeURL;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }
}
