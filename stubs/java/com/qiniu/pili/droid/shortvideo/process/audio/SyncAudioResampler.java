/*
 * Stand-in for the audio resampler of Qiniu's PLDroid ShortVideo SDK (a vendor AAR that no registry serves).
 * It keeps the speed and mute settings that audio.AudioSegmentState gives it; the SDK's own method names stand.
 */
package com.qiniu.pili.droid.shortvideo.process.audio;

public class SyncAudioResampler {
    private double speed = 1.0;
    private boolean muted;
    private boolean released;

    /** Sets the playback speed. */
    public void d(double speed) {
        this.speed = speed;
    }

    /** Mutes the output. */
    public void e(boolean muted) {
        this.muted = muted;
    }

    /** Destroys the resampler. */
    public void k() {
        released = true;
    }

    /** Releases the resampler. */
    public void c() {
        released = true;
    }
}
