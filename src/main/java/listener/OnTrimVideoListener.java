package listener;

/**
 * Told by the trimmer view how trimming ended: cancelled, or done with the path of the trimmed video.
 */
public interface OnTrimVideoListener {

    void onCancel();

    void onFinishTrim(String uri);
}
