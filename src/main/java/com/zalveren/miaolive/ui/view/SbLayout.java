/*
 * Spawns small image bubbles inside this layout and floats each one along a curve for three
 * seconds, then removes it. Each addBubble call adds an ImageView that shares one drawable and one
 * LayoutParams, moves it with a ValueAnimator over PointF values, and drops the view and its
 * animator when the animation ends. startTimer drives bursts: a BubbleTimer adds two bubbles on
 * each tick until it finishes. cancelAll finishes every pending timer and cancels the running
 * animators. No bubble is added until onSizeChanged has recorded a non-zero size.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalveren.miaolive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SbLayout extends RelativeLayout {
    /**
     * Animators started by addBubble that have not ended yet; each removes itself in its end
     * listener, which cancelAll relies on.
     */
    private List<Animator> animators;
    /**
     * Timers from startTimer that are still counting; BubbleTimer.onFinish removes its own entry.
     */
    private List<BubbleTimer> timers;

    private Random r = new Random();
    private Drawable bubbleDrawable;
    /**
     * addBubble only draws index 0 or 1, so a bubble moves either linearly or accelerating.
     */
    private Interpolator[] interpolators;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Size from the last onSizeChanged. It stays zero until the first layout, and addBubble then
     * skips work, which also keeps r.nextInt(width) from getting a zero bound.
     */
    private int width;
    private int height;
    private LayoutParams bubbleParams;

    public SbLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SbLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize();
    }

    private ValueAnimator createBubbleAnimator(final ImageView bubble, int startX) {
        // Worked example with width 1000 and height 1600: the end point is (850, 1600), the
        // control x falls between -300 and about 999 with y at -1300, and the start x falls
        // between 100 and 299.
        PointF endP = new PointF(width * 0.85f, height);  // 目标位置
        PointF controlP = new PointF(r.nextInt(width) * 1.3f - width * 0.3f, -height + 300); // 控制点位置，为最终气泡飘浮的最高点
        PointF startP = new PointF(width * 0.1f + r.nextInt(200), startX); // 起始位置

        // 新建一个属性动画：根据PointF的坐标估值器，和以曲线中的3个点组成的坐标；
        // 估值器根据3个点的坐标，和进度（动画已进行的时间/总时间的百分比）来
        // 计算PointF的坐标，再根据PointF坐标来设置View的位移。
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlP, endP),
                startP, endP);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                updateBubblePosition(bubble, valueAnimator);
            }
        });

        valueAnimator.setTarget(bubble);
        // With the 3000 ms duration, every bubble lives for three seconds unless it is cancelled.
        valueAnimator.setDuration(3000);
        return valueAnimator;
    }

    private void initialize() {
        animators = new ArrayList<>();
        timers = new ArrayList<>();
        bubbleDrawable = getResources().getDrawable(R.drawable.sb_letter_flash);
        // Converts 30 dp to pixels with rounding; at density 3 this gives 90.5, truncated to 90.
        int bubbleSize = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        bubbleParams = new LayoutParams(bubbleSize, bubbleSize);
        // -1 is RelativeLayout.TRUE, so each bubble's layout position is the parent's left edge
        // and all later movement comes from setX/setY.
        bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;
    }

    /**
     * setX/setY work through translation, so the bubble's layout bounds never change while it
     * flies.
     */
    private static void updateBubblePosition(ImageView bubble, ValueAnimator animation) {
        PointF p = (PointF) animation.getAnimatedValue();
        bubble.setX(p.x);
        bubble.setY(p.y);
    }


    public void addBubble(int startX) {
        // isAttachedToWindow exists only from API 19, so older devices skip this check and go on
        // to the size test.
        if (Build.VERSION.SDK_INT >= 19 && !isAttachedToWindow()) {
            return;
        }

        if (width > 0 && height > 0) {
            ImageView bubble = new ImageView(getContext());
            bubble.setImageDrawable(bubbleDrawable);
            bubble.setLayoutParams(bubbleParams);
            this.addView(bubble);

            ValueAnimator animator = createBubbleAnimator(bubble, startX);
            animator.setInterpolator(interpolators[r.nextInt(2)]);
            // Animator.cancel also fires onAnimationEnd, so a cancelled bubble is removed and
            // unlisted just like a finished one.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    SbLayout.this.removeView(bubble);
                    animators.remove(animation);
                }
            });
            animator.start();
            animators.add(animator);
        }
    }

    public void cancelAll() {
        if (timers != null && timers.size() > 0) {
            int count = timers.size();
            // Each onFinish removes the timer at index 0, so reading get(0) count times walks
            // through every timer; the second loop then sees whatever is left.
            for (int i = 0; i < count; i++) {
                BubbleTimer bt = timers.get(0);
                if (bt != null) {
                    bt.onFinish();
                }
            }

            for (CountDownTimer timer : timers) {
                if (timer == null) continue;
                timer.cancel();
            }
        }

        if (animators != null && animators.size() > 0) {
            int count = animators.size();
            for (int i = 0; i < count; i++) {
                // Cancelling fires the end listener, which takes this animator out of the list, so
                // get(0) moves on to the next one.
                Animator animator = animators.get(0);
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
            }
        }
    }

    public void startTimer(int startX) {
        BubbleTimer timer = new BubbleTimer(startX);
        timer.start();
        timers.add(timer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * Counts down 1600 ms in 50 ms steps, which gives roughly 32 ticks and two bubbles per tick
     * for each burst.
     */
    private class BubbleTimer extends CountDownTimer {

        int x;

        public BubbleTimer(int startX) {
            super(1600, 50);
            x = startX;
        }

        @Override
        public void onFinish() {
            // Cancelling first stops further ticks when cancelAll calls onFinish directly, before
            // the countdown has run out.
            this.cancel();
            timers.remove(this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            addBubble(x);
            addBubble(x);
        }
    }
}
