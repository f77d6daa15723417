/*
 * Shows a bottom-anchored dialog with a gift panel for sending gifts to the owner of a VideoInfo,
 * which newInstance passes in through the arguments. When the panel calls sendGift, the gift id is
 * stored locally as a recommended gift if it is new and not from tab 11, and then an encrypted
 * send request is posted. A success reply becomes a Gift filled with catalog name and unit and the
 * sender's profile, which is posted to EventBus along with a LuckyWin when the reply's multi is
 * positive. Code -3 opens a low-balance dialog that leads to top-up, and other codes show the
 * server message. While registered on EventBus, the dialog updates the shown balance from room
 * message 20011 and posts GiftPanelViewHideInfo whenever it is dismissed.
 */
package com.zalveren.miaolive.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.HomeRecommendGiftPanelViewBinding
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.GiftPanelViewHideInfo
import com.zalveren.miaolive.model.LuckyWin
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoGift
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoSendGiftResultInfo
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.model.prop.PropManager
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.view.RecommendGiftPanelView
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.GiftManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.storage.LocalStore
import app.util.MediaUtil
import app.util.Navigator
import app.util.ToastUtil

class HomeRecommendGiftPanelDF : BaseDialogFragment(), RecommendGiftPanelView.GiftActionListener {
    /**
     * Read from the arguments in onCreate. bindGiftPanel and panelSendGift dereference it with !!,
     * so a dialog created without a VideoInfo fails when its view is created.
     */
    private var videoInfo: VideoInfo? = null
    private lateinit var binding: HomeRecommendGiftPanelViewBinding

    /**
     * The sender is the current User, and the socket singleton's token and fixed app and api type
     * values are sent with every request.
     */
    private fun sendGiftRequest(toId: Int, giftId: Int, giftNum: Int, giftType: Int, vid: Int) {
        val userInfo = User.get()
        val request = HttpRequest("https://openfans.streaming2.example/api/sendgift")
        request.addParam("fromid", userInfo.idx.toString())
        request.addParam("toid", toId.toString())
        request.addParam("vid", vid.toString())
        request.addParam("giftid", giftId.toString())
        request.addParam("giftnum", giftNum.toString())
        request.addParam("gifttype", giftType.toString())
        request.addParam("apptype", "1")
        request.addParam("token", BaseSocket.getInstance().token)
        request.addParam("apitype", "MClip")
        RequestHelper.postEncrypted(request, object : HttpCallback<VideoSendGiftResultInfo>() {
            override fun onSuccess(code: Int, result: VideoSendGiftResultInfo?) {
                if (code == 100 && result != null) {
                    val data: VideoGift = result.data
                    val sendGift = Gift(data.fromIdx, data.toIdx, data.giftId, data.giftNum, data.giftType)
                    // Replies whose sender id is zero or negative are dropped without posting
                    // anything.
                    if (sendGift.fromUserIdx <= 0) {
                        return
                    }
                    // The gift catalog is checked first and the prop catalog second. If neither
                    // knows the id, no gift event is posted, even though the server accepted the
                    // gift.
                    var giftInfo =
                        GiftManager.getInstance(context).getGiftById(sendGift.giftId)
                    if (giftInfo == null) {
                        giftInfo = PropManager.getPropManager(context).getGiftWithId(sendGift.giftId)
                    }
                    if (giftInfo == null) {
                        return
                    }
                    sendGift.name = giftInfo.name
                    sendGift.unit = giftInfo.unit
                    sendGift.fromName = User.get().nickname
                    sendGift.fromLevel = User.get().level
                    sendGift.fromGrandLevel = User.get().gradeLevel
                    sendGift.headUrl = User.get().photo
                    // Stays null when no VideoInfo was supplied.
                    sendGift.toName = videoInfo?.nickName
                    EventBus.getDefault().post(sendGift)
                    if (data.multi > 0) {
                        // The LuckyWin is built from the same reply data and posted after the Gift
                        // event.
                        val lucky = LuckyWin(data)
                        EventBus.getDefault().post(lucky)
                    }
                } else if (code == -3) {
                    // No dialog appears when the fragment is not attached to an activity. The
                    // positive button opens the top-up screen, and the negative one just closes
                    // the dialog.
                    var nCash = activity?.let {
                        AlertDialog.Builder(it)
                            .setTitle(activity?.getString(R.string.gift_request_fail_balance))
                            .setNegativeButton(R.string.recent_cancel, null)
                            .setPositiveButton(
                                R.string.gift_charge
                            ) { _, _ -> Navigator.openTopUp(context) }
                            .create()
                    }
                    // Touches outside do not close the balance dialog, so the user has to pick a
                    // button.
                    nCash?.setCanceledOnTouchOutside(false)
                    nCash?.show()
                } else {
                    // Other codes show the server message only when a result object came back, so
                    // otherwise the failure is silent.
                    if (result != null) {
                        ToastUtil.showText(result.msg)
                    }
                }
            }
        })
    }

    /**
     * Shows the recipient's nickname on the panel and routes the panel's actions to this
     * fragment's listener methods.
     */
    private fun bindGiftPanel() {
        binding.giftPanel.setMessage(videoInfo!!.nickName)
        binding.giftPanel.setOnGiftListener(this)
    }

    private fun insertCommonGift(gift: Gift) {
        // Records the gift id with the current time for this user. The panel pages are refreshed
        // only when the panel reports itself available.
        LocalStore.getInstance(context).insertRecommendGift(User.get().idx, gift.giftId, System.currentTimeMillis())
        if (binding.giftPanel != null && binding.giftPanel.isAvailable) {
            binding.giftPanel.refreshGiftPages(gift.giftId)
        }
    }

    private fun panelSendGift(gift: Gift?) {
        if (gift == null) {
            return
        }
        // Tab 11 gifts are never recorded. The loop ends with true only if no stored id matches:
        // with stored ids [5, 8], gift 8 hits the match and stays false, while gift 3 finishes
        // true and is inserted. An empty stored list inserts directly.
        if (gift.tabid != 11) {
            val commonGiftIds: List<Int> = LocalStore.getInstance(context).getRecommendGiftIds(User.get().idx)
            if (!MediaUtil.isEmpty(commonGiftIds)) {
                // only gifts not yet stored are inserted
                var shouldInsertCommon = false
                for (giftId in commonGiftIds) {
                    if (gift.giftId == giftId) {
                        shouldInsertCommon = false
                        break
                    }
                    shouldInsertCommon = true
                }
                if (shouldInsertCommon) {
                    insertCommonGift(gift)
                }
            } else {
                insertCommonGift(gift)
            }
        }
        // The send request goes out whether or not the gift was recorded, using the video owner's
        // id and video id.
        sendGiftRequest(videoInfo!!.userIdx.toInt(), gift.giftId, gift.count, gift.giftType, videoInfo!!.vid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val dialog = dialog
        dialog?.setCanceledOnTouchOutside(true)
        isCancelable = true
        // The key is VideoInfo's simple class name, the same key newInstance uses. The safe cast
        // gives null if the value is missing or of another type.
        videoInfo = arguments?.getSerializable(VideoInfo::class.java.simpleName) as? VideoInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.home_recommend_gift_panel_view, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posted on every dismiss so listeners know the panel has closed.
        EventBus.getDefault().post(GiftPanelViewHideInfo())
    }

    override fun onDestroy() {
        // Unregisters before the base teardown, mirroring the registration made in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread so the handler may update the panel view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(roomMsg: EventRoomMessage) {
        when (roomMsg.msgType) {
            20011 -> {
                if (roomMsg.msgContent !is String)
                    return
                if (binding.giftPanel != null) {
                    // A String that is not a whole number throws NumberFormatException here. A
                    // valid value updates both the stored user cash and the panel display.
                    val cash: Long = (roomMsg.msgContent as String).toLong()
                    User.get().cash = cash
                    binding.giftPanel?.updateCash(cash)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are set in onStart, when the dialog and its window exist. They pin the
        // dialog to the bottom at full width with height wrapping its content and apply the show
        // animation.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.windowAnimations = R.style.ShowAnimation
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindGiftPanel()
    }

    override fun showChargeActivity() {
        // Called by the panel to open the top-up screen.
        Navigator.openTopUp(context)
    }

    override fun showGiftAd(giftName: String?, giftImg: String?) {
        TODO("Not yet implemented")
    }

    override fun showDrawGift(gift: Gift?, anchorUser: RoomUser?) {
        TODO("Not yet implemented")
    }

    override fun sendGift(gift: Gift?) {
        // Panel-initiated sends follow the same record-then-request path as panelSendGift, which
        // ignores a null gift.
        panelSendGift(gift)
    }

    companion object {
        /**
         * A null videoInfo is stored as-is and only fails later when the view binds the panel.
         */
        fun newInstance(videoInfo: VideoInfo?): HomeRecommendGiftPanelDF {
            val df = HomeRecommendGiftPanelDF()
            val bundle = Bundle()
            bundle.putSerializable(VideoInfo::class.java.simpleName, videoInfo)
            df.arguments = bundle
            return df
        }
    }
}
