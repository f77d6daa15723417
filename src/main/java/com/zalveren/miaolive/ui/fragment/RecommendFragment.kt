/*
 * Shows a vertically paged feed of recommended short videos and live-room entries, and plays the
 * item on screen through one ExoPlayer whose view is moved into each page as that page is bound.
 * Feed pages arrive as CipherUtil-decrypted responses and are appended to videoList, which the
 * adapter reads directly. Selecting a page fetches that item's detail, collect and like state,
 * follow state and online state, then starts playback through the PreloadManager URL. Two seek
 * bars, fifteen-second skip buttons and a 200 ms handler loop keep the progress display in step
 * with the player, and EventBus events pause, mute or show gift effects. Locked items open an
 * unlock dialog, and the watch position is reported on page change and on destroy when it is
 * nonzero.
 */
package com.zalveren.miaolive.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import preload.PreloadManager
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.RecommendFragmentBinding
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.AppConfig
import com.zalveren.miaolive.model.CollectAndLikeInfo
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.GiftPanelViewHideInfo
import com.zalveren.miaolive.model.Hot
import com.zalveren.miaolive.model.LockRoomInfo
import com.zalveren.miaolive.model.LuckyWin
import com.zalveren.miaolive.model.Online
import com.zalveren.miaolive.model.PauseVideoInfo
import com.zalveren.miaolive.model.RefreshData
import com.zalveren.miaolive.model.SuggestFollowBean
import com.zalveren.miaolive.model.UnLockVideoInfo
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoDetailBean
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoList
import com.zalveren.miaolive.model.event.EventLargeMode
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.activity.HomeActivity
import com.zalveren.miaolive.ui.activity.NewUserCenterActivity
import com.zalveren.miaolive.ui.activity.ReportActivity
import com.zalveren.miaolive.ui.activity.RoomActivity
import com.zalveren.miaolive.ui.view.FullScreenExoplayerView
import com.zalveren.miaolive.ui.view.LikeView
import com.zalveren.miaolive.ui.view.RecommendVideoControllerView
import com.zalveren.miaolive.ui.view.SharePopup
import com.zalveren.miaolive.video.adapter.RecommendExoPlayerAdapter
import com.zalveren.miaolive.video.adapter.ViewPagerLayoutManager
import com.zalveren.miaolive.video.fragment.VideoLockInfoFragment
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.ConfigManager
import crypto.CipherUtil
import app.storage.LocalStore
import widget.LoadMoreListener
import widget.OnViewPagerListener
import widget.VideoControllerListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.util.ClickThrottle
import app.util.MediaUtil
import app.util.JsonUtils
import app.util.Navigator
import app.util.ToastUtil

/**
 * Holds the feed, the player and the views of the current page. lazyData, the base-class hook,
 * builds everything. bindPageView then re-points the per-page view fields each time a new page is
 * selected.
 */
class RecommendFragment : LazyFragment() {

    /**
     * Last player volume seen above zero. It is recorded in switchVideo and restored when a live
     * item is unmuted or the feed is refreshed.
     */
    private var lastVolume = 0f
    /**
     * Set once the user accepts the agreement dialog. From then on, checkUserAgreement skips its
     * request on every later onResume.
     */
    private var protocolAccepted: Boolean = false
    private var userAgreeDialog: HomeUserAgreeDialogFragment? = null
    /**
     * Live anchors from the last recommend-live-stream response. They are passed to RoomActivity
     * as "follow_list" and cleared before each new fill.
     */
    private val anchorList = mutableListOf<Anchor>()
    /**
     * Guards requestSuggestFollow so the suggested-follow request runs at most once per fragment
     * instance.
     */
    private var suggestRequested: Boolean = false
    internal lateinit var binding: RecommendFragmentBinding
    private lateinit var playerView: StyledPlayerView
    private lateinit var ivCover: ImageView
    /**
     * Created in initRecyclerView over the same videoList instance. After videoList changes, a
     * notify call is all that is needed to redraw.
     */
    internal lateinit var exoAdapter: RecommendExoPlayerAdapter
    private lateinit var controllerView: RecommendVideoControllerView
    private lateinit var layoutManager: ViewPagerLayoutManager
    /**
     * Supplies the play URL for each item, preloads the items around the current position, and
     * cancels preloads for items two pages back.
     */
    private var proxyCache: PreloadManager? = null
    private var btnSeekBackward: ImageView? = null
    private var btnSeekForward: ImageView? = null
    private var mainSeekBar: SeekBar? = null
    private var miniSeekBar: SeekBar? = null
    private var bottomController: ConstraintLayout? = null
    private var timeText: TextView? = null
    private var player: ExoPlayer? = null
    /**
     * Index into videoList of the page on screen. Every request callback reads and writes
     * videoList[currentPosition], so a non-empty list must cover this index.
     */
    internal var currentPosition = 0
    // The item whose play error was already met with a fresh prepare; -1 once a frame shows
    private var retriedPosition = -1
    private var lockInfoFragment: VideoLockInfoFragment? = null
    /**
     * True while the gift panel is open. While it is true, updateControlsVisibility keeps the seek
     * bar and skip buttons hidden.
     */
    private var skipAutoPlay: Boolean = false
    /**
     * Playback position of the current item in whole seconds, set by updateProgress. This
     * position, not accumulated viewing time, is what reportWatchLog sends.
     */
    private var watchSeconds = 0
    private var svgaLoader: SVGAParser? = null
    /**
     * Feed items in page order. It is cleared only when a first-page response arrives, and it is
     * grown by appending each later page.
     */
    internal var videoList = mutableListOf<VideoInfo>()
    /**
     * Created once so that releasePlayer can remove the same instance it added in initPlayer.
     */
    private val playerListener = createPlayerListener()
    /**
     * What codes for the handler: progressMessage drives the 200 ms progress loop, and hideMessage
     * restores the control visibility.
     */
    private val progressMessage = 1
    private val hideMessage = 3
    /**
     * Full scale of both seek bars. A playback position maps to position / duration × 1000. For
     * example, 30,000 ms of 120,000 ms gives progress 250.
     */
    private val seekMax = 1000
    /**
     * Next feed page to request. It starts at 1, grows only when a page returns items, and
     * load-more stops once it passes totalPage.
     */
    private var page = 1
    private var totalPage = 1
    private var pageSize = 20
    /**
     * Skip distance for the backward and forward buttons, in milliseconds.
     */
    private val SEEK_STEP_MS = 15_000

    /**
     * Runs on the main thread. progressMessage calls updateProgress, which reposts itself, so one
     * message starts an ongoing loop. hideMessage re-applies the control visibility and copies the
     * mini bar's progress onto the main bar.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == progressMessage) {
                updateProgress()
            }
            if (msg.what == hideMessage) {
                updateControlsVisibility(skipAutoPlay)
                mainSeekBar?.progress = miniSeekBar?.progress ?: 0
            }
        }
    }

    /**
     * Moves both bars to the fraction position / duration and seeks the player there. The callers
     * check that duration > 0 first. Example: position 45,000 and duration 90,000 give progress
     * 500. The secondary progress is pinned to full.
     */
    private fun updateSeekBarsFromFrame(position: Long, duration: Long) {
        val progress = (position * 1.0f / duration * seekMax).toInt()
        miniSeekBar!!.progress = progress
        mainSeekBar!!.apply {
            this.progress = progress
            secondaryProgress = seekMax
        }
        miniSeekBar!!.apply {
            secondaryProgress = seekMax
        }

        player?.seekTo(position)
    }

    /**
     * Listener of the mini bar, which is shown while the user drags. The actual seek happens only
     * when the drag ends.
     */
    private inner class MiniSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            //快进的时候
        }

        /**
         * Stops the progress loop so that updateProgress does not pull the thumb back while the
         * finger moves it.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            //开始滑动
            handler?.removeMessages(progressMessage)
        }

        /**
         * Ends the drag. It swaps the mini bar back out for the main bar and skip buttons, copies
         * the progress across, and seeks if the duration is known.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            //停止滑动
            handler?.removeMessages(hideMessage)
            timeText?.visibility = View.GONE
            miniSeekBar?.visibility = View.GONE
            mainSeekBar?.visibility = View.VISIBLE
            btnSeekBackward?.visibility = View.VISIBLE
            btnSeekForward?.visibility = View.VISIBLE
            mainSeekBar?.progress = miniSeekBar?.progress ?: 0
            val totalTime = player?.duration ?: 0L
            if (totalTime > 0) {
                //播放器开始拖动，更新播放器进度
                val progress = seekBar.progress
                // Converts the bar value back to milliseconds. Example: progress 250 on a 60,000
                // ms clip seeks to 15,000 ms.
                val time = (progress * 1.0f / seekMax * totalTime).toLong()
                player?.seekTo(time)

                // A thumb dropped at the very end leaves the loop stopped. Any other value
                // restarts it, so the bars follow playback again.
                if (progress == seekMax) {
                    handler?.removeMessages(progressMessage)
                } else {
                    handler?.sendEmptyMessage(progressMessage)
                }
            } else {
                // With an unknown duration (zero or less), no seek is made and only the progress
                // loop is restarted.
                handler?.sendEmptyMessage(progressMessage)
            }
        }
    }

    /**
     * Listener of the main bar. Touching it hands the display to the mini bar and the time text.
     * Its stop handler does nothing, so the seek comes from MiniSeekListener.onStopTrackingTouch.
     */
    private inner class MainSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            mainSeekBar?.visibility = View.GONE
            miniSeekBar?.visibility = View.VISIBLE
            timeText?.visibility = View.VISIBLE
            // Starts the mini bar where the main bar stood, so the handover does not make the
            // thumb jump.
            miniSeekBar?.progress = mainSeekBar?.progress ?: 0
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {}

    }

    private val miniSeekListener: SeekBar.OnSeekBarChangeListener =
        MiniSeekListener()
    private val mainSeekListener: SeekBar.OnSeekBarChangeListener =
        MainSeekListener()

    override fun lazyData() {
        //1.加载推荐视频列表
        page = 1
        // Starts the first page request at once. Its callback uses exoAdapter, which
        // initRecyclerView assigns below. initPlayer must run before initRecyclerView, because
        // that method hands player to playerView.
        loadVideoList()

        //5.初始化代理服务器
        proxyCache = PreloadManager.getInstance(activity)

        //6.初始化播放器
        initPlayer()

        //7.初始化RecyclerView
        initRecyclerView()

        //视频水印
        checkWatermark()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.recommend_fragment,
                container,
                false
            )
        return binding.root
    }

    /**
     * Reports the watch position before releasePlayer nulls the player. It then stops the
     * watermark animation, releases the preload manager and drops pending progress messages.
     */
    override fun onDestroy() {
        super.onDestroy()
        //上报观看日志
        reportWatchLog()
        //释放播放器
        releasePlayer()
        //停止水印动画
        if (binding.svgaImage.isAnimating()) {
            binding.svgaImage.stopAnimation(true)
        }
        //释放ProxyCache
        proxyCache?.release()
        //清除更新进度消息
        handler.removeMessages(progressMessage)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles pause and resume requests. Live items (roomid > 0) keep their stream running and are
     * only muted (action 0) or set back to lastVolume. Other items are paused or played, with the
     * play icon shown while paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(pauseVideoInfo: PauseVideoInfo) {
        // Indexes videoList[currentPosition], so this relies on currentPosition lying inside any
        // non-empty list.
        if (!MediaUtil.isEmpty(videoList) && videoList[currentPosition].roomid > 0) {
            if (pauseVideoInfo.action == 0) {
                player?.setVolume(0f)
            } else {
                player?.setVolume(lastVolume)
            }
        } else {
            // For clips, action 0 pauses and leaves the dimmed play icon visible, and any other
            // action plays and hides the icon.
            if (pauseVideoInfo.action == 0) {
                //为暂停
                val iv = activity?.findViewById<ImageView>(R.id.iv_play)
                iv?.alpha = 0.4f
                iv?.visibility = View.GONE
                player?.pause()
                iv?.visibility = View.VISIBLE
            } else {
                val iv = activity?.findViewById<ImageView>(R.id.iv_play)
                player?.play()
                iv?.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e("ggdgdgfdafaddaf", "onpause")
    }

    override fun onResume() {
        super.onResume()
        checkUserAgreement()
    }

    /**
     * Pull-to-refresh handler. It resets the position and paging, so the page-1 response clears
     * videoList before refilling it. It also restores the last volume in case a live item was
     * muted.
     */
    fun refresh() {
        currentPosition = 0
        page = 1
        binding.swipeRefresh.isRefreshing = true
        player?.setVolume(lastVolume)
        loadVideoList()
        binding.recyclerView.scrollToPosition(currentPosition)
    }

    /**
     * Shows gift events on the current page's controller. Each bindPageView replaces
     * controllerView, so the effect lands on the page on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(receivedGift: Gift) {
        controllerView.showGift(receivedGift)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(luckyWin: LuckyWin) {
        controllerView.showLuckyWin(luckyWin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(giftPanelViewHideInfo: GiftPanelViewHideInfo) {
        controllerView.onGiftPanelHide(giftPanelViewHideInfo)
    }

    @Subscribe
    fun onEvent(largeMode: EventLargeMode) {

    }

    /**
     * Builds the single player for the whole feed, before initRecyclerView attaches it to the
     * shared player view.
     */
    private fun initPlayer() {
        activity?.let {
            val exoPlayer = ExoPlayer.Builder(it).build()
            player = exoPlayer
            // 1 is Player.REPEAT_MODE_ONE, so each clip loops until the page changes.
            exoPlayer?.setRepeatMode(1)
            // Seeks snap to the nearest sync frame. This is faster than exact seeking, so a
            // 15-second skip may land slightly off target.
            player?.setSeekParameters(SeekParameters.CLOSEST_SYNC)
            player?.addListener(playerListener)
        }
    }

    /**
     * Wires the controller panel of the current page. Each callback reads
     * videoList[currentPosition] when it fires, not when it is bound, so it acts on whichever item
     * is on screen.
     */
    private fun bindControllerListener(recommendVideoControllerView: RecommendVideoControllerView) {
        recommendVideoControllerView.listener = (object : VideoControllerListener {
            // Called when the gift panel closes. It clears skipAutoPlay and shows the seek bar and
            // skip buttons again.
            override fun onGiftPanelHidden() {
                // 工具条隐藏
                skipAutoPlay = false
                mainSeekBar?.visibility = View.VISIBLE
                btnSeekBackward?.visibility = View.VISIBLE
                btnSeekForward?.visibility = View.VISIBLE
            }

            // Sends the like toggle: type 0 when isLike is true, 1 otherwise. On status 100, a
            // response data of 0 marks the item liked, and the page is rebound with payload 0.
            override fun onLikeClick(isLike: Boolean) {
                // 点赞
                val user = User.get()
                val params = HttpRequest("https://api.example/Vdo/SetLiking")
                params.put("vid", videoList[currentPosition].vid)
                params.put("useridx", user.idx)
                params.put("type", if (isLike) 0 else 1)
                RequestHelper.post(params, object : HttpCallback<CollectAndLikeInfo>() {
                    override fun onSuccess(status: Int, collectAndLikeInfo: CollectAndLikeInfo?) {
                        if (status == 100 && collectAndLikeInfo != null) {
                            videoList[currentPosition].setDianZanLiked(collectAndLikeInfo.data == 0)
                            exoAdapter.notifyItemChanged(currentPosition, 0)
                        }
                    }
                })
            }

            // Live items (roomid > 0) go to the recommend-live-room flow. Others query the
            // anchor's live state.
            override fun onC2CClick(info: VideoInfo) {
                //跳转直播
                if (info.roomid > 0) {
                    switchToRecommendRoom(info.userIdx.toInt())
                } else {
                    //请求直播间状态
                    requestLiveRoomState(info.userIdx.toInt())
                }
            }

            override fun onCollectClick(isCollect: Boolean) {
                // 收藏
                val user = User.get()
                val params = HttpRequest("https://api.example/Vdo/CollectVideo")
                params.put("vid", videoList[currentPosition].vid)
                params.put("useridx", user.idx)
                params.put("type", if (isCollect) 0 else 1)
                RequestHelper.post(params, object : HttpCallback<CollectAndLikeInfo>() {
                    override fun onSuccess(status: Int, collectAndLikeInfo: CollectAndLikeInfo?) {
                        if (status == 100 && collectAndLikeInfo != null) {
                            videoList[currentPosition].setCollected(collectAndLikeInfo.data == 0)
                            exoAdapter.notifyItemChanged(currentPosition, 0)
                        }
                    }
                })
            }

            override fun onDonateClick(info: VideoInfo) {
                VideoWatchLogDF.newInstance(info.vid).show(childFragmentManager)
            }

            // Pauses playback before leaving, so the clip does not keep playing behind the user
            // center screen.
            override fun onUserHomeClick(info: VideoInfo) {
                // 进入个人主页
                if (player?.isPlaying as Boolean) {
                    player?.pause()
                }
                val context = activity
                val userIdx = info.userIdx
                val intent = NewUserCenterActivity.createIntent(context, userIdx.toInt(), "mclipenter")
                startActivity(intent)
            }

            override fun onOppositeClick() {
                activity?.finish()
            }

            // Sets skipAutoPlay before opening the panel, so the seek controls stay hidden until
            // onGiftPanelHidden clears it.
            override fun onGiftClick(info: VideoInfo) {
                // 打赏
                skipAutoPlay = true
                updateControlsVisibility(skipAutoPlay)
                showGiftPanel(info)
            }

            // Comments open only when isComment is 1. Any other value shows the comments-closed
            // toast.
            override fun onCommentClick(info2: VideoInfo) {
                // 评论
                // 是否能获取到评论
                if (info2.isComment == 1) {
                    val dialogFragment =
                        VideoCommentDf.newInstance(info2.userIdx, info2.vid, info2.payType)
                    dialogFragment.show(childFragmentManager)
                } else {
                    ToastUtil.show(getString(R.string.comment_closed))
                }
            }

            override fun onShareClick(view: View) {
                // 分享
                val shareDF = SharePopup(
                    activity,
                    recommendVideoControllerView,
                    videoList[currentPosition].vid,
                    5,
                    null,
                    null
                )
                shareDF.show()
            }

            // Opens ReportActivity with the anchor index, and only once loadVideoInfo has stored
            // the item's videoDetail.
            override fun onNextVideoClick() {
                // 举报
                if (videoList[currentPosition].videoDetail != null) {
                    val intent = Intent(activity, ReportActivity::class.java)
                    intent.putExtra("anchorIdx", videoList[currentPosition].videoDetail.data.userIdx)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Requests feed page `page` with pageSize items. isFirstPage is read from page when the
     * response arrives, before any increment.
     */
    private fun loadVideoList() {
        val user = User.get()
        val params = HttpRequest("https://api.example/Vdo/GetMclipRecommendStreamList")
        params.put("useridx", user.idx)
        params.put("isMclip", 1)
        params.put("page", page)
        params.put("pagesize", pageSize)
        RequestHelper.postForm(params, object : HttpCallback<String>() {
            override fun onSuccess(status: Int, s: String?) {
                val isFirstPage = page == 1
                when (status) {
                    100 -> {
                        // A status-100 body is decrypted with CipherUtil before parsing. An empty
                        // result leaves the list and the page counter unchanged.
                        val jsonData = CipherUtil.decrypt(s, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
                        if (!TextUtils.isEmpty(jsonData)) {
                            val voiceListData = JsonUtils.fromJson(jsonData, VideoList::class.java)
                            totalPage = voiceListData.totalPage
                            // A first-page response replaces the list, for example after a
                            // refresh, and later pages append to it. Example: page 1 returns 20
                            // items and page becomes 2. With totalPage 3, load-more then fetches
                            // pages 2 and 3 and stops at 4.
                            if (isFirstPage) {
                                videoList.clear()
                            }
                            // An empty page does not advance `page`, so the next load-more asks
                            // for the same page again.
                            if (voiceListData.data.isNotEmpty()) {
                                videoList.addAll(voiceListData.data)
                                page++
                            }
                            exoAdapter.notifyDataSetChanged()
                        }
                    }

                    // Status 106 on the first page empties the feed. On later pages it changes
                    // nothing.
                    106 -> if (isFirstPage) {
                        videoList.clear()
                        exoAdapter.notifyDataSetChanged()
                    }
                }

                // Runs for every status, so the refresh spinner and the load-more flag always
                // clear once a response arrives.
                binding.swipeRefresh.isRefreshing = false
                binding.recyclerView.setLoading(false)
            }
        })
    }

    /**
     * Loads everything the current page needs. Live items start playing at once with the seek bar
     * hidden. For clips, the detail is fetched before switchVideo. Each callback ignores its
     * response if the user has paged away (position != currentPosition), so a late reply cannot
     * overwrite another item.
     */
    private fun loadVideoInfo(position: Int) {
        val isOnline = if (AppHolder.getInstance().getOnlineMode() == 2) 1 else 0
        val user = User.get()
        // Called only after currentPosition has been set to position, so both indices name the
        // same item here.
        if (videoList[currentPosition].roomid > 0) {
            switchVideo(position)
            mainSeekBar?.visibility = View.GONE
            bottomController?.visibility = View.GONE
        } else {
            val params = HttpRequest("https://api.example/Vdo/GetVideoInfo")
            params.put("useridx", user.idx)
            params.put("vid", videoList[currentPosition].vid)
            params.put("isonline", isOnline)
            RequestHelper.post(params, object : HttpCallback<String>() {
                override fun onSuccess(status: Int, s: String?) {
                    // Drops the detail if the request failed or the page has changed since it was
                    // sent.
                    if (status == 100 && !TextUtils.isEmpty(s) && position == currentPosition) {
                        val jsonData = CipherUtil.decrypt(s, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER")
                        if (jsonData != null && "" != jsonData) {
                            val bean = JsonUtils.fromJson(jsonData, VideoDetailBean::class.java)
                            videoList[currentPosition].setVideoDetailBean(bean)
                            videoList[currentPosition].videoUrl = bean.data.videoUrl
                            videoList[currentPosition].isComment = bean.data.isComment
                            exoAdapter.notifyItemChanged(currentPosition, 0)
                            // An empty videoUrl after loading the detail means the clip is locked,
                            // so the unlock dialog opens. switchVideo below then shows the cover
                            // instead of playing.
                            if (TextUtils.isEmpty(videoList[currentPosition].videoUrl)) {
                                showLockInfoDialog()
                            }
                            // 付费视频禁止截屏
                            if (videoList[currentPosition].payType == 1) {
                                // Paid items (payType 1) set FLAG_SECURE on the whole activity
                                // window. Any other type clears it, so the flag follows the item
                                // on screen.
                                activity?.window?.setFlags(
                                    WindowManager.LayoutParams.FLAG_SECURE,
                                    WindowManager.LayoutParams.FLAG_SECURE
                                )
                            } else {
                                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                            }
                            switchVideo(position)
                            mainSeekBar?.visibility = View.VISIBLE
                            bottomController?.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }

        // Runs for both live items and clips. In this response, data 1 means collected and islike
        // 1 means liked.
        val collectParams = HttpRequest("https://api.example/Vdo/IsCollect")
        collectParams.put("useridx", user.idx)
        collectParams.put("vid", videoList[currentPosition].vid)
        RequestHelper.post(collectParams, object : HttpCallback<CollectAndLikeInfo>() {
            override fun onSuccess(status: Int, info: CollectAndLikeInfo?) {
                if (status == 100 && info != null && position == currentPosition) {
                    videoList[currentPosition].setCollected(info.data == 1)
                    videoList[currentPosition].setDianZanLiked(info.islike == 1)
                    exoAdapter.notifyItemChanged(currentPosition, 0)
                }
            }
        })

        loadOnlineInfo()

        // Follow state of the current anchor. Any non-empty response other than "0" counts as
        // followed.
        val followParams = HttpRequest("https://api.example/Fans/IsFollow")
        followParams.put("fuserIdx", User.get().idx)
        val userIdx = videoList[currentPosition].userIdx
        followParams.put("userIdx", userIdx?.toInt())
        RequestHelper.post(followParams, object : HttpCallback<String>() {
            override fun onSuccess(status: Int, s: String) {
                if (status == 100 && !TextUtils.isEmpty(s) && position == currentPosition) {
                    videoList[currentPosition].setFollowed(s != "0")
                    exoAdapter.notifyItemChanged(currentPosition, 0)
                }
            }
        })
    }

    /**
     * Marks the current item online when the lookup returns status 100 with non-empty data, and
     * offline on any other status or on failure. The decrypted body is parsed but its fields are
     * not used.
     */
    private fun loadOnlineInfo() {
        // There is no position check here, so the result is stored on whichever item is current
        // when the response arrives.
        val useridx = Integer.parseInt(videoList[currentPosition].userIdx)
        ApiClient.getInstance().getOnlineUserInfo(useridx, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, data: String?) {
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    val jsonData = CipherUtil.decrypt(data, CipherUtil.KEY, CipherUtil.IV)
                    JsonUtils.fromJson(jsonData, Online::class.java)
                    videoList[currentPosition].setOnline(true)
                    exoAdapter.notifyItemChanged(currentPosition, 0)
                } else {
                    videoList[currentPosition].setOnline(false)
                    exoAdapter.notifyItemChanged(currentPosition, 0)
                }
            }

            override fun onFailed(errMsg: String?, e: Exception?) {
                super.onFailed(errMsg, e)
                videoList[currentPosition].setOnline(false)
                exoAdapter.notifyItemChanged(currentPosition, 0)
            }
        })
    }

    /**
     * Moves the one shared player view into the given page. An Android view can have only one
     * parent, so it is detached from the previous page first.
     */
    private fun attachPlayerView(flCover: ViewGroup) {
        if (playerView.parent != null) {
            (playerView.parent as ViewGroup).removeView(playerView)
        }
        // Index 0 places it below the cover, the controls and the other children of the container,
        // which draw over the video.
        flCover.addView(playerView, 0)
    }

    /**
     * After an unlock, every item that shares the new URL is rebound. If the current item matches,
     * its playback restarts with the unlocked source.
     */
    private fun refreshMatchingItems(url: String) {
        val size = videoList.size
        for (i in 0 until size) {
            if (videoList[i].videoUrl == url) {
                if (currentPosition == i) {
                    switchVideo(i)
                }
                exoAdapter.notifyItemChanged(i, 0)
            }
        }
    }

    /**
     * Binds the page on screen, which is child 0 under the pager layout. It re-points ivCover,
     * controllerView, the seek bars, the time text and the skip buttons to that page's views, then
     * sets their listeners. After that it moves in the player view, preloads from this position,
     * loads the item's data and reports the watch position.
     */
    internal fun bindPageView(position: Int) {
        // Returns without binding if the list has no laid-out child yet.
        val item = binding.recyclerView.getChildAt(0) ?: return
        val flCover = item.findViewById<ViewGroup>(R.id.fl_video_container)!!

        val recommendVideoControllerView =
            flCover.findViewById<LikeView>(R.id.like_view)!!

        // Every page has its own cover, so later calls to switchVideo and onRenderedFirstFrame act
        // on the page bound last.
        ivCover = flCover.findViewById(R.id.iv_video_cover)!!
        controllerView =
            flCover.findViewById(R.id.controller_panel)!!
        // Listeners are set again on every bind, because each page owns a separate controller
        // panel.
        bindControllerListener(controllerView)

        //时间显示
        timeText = flCover.findViewById(R.id.tv_current_time)
        timeText?.visibility = View.GONE
        btnSeekBackward = flCover.findViewById(R.id.btn_seek_backward)
        btnSeekForward = flCover.findViewById(R.id.btn_seek_forward)
        btnSeekBackward?.visibility = View.GONE
        btnSeekForward?.visibility = View.GONE
        // Steps back 15 s only when the target stays within 0..duration. Example: at 10,000 ms the
        // target is -5,000, so the tap is ignored. Rapid taps are dropped by ClickThrottle.
        btnSeekBackward?.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val duration = player?.duration ?: 0L
            val current = player?.currentPosition ?: 0L
            val target = current - SEEK_STEP_MS
            // Also requires a known duration, because updateSeekBarsFromFrame divides by it.
            if (duration > 0 && target in 0..duration) {
                updateSeekBarsFromFrame(target, duration)
            }
        }
        btnSeekForward?.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            val duration = player?.duration ?: 0L
            val current = player?.currentPosition ?: 0L
            val target = current + SEEK_STEP_MS
            // Skips forward only if the target does not pass the end. Example: at 110,000 ms of a
            // 120,000 ms clip, the target of 125,000 is ignored.
            if (duration > 0 && target <= duration) {
                updateSeekBarsFromFrame(target, duration)
            }
        }

        //进度条
        mainSeekBar = flCover.findViewById(R.id.seek_bar)
        // Both bars start hidden. onRenderedFirstFrame and loadVideoInfo decide later whether the
        // main bar shows.
        mainSeekBar?.setOnSeekBarChangeListener(mainSeekListener)
        mainSeekBar?.visibility = View.GONE

        miniSeekBar = flCover.findViewById(R.id.optimized_seek_bar)
        miniSeekBar?.setOnSeekBarChangeListener(miniSeekListener)
        miniSeekBar?.visibility = View.GONE

        // The cover shows until the first frame renders, or stays up if the item cannot play.
        ivCover.visibility = View.VISIBLE

        //底部控制栏
        bottomController = flCover.findViewById(R.id.group_bottom_controller)
        // The play icon is dimmed and hidden at bind time. It appears only when the user pauses.
        val ivPlay = flCover.findViewById<ImageView>(R.id.iv_play)!!
        ivPlay.alpha = 0.4f
        ivPlay.visibility = View.GONE

        //控制播放暂停
        recommendVideoControllerView.setOnPlayPauseListener(object :
            LikeView.OnPlayPauseListener {
            // Taps on the like view toggle playback. Live items ignore the tap.
            override fun onPlayPause() {
                if (!MediaUtil.isEmpty(videoList) && videoList[currentPosition].roomid > 0) {
                    return
                }
                //控制暂停播放
                if (player != null && player!!.isPlaying) {
                    player?.pause()
                    ivPlay.visibility = View.VISIBLE
                    // The screen-on flag is dropped while paused and added again on play, so the
                    // screen may sleep only when nothing plays.
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    player?.play()
                    ivPlay.visibility = View.GONE
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                // A tap on a locked clip, one with no URL, also opens the unlock dialog.
                if (TextUtils.isEmpty(videoList[currentPosition].videoUrl)) {
                    showLockInfoDialog()
                }

                controllerView.refreshDraweeController()
            }

        })

        //添加PlayerView到布局
        attachPlayerView(flCover)

        //提前缓存下一个视频
        proxyCache?.preload(position, videoList)

        loadVideoInfo(position)

        // On the onPageSelected path, watchSeconds was just reset to 0, so this call sends nothing
        // there.
        reportWatchLog()
    }

    /**
     * Plays the SVGA watermark from assets, and only when the app config's openFansWaterMark is
     * "1". Decode errors are ignored, so no watermark shows.
     */
    private fun checkWatermark() {
        //视频水印
        val config: AppConfig? = ConfigManager.getInstance().getAppConfig()
        if (config != null && TextUtils.equals(config.openFansWaterMark, "1")) {
            svgaLoader = SVGAParser(activity)
            svgaLoader?.decodeFromAssets("mclip750.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    binding.svgaImage.clearAnimation()
                    val drawable = SVGADrawable(svgaVideoEntity)
                    binding.svgaImage.setImageDrawable(drawable)
                    // A loop count of 0 keeps the animation repeating until onDestroy stops it.
                    binding.svgaImage.setLoops(0)
                    binding.svgaImage.startAnimation()
                }

                override fun onError() {

                }
            }, null)
        }
    }

    /**
     * Builds the one listener added to the player. All its callbacks act on
     * videoList[currentPosition].
     */
    private fun createPlayerListener(): Player.Listener {
        return object : Player.Listener {

            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                // Clears the retry marker, so a later error on this item may reload it once more.
                retriedPosition = -1
                // Hides the cover only for items with a URL. It then re-applies the control rules,
                // which take account of live items and of an open gift panel.
                if (!TextUtils.isEmpty(videoList[currentPosition].videoUrl)) {
                    ivCover.visibility = View.GONE
                    updateControlsVisibility(skipAutoPlay)
                }
            }

            /**
             * Example: item 4 fails, so retriedPosition becomes 4 and switchVideo prepares it
             * again. A second failure before any frame renders is ignored. A failure on item 5
             * gets its own retry.
             */
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // 重新加载
                // One fresh prepare per failing item, so a dead link is not reloaded without end.
                if (retriedPosition != currentPosition) {
                    retriedPosition = currentPosition
                    switchVideo(currentPosition)
                }
            }

            /**
             * When a live item starts buffering, this asks for the anchor's online info. The
             * response is not used.
             */
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                if (playbackState == Player.STATE_BUFFERING && !MediaUtil.isEmpty(videoList)) {
                    val videoInfo = videoList[currentPosition]
                    if (videoInfo.roomid > 0) {
                        val userIdx = videoInfo.userIdx
                        ApiClient.getInstance()
                            .getOnlineUserInfo(Integer.parseInt(userIdx), object : HttpCallback<String>() {
                                override fun onSuccess(status: Int, roomType: String?) {
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Removes the listener before release so that no callback touches the views afterwards.
     * Nulling player turns every later player?. call into a no-op.
     */
    private fun releasePlayer() {
        player?.let {
            it.removeListener(playerListener)
            it.release()
        }
        player = null
    }

    /**
     * Sends the watch position of the current item. It runs only when the list is non-empty,
     * watchSeconds is not 0 and the URL is not blank, so locked items are never reported. The
     * response is ignored.
     */
    private fun reportWatchLog() {
        if (videoList.isNotEmpty() && watchSeconds != 0) {
            val videoUrl =
                videoList[currentPosition].videoUrl
            if (!videoUrl.isBlank()) {
                val params =
                    HttpRequest("https://api.example/Vdo/SetOpenFansLog")
                params.put(
                    "Anchoridx",
                    Integer.parseInt(videoList[currentPosition].userIdx)
                )
                params.put("useridx", User.get().idx)
                params.put("Vid", videoList[currentPosition].vid)
                // watchSeconds is the playback position, not the viewing time. Example: a clip at
                // 95,400 ms reports 95.
                params.put("WatchTime", watchSeconds)
                RequestHelper.postForm(params, object : HttpCallback<String>() {
                    override fun onSuccess(status: Int, s: String?) {
                    }
                })
            }
        }
    }

    /**
     * Opens the gift panel in the activity's fragment manager. Closing it reaches this fragment
     * through onGiftPanelHidden.
     */
    private fun showGiftPanel(info: VideoInfo?) {
        val fragment = HomeRecommendGiftPanelDF.newInstance(info)
        fragment?.show(activity?.supportFragmentManager)
    }

    /**
     * The parameter shadows the field. Cases: a live item hides everything, including the bottom
     * bar. A clip with skipAutoPlay true keeps the seek controls hidden. A clip with skipAutoPlay
     * false shows the main bar, the skip buttons and the bottom bar. The mini bar and the time
     * text are always hidden.
     */
    private fun updateControlsVisibility(skipAutoPlay: Boolean) {
        // This first pass is the whole result when the list is empty. In that case
        // bottomController is left as it was.
        if (!skipAutoPlay) {
            miniSeekBar?.visibility = View.GONE
            mainSeekBar?.visibility = View.VISIBLE
            btnSeekBackward?.visibility = View.VISIBLE
            btnSeekForward?.visibility = View.VISIBLE
        } else {
            miniSeekBar?.visibility = View.GONE
            mainSeekBar?.visibility = View.GONE
            btnSeekBackward?.visibility = View.GONE
            btnSeekForward?.visibility = View.GONE
        }
        timeText?.visibility = View.GONE

        // This block runs last. For a non-empty list, it hides the seek bar and seek buttons for
        // live items and shows them otherwise, unless skipAutoPlay keeps them hidden.
        if (!MediaUtil.isEmpty(videoList)) {
            if (videoList[currentPosition].roomid > 0) {
                mainSeekBar?.visibility = View.GONE
                bottomController?.visibility = View.GONE
                btnSeekBackward?.visibility = View.GONE
                btnSeekForward?.visibility = View.GONE
            } else if (!skipAutoPlay) {
                mainSeekBar?.visibility = View.VISIBLE
                bottomController?.visibility = View.VISIBLE
                btnSeekBackward?.visibility = View.VISIBLE
                btnSeekForward?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens the unlock dialog for the current item, using the gift count and gift id from its
     * detail, or 0 before the detail has loaded.
     */
    fun showLockInfoDialog() {
        if (MediaUtil.isEmpty(videoList)) return
        val info = videoList[currentPosition]
        val videoDetail = info.videoDetail
        val giftNum = videoDetail?.data?.giftNums ?: 0
        val giftId = videoDetail?.data?.giftId ?: 0
        // vid is captured now, so the purchase targets the item that was locked when the dialog
        // opened.
        val vid = info.vid

        val lockRoomInfo = LockRoomInfo()
        lockRoomInfo.setZeroOrGiftAmount(giftNum)
        lockRoomInfo.setCouponOrGiftId(giftId)
        lockInfoFragment = VideoLockInfoFragment()
        val args = Bundle()
        args.putSerializable("lockRoomInfo", lockRoomInfo)
        lockInfoFragment?.arguments = args

        // Buys the video only when the dialog closes with request type 0x102 and returns lock
        // info. Any other dismissal leaves the item locked.
        lockInfoFragment?.setOnLockInfoDismissListener(object : VideoLockInfoFragment.OnLockInfoDismissListener {
            override fun onLockInfoDismiss(requestType: Int, videoType: Int, lockVideoInfo: LockRoomInfo?) {
                if (requestType == 0x102) {
                    if (lockVideoInfo != null) {
                        buyVideo(vid)
                    }
                }
            }
        })

        lockInfoFragment?.show(
            childFragmentManager,
            VideoLockInfoFragment::class.java.simpleName
        )
    }

    /**
     * 解锁视频
     * @param vid
     */
    fun buyVideo(vid: Int) {
        // Status 100 with res 1 unlocks. res 0 offers a top-up. Any other res shows the server
        // message. Unlike the list and detail responses, this body is parsed as JSON directly,
        // without CipherUtil.decrypt.
        val user = User.get()
        val url = HttpRequest("https://api.example/Vdo/BuyVideo")
        val params = url
        params.put("useridx", user.idx)
        params.put("vid", vid)
        RequestHelper.post(params, object : HttpCallback<String>() {
            override fun onSuccess(status: Int, data: String?) {
                when (status) {
                    100 -> {
                        if (!TextUtils.isEmpty(data)) {
                            val bean = JsonUtils.fromJson(data, UnLockVideoInfo::class.java)
                            if (bean != null) {
                                // res arrives as a string and is parsed to an int before the
                                // comparison.
                                if (Integer.parseInt(bean.res) == 1) {
                                    if (!TextUtils.isEmpty(bean.msg)) {
                                        ToastUtil.show(bean.msg)
                                    }
                                    // The unlock is applied only while the dialog reference is
                                    // still held. The reference is then cleared, so a second
                                    // response cannot apply it again.
                                    if (lockInfoFragment != null) {
                                        lockInfoFragment?.dismissAllowingStateLoss()
                                        lockInfoFragment = null
                                        // bean.data is the unlocked URL. It is stored on the
                                        // current item before refreshMatchingItems restarts
                                        // playback with it.
                                        videoList[currentPosition].videoUrl = bean.data
                                        exoAdapter.notifyItemChanged(currentPosition, 0)
                                        refreshMatchingItems(bean.data)
                                        EventBus.getDefault().post(RefreshData())
                                    }
                                } else {
                                    if (Integer.parseInt(bean.res) == 0) {
                                        val activity: Activity? = activity
                                        activity?.let {
                                            val builder = AlertDialog.Builder(it)
                                                .setTitle(getString(R.string.low_integral_title))
                                                .setNegativeButton(
                                                    R.string.low_integral_cancel,
                                                    null
                                                )
                                                .setPositiveButton(
                                                    R.string.recharge_li
                                                ) { _, _ -> Navigator.openTopUp(getActivity()) }
                                            val dialog = builder.create()
                                            // The low-balance dialog closes only through its
                                            // buttons. Positive opens the top-up screen.
                                            dialog.setCanceledOnTouchOutside(false)
                                            dialog.show()
                                        }
                                    } else {
                                        ToastUtil.show(bean.msg)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Creates the shared player view and the pager list, then hooks up refresh, load-more and
     * page-change callbacks. initPlayer must have run first, or the view gets a null player.
     */
    private fun initRecyclerView() {
        // One full-screen player view serves every page. bindPageView moves it from page to page.
        playerView = FullScreenExoplayerView(requireActivity())
        playerView.setUseController(false)
        playerView.player = player
        // The adapter receives the same videoList instance that the response handlers change.
        exoAdapter = RecommendExoPlayerAdapter(videoList)
        binding.recyclerView.adapter = exoAdapter
        layoutManager = ViewPagerLayoutManager(requireActivity())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.scrollToPosition(currentPosition)
        // Pull-to-refresh calls refresh, which reloads from page 1.
        binding.swipeRefresh.setOnRefreshListener(this::refresh)

        binding.recyclerView.setOnLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Load-more runs only while page has not passed totalPage, and the list is flagged
                // loading until the response clears the flag.
                if (page <= totalPage) {
                    binding.recyclerView.setLoading(true)
                    loadVideoList()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Pull-to-refresh is enabled only at the very top: the first visible position is 0 and
            // its top edge is at 0 pixels.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val count = recyclerView.childCount
                val isTopScreen = if (count > 0) {
                    (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() == 0
                            && recyclerView.getChildAt(0).top == 0
                } else {
                    false
                }
                binding.swipeRefresh.isEnabled = isTopScreen
            }
        })
        layoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onPageRelease(isNext: Boolean, position: Int) {

            }

            // A new page reports the old item's position, resets watchSeconds, sets
            // currentPosition and then binds. The order matters, because reportWatchLog reads
            // currentPosition. Re-selecting the same page does not bind again.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                if (position != currentPosition) {
                    reportWatchLog()
                    watchSeconds = 0
                    currentPosition = position
                    bindPageView(position)
                } else {
                    currentPosition = position
                }
            }

            // Cancels the preload for the item two pages behind once scrolling settles. It then
            // resets the like view of the settled page.
            override fun onPageSettled(position: Int) {
                if (position - 2 >= 0) {
                    proxyCache?.cancelPreload(videoList[position - 2].videoUrl)
                }
                val itemView = layoutManager.findViewByPosition(position) ?: return
                val recommendVideoControllerView = itemView.findViewById<LikeView>(R.id.like_view)
                recommendVideoControllerView?.reset()
            }

            // The first layout pass binds the starting page, because no onPageSelected change
            // fires for it.
            override fun onInitComplete() {
                bindPageView(currentPosition)
            }
        })
    }

    /**
     * Refreshes the time text and both bars from the player, then posts itself 200 ms later.
     * Example: 45,000 ms of 180,000 ms gives progress 250.
     */
    private fun updateProgress() {
        val totalTime = player?.duration ?: 0L
        val p = player?.currentPosition ?: 0L
        // This is where watchSeconds comes from, so it follows seeks and loops rather than adding
        // up time watched.
        watchSeconds = (p / 1000).toInt()
        timeText?.text = MediaUtil.formatSeconds(p) + "/" + MediaUtil.formatSeconds(totalTime)
        if (totalTime > 0) {
            val progress = (p * 1.0f / totalTime * seekMax).toInt()
            miniSeekBar?.progress = progress
            mainSeekBar?.progress = progress
            mainSeekBar?.secondaryProgress = seekMax
            miniSeekBar?.secondaryProgress = seekMax
        }

        // Removing pending messages first keeps a single chain running, even when switchVideo or
        // the seek listener posts a new start message.
        handler?.removeMessages(progressMessage)
        handler?.sendEmptyMessageDelayed(progressMessage, 200)
    }

    /**
     * Stops the current media before anything else, so a failed guard never leaves the previous
     * clip playing. An empty list, an out-of-range position or an empty URL shows the cover and
     * leaves the player stopped.
     */
    internal fun switchVideo(position: Int) {
        player?.stop()
        player?.setPlayWhenReady(false)
        if (MediaUtil.isEmpty(videoList) || videoList.size - 1 < position || TextUtils.isEmpty(videoList[position].videoUrl)) {
            ivCover.visibility = View.VISIBLE
            return
        }
        // Plays through the preload manager's URL for the item. Without a manager, an empty URI is
        // set.
        val liveUrl = proxyCache?.getPlayUrl(videoList[position].videoUrl) ?: ""
        Log.e("RecommendFragment", "switchvideo1: $liveUrl")
        val mediaSource = MediaItem.fromUri(liveUrl)
        player?.setMediaItem(mediaSource)
        player?.setPlayWhenReady(true)
        player?.prepare()
        // Starts the progress loop for the new item.
        handler?.sendEmptyMessage(progressMessage)
        // Only a volume above zero is remembered, so unmuting after a live item never restores
        // silence.
        player?.volume?.takeIf { it > 0f }?.let { lastVolume = it }
    }

    /**
     * Fetches the recommended live streams, finds the anchor with this user index and opens
     * RoomActivity with it and the whole anchor list. Status 106 or a failed request falls back to
     * requestLiveRoomState.
     */
    private fun switchToRecommendRoom(useridx: Int) {
        val params = HttpRequest("https://api.example/Vdo/GetMclipRecommendLiveStream")
        RequestHelper.postForm(params, object : HttpCallback<String>() {
            override fun onSuccess(status: Int, data: String?) {
                when (status) {
                    100 -> {
                        if (!TextUtils.isEmpty(data)) {
                            val jsonData = CipherUtil.decrypt(data,
                                "AES_KEY_PLACEHOLDER",
                                "AES_IV_PLACEHOLDER")
                            if (jsonData != null && "" != jsonData) {
                                val hot = JsonUtils.fromJson(jsonData, Hot::class.java)
                                // anchorList is cleared first, so removeDuplicate then returns the
                                // response list unchanged.
                                if (!MediaUtil.isEmpty(anchorList)) {
                                    anchorList.clear()
                                }
                                if (hot.list != null && hot.list.size != 0) {
                                    val list = hot.list
                                    val anchors = removeDuplicate(list)
                                    if (anchors != null) {
                                        anchorList.addAll(anchors)
                                    }
                                    // The last anchor with a matching userIdx wins. If none
                                    // matches, anchor stays null and is passed as it is.
                                    var anchor: Anchor? = null
                                    if (!MediaUtil.isEmpty(anchorList)) {
                                        for (item in anchorList) {
                                            if (item.userIdx == useridx) {
                                                anchor = item
                                            }
                                        }
                                    }
                                    val intent = RoomActivity.createEnterRoomIntent(activity, anchor)
                                    intent.putParcelableArrayListExtra("follow_list", anchorList as ArrayList<Anchor>)
                                    activity?.startActivity(intent)
                                }
                            }
                        }
                    }
                    106 -> requestLiveRoomState(useridx)

                }
            }

            override fun onFailed(errMsg: String, e: Exception) {
                requestLiveRoomState(useridx)
            }
        })
    }

    /**
     * Asks for the anchor's online info. The response is not used.
     */
    private fun requestLiveRoomState(useridx: Int) {
        ApiClient.getInstance().getOnlineUserInfo(
            useridx,
            object : HttpCallback<String>() {
                override fun onSuccess(status: Int, s: String?) {
                }
            }
        )
    }

    /**
     * Removes from list every anchor whose userIdx is already in anchorList, and returns list
     * itself, changed in place. The loop walks the copy, because removing from a list while
     * iterating over it throws ConcurrentModificationException. The cast means callers must pass a
     * mutable list.
     */
    private fun removeDuplicate(list: List<Anchor>): List<Anchor>? {
        val tempList = ArrayList<Anchor>()
        tempList.addAll(list)
        // With no anchors to compare against, list is returned as given.
        if (MediaUtil.isEmpty(anchorList)) {
            return list
        }
        for (tempAnchor in tempList) {
            for (anchor in anchorList) {
                if (tempAnchor.userIdx == anchor.userIdx) {
                    (list as MutableList<Anchor>).remove(tempAnchor)
                }
            }
        }
        return list
    }

    /**
     * Runs on every onResume. It stops early once the agreement has been accepted in this
     * fragment, when the fragment is detached, or when agreement 3 is already stored locally.
     */
    private fun checkUserAgreement() {
        if (protocolAccepted) return
        if (activity == null) return
        if (isAdded && LocalStore.getInstance(activity).getUserAgreeData(3, 1) == null) {
            val params = HttpRequest("https://api.example/About/GetProtocolInfo")
            RequestHelper.postForm(params, object : HttpCallback<String>() {
                override fun onSuccess(code: Int, s: String?) {
                    if (code == 100 && !TextUtils.isEmpty(s)) {
                        val showAgree = s?.toInt()
                        // The server body "1" means the dialog should show. Any other value leaves
                        // it closed.
                        if (showAgree == 1) {
                            if (userAgreeDialog == null) {
                                userAgreeDialog = HomeUserAgreeDialogFragment.newInstance()
                            }
                            // Declining backs out of HomeActivity. Accepting stores agreement 3
                            // locally, sets protocolAccepted and, for a new user, loads suggested
                            // follows.
                            userAgreeDialog?.setListener { agree ->
                                if (!agree) {
                                    protocolAccepted = false
                                    (activity as? HomeActivity)?.onBackPressed()
                                } else {
                                    LocalStore.getInstance(activity).insertUserAgree(3)
                                    protocolAccepted = true
                                    if (User.get().isNewUser) {
                                        requestSuggestFollow()
                                    }
                                }
                            }
                            // The dialog instance is kept in a field and reused. This check stops
                            // a second onResume from showing it twice.
                            if (!userAgreeDialog?.isAdded!!) {
                                userAgreeDialog?.show(
                                    childFragmentManager,
                                    HomeUserAgreeDialogFragment::class.java.simpleName
                                )
                            }
                        }
                    }
                }

                override fun onFailed(errMsg: String, e: Exception) {
                    super.onFailed(errMsg, e)
                }
            })
        }
    }

    /**
     * Loads the first page of recommended anchors and shows them in a dialog.
     */
    private fun requestSuggestFollow() {
        if (suggestRequested) return
        suggestRequested = true
        val params = HttpRequest("https://api.example/Fans/GetRecAnchorList")
        params.put("platformId", 1)
        params.put("page", 1)
        RequestHelper.postForm(params, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, json: String?) {
                // isAdded is checked because childFragmentManager may only be used while the
                // fragment is attached. Clearing isNewUser keeps the suggestion from showing again
                // for this user.
                if (code == 100 && json != null && "" != json && isAdded) {
                    User.get().setNewUser(false)
                    val beans = JsonUtils.fromJsonList(json, Array<SuggestFollowBean>::class.java)
                    val fragment = SuggestFollowDf.newInstance(beans)
                    fragment?.show(childFragmentManager)
                }
            }
        })
    }
}
