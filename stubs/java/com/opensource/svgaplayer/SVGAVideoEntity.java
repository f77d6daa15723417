package com.opensource.svgaplayer;

/**
 * Stands in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer, not served by the
 * registry): one decoded animation. This stand-in keeps the bytes it was read from and plays one
 * second of 20 frames; it reads no frames out of them.
 */
public class SVGAVideoEntity {
    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getFPS() {
        return 20;
    }

    public int getFrames() {
        return 20;
    }
}
