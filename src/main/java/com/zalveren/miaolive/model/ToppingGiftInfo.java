package com.zalveren.miaolive.model;

import java.io.Serializable;

/**
 * The gift a viewer picked in the gift panel to pin on top of the room's chat, posted to the room's
 * top layer.
 */
public class ToppingGiftInfo implements Serializable {
    private final Gift gift;

    public ToppingGiftInfo(Gift gift) {
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }
}
