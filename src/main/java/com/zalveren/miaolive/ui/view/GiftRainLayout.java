/*
 * Plays a short gift rain, in which icons fall from above the top edge to the bottom along random
 * Bézier curves. startRain runs a 2-second CountDownTimer that ticks every 200 ms, and each tick
 * calls addGiftDrop 2 to 5 times. Each drop is a SimpleDraweeView loaded from the local path set
 * by setGiftIcon, and a ValueAnimator with BezierEvaluator moves it and removes it when the
 * animation ends. onMeasure caches the size used for random positions, and the animators list lets
 * stopRain cancel drops still in flight.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import app.config.ScreenMetrics;

import java.util.ArrayList;
import java.util.Random;

import app.util.AndroidUtils;

public class GiftRainLayout extends RelativeLayout {

    /**
     * Each drop is a 40dp square.
     */
    int giftWidth;
    int giftHeight;
    private Interpolator interpolator = new DecelerateInterpolator();
    private Random random = new Random();
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Holds the started drop animators; RemoveViewOnEndListener takes each one out when it ends.
     */
    private ArrayList<Animator> animators;

    private CountDownTimer rainTimer;
    private String giftIcon;

    public GiftRainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        giftWidth = giftHeight = AndroidUtils.dpToPxWithContext(context, 40.0F);
        animators = new ArrayList<>();
    }

    /**
     * x is random across the width and y is random across the height divided by fix, so fix 2
     * keeps the first control point in the upper half. Before measuring, the range falls back to
     * 10 px.
     */
    private PointF randomPosition(int fix) {
        PointF position = new PointF();
        int w = measuredWidth;
        position.x = random.nextInt(w > 0 ? w : 10);
        int h = measuredHeight;
        position.y = random.nextInt(h > 0 ? h : 10) / fix;
        return position;
    }

    private void cancelAnimators() {
        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = animators.get(0);
            if (animator.isRunning()) {
                animator.cancel();
            } else {
                animators.remove(animator);
            }
        }
    }

    public void addGiftDrop() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(giftWidth, giftHeight);
        params.addRule(ALIGN_PARENT_LEFT);
        // The negative top margin lays the view out above the top edge, so it is not seen before
        // the animator first positions it.
        params.topMargin = -giftHeight;

        SimpleDraweeView view = new SimpleDraweeView(getContext());
        view.setImageURI(Uri.parse("file://" + giftIcon));
        view.setLayoutParams(params);

        addView(view);

        PointF pointF1, pointF2;

        pointF1 = randomPosition(2);
        pointF2 = randomPosition(1);

        BezierEvaluator evaluator = new BezierEvaluator(pointF1, pointF2);

        // Subtracting the icon width keeps the start inside the view, e.g. a width of 1080 and an
        // icon of 120 gives a start x in [0, 960).
        int startMax = measuredWidth - giftWidth;

        //从顶部随机X坐标飘落
        PointF start = new PointF(random.nextInt(startMax > 0 ? startMax : 10), -giftHeight);
        //结束随机飘落点为底部随机X坐标
        int endMax = measuredWidth > 0 ? measuredWidth : ScreenMetrics.getScreenWidth();
        // The end y equals the measured height, so each drop finishes at the bottom edge.
        PointF end = new PointF(random.nextInt(endMax), measuredHeight);

        ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);
        animator.addUpdateListener(new ViewPositionUpdater(view));
        animator.addListener(new RemoveViewOnEndListener(view));
        animator.setInterpolator(interpolator);

        //1.8～2.4秒，飘落时间
        int time = random.nextInt(600) + 1800;
        animator.setDuration(time);
        animator.start();
        animators.add(animator);
    }

    public void startRain() {
        if (rainTimer != null) {
            // A running rain is ended through its onFinish, which cancels it and clears the field
            // before the new timer replaces it.
            rainTimer.onFinish();
        }
        // The timer ticks every 200 ms for 2 seconds, and every tick spawns 2 to 5 drops.
        rainTimer = new CountDownTimer(2000, 200) {
            public void onTick(long millisUntilFinished) {
                int dropNum = random.nextInt(4) + 2;

                for (int i = 0; i < dropNum; i++) {
                    addGiftDrop();
                }
            }

            public void onFinish() {
                rainTimer.cancel();
                rainTimer = null;
            }
        };
        rainTimer.start();
    }

    public void stopRain() {
        if (rainTimer != null) {
            rainTimer.cancel();
            rainTimer = null;
        }
        // Cancelling a ValueAnimator also fires onAnimationEnd, which removes the drop's view.
        cancelAnimators();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached so that drop positions can be computed outside a layout pass.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setGiftIcon(String url) {
        giftIcon = url;
    }

    private class RemoveViewOnEndListener extends AnimatorListenerAdapter {

        private View view;

        public RemoveViewOnEndListener(View v) {
            this.view = v;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Runs on both normal end and cancel, so finished and cancelled drops leave no views
            // behind.
            removeView(this.view);
            if (animators.contains(animation)) {
                animators.remove(animation);
            }
        }
    }

    private static class ViewPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public ViewPositionUpdater(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The evaluator yields a PointF, which is applied as an absolute position inside this
            // layout.
            PointF position = (PointF) animation.getAnimatedValue();
            view.setX(position.x);
            view.setY(position.y);
        }
    }


}
