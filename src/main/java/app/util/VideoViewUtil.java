package app.util;

import android.widget.VideoView;

/**
 * Playback steps on a VideoView that only act when there is something to act on.
 */
public class VideoViewUtil {

    public static void pauseIfPlaying(VideoView videoView) {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public static void stopIfPlaying(VideoView videoView) {
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    /** Drops the player and its surface. */
    public static void release(VideoView videoView) {
        if (videoView != null) {
            videoView.suspend();
        }
    }
}
