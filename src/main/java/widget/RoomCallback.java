package widget;

/**
 * Told by the room when the anchor's panel over the room is closed, which is when the panel's
 * start countdown (CountAnimatorView) ends.
 */
public interface RoomCallback extends CountdownListener {
    void onAnchorPanelClosed();

    @Override
    default void onCountdownEnd() {
        onAnchorPanelClosed();
    }
}
