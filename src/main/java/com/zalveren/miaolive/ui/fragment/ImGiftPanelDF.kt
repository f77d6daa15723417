/*
 * Shows a bottom-anchored gift panel dialog for sending a gift to the user described by the
 * VideoInfo passed in through newInstance. The embedded ImGiftPanelView reports taps back through
 * this fragment as its OnGiftActionListener. A chosen gift may be recorded in the current user's
 * local recent-gift list, and is then posted to the server; a successful response is forwarded to
 * the recipient as a custom RongCloud private message. EventBus stays registered from onCreate to
 * onDestroy so balance updates can refresh the panel, and dismissal posts a GiftPanelViewHideInfo
 * event.
 */
package com.zalveren.miaolive.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.storage.LocalStore
import app.util.JsonUtils
import app.util.MediaUtil
import app.util.Navigator
import app.util.ToastUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ImGiftPanelViewBinding
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.GiftBoxResultInfo
import com.zalveren.miaolive.model.GiftPanelViewHideInfo
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.event.EventRoomMessage
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.rongcloud.view.CustomGiftMessage
import com.zalveren.miaolive.ui.view.ImGiftPanelView
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import io.rong.imkit.IMCenter
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ImGiftPanelDF : BaseDialogFragment(), ImGiftPanelView.OnGiftActionListener {

    /**
     * Filled in onCreate from the arguments; initView and panelSendGift dereference it with !!, so
     * newInstance must receive a non-null VideoInfo.
     */
    private var videoData: VideoInfo? = null

    private lateinit var mBinding: ImGiftPanelViewBinding

    companion object {
        /**
         * The argument key is the VideoInfo simple class name, which onCreate uses to read it
         * back.
         */
        @JvmStatic
        fun newInstance(info: VideoInfo?): ImGiftPanelDF {
            return ImGiftPanelDF().apply {
                val bundle = Bundle().apply {
                    putSerializable(VideoInfo::class.java.simpleName, info)
                }
                arguments = bundle
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy; without it onEvent never receives balance
        // messages.
        EventBus.getDefault().register(this)
        dialog?.setCanceledOnTouchOutside(true)
        isCancelable = true

        val argument = arguments?.getSerializable(VideoInfo::class.java.simpleName)

        // The safe cast leaves videoData null when the argument is missing or of another type.
        videoData = argument as? VideoInfo
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.im_gift_panel_view, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Other subscribers learn that the panel closed, whether it was dismissed by a touch
        // outside or in any other way.
        EventBus.getDefault().post(GiftPanelViewHideInfo())
    }

    override fun onStart() {
        super.onStart()
        // With no dialog there is no window to adjust, so layout setup is skipped.
        val window = dialog?.window ?: return
        val params = window.attributes
        // Docks the window at the bottom at full width, with content height and the bottom slide
        // animation.
        params.gravity = Gravity.BOTTOM
        params.windowAnimations = R.style.AnimBottom
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }


    private fun initView() {
        // Shows the recipient's nickname in the panel.
        mBinding.giftPanel.showMessage(videoData!!.nickName)
        mBinding.giftPanel.setOnGiftListener(this)
    }


    override fun sendGift(gift: Gift?) {
        panelSendGift(gift)
    }

    /**
     * Sends the current user's id, the recipient, the gift and the socket token as form parameters
     * through RequestHelper.postEncrypted; the callback branches on the returned code.
     */
    private fun sendGiftRequest(toId: Int, giftId: Int, giftNum: Int, giftType: Int, vid: Int) {
        val user = User.get()

        val httpRequest = HttpRequest("https://api.example/api/sendgift")
        httpRequest.addParam("fromid", user.idx.toString())
        httpRequest.addParam("toid", toId.toString())
        httpRequest.addParam("giftid", giftId.toString())
        httpRequest.addParam("giftnum", giftNum.toString())
        httpRequest.addParam("gifttype", giftType.toString())
        httpRequest.addParam("apptype", "0")
        httpRequest.addParam("token", BaseSocket.getInstance().token)
        httpRequest.addParam("apitype", "IM")

        RequestHelper.postEncrypted(httpRequest, object : HttpCallback<GiftBoxResultInfo>() {
            override fun onSuccess(code: Int, giftBoxResultInfo: GiftBoxResultInfo?) {
                // Only code 100 with a body stamps the sender's nickname onto the result,
                // serialises it as JSON into a CustomGiftMessage and sends it privately to
                // videoData.userIdx, using the text_send_gift string as push content.
                if (code == 100 && giftBoxResultInfo != null) {
                    val detailInfo = giftBoxResultInfo.data
                    detailInfo.fromName = User.get().nickname
                    val type: Conversation.ConversationType = Conversation.ConversationType.PRIVATE
                    val message = CustomGiftMessage()
                    message.content = JsonUtils.toJson2(detailInfo)
                    val messagee: Message = Message.obtain(videoData?.userIdx, type, message)
                    IMCenter.getInstance().sendMessage(messagee, activity?.getString(R.string.text_send_gift), null, object : IRongCallback.ISendMessageCallback {
                        override fun onAttached(message: Message) {}
                        override fun onSuccess(message: Message) {
                            Log.e("rongcloud", "自定义礼物发送成功")
                        }

                        override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                            Log.e("rongcloud", "onError")
                        }
                    })

                } else if (code == -3) {
                    // Code -3 builds a dialog offering a recharge; when the fragment has no
                    // activity, no dialog is built and nothing is shown.
                    val dialog: AlertDialog? = activity?.let {
                        AlertDialog.Builder(it)
                            .setTitle(activity?.getString(R.string.private_no_enough_charge))
                            .setNegativeButton(R.string.i_know, null)
                            .setPositiveButton(R.string.go_recharge){
                                    dialogInterface: DialogInterface, i: Int ->

                                Navigator.openTopUp(context)
                            }.create()
                    }
                    // Touching outside does not close it; one of the two buttons must be pressed.
                    dialog?.setCanceledOnTouchOutside(false)
                    dialog?.show()
                } else if (giftBoxResultInfo != null) {
                    // Any other code shows the server message; a null body with another code shows
                    // nothing.
                    ToastUtil.showText(giftBoxResultInfo.msg)
                }

            }
        })

    }


    private fun panelSendGift(gift: Gift?) {
        if (gift == null) {
            return
        }
        val isCommonGift: Boolean
        if (gift.tabid != 11) { // gifts of tab 11 are not recorded as common gifts


            // Gift ids already stored for the current user.
            val imGifts = LocalStore.getInstance(context).getImGiftIds(User.get().idx)
            // An empty store counts the gift as new; with stored ids [3, 7], gift 7 gives false
            // and is not inserted again, while gift 5 gives true.
            isCommonGift = if (MediaUtil.isEmpty(imGifts)) {
                true
            } else {
                // only record gifts that are not stored yet
                var result = true
                for (id in imGifts) {
                    if (id != null && id == gift.giftId) {
                        result = false
                        break
                    }
                }
                result
            }

            //常用礼物处理
            if (isCommonGift) {
                insertCommonGift(gift)

            }
        }
        // The request is sent whether or not the gift was recorded, using the panel's count as the
        // quantity.
        sendGiftRequest(videoData!!.userIdx.toInt(), gift.giftId, gift.count, gift.giftType, videoData!!.vid)
    }

    private fun insertCommonGift(gift: Gift) {
        // Stores the id with the current time under the current user's id.
        LocalStore.getInstance(context).insertImGift(User.get().idx, gift.giftId, System.currentTimeMillis())
        // The panel's recent list is updated only while gifts are enabled in it.
        if (mBinding.giftPanel != null && mBinding.giftPanel.isGiftEnabled) {
            mBinding.giftPanel.addRecentGift(gift.giftId)
        }
    }

    /**
     * Called by the panel when the user asks to top up.
     */
    override fun showChargeActivity() {
        Navigator.openTopUp(context)
    }

    override fun showDrawGift(gift: Gift?, user: RoomUser?) {
        TODO("Not yet implemented")
    }

    override fun showGiftAd(title: String?, url: String?) {
        TODO("Not yet implemented")
    }

    // the updated balance arrives as a string
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(roomMsg: EventRoomMessage) {
        // Only message type 20011 whose content is a String is handled; everything else is
        // ignored.
        if (roomMsg.msgType != 20011) return
        if (roomMsg.msgContent !is String) return
        val data = roomMsg.msgContent as String
        if (mBinding.giftPanel != null) {
            // The content must be a plain integer string, since toLong throws on anything else;
            // "1500" becomes 1500.
            val balance = data.toLong()
            // Updating the cached user as well as the panel keeps other readers of User.get().cash
            // in step.
            User.get().cash = balance
            mBinding.giftPanel?.updateCash(balance)
        }

    }


}
