/*
 * Shows a confirmation dialog for sending a topping gift that was passed in through the fragment
 * arguments. onViewCreated reads the gift and looks up its full details by id through GiftManager.
 * It fills the icon, price and name from those details and the count from the passed gift, then
 * wires the buttons. The send button passes the gift to the listener set by setListener and
 * dismisses, and close only dismisses. The window has no title, uses a custom background and is
 * sized in onStart to 80% of the screen width.
 */
package com.zalveren.miaolive.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentToppingGiftSendBinding
import com.zalveren.miaolive.model.Gift
import app.config.GiftManager
import app.config.ScreenMetrics

/**
 * 置顶礼物发送弹窗
 */
class ToppingGiftSendDF : BaseDialogFragment() {

    private var gift: Gift? = null

    private lateinit var mBinding: FragmentToppingGiftSendBinding

    private var listener: OnGiftSendListener? = null


    companion object {

        /**
         * Stores the gift under the key "gift", which onViewCreated reads back.
         */
        fun newInstance(gift: Gift) =
            ToppingGiftSendDF().apply {
                arguments = Bundle().apply {
                    putSerializable("gift", gift)
                }
            }
    }


    interface OnGiftSendListener {
        fun onSent(gift: Gift?)
    }

    private fun closeDialog(@Suppress("UNUSED_PARAMETER") v: View) {
        this.dismiss()
    }

    private fun confirmSend(@Suppress("UNUSED_PARAMETER") v: View) {
        // The listener receives the gift from the arguments, not the looked-up details. The dialog
        // is dismissed whether or not a listener is set.
        listener?.onSent(gift)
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
            inflater, R.layout.fragment_topping_gift_send, container,
            false
        )
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val width = (ScreenMetrics.getScreenWidth() * 0.8f).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gift = arguments?.getSerializable("gift") as Gift
        if (null != gift) {
            // A null giftId falls back to 0. If no details are found, none of the views are filled
            // and they keep their layout defaults.
            val giftDetail = GiftManager.getInstance(activity).getGiftById(gift?.giftId ?: 0)
            if (null != giftDetail) {
                mBinding.ivGift.setImage(giftDetail.hotIcon)
                mBinding.tvPrice.text = giftDetail.price.toString()
                mBinding.tvName.text = giftDetail.name
                // The count is the only value taken from the passed gift rather than from the
                // looked-up details.
                mBinding.tvCount.text = gift?.count.toString()
            }
        }
        mBinding.btnClose.setOnClickListener { v -> closeDialog(v) }
        mBinding.btnSend.setOnClickListener { v -> confirmSend(v) }
    }

    fun setListener(l: OnGiftSendListener?) {
        listener = l
    }
}
