/*
 * Carries a single int action code; the no-arg constructor leaves it 0.
 */
package com.zalveren.miaolive.model;

public class ChangeBottomStateInfo {

    private int action;

    public ChangeBottomStateInfo() {}

    public int getAction() {
        return action;
    }

    public ChangeBottomStateInfo(int action) {
        this.action = action;
    }
}
