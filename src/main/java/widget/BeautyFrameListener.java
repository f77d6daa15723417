package widget;

/**
 * Told of each frame the live capture or renderer produces, with the room flags it carries.
 */
public interface BeautyFrameListener {
    void onFlagsChanged(long flags);
}
