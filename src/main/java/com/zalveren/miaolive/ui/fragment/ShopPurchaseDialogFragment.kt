/*
 * Shows a centered dialog for buying one skin. The ShopInfo given to newInstance supplies the name
 * and picture, GetSkinInfo fills a two-column grid of purchase options, and the buy button sends
 * BuySkin for the selected option. The options list is owned here and shared with the adapter,
 * which is notified after each change. After a purchase response parses, the callback receives its
 * data value, the item and the option, and the dialog closes only when that value is "1".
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
import androidx.recyclerview.widget.GridLayoutManager
import app.util.AndroidUtils
import app.util.ImageLoader
import app.util.JsonUtils
import app.util.ToastUtil
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentShopPurchaseDfBinding
import com.zalveren.miaolive.model.ShopInfo
import com.zalveren.miaolive.model.ShopPurchaseInfo
import com.zalveren.miaolive.model.ShopPurchaseInfoData
import com.zalveren.miaolive.model.ShopPurchaseResultInfo
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.ShopPurchaseInfoAdapter

/**
 * 商城购买弹窗: the skin's purchase options (GetSkinInfo, as PropGiveActivity lists them); buying one
 * for oneself sends BuySkin with the current user as both sender and recipient. The result value
 * ("1" when bought) reaches the purchase callback with the item and the option.
 */
class ShopPurchaseDialogFragment : BaseDialogFragment() {

    private lateinit var binding: FragmentShopPurchaseDfBinding
    /**
     * Read back from the arguments in onCreate; null when absent or not a ShopInfo.
     */
    private var shopInfo: ShopInfo? = null
    /**
     * Filled in place and never replaced, because the adapter holds this instance.
     */
    private val purchaseInfos = ArrayList<ShopPurchaseInfo>()
    private var purchaseAdapter: ShopPurchaseInfoAdapter? = null
    /**
     * Optional; without it, a response only shows its toast or closes the dialog.
     */
    private var purchaseCallback: ((String?, ShopInfo, ShopPurchaseInfo?) -> Unit)? = null

    fun setPurchaseCallback(callback: (String?, ShopInfo, ShopPurchaseInfo?) -> Unit) {
        purchaseCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null for a missing or foreign value, and onViewCreated then returns
        // before wiring any view.
        shopInfo = arguments?.getSerializable("shop_info") as? ShopInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop_purchase_df, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The width is 80% of the screen, for example 864px on a 1080px screen. With no window
        // there is nothing to size, hence the early return above.
        params.width = (AndroidUtils.getScreenWidthPx(context) * 0.8).toInt()
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = shopInfo ?: return
        binding.skinNameText.text = info.skinName
        if (!TextUtils.isEmpty(info.mallPic)) ImageLoader.loadImage(info.mallPic, binding.skinImage)
        purchaseAdapter = ShopPurchaseInfoAdapter(purchaseInfos)
        binding.purchaseRecycler.layoutManager = GridLayoutManager(activity, 2)
        binding.purchaseRecycler.adapter = purchaseAdapter
        // Single choice, matched by pid
        purchaseAdapter?.setPurchaseListener { selected ->
            purchaseInfos.forEach { it.isSelected = it.pid == selected.pid }
            purchaseAdapter?.notifyDataSetChanged()
        }
        binding.closeButton.setOnClickListener { dismiss() }
        // The selection is read when buy is tapped; with none selected, buySkin gets null.
        binding.buyButton.setOnClickListener { buySkin(info, purchaseInfos.firstOrNull { it.isSelected }) }
        loadPurchaseInfos(info)
    }

    private fun loadPurchaseInfos(info: ShopInfo) {
        val request = HttpRequest("https://api.example/SKin/GetSkinInfo")
        request.addParam("sid", info.getsId())
        RequestHelper.postEncrypted(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, msg: String?) {
                // A non-100 code or an empty body leaves the options and the detail as they were.
                if (code != 100 || TextUtils.isEmpty(msg)) return
                val data = JsonUtils.fromJson(msg, ShopPurchaseInfoData::class.java) ?: return
                purchaseInfos.clear()
                data.data?.let { purchaseInfos.addAll(it) }
                purchaseAdapter?.notifyDataSetChanged()
                // An empty detail hides the text view.
                binding.detailText.visibility = if (TextUtils.isEmpty(data.detail)) View.GONE else View.VISIBLE
                binding.detailText.text = data.detail
            }
        })
    }

    /**
     * Without a chosen option nothing is sent.
     */
    private fun buySkin(info: ShopInfo, purchaseInfo: ShopPurchaseInfo?) {
        purchaseInfo ?: return
        val request = HttpRequest("https://api.example/SKin/BuySkin")
        request.addParam("sid", info.getsId())
        request.addParam("fromidx", User.get().idx)
        request.addParam("touseridx", User.get().idx)
        request.addParam("pid", purchaseInfo.pid)
        RequestHelper.postEncrypted(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, msg: String?) {
                if (code != 100 || TextUtils.isEmpty(msg)) return
                val result = JsonUtils.fromJson(msg, ShopPurchaseResultInfo::class.java) ?: return
                // The server's message is shown only for results other than "1", for example data
                // "0" with a msg.
                if (!TextUtils.equals(result.data, "1") && !TextUtils.isEmpty(result.msg)) ToastUtil.showText(result.msg)
                // The callback gets every parsed result, successful or not, and runs before a
                // successful purchase dismisses the dialog.
                purchaseCallback?.invoke(result.data, info, purchaseInfo)
                if (TextUtils.equals(result.data, "1")) dismiss()
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(shopInfo: ShopInfo?): ShopPurchaseDialogFragment {
            val fragment = ShopPurchaseDialogFragment()
            // A null shopInfo is stored too, which leaves the dialog empty.
            fragment.arguments = Bundle().apply { putSerializable("shop_info", shopInfo) }
            return fragment
        }
    }
}
