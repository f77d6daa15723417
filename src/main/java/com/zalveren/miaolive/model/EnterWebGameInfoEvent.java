/*
 * Holds one integer fromSource value with plain get and set access.
 */
package com.zalveren.miaolive.model;

public class EnterWebGameInfoEvent {

    private int fromSource;

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }
}
