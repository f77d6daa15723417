/*
 * Shows one owned skin in a centred dialog and lets the user switch it between in use and not in
 * use. The skin id comes in through the arguments set by newInstance and is read in onCreate.
 * onViewCreated then fetches the skin details, fills in the image, name and remaining-time text,
 * and stores the use state the server reports. Tapping the action view posts a toggle request.
 * Only a reply whose data is "1" flips the stored state, so the local state and the button label
 * change together through refreshButton.
 */
package com.zalveren.miaolive.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentMySkinUseDfBinding
import com.zalveren.miaolive.model.ShopPurchaseResultInfo
import com.zalveren.miaolive.model.SkinInfoData
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.RequestHelper
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest

import app.util.AndroidUtils
import app.util.ImageLoader
import app.util.JsonUtils
import app.util.ToastUtil

/**
 * 皮肤使用弹窗
 */
class MySkinUseDialogFragment : BaseDialogFragment() {
    private lateinit var binding: FragmentMySkinUseDfBinding
    /**
     * Read from the "usid" argument in onCreate and sent with both requests; it stays 0 when no
     * arguments were set.
     */
    private var userSkinId = 0 //myskinid
    /**
     * Set from the server reply and flipped only after a confirmed toggle; requestUseSkin derives
     * the requested value from it, so it must reflect the server before the user taps.
     */
    private var useState = 0 //0使用中，1未使用

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            userSkinId = args.getInt("usid")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before loadData runs, because both request callbacks write to its
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_skin_use_df, container, false)
        // The layout routes its clicks through this listener, and onClick reacts only to the
        // action view.
        binding.clickListener = View.OnClickListener(this::onClick)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val params = window.attributes
        params.let {
            it.gravity = Gravity.CENTER
            it.windowAnimations = R.style.Animation_Bottom
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Width is 80% of the screen, so a 1080 px wide screen gives 864 px, while the height
            // follows the content.
            it.width = (AndroidUtils.getScreenWidthPx(context) * 0.8).toInt()
        }
        // Reassigning the attributes is what applies the changed parameters to the window.
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    private fun loadData() {
        val request = HttpRequest("https://api.example/SKin/GetUserSkinInfoById")
        request.addParam("usid", userSkinId)
        request.addParam("useridx", User.get().idx)
        RequestHelper.postEncrypted(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, data: String?) {
                // isAdded guards the later getString, resources and view calls in case the reply
                // arrives after the dialog was removed; a code other than 100 or an empty body
                // leaves the views at their layout defaults.
                if (code == 100 && isAdded && !TextUtils.isEmpty(data)) {
                    val skinData = JsonUtils.fromJson(data, SkinInfoData::class.java)
                    if (skinData != null && skinData.data != null) {
                        val userBean = skinData.data ?: return
                        val mallPic = userBean.mallPic
                        if (!TextUtils.isEmpty(mallPic)) ImageLoader.loadImage(mallPic, binding.avatarImage)
                        binding.subtitleText.text = userBean.skinName
                        val title = getString(R.string.remain_time_title)
                        val cha = userBean.cha
                        // Title and value are joined into one string so two colour spans can split
                        // it; with a 5-character title and cha of "3d", indices 0 to 5 are black
                        // and 5 to 7 use the accent colour.
                        val titleSpan = SpannableString(title + cha)
                        titleSpan.setSpan(ForegroundColorSpan(Color.BLACK), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        titleSpan.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorAccent)), title.length, (title + cha).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.titleText.text = titleSpan
                        // Adopting the server's state makes the next toggle ask for the opposite
                        // of what the server reported.
                        useState = userBean.isUse
                        refreshButton(useState)
                    }
                }
            }

            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
            }
        })
    }

    /**
     * 切换该皮肤的使用状态
     */
    private fun requestUseSkin() {
        val request = HttpRequest("https://api.example/SKin/UseSkin")
        request.addParam("usid", userSkinId)
        request.addParam("useridx", User.get().idx)
        // stype asks for the opposite of the current state: useState 1 sends 0, and useState 0
        // sends 1.
        request.addParam("stype", if (useState == 1) 0 else 1)
        RequestHelper.postEncrypted(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, data: String?) {
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    val purchaseResultInfo = JsonUtils.fromJson(data, ShopPurchaseResultInfo::class.java)
                    purchaseResultInfo?.let {
                        // The server message is shown even if the dialog is gone, because only the
                        // state change below checks isAdded.
                        if (!TextUtils.isEmpty(it.msg)) ToastUtil.showText(it.msg)
                        // Only data equal to "1" counts as a confirmed change; then useState
                        // flips, so 1 becomes 0 and refreshButton shows the in-use text.
                        if (isAdded && !TextUtils.isEmpty(it.data) && TextUtils.equals(it.data, "1")) {
                            useState = if (useState == 1) 0 else 1
                            refreshButton(useState)
                        }
                    }
                }
            }

            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
            }
        })
    }

    private fun onClick(view: View) {
        if (view.id == R.id.action_text) requestUseSkin()
    }

    /**
     * A state of 1 shows the common use label, and every other value, including 0, shows the
     * in-use label.
     */
    private fun refreshButton(useState: Int) {
        when (useState) {
            1 -> binding.actionText.text = getString(R.string.common_use)
            else -> binding.actionText.text = getString(R.string.text_skin_in_use)
        }
    }

    companion object {

        /**
         * Stores usid in the arguments, which Android keeps across fragment recreation, so
         * onCreate can read it back.
         */
        fun newInstance(usid: Int): MySkinUseDialogFragment {
            val fragment = MySkinUseDialogFragment()
            val args = Bundle()
            args.putInt("usid", usid)
            fragment.arguments = args
            return fragment
        }
    }
}
