package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stands in for the Tencent LiteAV player's TXVodPlayer (com.tencent.rtmp, not served by the
 * registry), a video-on-demand player. This plain stand-in decodes nothing: it takes an address and
 * reports it playing (2004) on the main thread; stopPlay ends it.
 */
public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private String url;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** 0 when started; -1 for an empty address. */
    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        handler.removeCallbacksAndMessages(null);
        url = playUrl;
        playing = true;
        handler.post(() -> {
            if (listener != null && url != null) {
                listener.onPlayEvent(this, TXLivePlayer.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        url = null;
        if (clearLastFrame && playerView != null) {
            playerView.removeAllViews();
        }
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
