/*
 * Event object holding an integer type; constructing one with type 0, 1 or 2 also stores true
 * under a matching preference key.
 */
package com.zalveren.miaolive.model.event;

import app.util.PrefsUtils;

public class RedDot {

    private int type;

    public RedDot(int type) {
        this.type = type;
        // Any other type is kept but writes nothing, and setType later never touches preferences.
        switch (type) {
            case 0:
                PrefsUtils.putBoolean("system_reddot", true);
                break;
            case 1:
                PrefsUtils.putBoolean("follow_reddot", true);
                break;
            case 2:
                PrefsUtils.putBoolean("praise_reddot", true);
                break;
            default:
                break;
        }

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
