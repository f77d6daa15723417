/*
 * Runs a live stream inside a floating preview that can be dragged and flung by moving its
 * translation. Touches feed a GestureDetector and a VelocityTracker. A fling hands an OverScroller
 * screen-space bounds, and computeScroll applies its steps. If the view ends fully off screen, it
 * pauses the player, hides itself and reports isHidden until reset. play shows the cover, then
 * starts, resumes or skips the stream, and player events decide when the cover is hidden again.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalveren.miaolive.model.SwitchId;

import app.config.ConfigManager;
import app.config.ScreenMetrics;

import app.util.ImageLoader;

/**
 * 可拖动的主播直播预览
 */

public class MainAnchorView extends FrameLayout {

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            velocityTracker.addMovement(e);

            // Both pairs are in view-local coordinates, and onScroll measures movement against
            // them.
            downX = lastX = e.getX();
            downY = lastY = e.getY();

            // A new touch stops any fling still in progress.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // This uses the view's own tracker in pixels per second, capped at the system maximum,
            // rather than the velocities passed in.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float xVelocity = velocityTracker.getXVelocity();
            float yVelocity = velocityTracker.getYVelocity();
            velocityTracker.clear();
            fling(xVelocity, yVelocity);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Dragging moves the view, which shifts the local coordinates. Adding the distance
            // already moved expresses the event in the frame the view had at touch-down, so currX
            // - lastX is the real finger movement.
            e2.offsetLocation(lastX - downX, lastY - downY);
            velocityTracker.addMovement(e2);

            float currX = e2.getX();
            float currY = e2.getY();

            float offsetX = currX - lastX;
            float offsetY = currY - lastY;
            moveBy(offsetX, offsetY);

            lastX = currX;
            lastY = currY;

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap without a drag counts as a click on this view.
            performClick();
            return true;
        }
    };
    private Context context;
    private TXCloudVideoView videoView;
    private GestureDetector gestureDetector;
    private VelocityTracker velocityTracker;
    private OverScroller scroller;
    private TXLivePlayer player;
    private SimpleDraweeView coverImage;

    private int minFlingVelocity, maxFlingVelocity;
    private float lastX, lastY;
    private float downX, downY;
    private String currentUrl;
    private boolean isHidden;
    private int viewWidth, viewHeight;
    private int screenWidth;
    private int screenHeight;
    private boolean isFlinging;

    public MainAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        gestureDetector = new GestureDetector(context, gestureListener);

        // onDown and onTouchEvent use this tracker, and it is recycled on detach and obtained
        // again on attach.
        velocityTracker = VelocityTracker.obtain();

        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();


        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        scroller = new OverScroller(context, interpolator);

        screenWidth = ScreenMetrics.getScreenWidth();
        screenHeight = ScreenMetrics.getScreenHeight();
    }

    private void fling(float velocityX, float velocityY) {
        // Below the system minimum on both axes, the release just leaves the view where it is.
        if (Math.abs(velocityX) < minFlingVelocity && Math.abs(velocityY) < minFlingVelocity) {
            return;
        }

        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int currX = loc[0];
        int currY = loc[1];

        // Fling deltas are in screen coordinates, so the reference point switches from local to
        // screen here.
        lastX = currX;
        lastY = currY;

        // The bounds let the view travel until it is just fully off any screen edge, which is what
        // computeScroll checks for.
        int minX = -viewWidth;
        int maxX = screenWidth;
        int minY = -viewHeight;
        int maxY = screenHeight;

        isFlinging = true;
        scroller.fling(currX, currY, (int) velocityX, (int) velocityY, minX, maxX, minY, maxY);
        // Invalidating triggers computeScroll, which keeps posting until the scroller finishes.
        postInvalidate();
    }

    private void moveBy(float offsetX, float offsetY) {
        float translationX = getTranslationX();
        float translationY = getTranslationY();
        translationX += offsetX;
        translationY += offsetY;

        setTranslationX(translationX);
        setTranslationY(translationY);
    }

    private synchronized void handlePlayEvent(int eventCode) {
        switch (eventCode) {
            // Two player event codes hide the cover and two others show it again; every other code
            // is ignored.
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

    @Override
    public void computeScroll() {
        // Only a fling drives this; without the flag, any redraw would step the scroller.
        if (!isFlinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();

            float offsetX = currX - lastX;
            float offsetY = currY - lastY;
            moveBy(offsetX, offsetY);

            lastX = currX;
            lastY = currY;

            postInvalidate();
        } else {
            isFlinging = false;
            int[] loc = new int[2];
            getLocationOnScreen(loc);

            // Reaching any bound means the view is fully off screen, so playback pauses and the
            // view hides until reset is called.
            if (loc[0] <= -viewWidth || loc[0] >= screenWidth || loc[1] <= -viewHeight || loc[1] >= screenHeight) {
                isHidden = true;
                pausePlayer();
                setVisibility(INVISIBLE);
            }
        }
    }

    public boolean isHidden() {
        return isHidden;
    }

    @Override
    protected void onDetachedFromWindow() {
        pausePlayer();
        // Stops the stream on detach, then releases the video surface and the tracker.
        if (player != null && player.isPlaying()) {
            player.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view can be attached again after a detach recycled the tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        videoView = (TXCloudVideoView) findViewById(R.id.videoView);
        coverImage = (SimpleDraweeView) findViewById(R.id.cover_image);

        // The player exists only once inflation has finished, which is why play checks it for
        // null.
        player = new TXLivePlayer(getContext());
        player.setPlayerView(videoView);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                handlePlayEvent(i);
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This keeps a scrolling parent from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean isUp = event.getAction() == MotionEvent.ACTION_UP;
        // If the detector does not use the final touch, the tracker is cleared so the next gesture
        // starts fresh.
        if (!gestureDetector.onTouchEvent(event)) {
            if (isUp) {
                velocityTracker.clear();
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void showCover(String coverUrl) {
        // This hides the video surface but leaves the player running.
        ImageLoader.loadImage(coverUrl, coverImage);
        coverImage.setVisibility(VISIBLE);
        videoView.setVisibility(GONE);
    }

    public void play(String url, String coverUrl) {
        // The cover is shown first and stays up until a player event hides it.
        ImageLoader.loadImage(coverUrl, coverImage);
        coverImage.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(url)) {
            pausePlayer();
            return;
        }
        // With the feature switch off, only the cover is shown.
        if (!ConfigManager.getInstance().isSwitchEnabled(SwitchId.SHOW_PUBLIC_ANCHOR)) {
            return;
        }

        if (player == null) {
            return;
        }

        videoView.setVisibility(VISIBLE);
        // If the same URL is already playing, the cover is hidden and nothing else happens; a
        // paused stream is resumed instead of restarted.
        if (TextUtils.equals(url, currentUrl)) {
            if (player.isPlaying()) {
                coverImage.setVisibility(GONE);
                return;
            }
            player.resume();
        } else {
            player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
        // The URL is recorded only after playback was started or resumed.
        currentUrl = url;
    }

    public void reset() {
        isHidden = false;
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The video surface follows this view's visibility, so the hiding in computeScroll hides
        // it too.
        videoView.setVisibility(visibility);
    }

    public void pausePlayer() {
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            // Pausing is skipped when nothing is playing, so this is safe to call at any time.
            player.pause();
        }
    }
}
