package com.zalveren.miaolive.model.event;

/**
 * Asks the home page to show a tab by its id (1 is the hot list).
 */
public class EventTab {
    private int tabId;

    public EventTab(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }
}
