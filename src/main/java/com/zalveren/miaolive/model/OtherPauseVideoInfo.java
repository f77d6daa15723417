/*
 * Carries a pause-video action code and, optionally, a home tab name. Both are set only through
 * the constructors and have no setters afterwards.
 */
package com.zalveren.miaolive.model;

public class OtherPauseVideoInfo {
    private int action;
    private String homeCurrentTab;

    /**
     * With this constructor, action stays 0 and homeCurrentTab stays null.
     */
    public OtherPauseVideoInfo() {
    }

    public int getAction() {
        return action;
    }

    public String getHomeCurrentTab() {
        return homeCurrentTab;
    }

    public OtherPauseVideoInfo(int action) {
        this.action = action;
    }

    public OtherPauseVideoInfo(int action, String homeCurrentTab) {
        this.action = action;
        this.homeCurrentTab = homeCurrentTab;
    }
}
