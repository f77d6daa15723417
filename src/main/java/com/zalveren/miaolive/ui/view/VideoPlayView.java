/*
 * Wraps a Tencent VOD player in a layout that has a cover image, a loading bar, a play icon, time
 * labels, a progress bar and a tap area. Each startPlay discards any current player and builds a
 * new one whose listener turns player events into overlay states. Progress events update the
 * labels and bar and hide the overlays. The end event shows the paused look and, when looping,
 * replays the stored url. Every other event shows the loading look. release stops and drops the
 * player and sets a flag that makes later events ignored. Taps and progress are reported through
 * PlayerCallback.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.util.ImageLoader;
import app.util.MediaUtil;

public class VideoPlayView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    /**
     * Kept so the end-of-play handler can restart the same stream when looping.
     */
    private String url;

    TXCloudVideoView playerView;
    RelativeLayout controlLayout;
    RelativeLayout touchArea;
    LinearLayout bottomLayout;
    SimpleDraweeView coverView;
    TextView currentTimeView, durationView;
    ProgressBar progressBar, loadingBar;
    SeekBar seekBar;
    ImageView playIcon, liveAnimIcon;
    RelativeLayout liveLayout;

    /**
     * Last duration reported by a progress event, in the event's millisecond units. It is used to
     * fill the bar when playback ends.
     */
    private int duration;
    private PlayHandler handler;

    private final int stateIdle = 1;
    private final int statePlaying = 2;
    private final int statePaused = 3;

    private TXVodPlayer player;
    /**
     * Read at the end event: true replays the video, false leaves the paused overlay.
     */
    private boolean looping = true;
    private boolean autoStart = true;

    private PlayerCallback listener;

    /**
     * Set by release so that events arriving afterwards are ignored.
     */
    private boolean released = false;
    /**
     * Code of the last recorded event; an identical code that follows it is dropped. The progress
     * case never records itself, so consecutive progress events all pass.
     */
    private int lastEvent;

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setScaleType(String scaleType) {

    }

    private void initPlayer() {
        // A new player is created on every initPlayer call and drawn into the same playerView.
        player = new TXVodPlayer(getContext());
        player.setPlayerView(playerView);

        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                if (lastEvent == i) {
                    return;
                }

                if (released) {
                    return;
                }

                // player is null after release, and the handlers below dereference it.
                if (player == null) {
                    return;
                }

                switch (i) {

                    case 2005: {  // 播放进度
                        int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                        bundle.getInt("EVT_PLAYABLE_DURATION_MS");
                        int duration = bundle.getInt("EVT_PLAY_DURATION_MS");

                        // A progress past the duration is skipped before any UI change. For
                        // example, progress 5100 with duration 5000 returns here.
                        if (progress > duration) {
                            return;
                        }

                        VideoPlayView.this.duration = duration;
                        durationView.setText(MediaUtil.formatSeconds(duration));
                        currentTimeView.setText(MediaUtil.formatSeconds(progress));
                        progressBar.setMax(duration);
                        progressBar.setProgress(progress);
                        // Once progress is flowing, the cover, loading bar and play icon are all
                        // hidden.
                        hideOverlays();
                        if (listener != null) {
                            listener.onProgress(progress, duration);
                        }
                        break;
                    }

                    case 2006: {  // 播放结束

                        showPaused();
                        progressBar.setProgress(duration);
                        if (listener != null) {
                            listener.onPlayEnd();
                        }
                        // Recorded before the restart so that a repeated end event during the
                        // restart is ignored until a different event arrives.
                        lastEvent = i;
                        if (looping) {
                            // startPlay also stops the player again and then builds a fresh one
                            // with a new listener.
                            player.stopPlay(true);
                            startPlay(url);
                        }
                        lastEvent = i;
                        break;
                    }

                    default: {
                        // Any other code shows the loading look, which keeps the cover visible
                        // until progress arrives.
                        showLoading();
                        lastEvent = i;
                        break;
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending hide.
     */
    private Runnable hideBottomTask = () -> hideBottomLayout();

    private void hideBottomLayout() {
        setBottomLayoutShow(false);
    }

    private void showPaused() {
        playIcon.setVisibility(VISIBLE);
        coverView.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
    }

    private void showLoading() {
        playIcon.setVisibility(GONE);
        coverView.setVisibility(VISIBLE);
        loadingBar.setVisibility(VISIBLE);
    }

    private void hideOverlays() {
        playIcon.setVisibility(GONE);
        coverView.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
    }

    private void initViews() {
        // Inflated without attaching so the views can be looked up first; it is added to this
        // layout with addView below.
        View root = LayoutInflater.from(context).inflate(R.layout.verticle_video_play_view, this, false);
        playerView = root.findViewById(R.id.playerView);
        controlLayout = root.findViewById(R.id.controlLayout);
        touchArea = root.findViewById(R.id.touch_area);
        bottomLayout = root.findViewById(R.id.bottom_layout);
        coverView = root.findViewById(R.id.coverView);
        currentTimeView = root.findViewById(R.id.current_time);
        durationView = root.findViewById(R.id.duration);
        progressBar = root.findViewById(R.id.progressBar);
        seekBar = root.findViewById(R.id.seekBar);

        loadingBar = root.findViewById(R.id.loading_progress);
        playIcon = root.findViewById(R.id.play_icon);
        liveLayout = root.findViewById(R.id.live_layout);
        liveAnimIcon = root.findViewById(R.id.live_anim_icon);

        liveLayout.setOnClickListener(this);
        touchArea.setOnClickListener(this);

        addView(root);

        handler = new PlayHandler();
        released = false;

    }

    /**
     * The url is stored so that looping can replay it.
     */
    public void startPlay(String url, String... titles) {
        if (player != null) {
            player.stopPlay(true);
        }
        initPlayer();
        this.url = url;
        player.startPlay(url);
    }

    public void release() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        // Set before stopping, so any events the stop produces are dropped by the listener.
        released = true;
        if (player != null) {
            player.pause();
            player.stopPlay(true);
            player = null;
            playerView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.touch_area: {
                if (listener != null) {
                    listener.onContentClick();
                }
                // Removing before posting restarts the two-second timer. A second tap at 1.5 s
                // keeps the bar up until 3.5 s.
                handler.removeCallbacks(hideBottomTask);
                setBottomLayoutShow(true);
                handler.postDelayed(hideBottomTask, 2000);
                break;
            }
            case R.id.live_layout: {
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            }
        }
    }

    public void setBottomLayoutShow(boolean show) {
        bottomLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCover(String url) {
        // A null url leaves the cover as it was.
        if (url != null) {
            ImageLoader.loadImage(url, coverView);
            coverView.setVisibility(VISIBLE);
        }
    }

    public void setIsLive(boolean isLive) {
        liveLayout.setVisibility(isLive ? VISIBLE : GONE);
        liveAnimIcon.setVisibility(VISIBLE);
        // The icon's background must be an AnimationDrawable, otherwise this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) liveAnimIcon.getBackground();
        if (isLive) {
            animationDrawable.start();
        } else {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    public void setIsLoop(boolean loop) {
        looping = loop;
    }

    public void setVideoPlayViewListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * Its switch has no cases. The view uses it only for postDelayed and removeCallbacks of the
     * hide task.
     */
    private class PlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    }

    public interface PlayerCallback {
        void onContentClick();

        void onPlayEnd();

        void onBackClick();

        /**
         * Values come straight from the player's millisecond progress fields.
         */
        void onProgress(long now, long duration);
    }

}
