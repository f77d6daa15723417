/*
 * Shows a dialog for a chat level limit: when the view is created it asks the server for the
 * current limit and puts it in the input field, and on dismiss it hands whatever text is in that
 * field to the listener. Tapping the title dismisses the dialog, so that tap also ends in
 * onLimitChanged.
 */
package com.zalveren.miaolive.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.config.ScreenMetrics
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentChatLevelBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.RequestHelper
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest

class ChatLevelDF : DialogFragment() {

    private lateinit var binding: FragmentChatLevelBinding

    private var listener: ChatLevelListener? = null

    private fun requestChatLevelLimit() {
        val request = HttpRequest("https://service.example/VoiceRoom/Get_ChatLevelLimit")
        request.putInt("useridx", User.get().idx)

        RequestHelper.get(request, object : HttpCallback<Int>() {
            // Ignored once the fragment has no activity; otherwise the field is filled only for
            // code 100 with a positive limit, so a limit of 0 leaves the field as the layout set
            // it.
            override fun onSuccess(code: Int, limit: Int) {
                if (activity == null) return

                if (code == 100 && limit > 0) {
                    binding.inputEdit.setText(limit.toString())
                }
            }
        })
    }

    fun setListener(listener: ChatLevelListener?) {
        // Writes the instance field, so each dialog keeps its own listener.
        this.listener = listener
    }
    
    fun interface ChatLevelListener {
        fun onLimitChanged(newLimit: String)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(1)
        dialog.window?.setBackgroundDrawableResource(R.color.dialog_window_bg)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports the field text even if it was never edited, so the listener may just get back
        // the value loaded from the server.
        val currentLimit = binding.inputEdit.text
        if (currentLimit != null) {
            listener?.onLimitChanged(currentLimit.toString())
        }
    }

    override fun onStart() {
        super.onStart()
        val screenWidth = ScreenMetrics.getScreenWidth()
        // The width is three quarters of the screen, e.g. 1080 px gives 810 px.
        dialog?.window?.setLayout((screenWidth * 0.75f).toInt(), -2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_level, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setOnClickListener {
            dismissAllowingStateLoss()
        }
        requestChatLevelLimit()
    }

    companion object {
        fun newInstance() = ChatLevelDF()
    }

}
