/*
 * Drives the overlay controls of a recommended-video page. setVideoData stores the VideoInfo,
 * wires click handling, sets the like, collect, follow and online-status views, then asks the
 * server whether binding.m should show. onClick either forwards taps to the
 * VideoControllerListener or first updates local state: like and collect counts, follow requests
 * and watch-ads checks. Most methods dereference the shared videoInfo field with !!, so
 * setVideoData must run before clicks, onGiftPanelHide, toggleLike or toggleCollect. Gifts and
 * lucky wins go to giftControlLayout, and the gift channel layout's screen Y is kept in sbHeight
 * for binding.M's timer.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import app.config.AppConfigManager
import app.config.UnreadCounter
import app.util.Navigator
import app.util.TextFormatter
import app.util.ToastUtil
import com.bumptech.glide.Glide
import com.facebook.drawee.backends.pipeline.Fresco
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ViewControllerRecommendBinding
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.GiftPanelViewHideInfo
import com.zalveren.miaolive.model.LuckyWin
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.event.EventWatchAdsInfo
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.net.RequestHelper
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import com.alibaba.fastjson.JSON
import widget.VideoControllerListener

/**
 * 推荐视频播放控件, 用于关注、点赞、收藏、分享及礼物展示.
 */
class RecommendVideoControllerView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), View.OnClickListener, QuickSendGift.QuickSendListener, GiftChannelLayout.OnGiftListener {

    /**
     * Assigned once by inflateLayout during init, so every other member can read it without a
     * check.
     */
    private lateinit var binding: ViewControllerRecommendBinding
    /**
     * Null until setVideoData runs; replaced, not merged, when the next video is bound.
     */
    private var videoInfo: VideoInfo? = null
    var listener: VideoControllerListener? = null
    /**
     * Screen Y coordinate in pixels of the gift channel layout's top edge, written by
     * updateSbHeight; stays 0 until a layout has been measured.
     */
    protected var sbHeight: Int = 0
    /**
     * Checked for null before each use, so the hide methods do nothing while it is unset.
     */
    protected var giftPanelView: VideoGiftPanelView? = null
    /**
     * Set by addSb and measured again 100 ms after the gift panel hides.
     */
    protected var giftChannelLayout: GiftChannelLayout? = null
    /**
     * Taken from binding.s at inflation; the gift, lucky-win and reset methods skip it while it is
     * null.
     */
    protected var giftControlLayout: GiftControlLayout? = null
    protected var sb_layout: SbLayout? = null

    init {
        inflateLayout()
    }

    /**
     * Sends a GET with the current user's idx and a millisecond timestamp. On code 100 with a
     * non-empty body, it parses the JSON and shows binding.m only when isHide is 0; for example
     * {"isHide":1} hides it. Any other response leaves the visibility unchanged.
     */
    private fun loadAdsHide() {
        val request = HttpRequest("https://api.example/ads/isHide")
        request.addIntParam("user_id", User.get().idx)
        request.addStringParam("time", System.currentTimeMillis().toString())
        RequestHelper.get(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, data: String?) {
                // 根据服务器返回的 isHide 标志设置广告入口的可见性
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    if (JSON.parseObject(data).get("isHide") as Int == 0) {
                        binding.m.visibility = View.VISIBLE
                    } else {
                        binding.m.visibility = View.GONE
                    }
                } else {
                    binding.m.visibility
                }
            }
        })
    }

    /**
     * When online, loads the animated WebP resource into binding.l through Glide and shows
     * binding.o. When offline, only binding.o is hidden and binding.l keeps whatever it already
     * shows.
     */
    private fun refreshOnlineStatus() {
        val isOnLine = videoInfo!!.isOnLine
        if (isOnLine) {
            (Glide.with(context).`as`(WebpDrawable::class.java).load(R.drawable.gif_controller_status)).into(binding.l)
            binding.o.visibility = View.VISIBLE
        } else {
            binding.o.visibility = View.GONE
        }
    }

    /**
     * Restarts binding.M's timer with the latest sbHeight, so it must run after updateSbHeight. It
     * is skipped when binding.M is null.
     */
    private fun updateSbLayoutHeight() {
        if (binding.M != null) {
            binding.M!!.startTimer(sbHeight)
        }
    }

    /**
     * Needs a user with a nonzero idx and a visible binding.d. Because success hides binding.d, a
     * second tap after a successful follow returns early and sends no duplicate request. On code
     * 100 it notifies the socket, increments the unread counter, marks the video followed and
     * hides binding.d. Any other code shows a toast, marks the video not followed and keeps
     * binding.d visible.
     */
    private fun followUser() {
        val user = User.get()
        if (user != null && user.idx != 0) {
            if (binding.d.visibility == View.GONE) {
                return
            }
            if (videoInfo != null) {
                val userIdx = videoInfo!!.userIdx
                if (userIdx != null) {
                    val parseInt = userIdx.toInt()
                    ApiClient.getInstance().setFollowing(user.idx, parseInt, 1, object : HttpCallback<String?>() {
                        override fun onSuccess(resultCode: Int, data: String?) {
                            if (resultCode == 100) {
                                BaseSocket.getInstance().attentionUser(parseInt, true)
                                UnreadCounter.getInstance().increment()
                                videoInfo!!.isFollowed = true
                                binding.d.visibility = View.GONE
                            } else {
                                ToastUtil.showResource(R.string.follow)
                                videoInfo!!.isFollowed = false
                                binding.d.visibility = View.VISIBLE
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Runs only when the video config exists and its sysAdmob equals "1". On code 100,
     * getnIsWatchAds 1 opens the watch-ads screen and 2 shows getSzHintInfo as a toast. This
     * happens for getnIsFull 1 or 2, and getnIsFull 2 with watch value 1 also hides binding.m
     * first. Other value pairs do nothing. A non-100 code hides binding.m.
     */
    private fun checkWatchAds() {
        val videoConfig = AppConfigManager.getInstance().videoConfig
        if (videoConfig != null && videoConfig.sysAdmob.equals("1")) {
            val request: HttpRequest = HttpRequest("https://api.example/ads/watch")
            request.addIntParam("user_id", User.get().idx)
            request.addStringParam("time", System.currentTimeMillis().toString())
            RequestHelper.get(request, object : HttpCallback<EventWatchAdsInfo>() {
                override fun onSuccess(code: Int, eventWatchAdsInfo: EventWatchAdsInfo) {
                    if (code == 100) {
                        if (eventWatchAdsInfo.getnIsFull() == 1) {
                            if (eventWatchAdsInfo.getnIsWatchAds() == 1) {
                                Navigator.openWatchAds(context, false, 3, 0)
                            } else if (eventWatchAdsInfo.getnIsWatchAds() == 2) {
                                ToastUtil.showText(eventWatchAdsInfo.getSzHintInfo())
                            }
                        } else if (eventWatchAdsInfo.getnIsFull() == 2) {
                            if (eventWatchAdsInfo.getnIsWatchAds() == 1) {
                                binding.m.visibility = View.GONE
                                Navigator.openWatchAds(context, false, 3, 0)
                            } else if (eventWatchAdsInfo.getnIsWatchAds() == 2) {
                                ToastUtil.showText(eventWatchAdsInfo.getSzHintInfo())
                            }
                        }
                    } else {
                        binding.m.visibility = View.GONE
                    }
                }
            })
        }
    }

    /**
     * Inflates the layout and attaches it to this view. This view registers as giftControlLayout's
     * listener, so its callbacks arrive here.
     */
    private fun inflateLayout() {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_controller_recommend, this, true)

        giftControlLayout = binding.s
        if (giftControlLayout != null) {
            giftControlLayout!!.setOnCurrentListener(this)
        }

        refreshDraweeController()
    }

    fun refreshDraweeController() {

        val drawableControllerOld = binding.e.controller
        if (drawableControllerOld != null) {
            val animatable = drawableControllerOld.animatable
            if (animatable != null && animatable.isRunning) {
                animatable.stop()
            }
        }

        val controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res:///" + R.drawable.ic_playhead))
                .setAutoPlayAnimations(true)
                .setOldController(drawableControllerOld)
                .build()

        binding.e.controller = controller
    }

    /**
     * Records the layout, measures its screen Y, then restarts binding.M's timer. This order
     * matters because the timer reads sbHeight.
     */
    override fun addSb(giftChannelLayout: GiftChannelLayout?) {
        this.giftChannelLayout = giftChannelLayout
        updateSbHeight(giftChannelLayout)
        updateSbLayoutHeight()
    }

    /**
     * The gift is dropped without notice if giftControlLayout is null.
     */
    fun showGift(receivedGift: Gift) {
        if (giftControlLayout != null) {
            giftControlLayout!!.addGift(receivedGift)
        }
    }


    /**
     * Shows binding.o again when online, undoing the hide done on the llAsk tap. It then measures
     * the gift channel layout 100 ms later on the view's handler and notifies the listener. Both
     * listener and videoInfo must be non-null.
     */
    fun onGiftPanelHide(giftPanelViewHideInfo: GiftPanelViewHideInfo) {
        if (videoInfo!!.isOnLine) binding.o.visibility = View.VISIBLE
        handler.postDelayed(Runnable { updateSbHeight(giftChannelLayout) }, 100)
        listener!!.onGiftPanelHidden()
    }

    override fun countDownFinish() {}

    /**
     * Returns at once when no listener is set, so even the local actions (follow, watch ads) are
     * ignored without one. For collect and like, the count text changes only when it is already
     * non-empty. It is decremented if the item was already marked and incremented otherwise. For
     * example, 10 collects and not collected becomes text formatCount(11) and collectNums 11.
     */
    public override fun onClick(v: View) {
        if (listener == null) {
            return
        }
        when (v.id) {
            R.id.llComment -> listener!!.onCommentClick(videoInfo!!)
            R.id.llCollection -> {
                if (videoInfo!!.isCollected && binding.B.text != null && binding.B.text.toString() != "") {
                    binding.B.text = TextFormatter.formatCount((videoInfo?.videoDetail?.data?.collectNums?.minus(1) ?: 0).toLong())
                    videoInfo?.videoDetail?.data?.collectNums = videoInfo?.videoDetail?.data?.collectNums?.minus(1)!!
                } else if (binding.B.text != null && binding.B.text.toString() != "") {
                    val data = videoInfo?.videoDetail?.data
                    binding.B.text = if (data != null) TextFormatter.formatCount(data.collectNums + 1L) else null
                    videoInfo?.videoDetail?.data?.collectNums = videoInfo?.videoDetail?.data?.collectNums?.plus(1)!!
                }
                // The listener gets the state from before the tap (false in the example above),
                // because toggleCollect flips it afterwards.
                listener!!.onCollectClick(videoInfo!!.isCollected)
                toggleCollect()
            }
            R.id.llLike -> {
                if (videoInfo!!.isDianZanLiked && binding.E.text != null && !binding.E.text.toString().equals("")) {
                    binding.E.text = TextFormatter.formatCount((videoInfo?.videoDetail?.data?.likeNums?.minus(1) ?: 0).toLong())
                    videoInfo?.videoDetail?.data?.likeNums = videoInfo?.videoDetail?.data?.likeNums?.minus(1)!!
                } else if (binding.E.text != null && !binding.E.text.toString().equals("")) {
                    val data = videoInfo?.videoDetail?.data
                    binding.E.text = if (data != null) TextFormatter.formatCount(data.likeNums + 1L) else null
                    videoInfo?.videoDetail?.data?.likeNums = videoInfo?.videoDetail?.data?.likeNums?.plus(1)!!
                }
                // As with collect, the listener sees the pre-toggle isDianZanLiked, and toggleLike
                // then plays or hides the animation and flips the flag.
                listener!!.onLikeClick(videoInfo!!.isDianZanLiked)
                toggleLike()
            }
            R.id.llDonate -> listener!!.onDonateClick(videoInfo!!)
            R.id.llAsk -> {
                listener!!.onGiftClick(videoInfo!!)
                // Hides binding.o while the gift flow is open; onGiftPanelHide shows it again.
                if (videoInfo!!.isOnLine) {
                    binding.o.visibility = View.GONE
                }
            }
            R.id.btn_opposite_instance_video -> listener!!.onOppositeClick()
            R.id.imageview_share -> listener!!.onShareClick(v)
            R.id.tvFollow -> followUser()
            R.id.imgNextVideo -> listener!!.onNextVideoClick()
            R.id.imgPersonalHomepage -> listener?.onUserHomeClick(videoInfo!!)

            R.id.tvC2C -> listener?.onC2CClick(videoInfo!!)

            R.id.tvAdsWatch -> checkWatchAds()
            else -> {
            }
        }
    }

    override fun showUserDetail(gift: Gift?) {
        TODO("Not yet implemented")
    }

    override fun onInterceptGiftListener(gift: Gift?) {
        TODO("Not yet implemented")
    }

    override fun onFollowGiftListener(gift: Gift?) {
        TODO("Not yet implemented")
    }

    /**
     * With existing text, it shows likeNums + 1 and stores it. With empty text, it shows "1" and
     * sets likeNums to 1. Neither isDianZanLiked nor the like icon changes here.
     */
    fun incrementLikeCount() {
        if (binding.E.text.toString().length > 0) {
            val data = videoInfo?.videoDetail?.data
            binding.E.text = if (data != null) TextFormatter.formatCount(data.likeNums + 1L) else null
            videoInfo?.videoDetail?.data?.likeNums = videoInfo?.videoDetail?.data?.likeNums?.plus(1)!!
        } else {
            binding.E.setText("1")
            videoInfo?.videoDetail?.data?.likeNums = 1
        }
    }

    fun showLuckyWin(luckyWin: LuckyWin) {
        if (giftControlLayout != null) {
            giftControlLayout!!.addLuckyWin(luckyWin)
        }
    }

    /**
     * Cancels binding.p's animation, hides it without giving up its layout space, and clears any
     * queued gifts.
     */
    fun resetLikeAnimation() {
        binding.p.cancelAnimation()
        binding.p.visibility = View.INVISIBLE
        if (giftControlLayout != null) {
            giftControlLayout!!.clearGifts()
        }
    }

    /**
     * Nine views get this as their click listener only when videoUrl is non-empty; otherwise they
     * are made non-clickable. binding.j, i, o and d get the listener in both cases. The like,
     * collect and follow views are then set from the flags, the online status is refreshed, and
     * the ads visibility request is sent.
     */
    fun setVideoData(videoData: VideoInfo) {

        videoInfo = videoData
        val empty = TextUtils.isEmpty(videoData.videoUrl)
        if (empty == false) {
            binding.f.setOnClickListener(this)
            binding.h.setOnClickListener(this)
            binding.k.setOnClickListener(this)
            binding.t.setOnClickListener(this)
            binding.e.setOnClickListener(this)
            binding.m.setOnClickListener(this)
            binding.n.setOnClickListener(this)
            binding.b.setOnClickListener(this)
            binding.c.setOnClickListener(this)
        } else {
            binding.f.isClickable = false
            binding.h.isClickable = false
            binding.k.isClickable = false
            binding.t.isClickable = false
            binding.e.isClickable = false;
            binding.m.isClickable = false;
            binding.n.isClickable = false;
            binding.b.isClickable = false;
            binding.c.isClickable = false;
        }

        binding.j.setOnClickListener(this)
        binding.i.setOnClickListener(this)
        binding.o.setOnClickListener(this)
        binding.d.setOnClickListener(this)

        if (videoData.isDianZanLiked) binding.g.setImageResource(R.drawable.like_liked) else binding.g.setImageResource(R.drawable.like_unlike)
        if (videoData.isCollected) binding.b.setImageResource(R.drawable.collection_liked) else binding.b.setImageResource(R.drawable.collection_unlike)
        if (videoData.isFollowed) {
            binding.d.visibility = View.GONE
        } else binding.d.visibility = View.VISIBLE
        refreshOnlineStatus()
        loadAdsHide()
    }

    /**
     * Sets the icon for the opposite of the current isCollected, then flips the flag, so two calls
     * restore the start state.
     */
    fun toggleCollect() {
        if (!videoInfo!!.isCollected) {
            binding.b.setImageResource(R.drawable.collection_liked)
        } else {
            binding.b.setImageResource(R.drawable.collection_unlike)
        }
        videoInfo!!.isCollected = !videoInfo!!.isCollected
    }

    /**
     * getLocationOnScreen fills [x, y], and only y is kept. A null layout leaves the previous
     * sbHeight in place.
     */
    protected fun updateSbHeight(layout: GiftChannelLayout?) {
        if (layout == null) {
            return
        }
        val location = IntArray(2)
        layout.getLocationOnScreen(location)
        sbHeight = location[1]
    }

    /**
     * Returns true only when it actually hid the panel, so a caller can tell whether the event was
     * consumed.
     */
    fun hideGiftPanelIfShown(): Boolean {
        if (giftPanelView != null && giftPanelView!!.isPanelShown()) {
            giftPanelView!!.hidePanel()
            return true
        }
        return false
    }

    fun hideGiftPanel() {
        if (giftPanelView != null) {
            if (giftPanelView!!.isPanelShown()) {
                hideGiftPanelIfShown()
            }
        }
    }

    /**
     * Reloads the animation from the "images" assets folder and like.json on every call. Liking
     * shows and plays binding.p and sets the liked icon. Unliking hides binding.p without playing
     * anything. The flag is flipped last, so the branch tests the state from before the tap.
     */
    fun toggleLike() {
        binding.p!!.setImageAssetsFolder("images")
        binding.p!!.setAnimation("like.json")

        if (!videoInfo!!.isDianZanLiked) {
            binding.p!!.visibility = View.VISIBLE
            binding.p!!.playAnimation()
            binding.g.setImageResource(R.drawable.like_liked)

        } else {
            binding.p!!.visibility = View.INVISIBLE
            binding.g.setImageResource(R.drawable.like_unlike)
        }
        videoInfo!!.isDianZanLiked = !videoInfo!!.isDianZanLiked
    }


}
