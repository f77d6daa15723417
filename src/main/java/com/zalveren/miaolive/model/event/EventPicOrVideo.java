package com.zalveren.miaolive.model.event;

/**
 * The chat price was confirmed for sending media: 2 a video, 3 a paid photo.
 */
public class EventPicOrVideo {
    private final int type;

    public EventPicOrVideo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
