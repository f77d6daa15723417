/*
 * Shows a dialog anchored to the bottom of the screen where the user types a new name. Confirming
 * sends the name as the fanClubName parameter through RequestHelper.postEncrypted, and tapping the
 * icon closes the dialog. The binding is set in onCreateView and must exist before onViewCreated
 * attaches both click listeners. When the request succeeds, any text returned is shown as a toast
 * and then the dialog is dismissed.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.EditMedalNameBinding
import com.zalveren.miaolive.net.RequestHelper
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.util.AndroidUtils
import app.util.ToastUtil

/**
 * 修改粉丝牌名称
 */
class EditMedalNameDF : BaseDialogFragment() {

    private lateinit var mBinding: EditMedalNameBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.edit_medal_name, container, false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart, once the dialog window exists. The window is full width, and
        // its height is converted from 447 dp to pixels so it scales with screen density.
        setWindowAttr(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(447f))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title text acts as the confirm button and the icon image as the cancel button.
        mBinding.titleText.setOnClickListener { v -> onConfirmClick(v) }
        mBinding.iconImage.setOnClickListener { v -> onCancelClick(v) }
    }

    // 完成
    private fun onConfirmClick(v: View?) {
        val inputName = mBinding.nameEdit.text.toString()
        // Only an empty string is rejected here, so input made only of spaces is still sent.
        if (inputName.isEmpty()) {
            ToastUtil.showText(getString(R.string.medal_name_cannotEmpty))
        } else {
            sendFanClubName(inputName)
        }
    }

    // 返回
    private fun onCancelClick(v: View?) {
        dismiss()
    }

    private fun sendFanClubName(name: String) {
        val familyUrl = "https://home.streaming.example/Fans/EditFanClubName"
        val request = HttpRequest(familyUrl)
        request.addParam("fanClubName", name)
        RequestHelper.postEncrypted(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, data: String?) {
                // A null or empty reply shows no toast, but the dialog is dismissed in both cases.
                if (!data.isNullOrEmpty()) {
                    ToastUtil.showText(data)
                }
                dismiss()
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): EditMedalNameDF {
            return EditMedalNameDF()
        }
    }
}
