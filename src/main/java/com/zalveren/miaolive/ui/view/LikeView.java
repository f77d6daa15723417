/*
 * Every touch goes to one GestureDetector, and the view returns its result. A single tap is
 * reported only once the double-tap window has passed, so a double tap does not also pause. A
 * double tap adds a heart ImageView as a child, which fades, rises and then removes itself. reset
 * cancels and removes any hearts still animating.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatetor.mcat.R;

/**
 * The touch layer over a playing video: a single tap pauses or resumes it, a double tap likes it and shows a
 * heart where the finger was. A video that still has to be paid for takes no likes.
 */
public class LikeView extends FrameLayout {

    public interface OnPlayPauseListener {
        void onPlayPause();
    }

    public interface OnLikeListener {
        void onLike();
    }

    private OnPlayPauseListener onPlayPauseListener;
    private OnLikeListener onLikeListener;
    /**
     * Blocks the heart and onLike on double tap; play and pause still work.
     */
    private boolean needPaid;
    private final GestureDetector gestureDetector;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view;
                // without it no tap would be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This only fires after the double-tap timeout, so the second tap of a like never
                // toggles playback.
                if (onPlayPauseListener != null) {
                    onPlayPauseListener.onPlayPause();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!needPaid) {
                    showHeart(e.getX(), e.getY());
                    if (onLikeListener != null) {
                        onLikeListener.onLike();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void showHeart(float x, float y) {
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_video_like_sel);
        // The heart uses the platform's app icon size as its side length.
        int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        addView(heart, new LayoutParams(size, size));
        // Centres the heart on the finger; with size 48 and x 200 the left edge is at 176.
        heart.setX(x - size / 2f);
        heart.setY(y - size / 2f);
        // Over 800 ms it fades and rises by its own height, then removes itself so hearts do not
        // pile up.
        heart.animate().alpha(0f).translationYBy(-size).setDuration(800).withEndAction(() -> removeView(heart));
    }

    /** Clears the hearts still showing, as a page comes back into view. */
    public void reset() {
        // Iterates backwards so removals do not shift the children still to visit; cancelling
        // first stops each end action from running.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.animate().cancel();
            removeView(child);
        }
    }

    public void setNeedPaid(boolean needPaid) {
        this.needPaid = needPaid;
    }

    public void setOnPlayPauseListener(OnPlayPauseListener listener) {
        this.onPlayPauseListener = listener;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }
}
