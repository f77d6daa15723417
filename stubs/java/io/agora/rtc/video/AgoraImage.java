package io.agora.rtc.video;

/**
 * Stand-in for Agora's AgoraImage: an image placed on a transcoded stream.
 */
public class AgoraImage {

    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
