package com.zalveren.miaolive.model.event;

/**
 * The height the voice room's seats take above its chat.
 */
public class ChatTop {
    private final Integer height;

    public ChatTop(Integer height) {
        this.height = height;
    }

    public Integer getHeight() {
        return height;
    }
}
