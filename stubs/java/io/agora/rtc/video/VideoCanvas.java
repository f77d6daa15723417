package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for Agora's VideoCanvas: the view a user's video is drawn in.
 */
public class VideoCanvas {

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
