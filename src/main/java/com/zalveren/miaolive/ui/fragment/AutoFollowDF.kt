/*
 * Shows a bottom-anchored dialog with one room user's avatar, grade icons and nickname, and sends
 * a follow request when that row is tapped. newInstance stores the RoomUser in the arguments,
 * onCreate reads it back under the same key, and onViewCreated binds it and wires the click to
 * requestFollow. The server reply goes to FollowResponseCallback, which on code 100 notifies the
 * shared listener, updates the row, informs the socket and unread counter, then dismisses. The
 * listener sits in the companion object, so it is shared by every instance.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.config.UnreadCounter
import app.util.ImageLoader
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FollowPopupWindowBinding
import com.zalveren.miaolive.model.Response
import com.zalveren.miaolive.model.RoomUser
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.net.JsonResponseParser
import com.zalveren.miaolive.net.ParsedHttpCallback

class AutoFollowDF : BaseDialogFragment() {
    private var user: RoomUser? = null
    private lateinit var binding: FollowPopupWindowBinding

    fun interface FollowListener {
        fun onFollowed(userIdx: Int)
    }

    /**
     * Holds the dialog it updates; a null reply or any code other than 100 changes nothing and
     * leaves the dialog open.
     */
    class FollowResponseCallback(
        private val targetUserIdx: Int, 
        private val dialogFragment: AutoFollowDF, 
        parser: JsonResponseParser
    ) : ParsedHttpCallback<Response>(parser) {
        
        override fun onSuccess(response: Response?) {
            if (response != null && response.code == 100) {
                val listener = AutoFollowDF.getListener()
                listener?.onFollowed(targetUserIdx)
                val binding = dialogFragment.binding
                // Marks the row as sent and disables it, so further taps send no more follow
                // requests before the dialog closes.
                binding.nameText.setText(R.string.already_send)
                dialogFragment.binding.containerLayout.isEnabled = false
                dialogFragment.binding.iconImage.visibility
                BaseSocket.getInstance().attentionUser(targetUserIdx, true)
                UnreadCounter.getInstance().increment()
                // The reply can arrive after the fragment was removed, so dismissing is only
                // attempted while it is still added.
                if (dialogFragment.isAdded) {
                    dialogFragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        /**
         * One static slot: setListener on any instance replaces it for all, and onDestroy of any
         * instance sets it back to null.
         */
        private var listener: FollowListener? = null

        @JvmStatic
        fun newInstance(user: RoomUser?): AutoFollowDF {
            val df = AutoFollowDF()
            df.arguments = Bundle().apply {
                putSerializable(RoomUser::class.java.simpleName, user)
            }
            return df
        }

        fun getListener(): FollowListener? = listener
    }

    fun setListener(listener: FollowListener?) {
        AutoFollowDF.listener = listener
    }

    private fun requestFollow(targetUserIdx: Int) {
        val loginUser = User.get()
        // Nothing is sent without a login, with a login idx of 0 or with a target of 0; the click
        // passes 0 when no user was read from the arguments.
        if (loginUser == null || loginUser.idx == 0 || targetUserIdx == 0) {
            return
        }

        val userIdx = loginUser.idx
        ApiClient.getInstance().setFollowing(
            userIdx, 
            targetUserIdx, 
            1, 
            FollowResponseCallback(targetUserIdx, this, JsonResponseParser())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is RoomUser's simple class name, matching newInstance; a missing or non-RoomUser
        // value leaves user null.
        arguments?.let { args ->
            user = args.getSerializable(RoomUser::class.java.simpleName) as? RoomUser
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.follow_popup_window, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.windowAnimations = R.style.popup_enter_exit_anim
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        user?.photo?.let { ImageLoader.loadImage(it, binding.avatarView) }
        binding.gradeLevelView.setGradeIcons(user?.level ?: 0, user?.grandLevel ?: 0)
        binding.levelText.text = user?.nickname
        binding.containerLayout.setOnClickListener { requestFollow(user?.idx ?: 0) }
    }

    override fun onDestroy() {
        super.onDestroy()
        AutoFollowDF.listener = null
    }


}
