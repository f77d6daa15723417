/*
 * Builds ready-to-start view animations: a staggered slide-and-fade entrance made from the legacy
 * view Animation classes, and two property animators, a rotating wobble and a scale pulse, that
 * keep running until cancelled. Every method is static and returns a new object on each call. The
 * factory keeps no state, so callers own starting and cancelling what they get back.
 */
package app.util;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimationFactory {

    public static AnimationSet createStaggeredFadeIn(int index) {
        // Passing true makes the set share its interpolator with both children, so the overshoot
        // set below drives the fade and the slide alike.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        // RELATIVE_TO_SELF multiplies by the view's own width, so the view starts five of its
        // widths to the left and slides to its laid-out spot.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -5.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setDuration(500);
        OvershootInterpolator interpolator = new OvershootInterpolator(2.0f);
        set.addAnimation(alpha);
        set.addAnimation(translate);
        set.setInterpolator(interpolator);
        // Each index waits 100 ms longer than the previous one: index 0 starts at once and index 3
        // after 300 ms.
        set.setStartOffset(index * 100);
        // Keeps the final alpha and position after the run; without it the view snaps back to its
        // start state.
        set.setFillAfter(true);
        return set;
    }

    public static ObjectAnimator createWobble(ImageView view) {
        // Rotation in degrees by animation fraction: still until 0.3, out to +30 at 0.4, through 0
        // to -30 at 0.6, and still again from 0.7. Each 2.5 s cycle is a short shake framed by
        // rest. The interpolator below remaps the fraction before these keyframes are read, so the
        // shake's wall-clock timing is bent.
        Keyframe kf0 = Keyframe.ofFloat(0.0f, 0.0f);
        Keyframe kf1 = Keyframe.ofFloat(0.1f, 0.0f);
        Keyframe kf2 = Keyframe.ofFloat(0.2f, 0.0f);
        Keyframe kf3 = Keyframe.ofFloat(0.3f, 0.0f);
        Keyframe kf4 = Keyframe.ofFloat(0.4f, 30.0f);
        Keyframe kf5 = Keyframe.ofFloat(0.5f, 0.0f);
        Keyframe kf6 = Keyframe.ofFloat(0.6f, -30.0f);
        Keyframe kf7 = Keyframe.ofFloat(0.7f, 0.0f);
        Keyframe kf8 = Keyframe.ofFloat(0.8f, 0.0f);
        Keyframe kf9 = Keyframe.ofFloat(0.9f, 0.0f);
        Keyframe kf10 = Keyframe.ofFloat(1.0f, 0.0f);
        PropertyValuesHolder pvh = PropertyValuesHolder.ofKeyframe(View.ROTATION, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvh);
        objectAnimator.setDuration(2500L);
        // It repeats without end, so the wobble runs until the caller cancels it.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return objectAnimator;
    }

    public static ObjectAnimator createScalePulse(ImageView view, boolean reverse) {
        Property<View, Float> property = View.SCALE_X;
        // Both axes use the same track so the view scales uniformly. Forward runs 0.2, 0.6, 1.0,
        // 0.6, 0.2 at fractions 0, 0.2, 0.4, 0.7 and 1, and reverse swaps the ends to 1.0, 0.6,
        // 0.2, 0.6, 1.0. Each run ends where it began, so restarting loops without a jump.
        PropertyValuesHolder propertyValuesHolderOfKeyframe = PropertyValuesHolder.ofKeyframe(property, Keyframe.ofFloat(0.0f, reverse ? 1.0f : 0.2f), Keyframe.ofFloat(0.2f, 0.6f), Keyframe.ofFloat(0.4f, reverse ? 0.2f : 1.0f), Keyframe.ofFloat(0.7f, 0.6f), Keyframe.ofFloat(1.0f, reverse ? 1.0f : 0.2f));
        PropertyValuesHolder propertyValuesHolderOfKeyframe2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, reverse ? 1.0f : 0.2f), Keyframe.ofFloat(0.2f, 0.6f), Keyframe.ofFloat(0.4f, reverse ? 0.2f : 1.0f), Keyframe.ofFloat(0.7f, 0.6f), Keyframe.ofFloat(1.0f, reverse ? 1.0f : 0.2f));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolderOfKeyframe, propertyValuesHolderOfKeyframe2);
        objectAnimator.setDuration(1000L);
        objectAnimator.setStartDelay(1000L);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // cancel() calls onAnimationCancel before onAnimationEnd, so removing the listener
                // here stops the end callback from starting the animator again.
                animator.removeListener(this);
            }

            // Restarts on every end so the pulse loops (with the start delay) until cancelled.
            @Override
            public void onAnimationEnd(Animator animator) {
                animator.start();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        return objectAnimator;
    }
}
