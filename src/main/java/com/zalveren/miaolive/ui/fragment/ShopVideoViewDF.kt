/*
 * Plays an MP4 in a dialog; the video's URL comes from the arguments, and the file is first
 * downloaded into a cache folder if no file of the same name is already there. onCreate reads the
 * URL and onViewCreated sets up the player. prepareVideo then either plays the cached file at once
 * or downloads it on a pool thread. After a successful download, message 1 on a main-looper
 * Handler starts playback on the UI thread. onDestroy releases the player and clears the handler,
 * so a download that finishes later starts nothing.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ShopVideoViewDfBinding
import display.ScaleType
import app.config.ThreadPoolManager
import com.zalveren.miaolive.ui.fragment.PlayCallback
import com.zalveren.miaolive.ui.fragment.ViewListener
import app.util.FileUtils
import app.util.IoUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * 商城视频查看弹窗
 */
class ShopVideoViewDF : BaseDialogFragment() {

    private lateinit var mBinding: ShopVideoViewDfBinding
    /**
     * Full video URL from the arguments. The text after its last '/' becomes the cached file's
     * name: for example, "a/b/c.mp4" gives "c.mp4".
     */
    private var mountId: String? = null
    /**
     * Cache directory path, set in prepareVideo before any download or playback, which the later
     * non-null assertions depend on.
     */
    private var localPath: String? = null

    companion object {
        /**
         * The URL is stored under "mp4_mountid", the same key onCreate reads back.
         */
        fun newInstance(mountId: String?): ShopVideoViewDF {
            val fragment = ShopVideoViewDF()
            val bundle = Bundle()
            bundle.putString("mp4_mountid", mountId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mountId = arguments?.getString("mp4_mountid")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.shop_video_view_df,
                container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()

        initPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.videoView.detachView()
        mBinding.videoView.releasePlayer()

        // Removing pending message 1 and nulling the handler means a download that ends after
        // destroy sends nothing, because downloadAndPlay uses a safe call on the handler.
        handler?.removeMessages(1)
        handler = null
    }

    private fun initPlayer() {
        // With no activity attached, the player is neither set up nor started.
        activity?.let { ac ->
            mBinding.videoView.initPlayer(ac, this, viewListener, playCallback)
            mBinding.videoView.attachView()
            prepareVideo()
        }
    }

    /**
     * 准备视频
     */
    private fun prepareVideo() {
        val file = FileUtils.getCacheFile(activity, "alphaplayer")
        localPath = file.absolutePath
        mountId?.let {
            // If the URL has no '/', lastIndexOf returns -1, so the whole string becomes the file
            // name.
            val localFullPath = localPath + File.separator + it.substring(it.lastIndexOf("/") + 1)
            val targetFile = File(localFullPath)
            if (!(targetFile.exists())) {
                // HttpURLConnection blocks, so the download runs on the pool; playback is handed
                // back to the main thread through the handler.
                ThreadPoolManager.getInstance().executor.execute {
                    downloadAndPlay(it)
                }
            } else {
                mBinding.videoView.startVideo(localPath!!, it.substring(it.lastIndexOf("/") + 1), true)
            }
        }
    }

    /**
     * 下载然后播放
     */
    private fun downloadAndPlay(mountPath: String) {
        // Writes to the same path that prepareVideo checked, so the next opening finds the file
        // cached and skips the download.
        val download: Boolean =
                downloadFile(
                        mountId,
                        localPath + File.separator + mountPath.substring(mountPath.lastIndexOf("/") + 1)
                )
        if (download) {
            // 使用Handler发个消息
            handler?.sendEmptyMessage(1)
        }
    }

    /**
     * Returns true only when the server answers 200 and IoUtils reports a successful write. Other
     * status codes, a malformed or null URL, and IO errors all give false. The 3000 ms limit
     * applies to connecting only.
     */
    private fun downloadFile(url: String?, path: String): Boolean {

        var inputStream: InputStream? = null
        var connection: HttpURLConnection? = null
        var success = false

        try {

            val urlConnection: URL = URL(url)
            val huc = (urlConnection.openConnection() as HttpURLConnection)
            connection = huc
            huc.connectTimeout = 3000;
            huc.requestMethod = "GET"

            if (huc.responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = huc.inputStream
                success = IoUtils.writeStreamToPath(inputStream, path)
            } else {
                success = false
            }

        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs on every path, including exceptions, so the stream and connection are closed
            // whether or not the write succeeded.
            IoUtils.closeQuietly(inputStream)
            connection?.disconnect()
        }
        return success
    }


    /**
     * Both this listener and playCallback ignore every player event; they exist only to be handed
     * to initPlayer.
     */
    private val viewListener: ViewListener = object : ViewListener {
        override fun onVideoSizeChanged(width: Int, height: Int, scaleType: ScaleType) {}

        override fun onPlayStart() {
        }

        override fun onPlayEnd() {}
    }

    private val playCallback: PlayCallback = object : PlayCallback {
        override fun onPlayResult(result: Boolean, playType: String, what: Int, extra: Int, errorInfo: String) {}

    }

    /**
     * Bound to the main looper, so startVideo runs on the UI thread even though the download
     * finished on a pool thread.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The null check drops a message delivered after onDestroy has cleared the handler.
            if (msg.what == 1 && this@ShopVideoViewDF.handler != null) {
                mountId?.let {
                    val filePath = localPath!!
                    val fileName = it.substring(it.lastIndexOf("/") + 1)
                    mBinding.videoView.startVideo(filePath, fileName, true)
                }
            }
        }
    }

    private fun initListener() {
        // Tapping the cover image is the way to close the dialog.
        mBinding.coverImage.setOnClickListener { dismiss() }
    }
}
