/*
 * Holds a single int led value, which is 0 until set.
 */
package com.zalveren.miaolive.model.event;

public class EventLoginLed {

    private int led;

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }
}
