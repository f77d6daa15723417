/*
 * Drives the overlay drawn over a playing video: it inflates its layout through data binding,
 * wires up clicks, passes user actions to a VideoControllerListener and updates counters and icons
 * itself. Nearly every handler reads videoInfo with !!, so setVideoData must run before clicks,
 * gifts or the toggle methods are used. A gift goes from sendGift through recordGiftUsage to
 * sendGiftRequest, whose success callback builds a Gift that giftControlLayout displays. The mclip
 * field selects both the local gift store and the apitype sent to the server. The ad, follow and
 * gift requests report back through HttpCallback objects, which write straight to the bound views.
 */
package com.zalveren.miaolive.ui.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ViewControllerBinding
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.LuckyWin
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoConfig
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoSendGiftResultInfo
import com.zalveren.miaolive.model.event.EventWatchAdsInfo
import com.zalveren.miaolive.model.prop.PropManager
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.net.RequestHelper
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import listener.VideoControllerListener
import com.facebook.drawee.backends.pipeline.Fresco
import app.storage.LocalStore
import app.config.AppConfigManager
import app.config.GiftManager
import app.config.UnreadCounter
import com.alibaba.fastjson.JSON
import app.util.Navigator
import app.util.TextFormatter
import app.util.ToastUtil
import app.util.MediaUtil

/**
 * Implements three listener interfaces, so the gift panel, the quick-send control and the gift
 * channel all call back into this one view. The (Context, AttributeSet) constructor lets it be
 * inflated from XML, and initView runs during construction.
 */
class VideoControllerView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), View.OnClickListener,
    VideoGiftPanelView.GiftPanelListener, QuickSendGift.QuickSendListener, GiftChannelLayout.OnGiftListener {

    /**
     * Assigned once in initView during init; every other method reaches its child views through
     * it.
     */
    private lateinit var binding: ViewControllerBinding
    var listener: VideoControllerListener? = null
    /**
     * Set only by setVideoData and null until then. This view changes its like, collect and follow
     * flags and its detail counts in place.
     */
    private var videoInfo: VideoInfo? = null
    /**
     * Taken from the binding's r child in initView. It receives the Gift and LuckyWin entries
     * built after a successful send, and stopAnimations clears it.
     */
    protected var giftControlLayout: GiftControlLayout? = null
    /**
     * Stored by addSb; its on-screen top is read again into sbHeight after the gift panel hides.
     */
    protected var giftChannelLayout: GiftChannelLayout? = null
    /**
     * Created from a ViewStub the first time showGiftPanel runs. It is null until then, which
     * dismissGiftPanel, updateCash and recordGiftUsage all check for.
     */
    protected var giftPanelView: VideoGiftPanelView? = null
    protected var sb_layout: SbLayout? = null

    init {
        initView()
    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated children become direct content of this
        // RelativeLayout.
        binding = DataBindingUtil.inflate<ViewControllerBinding>(inflater, R.layout.view_controller, this, true).apply {
            giftControlLayout = r
            giftControlLayout?.setOnCurrentListener(this@VideoControllerView)
        }
        loadPlaceholderImage()
    }

    /**
     * Stops any animation the current controller on e is running, then installs a new Fresco
     * controller for the bundled placeholder with autoplay on; passing the old controller lets
     * Fresco reuse it.
     */
    fun loadPlaceholderImage() {
        val draweeController = binding.e.controller
        if (draweeController != null) {
            val animatable: Animatable? = draweeController.animatable
            if (animatable != null) {
                if (animatable.isRunning) {
                    animatable.stop()
                }
            }
        }
        val uri = Uri.parse("res:///" + R.drawable.video_placeholder)

        binding.e.controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).setOldController(draweeController).build()
    }

    override fun showUserDetail(gift: Gift?) {
        TODO("Not yet implemented")
    }

    override fun sendGift(gift: Gift?) {
        if (gift != null) {
            // Gifts with tabid 11 skip the usage bookkeeping but are still sent below. Other gifts
            // are checked against the current user's video list when mclip is 0, or the recommend
            // list otherwise.
            if (gift.tabid != 11) {
                val giftIdx: MutableList<Int> = if (mclip == 0) {
                    LocalStore.getInstance(context).getVideoGiftIds(User.get().idx)
                } else {
                    LocalStore.getInstance(context).getRecommendGiftIds(User.get().idx)
                }
                // Record the gift as used when it is not in the stored list yet
                var isEmpty = false
                if (MediaUtil.isEmpty(giftIdx)) {
                    isEmpty = true
                } else {
                    var contains = false
                    for (giftId in giftIdx) {
                        if (giftId == gift.giftId) {
                            contains = true
                            break
                        }
                    }
                    if (!contains) {
                        isEmpty = true
                    }

                }
                if (isEmpty) {
                    recordGiftUsage(gift)
                }
            }
            // userIdx is narrowed with toInt for the request. Without videoInfo this throws before
            // any network call is made.
            val toIdx = videoInfo!!.userIdx.toInt()
            sendGiftRequest(toIdx, gift.giftId, gift.count, gift.giftType, videoInfo!!.vid)
        }
    }

    /**
     * The gift channel hands itself over here. Its screen position is measured first and then
     * passed to the timer on L.
     */
    override fun addSb(f: GiftChannelLayout?) {
        giftChannelLayout = f
        updateSbHeight(f)
        // Must follow updateSbHeight, because refreshSbPosition reads the sbHeight that call just
        // stored.
        refreshSbPosition()
    }

    /**
     * Asks the server whether m should be hidden for the current user, sending the current millis
     * as time. Only code 100 with a non-empty body is acted on.
     */
    private fun checkAdsHidden() {
        val httpRequest = HttpRequest("https://api.example/ads/isHide")
        httpRequest.addIntParam("user_id", User.get().idx)
        httpRequest.addParam("time", System.currentTimeMillis().toString())
        RequestHelper.get(httpRequest, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, response: String?) {
                if (code == 100 && !TextUtils.isEmpty(response)) {
                    val map = JSON.parseObject(response)
                    // map.get returns the raw parsed value, so the Int cast needs the JSON field
                    // to hold an integer. A value of 0 shows m; any other value hides it.
                    when (map.get("isHide") as Int) {
                        0 -> {
                            binding.m.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.m.visibility = View.GONE
                        }
                    }
                } else {
                    binding.m.visibility
                }
            }
        })
    }

    /**
     * A ViewStub removes itself when inflated and cannot be inflated twice, so giftPanelView keeps
     * the inflated panel. Every call then sets the recipient's nickname and shows the panel.
     */
    private fun showGiftPanel() {
        if (giftPanelView == null) {
            val inflate = findViewById<ViewStub>(R.id.video_gift_panel)!!.inflate()
            val videoGiftPanelView = inflate as VideoGiftPanelView
            videoGiftPanelView.setOnGiftListener(this)
            giftPanelView = videoGiftPanelView
        }
        giftPanelView!!.setUserMessage(videoInfo!!.nickName)
        giftPanelView!!.showPanel()
    }

    /**
     * Cancels the p animation that toggleLike starts, hides p and clears the gifts waiting in
     * giftControlLayout.
     */
    fun stopAnimations() {
        binding.p.cancelAnimation()
        binding.p.visibility = View.INVISIBLE
        giftControlLayout?.clearGifts()
    }

    /**
     * Stores index 1 (the y coordinate) from getLocationOnScreen in sbHeight. A null layout leaves
     * the earlier value in place.
     */
    protected fun updateSbHeight(sb: GiftChannelLayout?) {
        if (sb != null) {
            val values = IntArray(2)
            sb.getLocationOnScreen(values)
            sbHeight = values[1]
        }
    }

    /**
     * When the video's owner is online, Glide loads the animated webp icon into l and o is shown.
     * Otherwise o is hidden and l is left as it was.
     */
    private fun updateOnlineIndicator() {
        if (videoInfo!!.isOnLine) {
            Glide.with(context).`as`(WebpDrawable::class.java).load(R.drawable.icon_users_online).into(binding.l)
            binding.o.visibility = View.VISIBLE
        } else {
            binding.o.visibility = View.GONE
        }
    }

    /**
     * Runs only when a video config exists and its sysAdmob is the string "1". On code 100, for
     * nIsFull 1 or 2, nIsWatchAds 1 opens the watch-ads screen and 2 shows szHintInfo as a toast;
     * nIsFull 2 also hides m before opening the screen. Any code other than 100 hides m.
     */
    private fun checkWatchAds() {
        val videoConfig: VideoConfig? = AppConfigManager.getInstance().getVideoConfig()
        if (videoConfig != null && videoConfig.sysAdmob.equals("1")) {
            val httpRequest = HttpRequest("https://api.example/ads/watch")
            httpRequest.addIntParam("user_id", User.get().idx)
            httpRequest.addParam("time", System.currentTimeMillis().toString())
            RequestHelper.get(httpRequest, object: HttpCallback<EventWatchAdsInfo>() {
                override fun onSuccess(code: Int, eventWatchAdsInfo: EventWatchAdsInfo) {
                    if (code == 100) {
                        if (eventWatchAdsInfo.getnIsFull() == 1) {
                            if (eventWatchAdsInfo.getnIsWatchAds() == 1) {
                                Navigator.openWatchAds(context, false, 3, 0)
                            } else {
                                if (eventWatchAdsInfo.getnIsWatchAds() == 2) {
                                    ToastUtil.showText(eventWatchAdsInfo.szHintInfo)
                                }
                            }
                        } else if (eventWatchAdsInfo.getnIsFull() == 2) {
                            if (eventWatchAdsInfo.getnIsWatchAds() == 1) {
                                binding.m.visibility = View.GONE
                                Navigator.openWatchAds(context, false, 3, 0)
                            } else {
                                if (eventWatchAdsInfo.getnIsWatchAds() == 2) {
                                    ToastUtil.showText(eventWatchAdsInfo.szHintInfo)
                                }
                            }
                        }
                    } else {
                        binding.m.visibility = View.GONE
                    }
                }

            })
        }
    }

    override fun onClick(v: View) {
        // Returning early means no branch runs without a listener, including the follow and ads
        // branches that never call it.
        if (listener == null) return
        when (v.id) {
            R.id.video_controller_comment -> {
                listener!!.onCommentClick(videoInfo!!)
            }
            // Clears the screen through the listener, opens the gift panel and hides the online
            // indicator o while the panel is up; onGiftPanelViewHide shows it again.
            R.id.video_controller_arrow -> {
                listener!!.onClearScreen(videoInfo!!)
                showGiftPanel()
                if (videoInfo!!.isOnLine) {
                    binding.o.visibility = View.GONE
                }
            }
            // Updates the count in A before telling the listener. Uncollecting lowers collectNums
            // by one (a null count becomes 0), and collecting raises it by one; e.g. collected at
            // 12 shows and stores 11. An empty A leaves the count alone. The listener receives the
            // state before the change, and toggleCollect then flips it.
            R.id.video_controller_collection -> {
                if (videoInfo!!.isCollected && (binding.A.text != null) && (binding.A.text.toString() != "")) {
                    val collectNums = (videoInfo!!.videoDetail?.data?.collectNums?.minus(1)) ?: 0
                    binding.A.text = TextFormatter.formatCount(collectNums.toLong())
                    videoInfo!!.videoDetail?.data?.collectNums = collectNums

                } else if ((binding.A.text != null) && (binding.A.text.toString() != "")) {
                    binding.A.text = videoInfo!!.videoDetail?.data?.collectNums?.let { TextFormatter.formatCount(it.toLong() + 1) }
                    videoInfo!!.videoDetail?.data?.collectNums = videoInfo!!.videoDetail?.data?.collectNums?.plus(1)!!
                }
                listener!!.onCollectClick(videoInfo!!.isCollected)
                toggleCollect()
            }
            R.id.video_controller_follow -> {
                followUser()
            }
            // Mirrors the collect branch using D and likeNums. Liked at 5 shows and stores 4; not
            // liked at 5 shows and stores 6.
            R.id.video_controller_like -> {
                if (videoInfo!!.isDianZanLiked && (binding.D.text != null) && (binding.D.text.toString() != "")) {
                    val likeNums =
                        videoInfo!!.videoDetail?.data?.likeNums?.minus(1) ?: 0
                    binding.D.text =
                        TextFormatter.formatCount(likeNums.toLong())
                    videoInfo!!.videoDetail?.data?.likeNums = likeNums
                } else if ((binding.D.text != null) && (binding.D.text.toString() != "")) {
                    binding.D.text =
                        videoInfo!!.videoDetail?.data?.likeNums?.let { TextFormatter.formatCount(it.toLong() + 1) }
                    videoInfo!!.videoDetail?.data?.likeNums =
                        videoInfo!!.videoDetail?.data?.likeNums?.plus(1)!!
                }
                listener!!.onLikeClick(videoInfo!!.isDianZanLiked)
                toggleLike()
            }
            R.id.video_controller_share -> {
                listener!!.onShareClick()
            }
            R.id.video_controller_back -> {
                listener!!.onBackClick()
            }
            R.id.video_controller_refresh -> {
                listener!!.onWatchLogClick(videoInfo!!)
            }
            R.id.video_controller_google_top_up -> {
                checkWatchAds()
            }
            R.id.video_controller_more -> {
                listener!!.onReportClick(v)
            }
            R.id.video_controller_cover_img -> {
                listener?.onAvatarClick(videoInfo!!)
            }
            R.id.go_detail_img -> {
                listener?.onUserInfoClick(videoInfo!!)
            }
            else -> {
            }
        }
    }

    /**
     * The views f, h, k, s, e, m, n, b and c get this as their click listener only when videoUrl
     * is non-empty; otherwise they are made unclickable. j, i, o and d are wired in every case.
     * The like icon, collect icon and d's visibility then follow the video's flags, and the online
     * indicator and the ads check are refreshed.
     */
    fun setVideoData(videoData: VideoInfo) {
        Log.e("fafafafsd", "setVideoData")
        videoInfo = videoData
        val isEmpty = TextUtils.isEmpty(videoData.videoUrl)
        if (!isEmpty) {
            binding.f.setOnClickListener(this)
            binding.h.setOnClickListener(this)
            binding.k.setOnClickListener(this)
            binding.s.setOnClickListener(this)
            binding.e.setOnClickListener(this)
            binding.m.setOnClickListener(this)
            binding.n.setOnClickListener(this)
            binding.b.setOnClickListener(this)
            binding.c.setOnClickListener(this)
        } else {
            binding.f.isClickable = false
            binding.h.isClickable = false
            binding.k.isClickable = false
            binding.s.isClickable = false
            binding.e.isClickable =  false
            binding.m.isClickable =  false
            binding.n.isClickable = false
            binding.b.isClickable = false
            binding.c.isClickable = false
        }
        binding.j.setOnClickListener(this)
        binding.i.setOnClickListener(this)
        binding.o.setOnClickListener(this)
        binding.d.setOnClickListener(this)
        if ((videoData.isDianZanLiked)) {
            binding.g.setImageResource(R.drawable.icon_video_like_sel)
        } else {
            binding.g.setImageResource(R.drawable.icon_video_like)
        }
        if ((videoData.isCollected)) {
            binding.b.setImageResource(R.drawable.ic_collection_p)
        } else {
            binding.b.setImageResource(R.drawable.ic_collection)
        }
        if ((videoData.isFollowed)) {
            binding.d.visibility = View.GONE
        } else {
            binding.d.visibility = View.VISIBLE
        }
        updateOnlineIndicator()
        checkAdsHidden()
    }

    /**
     * Updates the visuals first and flips the liked flag last. Going to liked plays like.json on
     * p, with its images taken from the images assets folder, and selects the filled icon on g;
     * going to unliked hides p. onClick reads isDianZanLiked before calling this.
     */
    fun toggleLike() {
        binding.p.setImageAssetsFolder("images")
        binding.p.setAnimation("like.json")
        if (!(videoInfo!!.isDianZanLiked)) {
            binding.p.visibility = View.VISIBLE
            binding.p.playAnimation()
            binding.g.setImageResource(R.drawable.icon_video_like_sel)
        } else {
            binding.p.visibility = View.INVISIBLE
            binding.g.setImageResource(R.drawable.icon_video_like)

        }
        videoInfo!!.isDianZanLiked = !(videoInfo!!.isDianZanLiked)
    }

    /**
     * Sets b's icon to match the new state, then flips isCollected.
     */
    fun toggleCollect() {
        if (!(videoInfo!!.isCollected)) {
            binding.b.setImageResource(R.drawable.ic_collection_p)
        } else {
            binding.b.setImageResource(R.drawable.ic_collection)
        }
        videoInfo!!.isCollected = !(videoInfo!!.isCollected)
    }

    /**
     * Shows o again if the owner is online, measures the channel layout again after 100 ms and
     * tells the listener to restore the screen.
     */
    override fun onGiftPanelViewHide(gift: Gift?) {
        val onLine = videoInfo!!.isOnLine
        if (onLine) {
            binding.o.visibility = View.VISIBLE
        }
        handler.postDelayed({ refreshChannelPosition() }, 100)
        listener!!.onRestoreScreen()
    }

    override fun onFollowGiftListener(gift: Gift?) {
        TODO("Not yet implemented")
    }

    private fun refreshChannelPosition() {
        updateSbHeight(giftChannelLayout)
    }

    /**
     * Passes a balance on to the gift panel. It has no effect until the panel has been inflated.
     */
    fun updateCash(value: Long) {
        if (giftPanelView != null) {
            giftPanelView!!.updateCash(value)
        }
    }

    override fun showGiftAd(giftType: String?, other: String?) {
        TODO("Not yet implemented")
    }

    override fun showDrawGift(gift: Gift?, roomUser: RoomUser?) {
        TODO("Not yet implemented")
    }

    override fun countDownFinish() {

    }

    override fun showChargeActivity() {
        Navigator.openTopUp(context)
    }

    override fun onInterceptGiftListener(gift: Gift?) {
        TODO("Not yet implemented")
    }

    /**
     * Adds one to the like count shown in D and the one stored in likeNums; e.g. 9 becomes 10 in
     * both. When D is empty, both start at 1.
     */
    fun updateLikeCount() {
        if ((binding.D).text.toString().length > 0) {
            binding.D.text = videoInfo?.videoDetail?.data?.let { TextFormatter.formatCount(it.likeNums + 1.toLong()) }
            videoInfo?.videoDetail?.data?.likeNums =
                videoInfo?.videoDetail?.data?.likeNums?.plus(1)!!
        } else {
            (binding.D).text = "1"
            videoInfo?.videoDetail?.data?.likeNums = 1
        }
    }

    /**
     * Posts the gift through the encrypted helper, with sender, recipient, video, gift id, count,
     * type, the socket token and an apitype chosen by mclip. Code 100 turns the response into a
     * Gift to display. Code -3 opens a balance dialog that offers the top-up screen. Any other
     * code with a body shows its msg as a toast.
     */
    private fun sendGiftRequest(toidx: Int, giftid: Int, giftnum: Int, gifttype: Int, vid: Int) {
        val text = if (mclip == 0) "shortVideo" else "MClip"
        val user = User.get()
        val req = HttpRequest("https://api.example/api/sendgift")
        req.addParam("fromid", user.idx.toString())
        req.addParam("toid", toidx.toString())
        req.addParam("vid", vid.toString())
        req.addParam("giftid", giftid.toString())
        req.addParam("giftnum", giftnum.toString())
        req.addParam("gifttype", gifttype.toString())
        req.addParam("apptype", "1")
        req.addParam("token", BaseSocket.getInstance().token)
        req.addParam("apitype", text)
        RequestHelper.postEncrypted(req, object : HttpCallback<VideoSendGiftResultInfo>() {
            override fun onSuccess(code: Int,response: VideoSendGiftResultInfo?) {
                if (code == 100 && response != null) {
                    val result = Gift(response.data.fromIdx, response.data.toIdx, response.data.giftId, response.data.giftNum, response.data.giftType)
                    // A sender id of zero or less gives nothing to display, so the result is
                    // dropped.
                    if (result.fromUserIdx <= 0) {
                        return
                    }
                    // Name and unit come from the gift catalog, with the prop catalog as fallback.
                    // If neither knows the id, the result is dropped.
                    var gift = GiftManager.getInstance(context).getGiftById(result.giftId)
                    if (gift == null) {
                        gift = PropManager.getPropManager(context).getGiftWithId(result.giftId)
                        if (gift == null) {
                            return
                        }
                    }
                    result.name = gift.name
                    result.unit = gift.unit
                    // The sender details come from the signed-in user, because this device made
                    // the send.
                    val accountUser = User.get()
                    result.fromName = accountUser.nickname
                    result.fromLevel = accountUser.level
                    result.fromGrandLevel = accountUser.gradeLevel
                    result.headUrl = accountUser.photo
                    result.toName = videoInfo?.nickName
                    giftControlLayout?.addGift(result)
                    // A positive multi value adds a LuckyWin entry next to the gift.
                    if (response.data.multi > 0) {
                        val gameResult = LuckyWin(response.data)
                        giftControlLayout?.addLuckyWin(gameResult)
                    }
                } else if (code == -3) {
                    val app = context
                    val builder = AlertDialog.Builder(app).setTitle(app.getString(R.string.balance_not_enough))
                        .setNegativeButton(R.string.negative, null)
                        .setPositiveButton(R.string.positive, object : DialogInterface.OnClickListener {
                            public override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                Navigator.openTopUp(context)
                            }
                        }).create()
                    // The dialog can be left through its buttons or back, but not by touching
                    // outside it.
                    builder.setCanceledOnTouchOutside(false)
                    builder.show()
                } else if (response != null) {
                    ToastUtil.showText(response.msg)
                }
            }

        })
    }

    /**
     * Returns true only when the panel exists and was showing, so the caller can tell whether a
     * visible panel was closed.
     */
    fun dismissGiftPanel(): Boolean {
        if (giftPanelView != null) {
            if (giftPanelView!!.isPanelShown) {
                giftPanelView!!.hidePanel()
                return true
            }
        }
        return false
    }

    fun hideGiftPanel() {
        if (giftPanelView != null) {
            if (giftPanelView?.isPanelShown as Boolean) {
                dismissGiftPanel()
            }
        }
    }

    /**
     * Passes the last measured sbHeight to L's timer; when L is absent, nothing happens.
     */
    private fun refreshSbPosition() {
        if (binding.L != null) {
            binding.L?.startTimer(sbHeight)
        }
    }

    /**
     * Sends the follow request only for a signed-in user with a non-zero idx, and only while d is
     * still shown. After a success d is hidden, so a second tap sends nothing. FollowCallback
     * applies the outcome.
     */
    private fun followUser() {
        val currentUser = User.get()
        if ((currentUser != null) && (currentUser.idx != 0) && binding.d.visibility != View.GONE) {
            val newTargetId = videoInfo?.userIdx?.toInt()
            if (newTargetId != null) {
                ApiClient.getInstance()
                    .setFollowing(currentUser.idx, newTargetId, 1, FollowCallback(newTargetId, this))
            }
        }
    }

    /**
     * Saves the gift id with the current time in the video or recommend store, chosen by mclip. If
     * the panel is open, the gift is also added to its recent list.
     */
    private fun recordGiftUsage(gift: Gift) {
        if (mclip == 0) {
            LocalStore.getInstance(context).insertVideoGift(User.get().idx, gift.giftId, System.currentTimeMillis())
        } else {
            LocalStore.getInstance(context).insertRecommendGift(User.get().idx, gift.giftId, System.currentTimeMillis())
        }
        if (giftPanelView == null) {
            return
        }
        if (giftPanelView?.isPanelShown == true) {
            giftPanelView?.addGiftToRecent(gift.giftId)
        }
    }

    /**
     * Top edge, in screen pixels, of the gift channel layout; 0 until it is first measured.
     */
    protected var sbHeight = 0
    /**
     * 0 selects the video gift store and the shortVideo apitype; any other value selects the
     * recommend store and MClip.
     */
    protected var mclip = 0

    /**
     * Also sets the label on x: beauty for 0, recommend otherwise.
     */
    fun setIsMclip(value: Int) {
        mclip = value
        if (mclip == 0) {
            binding.x.setText(R.string.beauty)
        } else {
            binding.x.setText(R.string.recommend)
        }
    }



    /**
     * Holds the target id and the view so that the follow result can update both. Code 100
     * notifies the socket, increments the unread counter, marks the video followed and hides d.
     * Any other code shows a failure toast and shows d again.
     */
    class FollowCallback(toId: Int, view: VideoControllerView) : HttpCallback<String>() {
        private val userId = toId
        private val view = view

        override fun onSuccess(code: Int, string: String?) {
            when (code) {
                100 -> {
                    BaseSocket.getInstance().attentionUser(userId, true)
                    UnreadCounter.getInstance().increment()
                    //关注成功之后字段统一更改
                    view.videoInfo!!.isFollowed = true
                    view.binding.d.visibility = View.GONE
                }
                else -> {
                    ToastUtil.showResource(R.string.fail)
                    view.videoInfo!!.isFollowed = false
                    view.binding.d.visibility = View.VISIBLE
                }
            }
        }
    }
}
