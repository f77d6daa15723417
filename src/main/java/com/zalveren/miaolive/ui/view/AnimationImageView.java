/*
 * Image view that plays a frame animation from a drawable resource and tells a listener when it
 * starts and when it should have ended, timed by summing the frame durations.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimationImageView extends AppCompatImageView {

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 播放动画，监听动画结束
     */
    public void playAnimation(int key, final OnAnimationListener listener) {
        setImageResource(key);
        // The resource must be an AnimationDrawable, or this cast throws ClassCastException.
        final AnimationDrawable drawable = (AnimationDrawable) getDrawable();
        drawable.start();
        if (listener != null) listener.onStart();
        //动画执行的时间
        int totalTime = 0;

        // The end time covers one pass; e.g. three frames of 100 ms give 300 ms. For a looping
        // drawable, the end callback still fires after that single pass.
        for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
            totalTime += drawable.getDuration(i);
        }

        // A Handler built this way binds to the calling thread's Looper, so this method must run
        // on a thread with a Looper, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }, totalTime);
    }


    public interface OnAnimationListener {
        void onStart();

        void onAnimationEnd();
    }
}
