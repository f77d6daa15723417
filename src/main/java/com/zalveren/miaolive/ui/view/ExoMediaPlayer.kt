package com.zalveren.miaolive.ui.view

import android.content.Context
import android.net.Uri
import android.view.Surface

import c7.g3_2
import c7.r2_2
import c7.w1_2

import nf.e_2

import o8.t_2

import of.a_2

import p8.o0_2

import q8.z_2

class ExoMediaPlayer(private val context: Context) : a_2(context) {
    private lateinit var exoPlayer: g3_2
    private val playerListener =
        object : r2_2.d_2 {
            override fun h0(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // ready
                    3 -> {
                        // A ready state while not set to play sends no notification.
                        if (playWhenReady) {
                            k()?.a()
                        }
                    }
                    // ended
                    4 -> h()?.r()
                }
            }

            override fun Q() {
                j()?.q()
            }

            override fun z(videoSize: z_2) {
                // a() reports 0 by 0 until this callback first arrives.
                videoWidth = videoSize.a
                videoHeight = videoSize.b
            }
        }

    private var videoWidth = 0
    private var videoHeight = 0
    private var looping = false

    private val dataSourceFactory = t_2(context, o0_2.h0(context, "player"))

    override fun a(): e_2 {
        return e_2(videoWidth, videoHeight)
    }

    override fun b(): String {
        return "ExoPlayerImpl"
    }

    /**
     * This must run before any other call, because exoPlayer is lateinit and earlier use throws
     * UninitializedPropertyAccessException.
     */
    override fun g() {
        exoPlayer = g3_2.a_2(context).a()
        exoPlayer.M(playerListener)
    }

    override fun pause() {
        exoPlayer.o(false)
    }

    override fun prepareAsync() {
        exoPlayer.prepare()
        // This passes true as start() does, while pause() passes false to the same call.
        exoPlayer.o(true)
    }

    override fun release() {
        exoPlayer.release()
    }

    override fun reset() {
        exoPlayer.i()
    }

    override fun setDataSource(dataPath: String) {
        // repeat mode: 1 repeats the current item, 0 is off
        if (looping) {
            exoPlayer.T(1)
        } else {
            exoPlayer.T(0)
        }
        val mediaItem = w1_2.d(Uri.parse(dataPath))
        exoPlayer.i()
        exoPlayer.V(mediaItem)
    }

    override fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {
    }

    override fun setSurface(surface: Surface) {
        exoPlayer.p0(surface)
    }

    override fun start() {
        exoPlayer.o(true)
    }

    override fun stop() {
        exoPlayer.q0()
    }
}
