package com.opensource.svgaplayer;

/**
 * Stands in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer, not served by the registry):
 * what an SVGAImageView tells while it plays.
 */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
