package io.agora.rtc.mediaio;

/**
 * Stand-in for Agora's IVideoFrameConsumer: takes the frames of a custom video source.
 */
public interface IVideoFrameConsumer {

    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix);
}
