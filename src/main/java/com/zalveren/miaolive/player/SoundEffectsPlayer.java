/*
 * Holds at most one MediaPlayer, and play always releases the previous one first. Preparation is
 * asynchronous. The paused flag, shared by pause and the prepared listener, keeps a sound paused
 * before it finishes preparing from ever starting.
 */
package com.zalveren.miaolive.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays the room's sound stickers, one at a time, looping until paused; a new sound replaces the
 * one playing.
 */
public class SoundEffectsPlayer {
    private MediaPlayer player;
    private boolean paused;

    public void play(Context context, String url) {
        release();
        paused = false;
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(context, Uri.parse(url));
            player.setLooping(true);
            player.setOnPreparedListener(mp -> {
                // Covers a pause that arrives while preparation is still running.
                if (!paused) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            // A bad URL or data source drops the player, so play fails silently.
            release();
        }
    }

    public void pause() {
        paused = true;
        // isPlaying is false while preparing; only the paused flag stops that case.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
