package io.agora.rtc.mediaio;

/**
 * Stand-in for Agora's IVideoSource: a custom video source, handed its frame consumer.
 */
public interface IVideoSource {

    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    int getBufferType();

    int getCaptureType();

    int getContentHint();
}
