package com.zalveren.miaolive.ui.view.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The combo count of a gift channel ("x1", "x2" ...): startNumAnim rolls the count from the one
 * shown up to the new end, then tells the listener; without animation it jumps and tells at once.
 */
public class NumView extends TextView {
    private int shown;
    private ValueAnimator animator;
    private OnNumAnimatorListener listener;

    public NumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnNumAnimatorListener {
        void onAnimatorEnd();
    }

    public void setOnAnimatorListener(OnNumAnimatorListener listener) {
        this.listener = listener;
    }

    public void startNumAnim(int endNum, boolean anim) {
        setVisibility(VISIBLE);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (!anim || endNum <= shown) {
            show(endNum);
            if (listener != null) {
                listener.onAnimatorEnd();
            }
            return;
        }
        animator = ValueAnimator.ofInt(shown, endNum).setDuration(300);
        animator.addUpdateListener(a -> show((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimatorEnd();
                }
            }
        });
        animator.start();
    }

    private void show(int num) {
        shown = num;
        setText("x" + num);
    }
}
