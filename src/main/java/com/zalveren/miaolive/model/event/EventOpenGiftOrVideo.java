package com.zalveren.miaolive.model.event;

/**
 * A chat plugin was tapped: 0 gift panel, 1 fan videos, 2 local video, 3 paid album, 4 clip videos.
 */
public class EventOpenGiftOrVideo {
    private final int type;

    public EventOpenGiftOrVideo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
