/*
 * Plays a mount entrance effect in a dialog, choosing the player from the file extension of the
 * path passed to create. A path ending in .mp4 plays in the VideoView. A path ending in .svga is
 * fetched and decoded by the SVGAParser built in onCreate and played in the animation view.
 * Tapping the cover image closes the dialog, onStop pauses visible video, and onDestroy stops and
 * releases it.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.util.AndroidUtils
import app.util.VideoViewUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.MountsDfBinding
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zalveren.miaolive.AppHolder
import java.net.URL

/**
 *  坐骑播放video
 */
class MountsDF : BaseDialogFragment() {

    private lateinit var mBinding: MountsDfBinding
    private var svgaMountId: String? = null
    private var svgaParser: SVGAParser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        svgaMountId = arguments?.getString("svga_mountid")
        // The parser needs a context, so it is created here with the hosting activity before any
        // view exists.
        svgaParser = SVGAParser(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.mounts_df, container, false) as MountsDfBinding
        return mBinding.root
    }

    /**
     *  关闭按钮被点击
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun initListener() {
        mBinding.run {
            coverImage.setOnClickListener { onCloseClick(it) }
        }

    }


    /**
     *  初始化的布局
     */
    private fun initView() {
        (mBinding.giftAnimation.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Both sides use the screen width, so the area is a square as wide as the screen.
            this.width = AndroidUtils.getScreenWidthPx(AppHolder.instance)
            this.height = AndroidUtils.getScreenWidthPx(AppHolder.instance)
        }
        (mBinding.videoView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The video view gets the same screen-width square, so either player fills the same
            // size.
            this.width = AndroidUtils.getScreenWidthPx(AppHolder.instance)
            this.height = AndroidUtils.getScreenWidthPx(AppHolder.instance)

        }

        svgaMountId?.let {
            // The extension check ignores case, e.g. "A.MP4" plays as video. A path with neither
            // extension leaves both views at their layout defaults and starts no playback.
            if (it.lowercase().endsWith(".mp4")) {
                mBinding.run {
                    videoView.visibility = View.VISIBLE
                    giftAnimation.visibility = View.GONE
                    videoView.setVideoPath(it)
                    videoView.start()
                }
            } else if (it.lowercase().endsWith(".svga")) {
                mBinding.run {
                    videoView.visibility = View.GONE
                    giftAnimation.visibility = View.VISIBLE
                }
                // If the path is not a valid URL, the dialog is dismissed and initView returns
                // early, so nothing is decoded.
                val url: URL = try {
                    URL(svgaMountId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    dismiss()
                    return
                }
                svgaParser?.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                    override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                        mBinding.giftAnimation.apply {
                            clearAnimation()
                            setVideoItem(svgaVideoEntity)
                            startAnimation()
                        }
                    }

                    // A decode failure is ignored, which leaves the dialog open with an empty
                    // animation view.
                    override fun onError() {}
                })
            }

        }
    }

    override fun onStop() {
        super.onStop()
        // Only the video path is paused here; SVGA playback is not touched.
        if (mBinding.videoView.visibility == View.VISIBLE) {
            VideoViewUtil.pauseIfPlaying(mBinding.videoView)
        }
    }

    override fun onDestroy() {
        // Playback is stopped and then released, but only when the video path was taken.
        if (mBinding.videoView.visibility == View.VISIBLE) {
            VideoViewUtil.stopIfPlaying(mBinding.videoView)
            VideoViewUtil.release(mBinding.videoView)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initListener. Its early return on a bad URL leaves only initView,
        // so the close listener is still set.
        initView()
        initListener()

    }

    companion object {
        fun create(mountid: String?): MountsDF {
            val mountsDF = MountsDF()
            mountsDF.arguments = Bundle().apply {
                putString("svga_mountid", mountid)
            }
            return mountsDF
        }

    }
}
