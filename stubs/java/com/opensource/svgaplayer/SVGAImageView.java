package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stands in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not served by the registry), a
 * player of vector animations. This plain stand-in draws no animation: it shows the drawable it is
 * given, and startAnimation runs the set number of loops of one second each, telling the callback
 * of each repeat and of the end (after which the drawable is cleared, unless clearsAfterStop is
 * off); 0 loops runs until stopAnimation.
 */
public class SVGAImageView extends ImageView {
    private static final long LOOP_MILLIS = 1000;

    public enum FillMode { Backward, Forward, Clear }

    private int loops;
    private int loopsDone;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private SVGACallback callback;
    private final Runnable loopEnd = this::onLoopEnd;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /** Shows the animation as an SVGADrawable with no dynamic items. */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        removeCallbacks(loopEnd);
        animating = true;
        loopsDone = 0;
        postDelayed(loopEnd, LOOP_MILLIS);
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops without telling the callback; clear takes the drawable away. */
    public void stopAnimation(boolean clear) {
        removeCallbacks(loopEnd);
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    /** Goes to the point of the animation, a percentage of one loop: it plays on from there with andPlay, else it holds still. */
    public void stepToPercentage(double percentage, boolean andPlay) {
        if (andPlay) {
            startAnimation();
        } else {
            stopAnimation(false);
        }
    }

    private void onLoopEnd() {
        loopsDone++;
        if (loops > 0 && loopsDone >= loops) {
            animating = false;
            if (clearsAfterStop) {
                setImageDrawable(null);
            }
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        if (callback != null) {
            callback.onRepeat();
        }
        postDelayed(loopEnd, LOOP_MILLIS);
    }
}
