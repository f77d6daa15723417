/*
 * Wraps an ExoPlayer behind the a_2 player interface. g() builds the player and attaches the
 * listener, setDataSource queues one URI, prepareAsync prepares with playback requested, and
 * start/pause only toggle playWhenReady. Listener events become callbacks on what k(), j() and h()
 * return, and the latest video size is kept for a().
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.net.Uri
import android.view.Surface

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize

import nf.e_2

import of.a_2

class ExoMediaPlayer(private val context: Context) : a_2(context) {
    /**
     * Created only in g(); calling any other method that uses it first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var exoPlayer: ExoPlayer
    private val playerListener =
        object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // A player that reaches READY while paused sends no callback; only READY
                        // with playback requested reaches k()?.a().
                        if (playWhenReady) {
                            k()?.a()
                        }
                    }
                    Player.STATE_ENDED -> h()?.r()
                }
            }

            override fun onRenderedFirstFrame() {
                j()?.q()
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                videoWidth = videoSize.width
                videoHeight = videoSize.height
            }
        }

    /**
     * These stay 0 until the first size event, so a() returns e_2(0, 0) before then.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var looping = false

    private val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "player"))

    override fun a(): e_2 {
        return e_2(videoWidth, videoHeight)
    }

    override fun b(): String {
        return "ExoPlayerImpl"
    }

    override fun g() {
        exoPlayer = ExoPlayer.Builder(context).build()
        exoPlayer.addListener(playerListener)
    }

    override fun pause() {
        exoPlayer.setPlayWhenReady(false)
    }

    /**
     * Setting playWhenReady here makes playback begin as soon as preparation reaches READY, with
     * no separate start() call.
     */
    override fun prepareAsync() {
        exoPlayer.prepare()
        exoPlayer.setPlayWhenReady(true)
    }

    override fun release() {
        exoPlayer.release()
    }

    override fun reset() {
        exoPlayer.clearMediaItems()
    }

    override fun setDataSource(dataPath: String) {
        // The looping flag is read only here, so setLooping must be called before setDataSource to
        // take effect.
        if (looping) {
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
        } else {
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF)
        }
        val mediaItem = MediaItem.fromUri(Uri.parse(dataPath))
        exoPlayer.clearMediaItems()
        exoPlayer.setMediaItem(mediaItem)
    }

    override fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {
    }

    override fun setSurface(surface: Surface) {
        exoPlayer.setVideoSurface(surface)
    }

    override fun start() {
        exoPlayer.setPlayWhenReady(true)
    }

    override fun stop() {
        exoPlayer.stop()
    }
}
