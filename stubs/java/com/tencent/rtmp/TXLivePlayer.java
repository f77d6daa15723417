package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stands in for the Tencent LiteAV player's TXLivePlayer (com.tencent.rtmp, not served by the
 * registry), a live-stream player. This plain stand-in decodes nothing: it takes a stream address
 * of the kind the real player takes and reports it connected (2001) and playing (2004) on the main
 * thread, as the real player does once the first frames arrive; stopPlay ends it.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private String url;
    private boolean playing;
    private boolean muted;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** 0 when started; -1 for an empty address, -2 for one that is no stream address. */
    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        if (!playUrl.startsWith("rtmp://") && !playUrl.startsWith("http://") && !playUrl.startsWith("https://")) {
            return -2;
        }
        handler.removeCallbacksAndMessages(null);
        url = playUrl;
        playing = true;
        handler.post(() -> event(PLAY_EVT_CONNECT_SUCC));
        handler.post(() -> event(PLAY_EVT_PLAY_BEGIN));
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
        if (url != null) {
            playing = true;
            handler.post(() -> event(PLAY_EVT_PLAY_BEGIN));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
    }

    private void event(int event) {
        if (listener != null && url != null) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", url);
            listener.onPlayEvent(event, param);
        }
    }
}
