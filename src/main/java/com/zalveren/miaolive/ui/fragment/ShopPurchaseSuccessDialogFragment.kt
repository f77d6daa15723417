/*
 * Shows a purchased shop item in a centred dialog. newInstance packs a ShopInfo and a
 * ShopPurchaseInfo into the arguments under "shop_info" and "shop_purchase_info". onViewCreated
 * reads them back by the same keys to fill the binding inflated in onCreateView. onStart sizes the
 * window each time the dialog starts.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.util.AndroidUtils
import app.util.ImageLoader
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentShopPurchaseSuccessDfBinding
import com.zalveren.miaolive.model.ShopInfo
import com.zalveren.miaolive.model.ShopPurchaseInfo

/**
 * 购买成功弹窗: the bought skin, its name and the option paid for.
 */
class ShopPurchaseSuccessDialogFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView and read in onViewCreated; using it before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentShopPurchaseSuccessDfBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop_purchase_success_df, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or no window there is nothing to size, so the layout params are left
        // alone.
        val window = dialog?.window ?: return
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // For a 1080 px wide screen this gives 1080 × 0.8 = 864 px; toInt drops any fraction.
        params.width = (AndroidUtils.getScreenWidthPx(context) * 0.8).toInt()
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or non-ShopInfo argument returns here, before the title, name text or close
        // listener are set.
        val shopInfo = arguments?.getSerializable("shop_info") as? ShopInfo ?: return
        val purchaseInfo = arguments?.getSerializable("shop_purchase_info") as? ShopPurchaseInfo
        if (!TextUtils.isEmpty(shopInfo.mallPic)) ImageLoader.loadImage(shopInfo.mallPic, binding.skinImage)
        binding.titleText.text = getString(R.string.buy_success)
        // With no purchase info or no price, the text is the skin name followed by a single space.
        binding.skinNameText.text = "${shopInfo.skinName} ${purchaseInfo?.price ?: ""}"
        binding.closeButton.setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun newInstance(shopInfo: ShopInfo?, purchaseInfo: ShopPurchaseInfo?): ShopPurchaseSuccessDialogFragment {
            val fragment = ShopPurchaseSuccessDialogFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("shop_info", shopInfo)
                putSerializable("shop_purchase_info", purchaseInfo)
            }
            return fragment
        }
    }
}
