/*
 * Runs a self-repeating countdown on one TextView. Each step shows the count, or the miao string
 * at zero, while the text size grows from 40 to 140 and fades to 0.2 over one second, then snaps
 * to invisible. The end listener calls startCountdown again, so one call plays 3, 2, 1, miao, then
 * notifies the listener and resets to 3.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;

import widget.CountdownListener;

public class CountAnimatorView extends LinearLayout {
    private int count;
    private TextView countText;
    private CountdownListener listener;

    public CountAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_count_animator, this, true);
        countText = view.findViewById(R.id.text);
        count = 3;
    }

    public void startCountdown() {
        if (count < 0) {
            // Reached on the call after the miao step. The listener is used without a null check,
            // so setListener must be called before then.
            listener.onCountdownEnd();
            count = 3;
            return;
        }

        if (count == 0) {
            countText.setText(R.string.miao);
        } else {
            countText.setText(String.valueOf(count));
        }

        ObjectAnimator scale = ObjectAnimator.ofFloat(countText, "textSize", 40, 140).setDuration(1000);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(countText, "alpha", 1f, 0.2f).setDuration(1000);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(countText, "alpha", 0.2f, 0f).setDuration(1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scale).with(alpha1).before(alpha2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startCountdown();
            }
        });

        animatorSet.start();
        // Decremented after start() returns; the end callback runs later and reads the new value.
        count--;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }
}
