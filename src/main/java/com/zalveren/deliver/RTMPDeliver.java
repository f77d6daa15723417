package com.zalveren.deliver;

/**
 * The live stream the anchor delivers: the push address the live engine publishes to and the play
 * address viewers watch (rtmpUrl, which the screen recorder names).
 */
public class RTMPDeliver {
    public static String pushUrl;
    public static String rtmpUrl;
}
