/*
 * Plays an anchor's live stream on a home card, with a cover image shown over the video until
 * playback begins. onFinishInflate binds a TXLivePlayer to tx_player_view and routes its play
 * events to handlePlayEvent, which hides the cover for some event codes and shows it for others.
 * showAnchor plays only while the SHOW_PUBLIC_ANCHOR switch is on, and does not restart a URL that
 * is already playing. Detaching stops playback and records whether it was playing, so reattaching
 * restarts the last URL.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.SwitchId;

import app.config.ConfigManager;

import app.util.ImageLoader;

public class HomeAnchorView extends FrameLayout {
    private SimpleDraweeView coverImage;
    private TXLivePlayer player;
    private String playUrl;
    private boolean stoppedOnDetach;

    public HomeAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //根据播放器事件切换封面显示
    private synchronized void handlePlayEvent(int event) {
        switch (event) {
            case 2004:
            case 2014:
                coverImage.setVisibility(GONE);
                break;
            case 2006:
            case 2007:
                coverImage.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void showAnchor(String url, String coverImgUrl) {
        ImageLoader.loadImage(coverImgUrl, coverImage);
        // The cover is shown first on every call and stays until a play event hides it.
        coverImage.setVisibility(VISIBLE);
        if (ConfigManager.getInstance().isSwitchEnabled(SwitchId.SHOW_PUBLIC_ANCHOR)) {
            if (player != null && player.isPlaying()) {
                // The same URL is already playing, so the cover is hidden and playback is not
                // restarted.
                if (TextUtils.equals(url, playUrl)) {
                    coverImage.setVisibility(GONE);
                    return;//当前已经正在播放，无需处理
                }
            } else {
                player.resume();
            }
            if (player != null) {
                player.startPlay(url, 1);
            }
            // Remembered so that onAttachedToWindow can restart this URL.
            playUrl = url;
        }

    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if playback was running when the view detached.
        if (stoppedOnDetach && player != null && playUrl != null && !player.isPlaying()) {
            coverImage.setVisibility(VISIBLE);
            player.startPlay(playUrl, 1);
        }
        stoppedOnDetach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (player != null) {
            // Read before stopPlay, because stopping would make isPlaying false.
            stoppedOnDetach = player.isPlaying();
            player.stopPlay(true);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        // coverImage and player stay null until inflation finishes, so the layout must contain
        // both ids.
        super.onFinishInflate();
        TXCloudVideoView playView = findViewById(R.id.tx_player_view);
        coverImage = findViewById(R.id.player_bg);
        player = new TXLivePlayer(getContext());
        player.setPlayerView(playView);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                handlePlayEvent(event);
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }
}
