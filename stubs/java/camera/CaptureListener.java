package camera;

/**
 * Stands in for the capture SDK's listener (see CameraCapture): the time of each captured frame and
 * the capture's state.
 */
public interface CaptureListener {
    void onFrameTime(long time);

    void onStateChanged(int state);
}
