/*
 * Shows a shop screen: a sideways row of category tabs above a two-column grid of items, loaded
 * page by page from a remote skin list. Picking a tab, tapping the sort button, pulling to refresh
 * and scrolling to the end all call requestSkins, which sends the current page, type and sort
 * values. SkinListCallback writes each reply back into the fragment's shared state. It replaces or
 * appends to shopList, recomputes maxPage and advances page. Each trigger that starts a new
 * listing resets page to 1 first, and the callback drops replies whose page or type no longer
 * match the fragment.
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
import widget.LoadMoreListener
import com.zalveren.miaolive.ui.view.SpaceItemDecoration
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentShopBinding
import com.zalveren.miaolive.model.ShopControllerInfo
import com.zalveren.miaolive.model.ShopInfo
import com.zalveren.miaolive.model.ShopInfoData
import com.zalveren.miaolive.model.ShopPurchaseInfo
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.activity.PropGiveActivity
import com.zalveren.miaolive.ui.adapter.ShopAdapter
import com.zalveren.miaolive.ui.adapter.ShopTitleControllerAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import listener.ItemClickListener
import listener.ItemFocusListener
import app.util.JsonUtils
import app.util.MediaUtil
import java.util.Locale

class ShopFragment : Fragment() {
    /**
     * Value sent as the skinType parameter. It is derived from the selected category id and
     * stamped onto every loaded ShopInfo.
     */
    private var skinType = 0
    private lateinit var binding: FragmentShopBinding
    private var titleAdapter: ShopTitleControllerAdapter? = null
    /**
     * Position in controllerList of the highlighted tab. The click listener indexes controllerList
     * with it, so it must stay within the nine entries.
     */
    private var selectedIndex = 0
    private var shopAdapter: ShopAdapter? = null
    /**
     * Last page the server can return, the ceiling of totalCount over 20. It stays 0 until the
     * first successful reply, so onLoadMore requests nothing before then.
     */
    private var maxPage = 0
    /**
     * Read from the "type" argument. 0 opens on the first category; any other value preselects the
     * ninth.
     */
    private var fragmentType = 0
    /**
     * Id of the category whose items are listed. Tapping a tab with this same id skips the reload.
     */
    private var selectedCategoryId = 1
    private val controllerList = ArrayList<ShopControllerInfo>()
    /**
     * The same list instance is handed to ShopAdapter, so it is only mutated in place. The grid
     * sees changes only after notifyDataSetChanged.
     */
    private var shopList: MutableList<ShopInfo> = ArrayList()
    /**
     * Next page to request. It starts at 1 and the callback increments it after each successful
     * page.
     */
    private var page = 1
    /**
     * Sent as stype. The sort button cycles it 2 → 0 → 1 → 2, and 2 is the default restored on a
     * category change.
     */
    private var sortType = 2

    /**
     * Focusing a tab scrolls the tab row to it, so the focused tab stays visible.
     */
    private val pageSelectListener = ItemFocusListener { view: View, position: Int ->
        binding.scrollList.smoothScrollToPosition(position)
    }

    /**
     * 类别选择回调
     */
    private val controllerSelectListener = ItemClickListener { view: View, position: Int ->
        if (MediaUtil.isEmpty(controllerList)) {
            return@ItemClickListener
        }
        // The highlight moves before the same-category check. Re-tapping the current tab therefore
        // only redraws the tabs and sends no request.
        controllerList[selectedIndex].select = false
        selectedIndex = position
        val info = controllerList[position]
        info.select = true
        titleAdapter?.notifyDataSetChanged()
        if (selectedCategoryId == info.id) {
            return@ItemClickListener
        }
        // Maps category id to the server skinType. Ids 1, 2 and 3 become 0, 2 and 1, while ids 4
        // to 9 become the id minus one, e.g. id 6 → 5. An id not listed keeps the previous
        // skinType.
        when (info.id) {
            1 -> {
                skinType = 0
            }

            2 -> {
                skinType = 2
            }

            3 -> {
                skinType = 1
            }

            4 -> {
                skinType = 3
            }

            5 -> {
                skinType = 4
            }

            6 -> {
                skinType = 5
            }

            7 -> {
                skinType = 6
            }

            8 -> {
                skinType = 7
            }

            9 -> {
                skinType = 8
            }
        }
        // A new category restarts at page 1 with sort 2 and the down-arrow icon, which matches the
        // icon onClick shows for sortType 2.
        page = 1
        sortType = 2
        selectedCategoryId = info.id
        binding.backImage.setImageResource(R.drawable.pointdown)
        requestSkins(page, skinType, sortType)
    }

    /**
     * Builds a GET with a fixed skinCategory of 1 and a page size of 20. That 20 must match the
     * divisor SkinListCallback uses for maxPage.
     */
    private fun requestSkins(page: Int, skinType: Int, sortType: Int) {
        val skinListUrl = HttpRequest("https://api.shop.example/SKin/GetSkinMall")
        skinListUrl.addParam("skinCategory", 1)
        skinListUrl.addParam("skinType", skinType)
        skinListUrl.addParam("stype", sortType)
        skinListUrl.addParam("page", page) // 页数
        skinListUrl.addParam("pagesize", 20) // 页面大小
        // The callback keeps the page and skinType this request was sent with, so it can recognise
        // replies that arrive after the user has moved on.
        RequestHelper.get(skinListUrl, SkinListCallback(page, this, skinType))
    }

    /**
     * Nested rather than inner, so it reaches the fragment's state only through the explicit
     * fragment reference.
     */
    private class SkinListCallback(
        private val page: Int,
        private val fragment: ShopFragment,
        private val skinType: Int
    ) : HttpCallback<String>() {
        override fun onFailed(errMsg: String, e: Exception) {
            // On failure only the spinners stop. page is not advanced, so the next load-more or
            // refresh asks for the same page again.
            super.onFailed(errMsg, e)
            fragment.binding.loadMoreList.setLoading(false)
            fragment.binding.refreshLayout.isRefreshing = false
        }

        override fun onSuccess(code: Int, result: String?) {
            // A response for a page or category that is no longer current is ignored.
            if (page != fragment.page || skinType != fragment.skinType) {
                return
            }
            // Code 100 with a body is the data path. A page 1 reply clears the list first, so a
            // new category, sort or refresh replaces the items instead of appending to them.
            if (code == 100 && !TextUtils.isEmpty(result)) {
                if (page == 1 && fragment.shopList != null) {
                    fragment.shopList.clear()
                    fragment.shopAdapter?.notifyDataSetChanged()
                }
                val shopInfoData = JsonUtils.fromJson2(result, ShopInfoData::class.java)
                if (shopInfoData != null && !MediaUtil.isEmpty(shopInfoData.data)) {
                    val shopInfos = shopInfoData.data
                    if (shopInfos != null) {
                        // Each item is tagged with the skinType it was fetched for.
                        for (shopInfo in shopInfos) {
                            shopInfo.skinType = skinType
                        }
                    }
                    if (shopInfos != null) {
                        // Computes the ceiling of totalCount / 20: 40 gives 40 / 20 = 2, and 45
                        // gives 45 / 20 + 1 = 3.
                        val hasNext = (shopInfoData.totalCount % 20 == 0)
                        fragment.maxPage = if (hasNext) shopInfoData.totalCount / 20
                        else shopInfoData.totalCount / 20 + 1
                        fragment.shopList.addAll(shopInfos)
                        fragment.shopAdapter?.notifyDataSetChanged()
                        // After appending, page points at the next page. With maxPage 3, loading
                        // page 3 leaves page at 4, so onLoadMore stops requesting.
                        fragment.page++
                    }
                }
                // On code 100 the grid is shown and the footer hidden, even when the reply held no
                // items.
                fragment.binding.footerLayout.visibility = View.GONE
                fragment.binding.loadMoreList.visibility = View.VISIBLE
            } else if (code == 106) {
                if (fragment.page == 1 && !MediaUtil.isEmpty(fragment.shopList)) {
                    fragment.shopList.clear()
                }
                if (MediaUtil.isEmpty(fragment.shopList)) {
                    fragment.binding.footerLayout.visibility = View.VISIBLE
                    fragment.binding.loadMoreList.visibility = View.GONE
                }
                fragment.shopAdapter?.notifyDataSetChanged()
            }
            // Every reply that passes the stale check reaches this point, whatever its code. Stale
            // replies return earlier and leave both indicators as they are.
            fragment.binding.loadMoreList.setLoading(false)
            fragment.binding.refreshLayout.isRefreshing = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop, container, false)
        binding.setClickListener(View.OnClickListener { view ->
            onClick(view)
        })
        // A missing bundle or key both give 0.
        fragmentType = arguments?.getInt("type", 0) ?: 0
        return binding.root
    }

    /**
     * Only tv_point is handled. Each tap advances sortType 2 → 0 → 1 → 2 with icons point, pointup
     * and pointdown, then reloads the current category from page 1.
     */
    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.tv_point) {
            when (sortType) {
                0 -> {
                    sortType = 1
                    binding.backImage.setImageResource(R.drawable.pointup)
                }

                1 -> {
                    sortType = 2
                    binding.backImage.setImageResource(R.drawable.pointdown)
                }

                2 -> {
                    sortType = 0
                    binding.backImage.setImageResource(R.drawable.point)
                }
            }
            page = 1
            requestSkins(page, skinType, sortType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view creation resets paging, sort and category state, and clears controllerList so
        // a recreated view does not duplicate the tabs.
        skinType = 0
        selectedCategoryId = 1
        selectedIndex = 0
        page = 1
        maxPage = 0
        sortType = 2
        controllerList.clear()
        // Both branches build the same nine tabs, ids 1 to 9 at positions 0 to 8. Only the
        // starting tab differs, and skinType, selectedCategoryId and selectedIndex are set to
        // match it; id 9 maps to skinType 8, as in the click mapping.
        if (fragmentType == 0) {
            skinType = 0
            selectedCategoryId = 1
            selectedIndex = 0
            this.controllerList.add(
                ShopControllerInfo(
                    1,
                    getString(R.string._synthesize),
                    true
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    2,
                    getString(R.string._frame),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    3,
                    getString(R.string._mounts),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    4,
                    getString(R.string._scholl_bus),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    5,
                    getString(R.string._interactive_props),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    6,
                    getString(R.string._entering_animation),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    7,
                    getString(R.string._nickname),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(8, getString(R.string._bubble), false)
            )
            this.controllerList.add(
                ShopControllerInfo(9, getString(R.string._pendant), false)
            )
        } else {
            skinType = 8
            selectedCategoryId = 9
            selectedIndex = 8
            this.controllerList.add(
                ShopControllerInfo(
                    1,
                    getString(R.string._synthesize),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    2,
                    getString(R.string._frame),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    3,
                    getString(R.string._mounts),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    4,
                    getString(R.string._scholl_bus),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    5,
                    getString(R.string._interactive_props),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    6,
                    getString(R.string._entering_animation),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(
                    7,
                    getString(R.string._nickname),
                    false
                )
            )
            this.controllerList.add(
                ShopControllerInfo(8, getString(R.string._bubble), false)
            )
            this.controllerList.add(
                ShopControllerInfo(9, getString(R.string._pendant), true)
            )
        }
        binding.scrollList.itemAnimator = DefaultItemAnimator()
        // A one-row horizontal staggered grid makes the tab list scroll sideways.
        binding.scrollList.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        //添加间距
        val spaceItemDecoration = SpaceItemDecoration(
            resources.getDimension(R.dimen._16dp).toInt(), resources.getDimension(R.dimen._12dp).toInt()
        )
        binding.scrollList.addItemDecoration(spaceItemDecoration)
        titleAdapter = ShopTitleControllerAdapter(activity, controllerList)
        binding.scrollList.adapter = titleAdapter
        titleAdapter?.setOnItemFocusListener(pageSelectListener)
        titleAdapter?.setOnItemClickListener(controllerSelectListener)

        // Scrolls to the ninth tab only when fragmentType is exactly 1. The preselection above
        // applies to any nonzero value.
        if (fragmentType == 1) {
            binding.scrollList.scrollToPosition(8)
        } else {
            binding.scrollList.scrollToPosition(0)
        }

        shopAdapter = ShopAdapter(shopList)
        val layoutManager = GridLayoutManager(activity, 2)
        binding.loadMoreList.setLayoutManager(layoutManager)
        binding.loadMoreList.setHasFixedSize(true)
        binding.loadMoreList.setAdapter(shopAdapter)
        // Action 1 opens the purchase dialog, 2 opens the gifting activity for the item, and 3
        // previews the item's animation file.
        shopAdapter?.setActionListener { action, info ->
            when (action) {
                1 -> {
                    val dialogFragment =
                        ShopPurchaseDialogFragment.newInstance(info)
                    dialogFragment.show(
                        childFragmentManager,
                        ShopPurchaseDialogFragment::class.java.simpleName
                    )
                    // The success dialog appears only when the purchase dialog reports action "1";
                    // any other action does nothing.
                    dialogFragment.setPurchaseCallback { action: String?, shopInfo: ShopInfo, shopPurchaseInfo: ShopPurchaseInfo? ->
                        if (TextUtils.equals(action, "1")) {
                            val successDialogFragment =
                                ShopPurchaseSuccessDialogFragment.newInstance(
                                    shopInfo,
                                    shopPurchaseInfo
                                )
                            successDialogFragment.show(
                                childFragmentManager,
                                ShopPurchaseSuccessDialogFragment::class.java.simpleName
                            )
                        }
                    }
                }

                2 -> {
                    startActivity(PropGiveActivity.newIntent(activity, info))
                }

                3 -> {
                    val webp = info.webp
                    if (webp != null) {
                        // The preview is chosen by file extension, ignoring case through
                        // Locale.ROOT. For example, "Car.SVGA" opens MountsDF and ".mp4" files
                        // open ShopVideoViewDF. A null webp skips the preview.
                        if (webp.lowercase(Locale.ROOT).endsWith(".svga")) {
                            val mountsDF =
                                MountsDF.create(webp)
                            mountsDF.show(activity?.supportFragmentManager)
                        } else if (webp.lowercase(Locale.ROOT)
                                .endsWith(".mp4")
                        ) {
                            val videoViewDF =
                                ShopVideoViewDF.newInstance(webp)
                            videoViewDF.show(activity?.supportFragmentManager)
                        } else if (webp.lowercase(Locale.ROOT)
                                .endsWith(".webp")
                        ) {
                        }
                    }
                }
            }
        }

        binding.refreshLayout.setColorSchemeResources(R.color.background)
        // Refresh keeps the current category and sort and reloads page 1, whose reply clears the
        // old list.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            binding.refreshLayout.isRefreshing = true
            requestSkins(page, skinType, sortType)
        }

        binding.loadMoreList.setOnLoadMoreListener(object : LoadMoreListener {
            // Pull-to-refresh is only enabled while the list is scrolled to its very top
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Refresh is enabled only when adapter position 0 is first visible and its top
                // edge sits at 0. An empty list disables it.
                var expr = false
                if (recyclerView.childCount > 0) {
                    val firstVisibleItemPosition = (recyclerView.layoutManager as GridLayoutManager?)?.findFirstVisibleItemPosition()
                    val isToTop = firstVisibleItemPosition == 0
                    val topRowVerticalPosition = recyclerView.getChildAt(0).top
                    expr = isToTop && topRowVerticalPosition == 0
                }
                binding.refreshLayout.isEnabled = expr
            }

            override fun onLoadMore() {
                // Loads more only while page ≤ maxPage. Before the first success maxPage is 0, so
                // nothing is requested.
                if (page <= maxPage) {
                    binding.loadMoreList.setLoading(true)
                    requestSkins(page, skinType, sortType)
                }
            }
        })
        // Initial load for the preselected category, using the default sort.
        requestSkins(page, skinType, sortType)
    }
}
