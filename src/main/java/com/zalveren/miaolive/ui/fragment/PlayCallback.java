package com.zalveren.miaolive.ui.fragment;

/**
 * The result of each play an AlphaVideoView tries: whether it played, the player's kind, and on
 * failure the player's error codes and text.
 */
public interface PlayCallback {
    void onPlayResult(boolean result, String playType, int what, int extra, String errorInfo);
}
