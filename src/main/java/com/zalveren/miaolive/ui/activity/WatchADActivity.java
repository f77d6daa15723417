/*
 * Plays one video picked at random from the AdVideoInfo in the intent and calls the inherited
 * createOrder when playback reaches that video's target second, or when it ends if the target is
 * -1. initView finds the views, sets the player listener, then starts playback. Tapping the video
 * shows the system bars, and a 2-second Handler task hides them again. On destroy the player is
 * released and reportVideoWatch runs if videoReported is still false.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.AdVideoInfo;
import com.zalveren.miaolive.ui.view.VideoPlayView;

import app.util.MediaUtil;

public class WatchADActivity extends BaseWatchAdActivity {


    private VideoPlayView videoPlayView;
    private RelativeLayout rootLayout;
    private ImageView closeButton;

    private AdVideoInfo adVideoInfo;

    /**
     * Taken from getVnum of the chosen video; -1 moves the order to the end of playback.
     */
    private int targetSecond;//目标需要看到多少秒
    /**
     * Each whole second is handled once: 4200 ms and 4800 ms both give 4, so createOrder fires
     * once at the target.
     */
    private int lastProgressSecond = -1;//之前处理过的秒数

    private boolean controlsVisible = true;
    private Handler handler = new Handler();
    private Runnable hideControlsTask = () -> hideControls();

    private void setupPlayer() {
        videoPlayView.setIsLoop(false);
        videoPlayView.setVideoPlayViewListener(new VideoPlayView.PlayerCallback() {
            @Override
            public void onPlayEnd() {
                adVideoInfo.setLastWatchIndex(adVideoInfo.getCurrentWatchIndex());
                // With a target second the order was due during playback, so the end only closes
                // the screen.
                if (targetSecond == -1) {
                    createOrder();
                } else {
                    finish();
                }
            }

            @Override
            public void onProgress(long currentTime, long totalTime) {
                int second = (int) (currentTime / 1000);
                if (lastProgressSecond == second) {
                    return;
                }
                lastProgressSecond = second;
                Log.e("pyy", "onProgress: " + second + "-" + targetSecond);

                if (second == targetSecond) {
                    createOrder();
                }
            }

            @Override
            public void onContentClick() {
                setControlsVisible(true);
            }

            @Override
            public void onBackClick() {

            }


        });
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void hideControls() {
        setControlsVisible(false);
    }

    private void playRandomAd() {

        // No info or an empty list means nothing plays and no hide timer starts.
        if (adVideoInfo == null || adVideoInfo.getList().size() <= 0) {
            return;
        }
        int randomIndex = MediaUtil.randomInt(0, adVideoInfo.getList().size() - 1);
        currentVideo = adVideoInfo.getList().get(randomIndex);
        videoPlayView.startPlay(currentVideo.getUrl());

        targetSecond = currentVideo.getVnum();
        handler.postDelayed(hideControlsTask, 2000);
    }

    private void setControlsVisible(boolean visible) {
        rootLayout.setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (visible) {
            // Dropping the pending task first keeps a single timer, so each tap restarts the
            // 2-second countdown.
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 2000);
        }

        controlsVisible = visible;
    }

    @Override
    protected void onWatchComplete() {

        // Only target -1 finishes here; otherwise the screen waits for playback to end or the
        // close button.
        if (targetSecond == -1) {
            finish();
        }
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_watch_ad);

        videoPlayView = findViewById(R.id.video_play_view);
        rootLayout = findViewById(R.id.activity_watch_ad_root_layout);
        closeButton = findViewById(R.id.close_button);
        rewardIcon = findViewById(R.id.reward_image_view);
        rewardText = findViewById(R.id.reward_text_view);


        closeButton.setOnClickListener(v -> onCloseClicked(v));

        adVideoInfo = (AdVideoInfo) getIntent().getSerializableExtra("adVideoInfo");
        adType = getIntent().getIntExtra("myType", 0);
        // The listener is set before playRandomAd starts playback.
        setupPlayer();
        playRandomAd();
    }

    @Override
    protected void onDestroy() {
        // The hide task is removed so it cannot run after destroy.
        handler.removeCallbacks(hideControlsTask);
        if (videoPlayView != null) {
            videoPlayView.release();
        }
        super.onDestroy();
        if (!videoReported) {
            reportVideoWatch();
        }
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }
}
