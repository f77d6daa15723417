/*
 * Shows a centered popup with the gift amount a lucky bag paid out. create puts the amount into
 * the arguments, onCreate reads it back into cash, and onViewCreated writes it into the layout as
 * plain digits, e.g. 50 shows as "50". Because the amount is kept in the arguments, it is still
 * there when the fragment is recreated from them.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.DfLuckyBagCashBinding

/**
 *  幸运袋提示获得礼品的弹窗
 */
class LuckyBagCashDf : BaseDialogFragment() {
    private lateinit var mBinding: DfLuckyBagCashBinding

    /**
     *  获得礼物的金额
     */
    private var cash = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments cash stays 0, and a missing "cash" key also gives 0 from getInt.
        arguments?.let {
            cash = it.getInt("cash")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.df_lucky_bag_cash, container, false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied on each start, once the dialog window exists. The popup is
        // centered and sized to its content rather than filling the screen.
        dialog?.window?.apply {
            val attributes = attributes
            attributes.run {
                gravity = Gravity.CENTER
                windowAnimations = R.style.popup_dialog_animation
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setAttributes(attributes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.cashText.text = cash.toString()
    }

    companion object {

        @JvmStatic
        fun create(cash: Int): LuckyBagCashDf {
            val luckyBagDf = LuckyBagCashDf()
            luckyBagDf.arguments = Bundle().apply {
                putInt("cash", cash)
            }
            return luckyBagDf
        }

    }
}
