/*
 * Shows a two-column, paged grid of shop skins that is filtered by a horizontal row of category
 * tabs, and posts a purchase request when an item is tapped. Tab changes, pull-to-refresh,
 * scrolling to the end and the first load all go through requestSkinMall. Its ShopListCallback
 * replaces the list on page 1 and appends on later pages. It then recomputes pageCount and
 * advances the shared page counter. That counter moves only after a non-empty successful response,
 * and a tab change or refresh resets it to 1 before the request. A purchase callback changes the
 * tapped item in place and shows the server message.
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
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.JsonUtils
import app.util.MediaUtil
import app.util.ToastUtil
import widget.LoadMoreListener
import com.zalveren.miaolive.ui.view.SpaceItemDecoration
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentVjStarBinding
import com.zalveren.miaolive.model.ShopControllerInfo
import com.zalveren.miaolive.model.ShopInfo
import com.zalveren.miaolive.model.ShopInfoData
import com.zalveren.miaolive.model.ShopPurchaseResultInfo
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.ShopTitleControllerAdapter
import com.zalveren.miaolive.ui.adapter.VjStarAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import listener.ItemClickListener
import listener.ItemFocusListener

class VjStarFragment : Fragment() {
    private lateinit var binding: FragmentVjStarBinding
    private var controllerAdapter: ShopTitleControllerAdapter? = null
    /**
     * Index into controllerInfos of the highlighted tab. It starts at 0 to match the "all" tab,
     * which onViewCreated creates already selected.
     */
    private var selectedIndex = 0
    private var adapter: VjStarAdapter? = null
    /**
     * Number of pages for the current filter, derived from totalCount with a page size of 20. It
     * starts at 0, so with page at 1 onLoadMore does nothing until the first list response
     * arrives.
     */
    private var pageCount = 0
    private var skinType = 0
    /**
     * Id of the tab whose list was last requested. It starts at 1, so tapping the preselected
     * "all" tab again sends no request.
     */
    private var lastCategoryId = 1

    private var controllerInfos: MutableList<ShopControllerInfo> = ArrayList()
    private var shopList: MutableList<ShopInfo> = ArrayList()
    /**
     * Next page to request. ShopListCallback increments it after each non-empty page, and refresh
     * and tab changes reset it to 1.
     */
    private var page = 1
    private val skinCategory = 2

    private val selectListener = ItemClickListener { itemView, position ->
        onControllerSelected(
            itemView,
            position
        )
    }
    private val scrollListener = ItemFocusListener { view, position ->
        scrollControllerTo(
            view,
            position
        )
    }


    /**
     * Moves the highlight from the old tab to the tapped one and redraws the tab row. It reloads
     * from page 1 only when the tab id differs from lastCategoryId. An empty controllerInfos
     * returns first because indexing it would throw.
     */
    private fun onControllerSelected(itemView: View, position: Int) {
        if (MediaUtil.isEmpty(controllerInfos)) return
        val lastInfo = controllerInfos[selectedIndex]
        lastInfo.select = false
        selectedIndex = position
        val info = controllerInfos[position]
        info.select = true
        controllerAdapter?.notifyDataSetChanged()

        // Tapping the current tab again still redraws the highlight but skips the network reload.
        if (lastCategoryId == info.id) return

        // Maps the tab id to the skin type sent to the server; unknown ids keep the current type.
        skinType = when (info.id) {
            // For example, tapping tab id 3 sets skinType to 1, which then goes out as the
            // skinType parameter.
            1 -> 0
            2 -> 2
            3 -> 1
            4 -> 3
            else -> skinType
        }
        page = 1
        lastCategoryId = info.id
        requestSkinMall(page, skinType, skinCategory)
    }

    /**
     * Runs when a tab gains focus and smoothly scrolls the tab row so that tab comes into view.
     */
    private fun scrollControllerTo(view: View, position: Int) {
        binding.scrollList.smoothScrollToPosition(position)
    }

    private fun onShopClicked(shopInfo: ShopInfo?) {
        requestVjSkin(shopInfo)
    }

    /**
     * Only a non-null item is sent, by sid, through the encrypted post. The callback keeps the
     * item so it can change it in place.
     */
    private fun requestVjSkin(shopInfo: ShopInfo?) {
        if (shopInfo == null) return
        val request = HttpRequest("https://home.shop.example/SKin/Get_VJStartSkin")
        request.addParam("sid", shopInfo.getsId())
        RequestHelper.postEncrypted(request, ShopPurchaseCallback(shopInfo, this))
    }

    /**
     * Shows the refresh spinner and reloads page 1. Because the page is 1, ShopListCallback clears
     * the old items, and it hides the spinner in every case.
     */
    private fun onRefresh() {
        page = 1
        binding.refreshLayout.isRefreshing = true
        requestSkinMall(page, skinType, skinCategory)
    }

    /**
     * The pagesize of 20 must match the divisor ShopListCallback uses for pageCount. Every caller
     * here passes skinCategory (2) as stype, and skinCategory itself is always sent as 2.
     */
    private fun requestSkinMall(page: Int, skinType: Int, stype: Int) {
        val request = HttpRequest("https://home.shop.example/SKin/GetSkinMall")
        request.addParam("skinCategory", 2)
        request.addParam("skinType", skinType)
        request.addParam("stype", stype)
        request.addParam("page", page)
        request.addParam("pagesize", 20)
        RequestHelper.get(request, ShopListCallback(page, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vj_star, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tab ids 1 to 4 are the keys onControllerSelected maps to skinType, and only "all" starts
        // selected.
        controllerInfos.add(ShopControllerInfo(1, getString(R.string.controller_all), true))
        controllerInfos.add(ShopControllerInfo(2, getString(R.string.skinType_dis), false))
        controllerInfos.add(ShopControllerInfo(3, getString(R.string.skinType_couple), false))
        controllerInfos.add(ShopControllerInfo(4, getString(R.string.skinType_boy), false))

        binding.scrollList.itemAnimator = DefaultItemAnimator()
        // A single-row horizontal staggered grid makes the tab strip scroll sideways.
        binding.scrollList.layoutManager =
            StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
        val horizontal = resources.getDimension(R.dimen.x20).toInt()
        val vertical = resources.getDimension(R.dimen.y16).toInt()
        binding.scrollList.addItemDecoration(SpaceItemDecoration(horizontal, vertical))

        controllerAdapter = ShopTitleControllerAdapter(activity, controllerInfos)
        binding.scrollList.adapter = controllerAdapter
        controllerAdapter?.setOnItemFocusListener(scrollListener)
        controllerAdapter?.setOnItemClickListener(selectListener)

        // The callbacks clear and fill this same list in place and then notify the adapter.
        shopList = ArrayList()
        adapter = VjStarAdapter(shopList)
        val gridLayoutManager = GridLayoutManager(activity, 2)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        adapter?.setListener { shopInfo -> onShopClicked(shopInfo) }
        binding.refreshLayout.setColorSchemeResources(R.color.green_gw)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.recyclerView.setOnLoadMoreListener(object : LoadMoreListener {
            // Enables swipe-to-refresh only while item 0 is first visible and its top edge sits at
            // 0. Pulling down anywhere else in the list scrolls instead of refreshing.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val childCount = recyclerView.childCount
                var enable = false
                if (childCount > 0) {
                    val manager = recyclerView.layoutManager as GridLayoutManager?
                    val firstItemVisible =
                        (manager != null && manager.findFirstVisibleItemPosition() == 0)
                    val topMost = recyclerView.getChildAt(0).top == 0
                    enable = firstItemVisible && topMost
                }
                binding.refreshLayout.isEnabled = enable
            }

            override fun onLoadMore() {
                // For example, totalCount 45 gives pageCount 3. After three pages, page is 4, so
                // further load-more calls return here.
                if (page > pageCount) {
                    return
                }
                // Both callback paths reset the loading flag, whatever the outcome.
                binding.recyclerView.setLoading(true)
                requestSkinMall(page, skinType, skinCategory)
            }
        })
        // The first load uses page 1 with skinType 0, which is the "all" tab's mapping.
        requestSkinMall(1, skinType, skinCategory)
    }

    private class ShopPurchaseCallback(
        private val shopInfo: ShopInfo,
        private val fragment: VjStarFragment
    ) :
        HttpCallback<String?>() {
        override fun onSuccess(code: Int, data: String?) {
            // Code 100 with a body is handled. Only a data value of "1" sets giveType to 1 on the
            // tapped item and redraws the grid, while any non-empty msg is shown as a toast.
            if (code == 100 && !TextUtils.isEmpty(data)) {
                val shopInfo =
                    JsonUtils.fromJson2(data, ShopPurchaseResultInfo::class.java)
                if (shopInfo != null) {
                    if ("1" == shopInfo.data) {
                        this.shopInfo.giveType = 1
                        fragment.adapter?.notifyDataSetChanged()
                    }
                    val msg = shopInfo.msg
                    if (!TextUtils.isEmpty(msg)) ToastUtil.showText(msg)
                }
            }
        }
    }

    /**
     * The page captured when the request was made decides whether to clear or append. The
     * fragment's own page counter is what gets advanced.
     */
    private class ShopListCallback(
        private val page: Int,
        private val fragment: VjStarFragment
    ) : HttpCallback<String?>() {
        override fun onSuccess(code: Int, data: String?) {
            if (code == 100 && !TextUtils.isEmpty(data)) {
                // Clearing before parsing means a refresh or tab switch drops the old items even
                // if the new response carries none.
                if (page == 1) {
                    fragment.shopList.clear()
                }
                val shopInfoData =
                    JsonUtils.fromJson2(data, ShopInfoData::class.java)
                if (shopInfoData != null && !MediaUtil.isEmpty(shopInfoData.data)) {
                    val shopInfo = shopInfoData.data
                    if (shopInfo != null) {
                        // Rounds up by the page size of 20. For example, totalCount 40 gives 2
                        // pages and 41 gives 3.
                        fragment.pageCount =
                            if (shopInfoData.totalCount % 20 == 0) shopInfoData.totalCount / 20 else shopInfoData.totalCount / 20 + 1
                        fragment.shopList.addAll(shopInfo)
                        fragment.adapter?.notifyDataSetChanged()
                        // The counter advances only when items arrived, so an empty page leaves
                        // the same page to request again.
                        fragment.page++
                    }
                }
                fragment.binding.headerLayout.visibility = View.GONE
                fragment.binding.recyclerView.visibility = View.VISIBLE
            } else if (code == 106) {
                if (fragment.page == 1 && !MediaUtil.isEmpty(fragment.shopList)) fragment.shopList.clear()
                if (MediaUtil.isEmpty(fragment.shopList)) {
                    fragment.binding.headerLayout.visibility = View.VISIBLE
                    fragment.binding.recyclerView.visibility = View.GONE
                }
                fragment.adapter?.notifyDataSetChanged()
            }
            // Runs for every success code, so neither indicator stays on after any response
            // reaches onSuccess.
            fragment.binding.recyclerView.setLoading(false)
            fragment.binding.refreshLayout.isRefreshing = false
        }

        /**
         * A failed request keeps the list and page as they were and only stops both indicators.
         */
        override fun onFailed(errMsg: String, e: Exception) {
            super.onFailed(errMsg, e)
            fragment.binding.recyclerView.setLoading(false)
            fragment.binding.refreshLayout.isRefreshing = false
        }
    }
}
