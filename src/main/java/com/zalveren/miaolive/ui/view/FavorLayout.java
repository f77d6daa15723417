/*
 * Spawns floating heart images at the bottom center and animates each one upward until it fades
 * out and is removed. addFavor builds an ImageView with a random heart drawable and attaches it
 * with shared bottom-center layout params. It starts a set that first scales and fades the image
 * in over 500ms, then moves it along a random Bezier path for 3000ms while fading it out. Running
 * animators are kept in a list so cancelAnimations can stop them. Path points depend on the
 * container size, which onSizeChanged records, so hearts are only added once a size is known.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalveren.miaolive.R;

import java.util.ArrayList;
import java.util.Random;

public class FavorLayout extends RelativeLayout {

    private Interpolator[] interpolators;
    private Random random = new Random();

    private RelativeLayout.LayoutParams itemLayoutParams;

    /**
     * Animators are added in addFavor and removed either by RemoveOnEndListener when one ends or
     * by cancelAnimations.
     */
    private ArrayList<Animator> runningAnimators = new ArrayList<>();

    /**
     * Taken from the first drawable's intrinsic size and used for all ten hearts.
     */
    private int itemWidth;
    private int itemHeight;

    private int containerWidth;
    private int containerHeight;

    private Drawable[] favorDrawables;

    public FavorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }


    /**
     * 创建一个完整的爱心动画, 在底部生成并且随机生长，消失
     */
    private Animator createFavorAnimator(View target) {
        // The two phases run one after the other, and one of four interpolators, chosen at random,
        // is applied to the whole set.
        AnimatorSet allAnimators = createScaleAnimator(target);
        ValueAnimator translateAnimator = createMoveAnimator(target);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(allAnimators, translateAnimator);
        all.setInterpolator(interpolators[random.nextInt(4)]);
        all.setTarget(target);
        return all;
    }

    /**
     * 生成无规则的path，控制爱心位移
     */
    private ValueAnimator createMoveAnimator(View target) {
        // Two random control points, the first with its y halved so it tends to lie higher in the
        // container.
        BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2), randomPoint(1));

        // Starts where the bottom-center layout rule puts the image: with a 300px container and a
        // 60px heart, x = 120 and y = container height minus 60. The end is a random x on the top
        // edge.
        PointF start = new PointF((containerWidth - itemWidth) / 2, containerHeight - itemHeight);
        PointF end = new PointF(random.nextInt(containerWidth), 0);
        ValueAnimator translateAnimator = ValueAnimator.ofObject(evaluator, start, end);
        translateAnimator.addUpdateListener(new PositionAlphaUpdater(target));
        translateAnimator.setTarget(target);
        translateAnimator.setDuration(3000);
        return translateAnimator;
    }


    /**
     * 组合缩放动画和透明动画，控制爱心心放大心消失
     */
    private AnimatorSet createScaleAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        // Pivot at bottom-center, so the heart grows upward from its base.
        target.setPivotX(itemWidth / 2);
        target.setPivotY(itemHeight);
        AnimatorSet scaleAnimators = new AnimatorSet();
        scaleAnimators.setDuration(500);
        scaleAnimators.setInterpolator(new LinearInterpolator());
        scaleAnimators.playTogether(alpha, scaleX, scaleY);
        scaleAnimators.setTarget(target);
        return scaleAnimators;
    }


    /**
     * 根据view的宽高来随机生成一个点
     */
    private PointF randomPoint(int i) {
        PointF pointF = new PointF();
        // Subtracting 100 keeps points away from the right and bottom edges; below 101px the bound
        // falls back to 1, so nextInt returns 0.
        pointF.x = random.nextInt(containerWidth - 100 > 0 ? containerWidth - 100 : 1);
        pointF.y = random.nextInt(containerHeight - 100 > 0 ? containerHeight - 100 : 1) / i;
        return pointF;
    }


    private void initResources() {
        interpolators = new Interpolator[4];
        interpolators[0] = new LinearInterpolator();
        interpolators[1] = new AccelerateInterpolator();
        interpolators[2] = new DecelerateInterpolator();
        interpolators[3] = new AccelerateDecelerateInterpolator();

        favorDrawables = new Drawable[10];
        favorDrawables[0] = getResources().getDrawable(R.drawable.heart_s0);
        favorDrawables[1] = getResources().getDrawable(R.drawable.heart_s1);
        favorDrawables[2] = getResources().getDrawable(R.drawable.heart_s2);
        favorDrawables[3] = getResources().getDrawable(R.drawable.heart_s3);
        favorDrawables[4] = getResources().getDrawable(R.drawable.heart_s4);
        favorDrawables[5] = getResources().getDrawable(R.drawable.heart_ly0);
        favorDrawables[6] = getResources().getDrawable(R.drawable.heart_ly1);
        favorDrawables[7] = getResources().getDrawable(R.drawable.heart_ly2);
        favorDrawables[8] = getResources().getDrawable(R.drawable.heart_ly3);
        favorDrawables[9] = getResources().getDrawable(R.drawable.heart_ly4);

        itemHeight = favorDrawables[0].getIntrinsicHeight();
        itemWidth = favorDrawables[0].getIntrinsicWidth();

        itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
        // -1 is RelativeLayout.TRUE, which turns the rule on. The same params object is shared by
        // every heart ImageView.
        itemLayoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        itemLayoutParams.addRule(CENTER_HORIZONTAL, -1);
    }

    public void addFavor() {
        // Before API 19 the attachment check is skipped, leaving only the size check below.
        if (Build.VERSION.SDK_INT >= 19 && !isAttachedToWindow())
            return;

        // Width and height stay 0 until onSizeChanged runs, and random.nextInt(containerWidth) in
        // createMoveAnimator needs a positive bound.
        if (containerWidth <= 0 || containerHeight <= 0)
            return;

        ImageView loveImg = new ImageView(getContext());
        loveImg.setImageDrawable(favorDrawables[random.nextInt(10)]);
        loveImg.setLayoutParams(itemLayoutParams);

        addView(loveImg);
        Animator animator = createFavorAnimator(loveImg);
        // The listener removes the ImageView and the animator from the list when the animation
        // finishes or is cancelled.
        animator.addListener(new RemoveOnEndListener(loveImg));
        animator.start();
        runningAnimators.add(animator);
    }

    public void cancelAnimations() {
        // Each pass reads index 0; the entry leaves the list either by the direct remove or
        // through RemoveOnEndListener when cancel ends the animator.
        for (int i = 0, size = runningAnimators.size(); i < size; i++) {
            Animator animator = runningAnimators.get(0);

            if (animator.isRunning()) {
                animator.cancel();
            } else {
                runningAnimators.remove(animator);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        containerWidth = w;
        containerHeight = h;
    }

    /**
     * Static, so it holds only the view it moves and no reference to the layout.
     */
    private static class PositionAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public PositionAlphaUpdater(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            // setX and setY place the view at absolute positions, overriding the layout rules
            // after the first frame.
            view.setX(pointF.x);
            view.setY(pointF.y);
            // Alpha falls linearly with progress, so a quarter of the way along the path the heart
            // is 75% opaque.
            view.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * Non-static so it can call removeView and reach runningAnimators on the enclosing layout.
     */
    private class RemoveOnEndListener extends AnimatorListenerAdapter {

        private View view;

        RemoveOnEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(view);
            if (runningAnimators.contains(animation)) runningAnimators.remove(animation);
        }

    }
}
