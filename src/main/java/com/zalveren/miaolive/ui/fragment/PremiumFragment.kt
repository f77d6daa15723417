/*
 * Shows a paged, two-column grid of shop items under a horizontal row of category tabs, and asks
 * the server to check an item when one is chosen. onResume rebuilds the tabs, wires both
 * RecyclerViews and loads page 1 of the first tab. Picking a tab, pulling to refresh or reaching
 * the end of the list all call fetchSkinMall. Its SkinListCallback writes into the fragment's
 * shops, page and totalPages fields, and reads skinType and page to drop stale replies. Item taps
 * either preview the item's media file or post a check request whose reply is shown as a toast.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalveren.miaolive.ui.view.SpaceItemDecoration
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentPremiumBinding
import com.zalveren.miaolive.model.ShopControllerInfo
import com.zalveren.miaolive.model.ShopInfo
import com.zalveren.miaolive.model.ShopInfoData
import com.zalveren.miaolive.model.ShopPurchaseResultInfo
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.PremiumAdapter
import com.zalveren.miaolive.ui.adapter.ShopTitleControllerAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import listener.ItemClickListener
import listener.ItemFocusListener
import widget.LoadMoreListener
import app.util.JsonUtils
import app.util.MediaUtil
import app.util.ToastUtil

import java.util.Locale

class PremiumFragment : Fragment() {

    /**
     * Skin type currently requested. It is set from the selected tab's id in onControllerSelected
     * and compared by SkinListCallback against the type each reply was requested for.
     */
    private var skinType: Int = 0
    /**
     * Id of the tab whose items are loaded. It starts at 1 to match the tab that onResume marks
     * selected, so tapping that tab again does not refetch.
     */
    private var lastControllerId: Int = 1
    private var premiumAdapter: PremiumAdapter? = null
    /**
     * Next page to request, 1-based. It is reset to 1 on tab change or refresh and advanced only
     * when a reply adds items.
     */
    private var page: Int = 1
    /**
     * Page count derived from the server's totalCount. It is 0 until the first reply, so
     * onLoadMore sends nothing early because page 1 is greater than 0.
     */
    private var totalPages: Int = 0
    /**
     * The same list object is handed to PremiumAdapter, so the callback changes it in place and
     * then notifies the adapter.
     */
    private var shops: MutableList<ShopInfo>? = ArrayList()
    private lateinit var mBinding: FragmentPremiumBinding
    private var selectedIndex: Int = 0
    private val controllers = ArrayList<ShopControllerInfo>()
    private val stype = 2
    /**
     * Focus on a tab only scrolls the tab row; the click listener below is what changes the
     * selection and reloads.
     */
    private var controllerClickListener = ItemFocusListener { v, position -> onControllerClick(v, position) }

    private var controllerSelectListener = ItemClickListener { v, position -> onControllerSelected(v, position) }
    private var controllerAdapter: ShopTitleControllerAdapter? = null


    /**
     * Posts the item's sid and the current user's idx; a null item sends nothing, and the reply
     * surfaces only as a toast.
     */
    private fun checkPremiumSkin(shopInfo: ShopInfo?) {
        shopInfo ?: return
        RequestHelper.postEncrypted(
            HttpRequest("https://home.shop.example/SKin/CheckPremiumSkinBySid").apply {
                addParam("sid", shopInfo.getsId())
                addParam("useridx", User.get().idx)
            }, PurchaseResultCallback()
        )
    }


    /**
     * The callback records currentPage and type so that a late reply can be compared with the
     * fragment's state when it arrives.
     */
    private fun fetchSkinMall(currentPage: Int, type: Int, stype: Int) {
        RequestHelper.get(
            HttpRequest("https://home.shop.example/SKin/GetSkinMall").apply {
                addParam("skinCategory", 3)
                addParam("skinType", type)
                addParam("stype", stype)
                addParam("page", currentPage)
                // Must stay in step with the 20 that SkinListCallback uses to compute totalPages.
                addParam("pagesize", 20)
            }, SkinListCallback(currentPage, this, type)
        )
    }

    private fun onControllerSelected(v: View, position: Int) {
        if (MediaUtil.isEmpty(controllers)) return

        // Clears the old highlight before moving selectedIndex, so only one tab stays selected.
        controllers[selectedIndex].select = false
        selectedIndex = position
        val selectedController = controllers[selectedIndex]
        selectedController.select = true
        controllerAdapter?.notifyDataSetChanged()

        // Re-tapping the loaded tab only redraws the highlight and skips the request.
        if (lastControllerId == selectedController.id) return

        // Tab id to the skin type sent to the server
        when (selectedController.id) {

            1 -> skinType = 0

            2 -> skinType = 2

            3 -> skinType = 1

            4 -> skinType = 3

            5 -> skinType = 4

            6 -> skinType = 5

            7 -> skinType = 6

            8 -> skinType = 7


        }
        // Resetting page before the request makes any in-flight reply for a later page, or for the
        // previous skinType, fail the callback's staleness check. For example, tab id 3 requests
        // skinType 1, page 1, while an id outside 1 to 8 keeps the previous skinType.
        page = 1
        lastControllerId = selectedController.id
        fetchSkinMall(page, skinType, stype)
    }

    private fun onControllerClick(v: View, position: Int) {
        mBinding.scrollRecyclerView.smoothScrollToPosition(position)

    }

    private fun onShopItemClick(position: Int, gift: ShopInfo?) {
        // A position value of 1 previews the item's file; every other value asks the server to
        // check the item.
        if (position == 1) {
            gift ?: return
            val skinPath = gift.webp ?: return
            when {
                // The extension is matched case-insensitively with Locale.ROOT, so a name like
                // X.SVGA matches whatever the device language is.
                skinPath.lowercase(Locale.ROOT).endsWith(".svga") -> {
                    MountsDF.create(skinPath).show(activity?.supportFragmentManager)
                }

                skinPath.lowercase(Locale.ROOT).endsWith(".mp4") -> {
                    ShopVideoViewDF.newInstance(skinPath).show(activity?.supportFragmentManager)
                }

                skinPath.lowercase(Locale.ROOT).endsWith(".webp") -> {
                }
            }
        } else {
            checkPremiumSkin(gift)
        }
    }

    private fun onRefresh() {
        // A refresh restarts from page 1, and the page-1 reply clears shops before adding.
        page = 1
        mBinding.swipeRefreshLayout.isRefreshing = true
        fetchSkinMall(page, skinType, stype)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_premium, container, false)
        return mBinding.root
    }

    override fun onResume() {

        super.onResume()

        // State is reset on every resume, not only on first creation, so returning to the screen
        // always shows the first tab and reloads page 1.
        skinType = 0
        lastControllerId = 1
        selectedIndex = 0
        page = 1

        totalPages = 0

        // Cleared first so repeated resumes do not stack duplicate tabs.
        controllers.clear()

        controllers.add(ShopControllerInfo(1, getString(R.string.gift_recently), true))
        controllers.add(ShopControllerInfo(2, getString(R.string.car_title), false))
        controllers.add(ShopControllerInfo(3, getString(R.string.store), false))
        controllers.add(ShopControllerInfo(4, getString(R.string.head_dress), false))
        controllers.add(ShopControllerInfo(5, getString(R.string.skin), false))
        controllers.add(ShopControllerInfo(6, getString(R.string.home_king), false))
        controllers.add(ShopControllerInfo(7, getString(R.string.head_dress_limited), false))
        controllers.add(ShopControllerInfo(8, getString(R.string.skin_limited), false))

        mBinding.scrollRecyclerView.setItemAnimator(DefaultItemAnimator())
        mBinding.scrollRecyclerView.setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL))

        val decoration = SpaceItemDecoration(
            resources.run {
                getDimension(R.dimen.dp_6).toInt()
            }, resources.run {
                getDimension(R.dimen.dp_5).toInt()
            }
        )
        // onResume can run many times on the same view; this check keeps the spacing from being
        // added again each time.
        if (mBinding.scrollRecyclerView.itemDecorationCount == 0) {
            mBinding.scrollRecyclerView.addItemDecoration(decoration)
        }

        controllerAdapter = ShopTitleControllerAdapter(activity, controllers)
        mBinding.scrollRecyclerView.setAdapter(controllerAdapter)
        controllerAdapter?.setOnItemFocusListener(controllerClickListener)
        controllerAdapter?.setOnItemClickListener(controllerSelectListener)

        // shops is not cleared here, so old items stay until the page-1 reply clears them.
        premiumAdapter = PremiumAdapter(shops)
        val layoutManager = GridLayoutManager(activity, 2)

        mBinding.loadMoreRecyclerView.setLayoutManager(layoutManager)
        mBinding.loadMoreRecyclerView.setAdapter(premiumAdapter)



        premiumAdapter?.setItemClickListener { position, item ->
            onShopItemClick(position, item)
        }


        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary_app)
        mBinding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }
        mBinding.loadMoreRecyclerView.setOnLoadMoreListener(object : LoadMoreListener {

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {

                // Pull-to-refresh only while the list is scrolled to the very top
                var enable = false
                // With no children the list is empty or not laid out yet, and refresh stays
                // disabled.
                if (recyclerView.getChildCount() > 0) {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager?
                    val firstVisibleItemPosition =
                        layoutManager?.findFirstVisibleItemPosition()
                    val firstVisibleItemView = recyclerView.getChildAt(0)
                    val itemTop = firstVisibleItemView.top

                    enable = (firstVisibleItemPosition == 0
                            && itemTop == 0)
                }

                mBinding.swipeRefreshLayout.isEnabled = enable
            }

            override fun onLoadMore() {
                // Stops once page has passed totalPages. With totalPages 3, loading page 3 moves
                // page to 4, and further scrolls send nothing.
                if (page > totalPages) return


                mBinding.loadMoreRecyclerView.setLoading(
                    true

                )

                fetchSkinMall(page, skinType, stype)

            }
        })

        fetchSkinMall(1, skinType, stype)
    }

    /**
     * requestPage and requestSkinType are captured when the request is sent. A reply for another
     * tab, or for a later page than the one now wanted, is ignored.
     */
    class SkinListCallback constructor(

        private val requestPage: Int, private val fragment: PremiumFragment,
        private val requestSkinType: Int
    ) : HttpCallback<String?>() {


        /**
         * A failure only clears both loading indicators; page and shops stay as they were, so the
         * next load-more asks for the same page again.
         */
        override fun onFailed(errMsg: String, e: Exception) {

            super.onFailed(errMsg, e)
            fragment.mBinding.loadMoreRecyclerView.setLoading(
                false
            )
            fragment.mBinding.swipeRefreshLayout.isRefreshing = false
        }

        override fun onSuccess(code: Int, data: String?) {
            // Page-1 replies are accepted whenever the type matches, which lets a refresh or tab
            // reply replace the list. For example, with fragment.page already 3, a reply for page
            // 2 is dropped.
            if (requestSkinType != fragment.skinType || (requestPage > 1 && requestPage != fragment.page)) {
                return
            }
            val isSuccess = code == 100 && !TextUtils.isEmpty(data)

            if (isSuccess) {
                // A page-1 reply replaces the list rather than appending, even when it carries no
                // items.
                if (requestPage == 1) {

                    fragment.shops?.clear()
                    fragment.premiumAdapter?.notifyDataSetChanged()
                }
                val skinData =
                    JsonUtils.fromJson2<ShopInfoData?>(data, ShopInfoData::class.java)

                if (skinData != null && !MediaUtil.isEmpty(skinData.data)) {

                    val skinInfos = skinData.data
                    if (skinInfos != null) {
                        for (skinInfo in skinInfos) {
                            // Items are tagged with the type they were requested for.
                            skinInfo.skinType = (requestSkinType)
                        }

                        // Pages of 20 items, rounded up
                        val addPage =
                            if (skinData.totalCount % 20 == 0) 0 else 1

                        // For example, totalCount 45 gives 45 / 20 = 2 plus 1 for the remainder,
                        // so 3 pages, while totalCount 40 gives exactly 2.
                        fragment.totalPages = skinData.totalCount / 20 + addPage
                        fragment.shops?.addAll(skinInfos)
                        fragment.premiumAdapter?.notifyDataSetChanged()
                        // page advances from the fragment's current value, not from requestPage;
                        // the staleness check keeps the two equal for pages after the first.
                        fragment.page = fragment.page + 1
                    }
                }
                // Hides the empty-state layout on any successful reply, even one with no items.
                fragment.mBinding.firstLinearLayout.setVisibility(View.GONE)
                fragment.mBinding.loadMoreRecyclerView.setVisibility(
                    View.VISIBLE
                )
            } else if (code == 106) {

                // Code 106 clears the list only while page is still 1, then shows the empty-state
                // layout if nothing is left; on later pages the items already shown stay visible.
                if (fragment.page == 1 && !MediaUtil.isEmpty(fragment.shops)) {
                    fragment.shops?.clear()
                }
                if (MediaUtil.isEmpty(fragment.shops)) {


                    fragment.mBinding.firstLinearLayout.setVisibility(
                        View.VISIBLE
                    )
                    fragment.mBinding.loadMoreRecyclerView.setVisibility(
                        View.GONE
                    )
                }
                fragment.premiumAdapter?.notifyDataSetChanged()
            }
            // Runs after both branches and for any other code, so the indicators are cleared after
            // every reply that passes the staleness check.
            fragment.mBinding.loadMoreRecyclerView.setLoading(
                false
            )
            fragment.mBinding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Shows the server's msg as a toast only when code is 100 and the body parses with a non-empty
     * msg; any other reply gives no feedback here.
     */
    class PurchaseResultCallback : HttpCallback<String?>() {
        override fun onSuccess(code: Int, data: String?) {

            val isSuccess = code == 100 && !TextUtils.isEmpty(data)

            if (isSuccess) {

                val purchaseResult = JsonUtils.fromJson2<ShopPurchaseResultInfo?>(
                    data, ShopPurchaseResultInfo::class.java
                )

                if (purchaseResult != null && !TextUtils.isEmpty(purchaseResult.msg)) {
                    ToastUtil.showText(purchaseResult.msg)
                }
            }

        }

    }
}
