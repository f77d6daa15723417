package util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the simple view animations the room uses, each with its duration and start offset in
 * milliseconds.
 */
public class AnimUtil {
    public static final AnimUtil INSTANCE = new AnimUtil();

    public Animation alpha(float fromAlpha, float toAlpha, long duration, long startOffset) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        return animation;
    }

    /** Moves from (fromX, fromY) to (toX, toY), in pixels. */
    public Animation translate(long duration, float fromY, float toY, float fromX, float toX, long startOffset) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        return animation;
    }
}
