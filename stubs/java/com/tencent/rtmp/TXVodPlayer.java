package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stands in for the Tencent LiteAV player's TXVodPlayer (com.tencent.rtmp, not served by the
 * registry), a video-on-demand player. This plain stand-in decodes nothing: it takes an address and
 * reports it playing (2004) on the main thread, then, as every video were 30 seconds long, its
 * progress each second while not paused (2005) and its end (2006); stopPlay ends it.
 */
public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private String url;
    private boolean playing;
    private static final int DURATION_MS = 30000;
    private int progressMs;
    private final Runnable tick = this::tick;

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
        progressMs = 0;
        handler.post(() -> {
            if (listener != null && url != null) {
                listener.onPlayEvent(this, TXLivePlayer.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        handler.postDelayed(tick, 1000);
        return 0;
    }

    private void tick() {
        if (!playing || url == null) {
            return;
        }
        progressMs += 1000;
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS_MS", progressMs);
        progress.putInt("EVT_PLAYABLE_DURATION_MS", DURATION_MS);
        progress.putInt("EVT_PLAY_DURATION_MS", DURATION_MS);
        if (listener != null) {
            listener.onPlayEvent(this, 2005, progress);
        }
        if (progressMs >= DURATION_MS) {
            playing = false;
            if (listener != null) {
                listener.onPlayEvent(this, 2006, new Bundle());
            }
        } else if (url != null) {
            handler.postDelayed(tick, 1000);
        }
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
        handler.removeCallbacks(tick);
        if (playing) {
            handler.postDelayed(tick, 1000);
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
