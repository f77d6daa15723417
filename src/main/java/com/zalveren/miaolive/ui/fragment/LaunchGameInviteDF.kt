/*
 * Shows a non-cancelable invite to a rock-paper-scissors game, with the inviter's name coloured
 * ahead of a fixed title. Refusing answers the invite over BaseSocket before telling the listener,
 * while agreeing only tells the listener. The listener is held statically, so it is shared by
 * every instance and kept across configuration changes.
 */
package com.zalveren.miaolive.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.config.ScreenMetrics
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentLaunchGameInviteBinding
import com.zalveren.miaolive.model.RpsInviteInfo
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.BaseSocket

class LaunchGameInviteDF : BaseDialogFragment() {
    private var inviteInfo: RpsInviteInfo? = null
    private lateinit var mBinding: FragmentLaunchGameInviteBinding


    companion object {
        /**
         * Static, so setting it on one instance affects all of them, and it outlives the fragment
         * until onDismiss clears it.
         */
        private var listener: GameInviteListener? = null

        fun createInstance(rpsInviteInfo: RpsInviteInfo): LaunchGameInviteDF {
            return LaunchGameInviteDF().apply {
                val bundle = Bundle().apply {
                    putSerializable(RpsInviteInfo::class.java.simpleName, rpsInviteInfo)
                }
                arguments = bundle
            }
        }
    }


    interface GameInviteListener{
        fun agree(inviteInfo: RpsInviteInfo?)
        fun refuse(inviteInfo: RpsInviteInfo?)
    }

    fun setGameInviteListener(gameInviteListener: GameInviteListener?) {
        listener = gameInviteListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog{
        val dialog = super.onCreateDialog(savedInstanceState)
        // No title bar and a transparent window background, so only the inflated layout is
        // visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setCanceledOnTouchOutside(false)
        // Back presses and outside touches are ignored; only the two buttons close the dialog.
        isCancelable = false

        mBinding= DataBindingUtil.inflate(inflater, R.layout.fragment_launch_game_invite, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null){
            // Without arguments inviteInfo stays null, and a refusal then sends zeros for every
            // invite field.
            inviteInfo = bundle.getSerializable(RpsInviteInfo::class.java.simpleName) as RpsInviteInfo?
            val content = "${inviteInfo?.getnFromUserName()} "
            val title = getString(R.string.rps_invite_title)
            val strContent = SpannableString(content + title)
            strContent.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_ff2a24)), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            strContent.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_26111A)), content.length, (content + title).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.tvContent.text = strContent
        }


        mBinding.tvCancel.setOnClickListener { onRefuseClick(it) }
        mBinding.tvConfirm.setOnClickListener { onAgreeClick(it) }
    }

    override fun onStart() {
        super.onStart()
        // 85% of the screen width, so a 1080-pixel screen gives 918.
        val width = ScreenMetrics.getScreenWidth()*0.85f
        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // During rotation the listener is kept so the recreated dialog can still report the
        // choice.
        if (activity?.isChangingConfigurations != true) {
            listener = null
        }
    }

    private fun onAgreeClick(view: View) {
        listener?.agree(inviteInfo)
        dismissAllowingStateLoss()
    }

    private fun onRefuseClick(view: View){
        // The reply carries the invite's session, number, coin, anchor, sender and room values (0
        // when missing), the current user's id and the UTF-8 bytes of the user's nickname, then
        // the listener is told.
        BaseSocket.getInstance().sendRpsInviteResponse(inviteInfo?.getnSessionId() ?: 0L, inviteInfo?.getnNum() ?: 0, inviteInfo?.getnCoin() ?: 0, inviteInfo?.getnAnchorId() ?: 0, inviteInfo?.getnFromUserIdx() ?: 0, User.get().idx, 0, 2, inviteInfo?.getnFromRoomId() ?: 0,
            User.get().nickname.toByteArray(charset = Charsets.UTF_8))
        listener?.refuse(inviteInfo)
        dismissAllowingStateLoss()
    }

}
