/*
 * Plays one raw sound resource at a time through a single static MediaPlayer shared by the whole
 * app. play() discards the previous player before creating the next one. The completion and error
 * callbacks release the player and clear the static reference only while it is still current, so a
 * late callback from an old player can't tear down a newer one.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SoundPlayer {

    private static MediaPlayer player = null;

    public static void play(Context context, int rawId, final OnFinishListener listener) {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.reset();
                    player.release();
                }
                player = null;
            }
            // MediaPlayer.create returns null when the resource can't be prepared; the next call
            // then throws, and the catch below handles it.
            player = MediaPlayer.create(context, rawId);
            player.setLooping(false);
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    mp.release();
                    if (player == mp) {
                        player = null;
                    }
                    // Returning false makes MediaPlayer also call the completion listener, so the
                    // caller's OnFinishListener still fires. Because player was already cleared,
                    // that callback skips a second release.
                    return false;
                }
            });
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (player == mp) {
                        player.reset();
                        player.release();
                        player = null;
                    }
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
            player.start();
        } catch (Exception e) {
            releaseIfPlaying();
        }
    }

    public static void releaseIfPlaying() {
        if (player != null && player.isPlaying()) {
            player.release();
            player = null;
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
