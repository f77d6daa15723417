/*
 * Slides a sibling bottom view out of sight or back in, following the direction of nested scrolls
 * that pass through this layout. onNestedPreScroll finds that view once, adds up scroll deltas,
 * and calls hide or show when a single delta or the running total passes a dp threshold. Both
 * paths drive one shared ValueAnimator that rewrites the view's bottom margin, between 0 and minus
 * its height. isHidden keeps repeated calls in the same direction from restarting the animation,
 * and totalDy is reset on each toggle and each new nested scroll.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.zalveren.miaolive.ui.activity.HomeActivity;

public class ExpandCoordinatorLayout extends CoordinatorLayout {

    /**
     * Both thresholds are static, so each new instance's constructor overwrites them for every
     * instance.
     */
    private static int distanceThreshold;
    private static int dyThreshold;

    private boolean isHidden;

    /**
     * Net vertical scroll since the last toggle or nested-scroll start; positive means scrolling
     * content up.
     */
    private int totalDy;

    /**
     * Found lazily on the first pre-scroll, then reused; while it is null, setBottomMargin does
     * nothing.
     */
    private View targetView;

    private ValueAnimator animator;

    private ScrollListener scrollListener;

    public ExpandCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With density 2, dpToPx gives 20px for the distance threshold and 2px for the single-step
     * threshold. The update listener writes each animated int into targetView's bottom margin.
     */
    public ExpandCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        distanceThreshold = dpToPx(context, 10f);
        dyThreshold = dpToPx(context, 1f);
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBottomMargin(targetView, (Integer) animation.getAnimatedValue());
            }
        });
    }

    /**
     * For a ViewGroup only its direct children are toggled, not the group itself or deeper
     * descendants.
     */
    private void setChildrenEnabled(View view, boolean enable) {
        if (view == null)
            return;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); index++)
                viewGroup.getChildAt(index).setEnabled(enable);
        } else {
            view.setEnabled(enable);
        }
    }

    /**
     * Calling setLayoutParams again requests a new layout so the changed margin takes effect.
     */
    private void setBottomMargin(View view, int margin) {
        if (view == null)
            return;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) (view.getLayoutParams());
        marginLayoutParams.bottomMargin = margin;
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * dp to pix
     */
    public int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 1dp at density 1.5
        // becomes 2px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Does nothing if already hidden, if the view is null, or if the host HomeActivity reports its
     * current tab as "me".
     */
    public void hide(View view) {
        if (isHidden || view == null)
            return;

        Context context = view.getContext();
        if (context instanceof HomeActivity) {
            if ("me".equals(((HomeActivity) context).getCurrentTab())) {
                return;
            }
        }

        isHidden = true;
        setChildrenEnabled(view, false);
        totalDy = 0;

        // Cancelling first lets a hide interrupt a running show and start from the margin reached
        // so far.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int start = layoutParams.bottomMargin;
        int end = -layoutParams.height;
        animator.setIntValues(start, end);

        // Duration grows with the distance left: for a 50px-high view at margin 0, end is -50,
        // giving 50/50*300+100 = 400ms, and a half-shown view at -25 gets 250ms.
        int duration = (int)((start - end) * 1f / layoutParams.height * 300f + 100L);
        animator.setDuration(duration);
        animator.start();
        // Only hiding is reported to the listener; show has no callback.
        if (scrollListener != null) {
            scrollListener.onHidden();
        }
    }

    /**
     * Mirror of hide without the tab check: re-enables the children and animates the bottom margin
     * back to 0.
     */
    public void show(View view) {
        if (!isHidden || view == null)
            return;

        isHidden = false;
        setChildrenEnabled(view, true);
        totalDy = 0;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int start = layoutParams.bottomMargin;
        int end = 0;
        animator.setIntValues(start, end);

        // Math.abs because start is negative here; from -50 on a 50px view this is again 400ms.
        int duration = (int)(Math.abs(end - start) * 1f / layoutParams.height * 300f + 100L);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        if (targetView == null) {
            // The target is taken to be the second child of this layout's grandparent; if there
            // are fewer than two children it stays null and the lookup is retried on the next
            // pre-scroll.
            ViewGroup bottomView = (ViewGroup) (getParent().getParent());
            if (bottomView != null && bottomView.getChildCount() > 1) {
                targetView = bottomView.getChildAt(1);
            }
        }

        // The total is not reset when direction flips, so scrolling back must first cancel out
        // earlier movement before the distance test fires.
        totalDy += dy;
        if (dy > 0) {
            // A single step over dyThreshold toggles at once, while slow drags toggle only after
            // the accumulated distance passes distanceThreshold.
            if (dy > dyThreshold || totalDy > distanceThreshold) {
                hide(targetView);
            }
        } else if (dy < 0) {
            if (dy < -dyThreshold || totalDy < -distanceThreshold) {
                show(targetView);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Starting each nested scroll from zero keeps movement from a previous gesture out of the
        // threshold test.
        totalDy = 0;
        return super.onStartNestedScroll(child, target, axes, type);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public interface ScrollListener {

        void onHidden();
    }

}
