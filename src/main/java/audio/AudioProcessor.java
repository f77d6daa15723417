/*
 * Frame processor contract: set the size, start, process each frame with its audio samples, then
 * stop.
 */
package audio;

public interface AudioProcessor {

    void setSize(int width, int height);

    void start();

    int processFrame(int videoTextureId, int cameraTextureId, int audioSamplesLength, long presentationTimeMs,
			float[] samples);

    void stop();

}
