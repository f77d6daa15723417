package com.zalveren.miaolive.model.mytask;

/**
 * A task of the given type was accomplished; the room layer asks for its reward.
 */
public class Accomplish {
    private final int type;

    public Accomplish(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
