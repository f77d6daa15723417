/*
 * GiftPanelViewHideInfo carries a single int action. Only the constructor sets it, and the no-arg
 * form leaves it at 0.
 */
package com.zalveren.miaolive.model;

/**
 * 隐藏礼物面板的通知
 */

public class GiftPanelViewHideInfo {
    private int action;

    public GiftPanelViewHideInfo() {
    }

    public GiftPanelViewHideInfo(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
