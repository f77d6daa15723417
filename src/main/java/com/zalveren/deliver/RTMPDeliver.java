package com.zalveren.deliver;

/**
 * The live stream the anchor delivers: the push address the live engine publishes to, the play
 * address viewers watch (rtmpUrl, which the screen recorder names), and the delivery token.
 */
public class RTMPDeliver {
    public static String pushUrl;
    public static String rtmpUrl;
    public static String token;
}
