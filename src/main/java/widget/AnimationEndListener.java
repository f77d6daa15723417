package widget;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

/**
 * Told when an animated image stops, its last loop played.
 */
public abstract class AnimationEndListener extends BaseAnimationListener {

    public abstract void onAnimationEnd(AnimatedDrawable2 drawable);

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        onAnimationEnd(drawable);
    }
}
