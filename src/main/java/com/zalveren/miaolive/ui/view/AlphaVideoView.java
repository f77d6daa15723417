/*
 * Plays one video file at a time through a MediaPlayer drawn onto a SurfaceView child. attachView
 * creates that surface, and the surfaceReady flag tracks whether it exists. The display is handed
 * to the player either in startVideo or later in surfaceCreated, whichever runs second. Each
 * startVideo first releases the previous player. The outcome goes to playCallback.onPlayResult and
 * to the viewListener start and end events. A lifecycle observer releases the player when the
 * owner is destroyed.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zalveren.miaolive.ui.fragment.PlayCallback;
import com.zalveren.miaolive.ui.fragment.ViewListener;

import java.io.File;

import display.ScaleType;

/**
 * Plays the MP4 gift and mount animations that the gift fragments download to their cache. A play
 * that fails ends at once, so the caller's queue moves on.
 */
public class AlphaVideoView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Sent as the play type in every onPlayResult, on success and on failure.
     */
    private static final String PLAY_TYPE = "MediaPlayer";

    private SurfaceView surfaceView;
    private MediaPlayer player;
    private ViewListener viewListener;
    private PlayCallback playCallback;
    /**
     * True from surfaceCreated until surfaceDestroyed or detachView; startVideo only binds the
     * display while it is set.
     */
    private boolean surfaceReady;

    public AlphaVideoView(Context context) {
        super(context);
    }

    public AlphaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the listeners; the player is released when the owner is destroyed. */
    public void initPlayer(Context context, LifecycleOwner owner, ViewListener viewListener, PlayCallback playCallback) {
        this.viewListener = viewListener;
        this.playCallback = playCallback;
        // A new observer is added on each call, so calling initPlayer more than once registers
        // release more than once.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                releasePlayer();
            }
        });
    }

    public void attachView() {
        // Guard so repeated calls keep a single SurfaceView and a single registered callback.
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(this);
            addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public void detachView() {
        if (surfaceView != null) {
            // The callback is removed before removeView, so surfaceDestroyed may not reach this
            // view; surfaceReady is therefore cleared by hand below.
            surfaceView.getHolder().removeCallback(this);
            removeView(surfaceView);
            surfaceView = null;
            surfaceReady = false;
        }
    }

    /** Plays dir/name from the start; loop repeats it until the next play or release. */
    public void startVideo(String dir, String name, boolean loop) {
        // Drops any earlier player first, so at most one exists; the interrupted play gets no
        // onPlayEnd from this view.
        releasePlayer();
        player = new MediaPlayer();
        try {
            player.setDataSource(new File(dir, name).getAbsolutePath());
            // If the surface does not exist yet, surfaceCreated binds it when it appears.
            if (surfaceReady && surfaceView != null) {
                player.setDisplay(surfaceView.getHolder());
            }
            player.setLooping(loop);
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (viewListener != null) {
                    viewListener.onVideoSizeChanged(width, height, ScaleType.ScaleAspectFitCenter);
                }
            });
            player.setOnCompletionListener(mp -> {
                if (viewListener != null) {
                    viewListener.onPlayEnd();
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener; otherwise onPlayEnd would fire twice, once from fail and once
            // from completion.
            player.setOnErrorListener((mp, what, extra) -> {
                fail(what, extra, "play error");
                return true;
            });
            // prepare blocks until the file is ready; a missing or unreadable file throws here or
            // in setDataSource and ends in the catch below.
            player.prepare();
            player.start();
            if (playCallback != null) {
                playCallback.onPlayResult(true, PLAY_TYPE, 0, 0, "");
            }
            if (viewListener != null) {
                viewListener.onPlayStart();
            }
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so errorInfo is never
            // null.
            fail(0, 0, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Releases, reports failure with the MediaPlayer codes (0, 0 for an exception), then sends
     * onPlayEnd so a waiting queue can start its next item.
     */
    private void fail(int what, int extra, String errorInfo) {
        releasePlayer();
        if (playCallback != null) {
            playCallback.onPlayResult(false, PLAY_TYPE, what, extra, errorInfo);
        }
        if (viewListener != null) {
            viewListener.onPlayEnd();
        }
    }

    /**
     * Does nothing when no player exists, so the lifecycle observer, fail and startVideo can all
     * call it.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Covers a play that started before its surface was created.
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Later plays skip setDisplay until a new surface is created.
        surfaceReady = false;
    }
}
