/*
 * Dialog shown after a shop item is given to another user. A factory puts the shop item, purchase
 * info and the receiving user into arguments, and onCreate reads them back. onCreateView inflates
 * the binding and routes clicks, and onStart sizes the window. onViewCreated fills in the item
 * picture, a three-colour summary line and the receiver's nickname, level icons, avatar and gender
 * background.
 */
package com.zalveren.miaolive.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.util.AndroidUtils
import app.util.ImageLoader
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentPropGiveSuccessDfBinding
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.model.Fans
import com.zalveren.miaolive.model.Search
import com.zalveren.miaolive.model.ShopInfo
import com.zalveren.miaolive.model.ShopPurchaseInfo

class PropGiveSuccessDialogFragment : BaseDialogFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated and by the click handler, so it is valid
     * only while the view exists.
     */
    private lateinit var mBinding: FragmentPropGiveSuccessDfBinding

    private var shopInfo: ShopInfo? = null
    private var shopPurchaseInfo: ShopPurchaseInfo? = null
    private var searchUser: Search? = null
    private var fansUser: Fans? = null

    companion object {
        /**
         * The fans user is stored as a Parcelable and the other three values as Serializables, so
         * onCreate reads each back with the matching getter.
         */
        @JvmStatic
        fun newInstance(
            shopInfo: ShopInfo?,
            shopPurchaseInfo: ShopPurchaseInfo?, searchUser: Search?, fansUser: Fans?
        ): PropGiveSuccessDialogFragment {
            val fragment =
                PropGiveSuccessDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("shop_info", shopInfo)
            bundle.putSerializable("shop_purchase_info", shopPurchaseInfo)
            bundle.putSerializable("shop_purchase_info", shopPurchaseInfo)
            bundle.putSerializable("shop_purchase_search_user", searchUser)
            bundle.putParcelable("shop_purchase_fans_user", fansUser)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            // Safe casts turn a missing or differently typed argument into null instead of
            // throwing.
            shopInfo = arguments.getSerializable("shop_info") as? ShopInfo
            shopPurchaseInfo = arguments.getSerializable("shop_purchase_info") as? ShopPurchaseInfo
            searchUser = arguments.getSerializable("shop_purchase_search_user") as? Search
            fansUser = arguments.getParcelable<Parcelable>("shop_purchase_fans_user") as? Fans
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_prop_give_success_df, container, false)
        mBinding.setClickListener { view ->
            onClick(view)
        }
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return

        val window = dialog.window ?: return

        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.windowAnimations = R.style.PropGiveSuccessDialogFragmentAnimation
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The dialog takes 80 percent of the screen width, for example 864 px on a 1080 px screen,
        // and its height wraps the content.
        attributes.width = (AndroidUtils.getScreenWidthPx(context) * 0.8).toInt()
        window.attributes = attributes

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without both shop values the item picture, summary line and receiver details are left at
        // their layout defaults.
        val shopInfo = shopInfo ?: return

        val shopPurchaseInfo = shopPurchaseInfo ?: return

        val mallPic = shopInfo.mallPic
        if (!TextUtils.isEmpty(mallPic)) {
            ImageLoader.loadImage(mallPic, mBinding.avatarImage)
        }

        val firstText = getString(R.string.already_give_title)
        val secondText = " ${this.shopInfo?.skinName} "
        // Keeps the price from its first slash onward, so a price of "30/month" yields "/month".
        val threeText = shopPurchaseInfo.price?.substring(shopPurchaseInfo.price?.indexOf("/") ?: 1)
        val spannableString = SpannableString("$firstText$secondText$threeText")
        // The first black span runs one character past firstText, over the leading space of the
        // name segment. For example, with firstText of length 5 and secondText of length 6, it
        // covers indices 0 to 6.
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            firstText.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The red span starts at the end of firstText and runs one character past the name
        // segment. With the same lengths it covers indices 5 to 12, so it overlaps both black
        // spans by one character.
        spannableString.setSpan(
            ForegroundColorSpan(
                resources.getColor(R.color.mia_red)
            ),
            firstText.length,
            "$firstText$secondText".length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // This black span runs from the end of the name segment to the end of the text, indices 11
        // onward in the example.
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLACK),
            "$firstText$secondText".length,
            "$firstText$secondText$threeText".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mBinding.firstTextView.text = spannableString

        val screenDensity = AndroidUtils.getScreenDensity(AppHolder.getInstance())
        // Nicknames are limited to 9 ems, or 7 when the density is exactly 1.5.
        var limit = 9
        if (screenDensity == 1.5f) {
            limit = 7
        }

        var nickname: String? = null
        var level = 0
        var gradeLevel = 0
        var smallPic: String? = ""
        var gender = 0

        // A fans user takes precedence over a search result
        when {
            fansUser != null -> {
                nickname = fansUser?.anchorName
                level = fansUser?.level ?: 0
                gradeLevel = fansUser?.gradeLevel ?: 0
                smallPic = fansUser?.smallPic
                gender = fansUser?.gender ?: 0
            }
            // Used only when there is no fans user. With neither user, nickname stays null, both
            // levels stay 0 and smallPic stays empty.
            searchUser != null -> {
                nickname = searchUser?.nickname
                level = searchUser?.level ?: 0
                gradeLevel = searchUser?.gradeLevel ?: 0
                smallPic = searchUser?.smallPic
                gender = searchUser?.gender ?: 0
            }
        }

        mBinding.fourthTextView.maxEms = limit
        mBinding.fourthTextView.text = nickname

        mBinding.gradeLevelView.setGradeIcons(level, gradeLevel)

        // An empty or null avatar URL skips loading and keeps the layout's image.
        if (!TextUtils.isEmpty(smallPic)) {
            ImageLoader.loadImage(smallPic, mBinding.photoImage)
        }
        // Only gender 1 gets the male background; 0 and every other value get the female one.
        mBinding.iconImage.setImageResource(if (gender == 1) R.mipmap.room_alist_bg_male else R.mipmap.room_alist_bg_female)

    }

    private fun onClick(view: View) {
        when (view.id) {
            // Only the close button reacts; every other clicked view is ignored.
            R.id.close_textView -> dismiss()
            else -> {
            }
        }
    }

}
