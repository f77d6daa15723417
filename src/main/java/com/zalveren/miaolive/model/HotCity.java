package com.zalveren.miaolive.model;

/**
 * A city offered as a chip on the city search (Room/GetHotCity): its name.
 */
public class HotCity {
    private String position;

    public String getPosition() {
        return position;
    }
}
