/*
 * Plays a vertically paged feed of videos taken from a shared cache, starting at the position
 * passed in the intent, with one full-length player and one preview player whose views are moved
 * onto whichever page is current. Each page selection binds that page's views, preloads nearby
 * items and fires requests for the video's detail, collect and like state, follow state and the
 * uploader's online status; the detail reply decides whether the full video or the locked preview
 * plays. A main-thread handler polls the main player every 200 ms to drive the time label, both
 * seek bars and the watch time, which is reported when the page changes or the screen closes.
 * Locked videos open an unlock sheet whose confirmation buys the video and, on success, swaps in
 * the returned URL and starts it. Both players live from onCreate until onDestroy, and many
 * members assume bindPage has already run for the current page.
 */
package com.zalveren.miaolive.video.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityVideoDetailBinding
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.model.CollectAndLikeInfo
import com.zalveren.miaolive.model.LockRoomInfo
import com.zalveren.miaolive.model.Online
import com.zalveren.miaolive.model.RefreshData
import com.zalveren.miaolive.model.UnLockVideoInfo
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoDetailBean
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.activity.NewUserCenterActivity
import com.zalveren.miaolive.ui.activity.ReportActivity
import com.zalveren.miaolive.ui.fragment.VideoCommentDf
import com.zalveren.miaolive.ui.fragment.VideoWatchLogDF
import com.zalveren.miaolive.ui.view.FullScreenExoplayerView
import com.zalveren.miaolive.ui.view.LikeView
import com.zalveren.miaolive.ui.view.SharePopup
import com.zalveren.miaolive.ui.view.VideoControllerView
import com.zalveren.miaolive.video.adapter.ExoPlayerAdapter
import com.zalveren.miaolive.video.adapter.ViewPagerLayoutManager
import com.zalveren.miaolive.video.fragment.VideoLockInfoFragment
import app.config.ConfigManager
import crypto.CipherUtil
import io.rong.imkit.IMCenter
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message as RongMessage
import io.rong.message.TextMessage
import preload.PreloadManager
import preload.ShortPreloadManager
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.util.JsonUtils
import app.util.Navigator
import app.util.StatusBarHelper
import app.util.ClickThrottle
import app.util.MediaUtil
import app.util.RoomCache
import app.util.ToastUtil
import listener.VideoControllerListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import widget.OnViewPagerListener
import org.greenrobot.eventbus.ThreadMode

class VideoDetailActivity : MobileActivity() {
    private lateinit var binding: ActivityVideoDetailBinding
    private lateinit var exoplayerView: StyledPlayerView
    private lateinit var exoplayerViewShort: StyledPlayerView
    private var rootView: ViewGroup? = null
    private lateinit var ivCover: ImageView
    /**
     * Passed to the adapter and changed in place by the request callbacks (URLs, flags, detail),
     * so those changes reach the screen after notifyItemChanged.
     */
    private lateinit var list: List<VideoInfo>
    /**
     * Index into list of the page on screen; request callbacks read it when their reply arrives,
     * not when the request was sent.
     */
    private var currentPlayPosition = 0
    private lateinit var exoAdapter: ExoPlayerAdapter
    private lateinit var videoControllerView: VideoControllerView
    private lateinit var viewPagerLayoutManager: ViewPagerLayoutManager
    private lateinit var preloadManager: PreloadManager
    private lateinit var preloadManagerShort: ShortPreloadManager
    private var tvTime: TextView? = null
    private var seekBar: SeekBar? = null
    private var seekBarShort: SeekBar? = null
    private var ivRewind: ImageView? = null
    private var ivForward: ImageView? = null
    private var playIcon: ImageView? = null
    /**
     * Plays the full video (videoUrl); it is the only player with playerListener attached, so
     * first-frame and error handling apply to it alone.
     */
    var player: ExoPlayer? = null
    /**
     * Plays the locked preview clip (lockVdoCover) when the item's full URL is empty.
     */
    private var playerShort: ExoPlayer? = null
    /**
     * When true, onResume leaves both players and the screen-on flag as they were.
     */
    private var skipResume = false
    private val playerListener = createPlayerListener()
    /**
     * Message ids for handler: msgUpdateProgress drives the polling loop, msgSync re-applies
     * control visibility.
     */
    private val msgUpdateProgress = 1
    private val msgSync = 3
    /**
     * Seek bar scale: progress runs from 0 to 1000, so position = progress / 1000 × duration; e.g.
     * 250 on a 120 s video is 30 s.
     */
    private val maxProgress = 1000

    private var lockInfoFragment: VideoLockInfoFragment? = null
    /**
     * Read from the intent; 1 means the screen was opened from a chat page, and a successful
     * purchase then also messages the uploader.
     */
    private var fromImPage = 0
    /**
     * Read from the intent; 0 picks the open-fans watermark and user-center source tag, any other
     * value the mclip ones, and it is passed to each page's controller.
     */
    private var isMclip = 0

    protected val mclipType: Int
        get() = isMclip

    /**
     * Set by the controller's clear-screen and restore callbacks; updateControls uses it to hide
     * or show the seek bar and seek buttons.
     */
    private var controlsHidden = false
    /**
     * Reset to 0 on every page change, so a page that never got polled reports nothing.
     */
    private var watchTime = 0
    // The item whose play error was already met with a fresh prepare; -1 once a frame shows
    private var retriedPosition = -1
    /**
     * Created only when the app config turns the fans watermark on.
     */
    private var svgaWatermark: SVGAParser? = null

    // 快进或快退 15秒，单位是 ms
    private val seekStepMs = 15000


    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main looper; msgSync re-applies control visibility and copies the short bar's progress onto
     * the visible bar.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msgUpdateProgress) {
                updateProgress()
            }
            if (msg.what == msgSync) {
                updateControls(controlsHidden)
                seekBar!!.progress = seekBarShort!!.progress
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on while the feed plays; pausing clears this flag and resuming sets it
        // again.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        StatusBarHelper.setTranslucentStatusBar(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_detail)
        setContentView(binding.root)
        // Paired with the unregister in onDestroy; onEvent listens for room messages that carry a
        // new balance.
        EventBus.getDefault().register(this)
        // Must run first: initPager builds the adapter from list and scrolls to
        // currentPlayPosition, both set here.
        loadInitialInfo()
        preloadManager = PreloadManager.getInstance(this)
        preloadManagerShort = ShortPreloadManager.getInstance(this)
        // Players are built before the pager so the player views created in initPager can take
        // them.
        initPlayers()
        initPager()
        showFansWatermark()
    }

    /**
     * Reports the last polled watch time for the current page, then releases both players, stops
     * the watermark animation, releases both preloaders and stops the polling loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        reportWatchLog()
        releasePlayers()
        if (binding.svgaImage.isAnimating()) {
            binding.svgaImage.stopAnimation(true)
        }
        preloadManager.release()
        preloadManagerShort.release()
        // Stops the polling loop; updateProgress dereferences player, which releasePlayers has
        // just set to null.
        handler.removeMessages(msgUpdateProgress)

    }

    /**
     * Reads the cached video list and the intent extras; the intent must carry extras, and a
     * missing key yields 0, so a missing position opens the first item.
     */
    private fun loadInitialInfo() {
        list = RoomCache.getVideoInfos()
        currentPlayPosition = intent.extras!!.getInt("video_detail_position")
        isMclip = intent.extras!!.getInt("isMclip")
        fromImPage = intent.extras!!.getInt("fromimpage")
    }

    /**
     * Hands the profile reply to UserInfoCallback together with this activity.
     */
    private fun loadUserDetail(userIdx: Int) {
        ApiClient.getInstance().getUserInfo(userIdx, UserInfoCallback(userIdx, this@VideoDetailActivity))
    }

    /**
     * Both players loop their item and snap seeks to the nearest sync frame, so a 15 s step or a
     * bar seek lands near, not exactly on, the target.
     */
    private fun initPlayers() {
        player = ExoPlayer.Builder(this).build()
        player!!.setRepeatMode(Player.REPEAT_MODE_ONE)
        player!!.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        player!!.addListener(playerListener)

        playerShort = ExoPlayer.Builder(this).build()
        playerShort!!.setRepeatMode(Player.REPEAT_MODE_ONE)
        playerShort!!.setSeekParameters(SeekParameters.CLOSEST_SYNC)
    }

    /**
     * One view per player is built without the built-in controller, since each page has its own
     * controls, and the two views are moved between pages rather than created per page.
     */
    private fun initPager() {
        exoplayerView = FullScreenExoplayerView(this)
        exoplayerView.useController = false
        exoplayerView.player = player
        exoplayerViewShort = FullScreenExoplayerView(this)
        exoplayerViewShort.useController = false
        exoplayerViewShort.player = playerShort
        val recyclerView = binding.videoDetailRv
        exoAdapter = ExoPlayerAdapter(list)
        recyclerView.adapter = exoAdapter
        viewPagerLayoutManager = ViewPagerLayoutManager(this)
        recyclerView.layoutManager = viewPagerLayoutManager
        // Jumps to the starting item; it is bound later from onInitComplete, because bindPage
        // needs the item view to exist.
        recyclerView.scrollToPosition(currentPlayPosition)
        viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                bindPage(currentPlayPosition)
            }

            override fun onPageSelected(position: Int, isNext: Boolean) {
                // A new position ends the old page: its watch time is reported, polling stops and
                // watchTime resets before the new page binds; reselecting the same page changes
                // nothing.
                if (position != currentPlayPosition) {
                    reportWatchLog()
                    handler.removeMessages(msgUpdateProgress)
                    watchTime = 0
                    currentPlayPosition = position
                    bindPage(currentPlayPosition)

                } else {
                    currentPlayPosition = position
                }
            }

            override fun onPageSettled(position: Int) {
                // Cancels the preloads of the item two places back, both full URL and preview URL;
                // e.g. settling on 5 cancels item 3, while settling on 0 or 1 cancels nothing.
                val preIndex = position - 2
                if (preIndex >= 0) {
                    preloadManager.cancelPreload(list[preIndex].videoUrl)
                    preloadManagerShort.cancelPreload(list[preIndex].lockVdoCover)
                }

                viewPagerLayoutManager.findViewByPosition(position)?.apply {
                    // The not-null assertion requires every item layout to contain R.id.likeview.
                    val likeView = this.findViewById<LikeView>(R.id.likeview)!!
                    likeView.reset()
                }
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
            }
        })

        // Pull-to-refresh ends at once without reloading anything.
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * A view can have only one parent, so each player view is detached from the previous page
     * before joining this one; the main view goes at index 0 and the preview at index 1, so the
     * preview draws above the main video. A null root leaves both detached.
     */
    private fun attachPlayerViews(root: ViewGroup?) {
        exoplayerView.parent?.apply {
            ((this as ViewGroup).removeView(exoplayerView))
        }
        root?.addView(exoplayerView, 0)

        exoplayerViewShort.parent?.apply {
            ((this as ViewGroup).removeView(exoplayerViewShort))
        }
        root?.addView(exoplayerViewShort, 1)
    }

    /*
    * viewpager切换时调用,此时要加载视频封面、锁定等信息
    * */
    private fun bindPage(currentIndex: Int) {
        // Returns without binding when the item view is not laid out yet; onInitComplete covers
        // the starting page.
        val itemView = viewPagerLayoutManager.findViewByPosition(currentIndex) ?: return
        // Every lookup below is scoped to this page's root, and the found views replace the fields
        // from the previous page, so later handlers act on the page on screen.
        rootView = itemView.findViewById(R.id.layout_root_view)
        val likeView = rootView!!.findViewById<LikeView>(R.id.likeview)!!
        ivCover = rootView!!.findViewById(R.id.iv_cover)!!
        videoControllerView = rootView!!.findViewById(R.id.controller)!!
        videoControllerView.setIsMclip(isMclip)
        bindControllerListener(videoControllerView)
        tvTime = rootView!!.findViewById(R.id.tv_time)
        // The time label, seek bars, seek buttons and play icon start hidden; the seek bar and
        // buttons reappear through updateControls once the full video renders its first frame.
        tvTime!!.visibility = View.GONE
        ivRewind = rootView!!.findViewById(R.id.iv_rewind)
        ivForward = rootView!!.findViewById(R.id.iv_forward)
        ivRewind?.visibility = View.GONE
        ivForward?.visibility = View.GONE

        ivRewind?.setOnClickListener { seekBackward(it) }
        ivForward?.setOnClickListener { seekForward(it) }

        seekBar = rootView!!.findViewById(R.id.sb_play)
        // The visible bar (sb_play) gets seekBarListenerShort and the hidden short bar gets
        // seekBarListener: touching the visible bar swaps in the short bar, and releasing the
        // short bar seeks.
        seekBar!!.setOnSeekBarChangeListener(seekBarListenerShort)
        seekBar!!.visibility = View.GONE
        seekBarShort = rootView!!.findViewById(R.id.sb_play_short)
        seekBarShort!!.setOnSeekBarChangeListener(seekBarListener)
        seekBarShort!!.visibility = View.GONE
        ivCover.visibility = View.VISIBLE
        playIcon = rootView!!.findViewById(R.id.iv_play)
        playIcon?.alpha = 0.4f
        playIcon?.visibility = View.GONE

        // Toggles only the main player; on an item without a full URL it also opens the unlock
        // sheet on every tap.
        likeView.setOnPlayPauseListener(object : LikeView.OnPlayPauseListener {
            override fun onPlayPause() {
                if (player!!.isPlaying) {
                    player!!.pause()
                    playIcon?.visibility = View.VISIBLE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    player!!.play()
                    playIcon?.visibility = View.GONE
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                if (TextUtils.isEmpty(list[currentPlayPosition].videoUrl)) {
                    showUnlockDialog()
                }
                videoControllerView.hideGiftPanel()
            }
        })
        // Player views join this page first, then preloading around the index starts, then
        // loadVideoInfo fetches the data that decides what plays.
        val root = rootView
        attachPlayerViews(root)
        preloadManager.preload(currentIndex, list)
        preloadManagerShort.preload(currentIndex, list)
        loadVideoInfo(currentIndex)
        // When reached from onPageSelected, watchTime has just been reset to 0, so this sends
        // nothing.
        reportWatchLog()
    }

    /**
     * Steps back 15 s; e.g. at 40 s of a 100 s video it seeks to 25 s and sets both bars to 250. A
     * throttled tap, a duration that is not positive, or a position under 15 s does nothing.
     */
    private fun seekBackward(v: View) {
        if (ClickThrottle.isRapidClick()) return
        val duration = player?.duration ?: 0L
        val current = player?.currentPosition ?: 0L
        val seekToTime = current - seekStepMs
        if (duration <= 0L || seekToTime < 0) return
        if (seekToTime > duration) return
        val progress = ((seekToTime * 1f / duration) * maxProgress).toInt()
        seekBarShort!!.progress = progress
        seekBar!!.progress = progress

        // The secondary track is drawn full regardless of how much is buffered.
        seekBar!!.secondaryProgress = 1000
        seekBarShort!!.secondaryProgress = 1000

        player?.seekTo(seekToTime)
    }

    /**
     * Steps forward 15 s; e.g. at 50 s of a 100 s video it seeks to 65 s and sets both bars to
     * 650, while at 90 s the target of 105 s passes the end and nothing happens.
     */
    private fun seekForward(v: View) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        val duration = player?.duration ?: 0L
        val current = player?.currentPosition ?: 0L

        val seekToTime = current + seekStepMs
        if (duration <= 0L || seekToTime > duration) return
        val progress = ((seekToTime * 1f / duration) * maxProgress).toInt()
        seekBarShort!!.progress = progress
        seekBar!!.progress = progress

        seekBar!!.secondaryProgress = 1000
        seekBarShort!!.secondaryProgress = 1000

        player?.seekTo(seekToTime)
    }

    /**
     * Shows the watermark animation only when the app config exists and its openFansWaterMark is
     * "1"; a decode error shows nothing.
     */
    private fun showFansWatermark() {
        val config = ConfigManager.getInstance().appConfig
        config?.let {
            if ("1" == it.openFansWaterMark) {
                svgaWatermark = SVGAParser(this)
                svgaWatermark?.decodeFromAssets(
                    if (isMclip == 0) "openfans750.svga" else "mclip750.svga",
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                            binding.svgaImage.clearAnimation()
                            val drawable = SVGADrawable(
                                svgaVideoEntity
                            )
                            binding.svgaImage.setImageDrawable(drawable)
                            binding.svgaImage.setLoops(0)
                            binding.svgaImage.startAnimation()
                        }

                        override fun onError() {
                        }
                    },
                    FileSelectCallback()
                )
            }
        }
    }

    /**
     * Fires four independent requests; bindPage passes currentPlayPosition, so the parameters read
     * from currentPlayPosition match currentIndex at send time.
     */
    private fun loadVideoInfo(currentIndex: Int) {
        // The online flag sent is 1 only when the app's online state equals 2, otherwise 0.
        val isOnline = if (AppHolder.getInstance().getOnlineState() == 2) 1 else 0
        val user = User.get()
        val videoDetailRequest = HttpRequest("https://api.example/Vdo/GetVideoInfo")
        videoDetailRequest.addParam("useridx", user.getIdx())
        videoDetailRequest.addParam("vid", list[currentPlayPosition].getVid())
        videoDetailRequest.addParam("isonline", isOnline)

        RequestHelper.postEncrypted(videoDetailRequest, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, content: String?) {
                // Only code 100 with a non-empty body is handled; the body is ciphertext, and a
                // null or empty plaintext or a reply without data is dropped without feedback.
                if (code == 100) {
                    if (!TextUtils.isEmpty(content)) {
                        val decryptStr = CipherUtil.decrypt(
                            content,
                            "YOUR_KEY_16BYTES",
                            "0392039203920300"
                        )
                        if (null != decryptStr && "" != decryptStr) {
                            val videoDetail = JsonUtils.fromJson2(decryptStr, VideoDetailBean::class.java)
                            videoDetail?.let {
                                if (it.data != null) {
                                    // The reply's detail, URLs and comment flag are written into
                                    // the cached item and the item is refreshed even if the user
                                    // has swiped away; the payload argument asks the adapter for a
                                    // partial rebind.
                                    list[currentIndex].setVideoDetailBean(videoDetail)
                                    list[currentIndex].videoUrl = it.data.videoUrl
                                    list[currentIndex].lockVdoCover = it.data.lockVdoCover
                                    list[currentIndex].isComment = it.data.isComment
                                    exoAdapter.notifyItemChanged(currentIndex, 0)
                                    // Playback decisions apply only while this page is still on
                                    // screen.
                                    if (currentIndex != currentPlayPosition) return@let
                                    // An empty full URL means the video is locked: the unlock
                                    // sheet opens, and switchVideo below falls back to the preview
                                    // clip.
                                    if (TextUtils.isEmpty(list[currentPlayPosition].videoUrl)) {
                                        showUnlockDialog()
                                    }
                                    // payType 1 marks the window secure, which keeps its content
                                    // out of screenshots and non-secure displays; other types
                                    // clear the flag, so it follows the current page.
                                    if (list[currentPlayPosition].payType == 1) {
                                        window.setFlags(
                                            WindowManager.LayoutParams.FLAG_SECURE,
                                            WindowManager.LayoutParams.FLAG_SECURE
                                        )
                                    } else {
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                                    }
                                    switchVideo(currentIndex)
                                }
                            }
                        }
                    }
                }
            }
        })
        val collectRequest = HttpRequest("https://api.example/Vdo/IsCollect")
        collectRequest.addParam("useridx", user.getIdx())
        collectRequest.addParam("vid", list[currentPlayPosition].getVid())
        RequestHelper.postEncrypted(collectRequest, object : HttpCallback<CollectAndLikeInfo>() {
            override fun onSuccess(code: Int, t: CollectAndLikeInfo?) {
                if (code == 100 && t != null) {
                    // data 1 means collected and islike 1 means liked; any other value clears the
                    // flag.
                    list[currentIndex].isCollected = t.data == 1
                    list[currentIndex].isDianZanLiked = t.islike == 1
                    exoAdapter.notifyItemChanged(currentIndex, 0)
                }
            }
        })
        loadOnlineStatus()
        val followRequest = HttpRequest("https://api.example/Fans/IsFollow")
        followRequest.addParam("fuserIdx", User.get().getIdx())
        followRequest.addParamNullable("userIdx", list[currentPlayPosition].getUserIdx()?.toInt())
        RequestHelper.postEncrypted(followRequest, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, content: String) {
                if (code == 100) {
                    if (!TextUtils.isEmpty(content)) {
                        // The reply "0" means not followed; any other non-empty reply means
                        // followed.
                        list[currentPlayPosition].isFollowed = !("0" == content)
                        exoAdapter.notifyItemChanged(currentPlayPosition, 0)
                    }
                }
            }
        })
    }

    /**
     * Sets the uploader's online flag from whether the reply has code 100 and a non-empty body,
     * then refreshes the current item either way.
     */
    private fun loadOnlineStatus() {
        ApiClient.getInstance().getOnlineUserInfo(list[currentPlayPosition].getUserIdx().toInt(),
            object : HttpCallback<String>(){
            override fun onSuccess(code: Int, content: String?) {
                if (code == 100 && !TextUtils.isEmpty(content)) {
                    val result = CipherUtil.decrypt(
                        content,
                        CipherUtil.KEY,
                        CipherUtil.IV
                    )
                    val online = JsonUtils.fromJson2(result, Online::class.java)
                    list[currentPlayPosition].setOnline(true)
                    exoAdapter.notifyItemChanged(currentPlayPosition, 0)
                }else{
                    list[currentPlayPosition].setOnline(false)
                    exoAdapter.notifyItemChanged(currentPlayPosition, 0)
                }
            }
        })
    }

    /**
     * Rebound on each page because bindPage finds a new controller view; callbacks without a
     * VideoInfo argument act on list[currentPlayPosition].
     */
    private fun bindControllerListener(videoControllerView: VideoControllerView) {
        videoControllerView.listener = object : VideoControllerListener {
            override fun onAvatarClick(videoInfo: VideoInfo) {
                if (player?.isPlaying as Boolean) {
                    player?.pause()
                }
                // The source tag passed to the profile screen depends on mclipType.
                val from = if (mclipType == 0) "openfansenter" else "mclipenter"
                startActivity(NewUserCenterActivity.createIntent(this@VideoDetailActivity, videoInfo.getUserIdx()!!.toInt(), from))
            }

            override fun onReportClick(view: View) {
                // Reports only once the detail reply has been stored, since the anchor id comes
                // from it.
                if (list[currentPlayPosition].videoDetail != null) {
                    val intent = Intent(this@VideoDetailActivity,(ReportActivity::class.java))
                    intent.putExtra("anchorIdx",list[currentPlayPosition].videoDetail.data.userIdx)
                    startActivity(intent)
                }
            }

            override fun onBackClick() {
                finish()
            }

            // Hides the seek bar and seek buttons; onRestoreScreen shows them again.
            override fun onClearScreen(videoInfo: VideoInfo) {
                controlsHidden = true
                updateControls(controlsHidden)
            }

            override fun onUserInfoClick(videoInfo: VideoInfo) {
                loadUserDetail(videoInfo.getUserIdx()!!.toInt())
            }

            override fun onCommentClick(videoinfo: VideoInfo) {
                // Comments open only when the item's isComment is 1; otherwise a toast says they
                // are not allowed.
                if (videoinfo.getIsComment() == 1){
                    VideoCommentDf.newInstance(videoinfo.getUserIdx(), videoinfo.getVid(),videoinfo.getPayType())
                        .show(supportFragmentManager)
                }
                else{
                    ToastUtil.show(getString(R.string.not_allowed_to_comment))
                }
            }

            override fun onCollectClick(isCollected: Boolean) {
                val user = User.get()
                val request = HttpRequest("https://api.example/Vdo/CollectVideo")
                request.addParam("vid", list[currentPlayPosition].getVid())
                request.addParam("useridx", user.getIdx())
                // Sends type 0 when the item is already collected and 1 when not, so the request
                // toggles the state; the reply is ignored and the cached flag is not changed here.
                request.addParam("type", if (isCollected) 0 else 1)
                RequestHelper.postEncrypted(request, IgnoredStringCallbackA())
            }

            override fun onLikeClick(isDianZanLiked: Boolean) {
                val user = User.get()
                val request = HttpRequest("https://api.example/Vdo/SetLiking")
                request.addParam("vid", list[currentPlayPosition].getVid())
                request.addParam("useridx", user.getIdx())
                // Same toggle rule for likes: 0 when already liked, 1 otherwise, reply ignored.
                request.addParam("type", if (isDianZanLiked) 0 else 1)
                RequestHelper.postEncrypted(request, IgnoredStringCallbackB())
            }

            // Shows the seek bar and buttons directly rather than through updateControls, leaving
            // the time label as it was.
            override fun onRestoreScreen() {
                controlsHidden = false
                seekBar!!.visibility = View.VISIBLE
                ivRewind?.visibility = View.VISIBLE
                ivForward?.visibility = View.VISIBLE
            }

            override fun onShareClick() {
                val vid = list[currentPlayPosition].getVid()
                SharePopup(this@VideoDetailActivity, videoControllerView, vid, 5, null, null).show()
            }

            override fun onWatchLogClick(videoInfo: VideoInfo) {
                VideoWatchLogDF.newInstance(videoInfo.getVid()).show(supportFragmentManager)
            }
        }
    }

    /**
     * Refreshes every item whose full URL equals the new one, and restarts playback only when a
     * matching item is the page on screen.
     */
    private fun onVideoUrlReady(videoUrl: String) {
        for ((index, item) in list.withIndex()) {
            if (item.videoUrl.equals(videoUrl)) {
                if (currentPlayPosition == index) {
                    switchVideo(index)
                }
                exoAdapter.notifyItemChanged(index, 0)
            }
        }
    }

    private fun createPlayerListener(): Player.Listener {
        return object : Player.Listener {
            /**
             * Clears the retry marker so a later error can retry again, hides the cover once the
             * full video shows, and detaches the preview view so only the main video remains on
             * the page.
             */
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                retriedPosition = -1
                if (!TextUtils.isEmpty(list[currentPlayPosition].videoUrl)) {
                    ivCover.visibility = View.GONE
                    updateControls(controlsHidden)

                    val parent = exoplayerViewShort.parent
                    parent?.apply {
                        Log.e("pyy", "onRenderedFirstFrame: ", )
                        (this as ViewGroup).removeView(exoplayerViewShort)
                    }
                }
            }

            /**
             * A second error on the same item does nothing; a rendered frame resets the marker,
             * giving that item another retry on a later error.
             */
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // One fresh prepare per failing item, so a dead link is not reloaded without end.
                if (retriedPosition != currentPlayPosition) {
                    retriedPosition = currentPlayPosition
                    switchVideo(currentPlayPosition)
                }
            }
        }
    }

    /**
     * Parses the new balance as a Long, so the content must be digits; it updates the shared user
     * and the current page's controller.
     */
    private fun updateCash(cash: String) {
        val newCash = cash.toLong()
        User.get().cash = newCash
        videoControllerView.updateCash(newCash)
    }

    /**
     * The listener is removed before release and both fields are nulled, so later calls written
     * with ?. skip the players.
     */
    private fun releasePlayers() {
        player?.apply {
            removeListener(playerListener)
            release()
        }
        player = null
        playerShort?.apply {
            release()
        }
        playerShort = null
    }

    /**
     * Sends nothing when the list is empty, watchTime is 0, or the URL is empty.
     * watchTime is the last polled position in seconds, not a running total.
     */
    private fun reportWatchLog() {
        if (list.isNullOrEmpty() || watchTime == 0) return
        val videoUrl = list[currentPlayPosition].getVideoUrl()
        if (TextUtils.isEmpty(videoUrl)) return
        // Sent as a GET with the uploader's id, the user's id, the video id and the last polled
        // seconds; the reply is ignored.
        val request = HttpRequest("https://api.example/Vdo/SetOpenFansLog")
        request.addParam("Anchoridx", list[currentPlayPosition].getUserIdx()!!.toInt())
        request.addParam("useridx", User.get().getIdx())
        request.addParam("Vid", list[currentPlayPosition].getVid())
        request.addParam("WatchTime", watchTime)
        RequestHelper.get(request, NoopStringCallback())
    }

    /**
     * Stops both players first so only one plays; then a full URL plays on the main player, else a
     * preview URL plays on the preview player with the main view removed, else only the cover
     * shows. An index past the end of the list also shows the cover.
     */
    private fun switchVideo(currentIndex: Int) {
        player!!.stop()
        player!!.playWhenReady = false

        playerShort!!.stop()
        playerShort!!.playWhenReady = false

        if (MediaUtil.isEmpty(list) || list.size - 1 < currentIndex || TextUtils.isEmpty(list[currentIndex].videoUrl)) {
            if (MediaUtil.isEmpty(list) || list.size - 1 < currentIndex || TextUtils.isEmpty(list[currentIndex].lockVdoCover)) {
                ivCover.visibility = View.VISIBLE
            }
            else {
                exoplayerView.parent?.apply {
                    ((this as ViewGroup).removeView(exoplayerView))
                }

                // The preview plays from the URL the preview preloader returns, and the cover is
                // kept visible.
                val playUrl = list[currentIndex].lockVdoCover
                val cacheUrl = preloadManagerShort.getPlayUrl(playUrl)
                val mediaItem = MediaItem.fromUri(cacheUrl)
                playerShort!!.setMediaItem(mediaItem)
                playerShort!!.playWhenReady = true
                playerShort!!.prepare()
                ivCover.visibility = View.VISIBLE
            }
        } else {
            val playUrl = list[currentIndex].videoUrl
            val cacheUrl = preloadManager.getPlayUrl(playUrl)
            Log.e("pyy", "switchvideo1: $cacheUrl", )
            val mediaItem = MediaItem.fromUri(cacheUrl)
            player!!.setMediaItem(mediaItem)
            player!!.playWhenReady = true
            player!!.prepare()
            // Starts the 200 ms polling loop for the main player.
            handler.sendEmptyMessage(msgUpdateProgress)

            exoplayerView.parent?.apply {
                ((this as ViewGroup).removeView(exoplayerView))
            }
            // The main view returns to index 0 of this page and the preview view is detached,
            // since the full video takes over.
            rootView?.addView(exoplayerView, 0)

            exoplayerViewShort.parent?.apply {
                ((this as ViewGroup).removeView(exoplayerViewShort))
            }
        }
    }

    /**
     * Polls every 200 ms; e.g. 30 s into a 120 s video, watchTime becomes 30 and both bars 250.
     * While the duration is unset (negative) the bars are left alone but polling continues.
     */
    private fun updateProgress() {
        val total = player!!.duration
        val current = player!!.currentPosition
        Log.e("fafafafa", "时间：$total-$current")
        watchTime = (current / 1000).toInt()
        tvTime!!.text = MediaUtil.formatSeconds(current) + "/" + MediaUtil.formatSeconds(total)
        if (total > 0) {
            val progress = ((current * 1f / total) * maxProgress).toInt()
            seekBarShort!!.progress = progress
            seekBar!!.progress = progress

            seekBar!!.secondaryProgress = 1000
            seekBarShort!!.secondaryProgress = 1000
        }
        // Removing before re-posting keeps exactly one pending poll even when switchVideo or the
        // seek listener post another.
        handler.removeMessages(msgUpdateProgress)
        handler.sendEmptyMessageDelayed(msgUpdateProgress, 200)
    }

    /**
     * Attached to the short bar. Dragging stops polling; on release it swaps the visible bar back,
     * copies the progress and seeks, e.g. 500 on a 60 s video seeks to 30 s. Releasing at 1000
     * leaves polling stopped, and a duration that is not positive only restarts polling.
     */
    private val seekBarListener: SeekBar.OnSeekBarChangeListener = object :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            handler.removeMessages(msgUpdateProgress)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            handler.removeMessages(msgSync)
            tvTime!!.visibility = View.GONE
            seekBarShort!!.visibility = View.GONE
            this@VideoDetailActivity.seekBar!!.visibility = View.VISIBLE
            ivRewind?.visibility = View.VISIBLE
            ivForward?.visibility = View.VISIBLE

            this@VideoDetailActivity.seekBar!!.progress = seekBarShort!!.progress

            val duration = player!!.duration
            if (duration > 0) {
                val progress: Int = seekBar.progress
                player!!.seekTo((progress * 1f / maxProgress * duration).toLong())
                if (progress == maxProgress) {
                    handler.removeMessages(msgUpdateProgress)
                } else {
                    handler.sendEmptyMessage(msgUpdateProgress)
                }
            } else {
                handler.sendEmptyMessage(msgUpdateProgress)
            }
        }
    }

    /**
     * Attached to the visible bar: touching it hides it and shows the short bar and time label at
     * the same progress.
     */
    private val seekBarListenerShort: SeekBar.OnSeekBarChangeListener = object :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekBar.visibility = View.GONE
            seekBarShort!!.visibility = View.VISIBLE
            tvTime!!.visibility = View.VISIBLE
            seekBarShort!!.progress = seekBar.progress
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }
    }

    /**
     * Hidden mode hides the visible bar and seek buttons; otherwise they show. The short bar and
     * time label are hidden in both cases.
     */
    private fun updateControls(isControlsHidden: Boolean) {
        if (!isControlsHidden) {
            seekBarShort!!.visibility = View.GONE
            seekBar!!.visibility = View.VISIBLE
            ivRewind?.visibility = View.VISIBLE
            ivForward?.visibility = View.VISIBLE
        } else {
            seekBarShort!!.visibility = View.GONE
            seekBar!!.visibility = View.GONE
            ivRewind?.visibility = View.GONE
            ivForward?.visibility = View.GONE
        }
        tvTime!!.visibility = View.GONE
    }

    /**
     * Builds the unlock sheet from the current item's gift count and gift id, each 0 before the
     * detail reply has loaded; the video id is captured when the sheet opens.
     */
    fun showUnlockDialog() {
        if (!MediaUtil.isEmpty(list)) {
            val videoInfo = list[currentPlayPosition]
            val videoDetailBean =  videoInfo.videoDetail
            val giftNums = videoDetailBean?.data?.giftNums ?: 0
            val giftId = videoDetailBean?.data?.giftId ?: 0
            val vid = videoInfo.getVid()
            val lockRoomInfo = LockRoomInfo().apply {
                zeroOrGiftAmount = giftNums
                couponOrGiftId = giftId
            }

            lockInfoFragment = VideoLockInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("lockRoomInfo", lockRoomInfo)
            lockInfoFragment?.arguments = bundle
            lockInfoFragment?.setOnLockInfoDismissListener(object : VideoLockInfoFragment.OnLockInfoDismissListener {
                override fun onLockInfoDismiss(
                    result: Int,
                    payType: Int,
                    lockRoomInfo: LockRoomInfo?
                ) {
                    // Only result 258 with lock info returned starts the purchase; any other
                    // dismissal does nothing.
                    if (result == 258 && lockRoomInfo != null) {
                        buyVideo(vid)
                    }
                }
            })
            lockInfoFragment?.show(supportFragmentManager, VideoLockInfoFragment::class.java.simpleName)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(roomMsg: EventRoomMessage) {
        if (roomMsg.getMsgType() == 20011) {
            val msgContent = roomMsg.getMsgContent()
            val content = msgContent as? String ?: return
            updateCash(content)
        }
    }

    /**
     * A res of 1 applies the bought URL, 0 shows a dialog whose confirm button opens the top-up
     * screen, and any other value shows the reply's message.
     */
    fun buyVideo(vid: Int) {
        val request = HttpRequest("https://api.example/Vdo/BuyVideo")
        request.addParam("useridx", User.get().getIdx())
        request.addParam("vid", vid)
        RequestHelper.postEncrypted(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, t: String?) {
                if (code == 100 && !TextUtils.isEmpty(t)) {
                    val unlockVideoInfo = JsonUtils.fromJson2(
                        t,
                        UnLockVideoInfo::class.java
                    )
                    unlockVideoInfo?.apply {
                        // res must be numeric text, since Integer.parseInt throws otherwise.
                        val res = Integer.parseInt(this.res)
                        if (res == 1) {
                            if (!TextUtils.isEmpty(unlockVideoInfo.msg)) {
                                ToastUtil.show(unlockVideoInfo.msg)
                            }
                            // The URL is applied only while the sheet reference is still held, and
                            // the reference is cleared here, so a repeated success reply applies
                            // once.
                            if (lockInfoFragment != null) {
                                lockInfoFragment?.dismissAllowingStateLoss()
                                lockInfoFragment = null
                                list[currentPlayPosition].videoUrl = this.data
                                exoAdapter.notifyItemChanged(currentPlayPosition, 0)
                                // onVideoUrlReady restarts playback with the bought URL, and
                                // RefreshData tells other subscribers that data changed.
                                onVideoUrlReady(this.data)
                                EventBus.getDefault().post(RefreshData())
                                // When the screen was opened from chat, a private text message is
                                // also sent to the uploader through the IM center.
                                if (fromImPage == 1) {
                                    val textMessage =
                                        TextMessage.obtain(getString(R.string.purchase_video_title))
                                    val msg = RongMessage.obtain(
                                        list[currentPlayPosition].getUserIdx(),
                                        Conversation.ConversationType.PRIVATE,
                                        textMessage
                                    )
                                    IMCenter.getInstance()
                                        .sendMessage(
                                            msg,
                                            getString(R.string.purchase_video_title),
                                            null,
                                            RongSendCallback()
                                        )
                                }
                            }
                        } else if (res == 0) {
                            val dialog = AlertDialog.Builder(this@VideoDetailActivity)
                                .setTitle(getString(R.string.low_coin_alarm))
                                .setNegativeButton(R.string.level_cancel, null)
                                .setPositiveButton(
                                    R.string.come_to_confirm
                                ) { dialog, which ->
                                    Navigator.openTopUp(this@VideoDetailActivity)
                                }
                                .create()
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                        } else {
                            ToastUtil.show(unlockVideoInfo.msg)
                        }
                    }
                }
            }
        })
    }

    /**
     * Pauses whichever player is playing and lets the screen sleep; the play icon shows only for
     * the main player.
     */
    override fun onPause() {
        super.onPause()
        if (player!!.isPlaying) {
            player?.pause()
            playIcon?.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        if (playerShort!!.isPlaying) {
            playerShort?.pause()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Resumes both players, hides the play icon and keeps the screen on, unless skipResume is set.
     */
    override fun onResume() {
        super.onResume()
        if (skipResume) {
            return
        }
        player?.play()
        playIcon?.visibility = View.GONE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        playerShort?.play()
    }
}
