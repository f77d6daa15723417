package widget;

/**
 * Told by the room when the anchor's panel over the room is closed.
 */
public interface RoomCallback {
    void onAnchorPanelClosed();
}
