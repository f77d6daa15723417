package com.zalveren.miaolive.ui.fragment;

import display.ScaleType;

/**
 * What an AlphaVideoView tells while it plays: the size of the video, its start and its end.
 */
public interface ViewListener {
    void onVideoSizeChanged(int width, int height, ScaleType scaleType);

    void onPlayStart();

    void onPlayEnd();
}
