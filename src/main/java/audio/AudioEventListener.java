/*
 * Callbacks for recording volume, elapsed duration in milliseconds, completion and errors.
 */
package audio;

public interface AudioEventListener {

    void setVolume(float value);

    void onFinish();

    void onProgress(int totalDurationMs);

    void onError(String msg);
}
