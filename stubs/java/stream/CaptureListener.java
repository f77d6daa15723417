package stream;

/**
 * Stands in for the push SDK's capture listener (see LiveEngine): the time of each captured frame
 * and capture errors.
 */
public interface CaptureListener {
    void onCaptureTimestamp(long timestamp);

    void onCaptureError(int error);
}
