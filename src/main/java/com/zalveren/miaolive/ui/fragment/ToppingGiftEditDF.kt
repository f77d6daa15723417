/*
 * Shows a small dialog where the user types a message for a topping gift that was passed in
 * through the fragment arguments. newInstance packs the gift info, and onViewCreated reads it back
 * to fill the icon and price text and to wire the buttons. onCreateDialog removes the title and
 * sets the background, and onStart sizes the window. Confirm hands the gift info and the non-empty
 * message to the listener set by setListener, then dismisses. Close only dismisses.
 */
package com.zalveren.miaolive.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentToppingGiftEditBinding
import com.zalveren.miaolive.model.ToppingGiftInfo
import app.config.ScreenMetrics

/**
 * 置顶礼物编辑弹窗
 */
class ToppingGiftEditDF : BaseDialogFragment() {


    /**
     * Read from the arguments in onViewCreated and passed to the listener unchanged on confirm.
     */
    private var giftInfo: ToppingGiftInfo? = null

    /**
     * Assigned in onCreateView, so any code that touches it must run after that step.
     */
    private lateinit var mBinding: FragmentToppingGiftEditBinding

    private var listener: OnGiftEditListener? = null

    companion object {

        /**
         * Stores the info under the key "toppingGiftInfo", which onViewCreated reads back; the
         * listener is not stored here and must be set with setListener.
         */
        fun newInstance(toppingGiftInfo: ToppingGiftInfo) =
            ToppingGiftEditDF().apply {
                arguments = Bundle().apply {
                    putSerializable("toppingGiftInfo", toppingGiftInfo)
                }
            }
    }


    interface OnGiftEditListener {
        fun onEdited(toppingGiftInfo: ToppingGiftInfo?, message: String)
    }

    private fun closeDialog(@Suppress("UNUSED_PARAMETER") v: View) {
        this.dismiss()
    }

    private fun confirmEdit(@Suppress("UNUSED_PARAMETER") v: View) {
        val message = mBinding.etMessage.text.toString()
        // Empty input keeps the dialog open and notifies no one.
        if (TextUtils.isEmpty(message)) return
        listener?.onEdited(giftInfo, message)
        this.dismiss()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.bg_custom_d_)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_topping_gift_edit,
            container,
            false
        )
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // For example, a 1080-pixel-wide screen gives 1080 × 0.8 = 864 pixels, and toInt drops any
        // fraction.
        val width = (ScreenMetrics.getScreenWidth() * 0.8f).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        giftInfo = arguments?.getSerializable("toppingGiftInfo") as ToppingGiftInfo
        if (null != giftInfo) {
            mBinding.ivGift.setImage(giftInfo?.gift?.hotIcon)
            // Produces text such as "100 X3"; a missing gift field shows as "null" in the string.
            mBinding.tvGiftInfo.text = "${giftInfo?.gift?.price} X${giftInfo?.gift?.count}"
        }
        mBinding.btnClose.setOnClickListener { v -> closeDialog(v) }
        mBinding.btnConfirm.setOnClickListener { v -> confirmEdit(v) }
    }

    fun setListener(l: OnGiftEditListener?) {
        listener = l
    }
}
