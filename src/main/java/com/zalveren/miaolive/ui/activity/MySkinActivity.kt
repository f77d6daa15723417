/*
 * Shows the user's owned skins in a four-column grid, filtered by a horizontal row of eight
 * category tabs. Tab taps, pull-to-refresh, load-more and every resume all lead to
 * requestSkinList, which fetches one page of 20 items and hands the reply to SkinListCallback. The
 * callback writes back into the activity's shared paging state. It clears skinList when the page
 * it asked for was 1, appends the items, recomputes totalPages and advances page, so page names
 * the next page to fetch. Tapping a skin shows its preview and opens a dialog built from its usid.
 */
package com.zalveren.miaolive.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalveren.miaolive.ui.view.SpaceItemDecoration
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityMySkinBinding
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.model.ShopControllerInfo
import com.zalveren.miaolive.model.ShopInfo
import com.zalveren.miaolive.model.ShopInfoData
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.MySkinAdapter
import com.zalveren.miaolive.ui.adapter.ShopTitleControllerAdapter
import com.zalveren.miaolive.ui.fragment.MySkinUseDialogFragment
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import listener.ItemClickListener
import listener.ItemFocusListener
import app.util.AndroidUtils
import app.util.ImageLoader
import app.util.JsonUtils
import app.util.MediaUtil
import app.util.StatusBarHelper
import app.util.ToastUtil
import widget.LoadMoreListener

class MySkinActivity : MobileActivity() {

    /**
     * skinType is the value sent to the server, while typeId is the id of the selected tab. They
     * are kept apart because onControllerSelected maps one to the other with a table whose order
     * differs.
     */
    private var skinType = 0
    private var typeId = 1

    private lateinit var binding: ActivityMySkinBinding
    private var titleAdapter: ShopTitleControllerAdapter? = null
    private val controllerList = mutableListOf<ShopControllerInfo>()
    /**
     * Index into controllerList of the tab whose select flag is true. onControllerSelected and
     * onResume clear the old flag through this index before moving it.
     */
    private var selectedIndex = 0
    private val skinList = mutableListOf<ShopInfo>()
    private var skinAdapter: MySkinAdapter? = null
    /**
     * page is the next page to request. It starts at 1 and SkinListCallback increments it after
     * each page that returns items. totalPages stays 0 until the first reply with items arrives.
     */
    private var page = 1
    private var totalPages = 0

    /**
     * Focusing a tab scrolls the title row to it, and clicking a tab switches the category.
     */
    private val itemClickListener = ItemFocusListener { v, position -> scrollTitleTo(v, position) }
    private val tabClickListener = ItemClickListener { v, position -> onControllerSelected(v, position) }

    /**
     * The page size of 20 here must match the divisor in SkinListCallback's totalPages
     * calculation. The callback receives this request's page and skinType, so a late reply is
     * tagged and cleared according to what was asked, not according to the activity's current
     * values.
     */
    private fun requestSkinList(page: Int, skinType: Int) {
        val request = HttpRequest("https://service.example/SKin/GetMySkinList")
        request.addParam("skinType", skinType)
        request.addParam("page", page)
        request.addParam("pagesize", 20)
        request.addParam("useridx", User.get().idx)
        RequestHelper.get(request, SkinListCallback(page, this, skinType))
    }

    private fun scrollTitleTo(v: View, position: Int) {
        binding.titleRecycler.smoothScrollToPosition(position)
    }

    /**
     * The selection flag is moved and the tabs are redrawn even when the same tab is tapped again.
     * Only after that does a repeated tap return early, without sending a new request.
     */
    private fun onControllerSelected(v: View, position: Int) {
        if (MediaUtil.isEmpty(controllerList)) {
            return
        }
        val performInfo = controllerList[selectedIndex]
        performInfo.select = false
        selectedIndex = position
        val currentInfo = controllerList[position]
        currentInfo.select = true
        titleAdapter?.notifyDataSetChanged()
        if (typeId == currentInfo.id) {
            return
        }
        // Tab ids map to skinType values in a different order. For example, tab 2 sends 2, tab 3
        // sends 1 and tab 4 sends 3. An id outside 1 to 8 keeps the current skinType.
        skinType = when (currentInfo.id) {
            1 -> {
                0
            }
            2 -> {
                2
            }
            3 -> {
                1
            }
            4 -> {
                3
            }
            5 -> {
                4
            }
            6 -> {
                5
            }
            7 -> {
                6
            }
            8 -> {
                7
            }
            else -> {
                skinType
            }
        }
        // Resetting page to 1 makes the callback clear the old category's items before it adds the
        // new ones.
        page = 1
        typeId = currentInfo.id
        requestSkinList(page, skinType)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.back_image -> finish()
            R.id.recharge_text -> {  startActivity(Intent(this, ShopActivity::class.java))}
        }
    }

    /**
     * A null item is ignored. Otherwise the large image is hidden and the preview view is shown.
     * With an empty previewPic, a placeholder covers the preview instead of an image being loaded.
     */
    private fun onSkinItemClick(shopInfo: ShopInfo?) {
        shopInfo ?: return
        binding.previewImage.visibility = View.INVISIBLE
        binding.previewView.visibility = View.VISIBLE
        val previewPic = shopInfo.previewPic
        if (!TextUtils.isEmpty(previewPic)) {
            binding.placeholderView.visibility = View.GONE
            ImageLoader.loadImage(previewPic, binding.previewView)
        } else {
            binding.placeholderView.visibility = View.VISIBLE
        }
        MySkinUseDialogFragment.newInstance(shopInfo.usid)
                .show(supportFragmentManager, MySkinUseDialogFragment::class.java.simpleName)
    }

    /**
     * page must be reset before the request so that the reply replaces the list instead of
     * appending to it.
     */
    private fun onRefresh() {
        page = 1
        binding.swipeRefresh.setRefreshing(true)
        requestSkinList(page, skinType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTranslucentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_skin)
        binding.setClickListener { onClick(it) }


        // With the translucent status bar the top bar would sit under it, so on API 23 and up its
        // top margin is pushed down by the status bar height plus 10dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val layoutParams = (binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams)
            layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10F)
            binding.topLayout.layoutParams = layoutParams
        }

        // Tab ids 1 to 8 are the values that onControllerSelected's mapping switches on. Only the
        // first tab starts selected, which matches selectedIndex 0.
        controllerList.clear()
        var shopControllerInfo: ShopControllerInfo = ShopControllerInfo(1, getString(R.string.mounts), true)
        controllerList.add(shopControllerInfo)
        shopControllerInfo = ShopControllerInfo(2, getString(R.string.icon2), false)
        controllerList.add(shopControllerInfo)
        shopControllerInfo = ShopControllerInfo(3, getString(R.string.follow_bg), false)
        controllerList.add(shopControllerInfo)
        shopControllerInfo = ShopControllerInfo(4, getString(R.string.shelf), false)
        controllerList.add(shopControllerInfo)
        shopControllerInfo = ShopControllerInfo(5, getString(R.string.door), false)
        controllerList.add(shopControllerInfo)
        shopControllerInfo = ShopControllerInfo(6, getString(R.string.apply), false)
        controllerList.add(shopControllerInfo)
        shopControllerInfo = ShopControllerInfo(7, getString(R.string.item), false)
        controllerList.add(shopControllerInfo)
        shopControllerInfo = ShopControllerInfo(8, getString(R.string.avatar_T), false)
        controllerList.add(shopControllerInfo)

        binding.titleRecycler.itemAnimator = DefaultItemAnimator()
        binding.titleRecycler.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        binding.titleRecycler.addItemDecoration(
                SpaceItemDecoration(resources.getDimension(R.dimen.control_h_space).toInt(),
                        resources.getDimension(R.dimen.control_v_space).toInt())
        )

        titleAdapter = ShopTitleControllerAdapter(this, controllerList)
        binding.titleRecycler.adapter = titleAdapter
        titleAdapter?.setOnItemFocusListener(itemClickListener)
        titleAdapter?.setOnItemClickListener(tabClickListener)

        skinAdapter = MySkinAdapter(skinList)
        val layoutManager = GridLayoutManager(this, 4)
        binding.skinRecycler.layoutManager = layoutManager
        binding.skinRecycler.adapter = skinAdapter
        skinAdapter?.setListener { info -> onSkinItemClick(info) }

        binding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary)
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }

        binding.skinRecycler.setOnLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Example: with totalPages 3, page goes to 2, then 3, then 4, and at 4 only the
                // toast is shown. The loading flag is set before the request and is cleared again
                // by SkinListCallback.
                if (page > totalPages) {
                    ToastUtil.showText(getString(R.string.no_more_data))
                } else {
                    binding.skinRecycler.setLoading(true)
                    requestSkinList(page, skinType)
                }
            }

            override fun onScrolled(r: RecyclerView, dx: Int, dy: Int) {

            }
        })

        binding.skinRecycler.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Every return to the screen selects the first tab again and reloads page 1 with skinType 0,
     * which also covers the first start after onCreate.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        skinType = 0
        controllerList[selectedIndex].select = false
        selectedIndex = 0
        controllerList[selectedIndex].select = true
        typeId = controllerList[selectedIndex].id
        titleAdapter?.notifyDataSetChanged()
        requestSkinList(page, skinType)
    }

    /**
     * Holds the activity and updates its fields and binding directly. It is constructed with the
     * page and skinType of the request it answers.
     */
    private class SkinListCallback(private val page: Int,
                                   private val activity: MySkinActivity,
                                   private val skinType: Int) : HttpCallback<String>() {

        /**
         * A failure only stops the load-more and refresh spinners. The list and page stay
         * unchanged, so the next load asks for the same page again.
         */
        override fun onFailed(errMsg: String, e: Exception) {
            super.onFailed(errMsg, e)
            activity.binding.skinRecycler.setLoading(false)
            activity.binding.swipeRefresh.setRefreshing(false)
        }

        override fun onSuccess(code: Int, response: String) {
            // Only code 100 with a non-empty body is parsed. Code 106 takes the empty-list branch
            // below, and any other code just stops the spinners.
            if (code == 100 && !TextUtils.isEmpty(response)) {

                if (page == 1) {
                    activity.skinList.clear()
                }

                // Each returned item is stamped with the skinType of the request that fetched it.
                val json = JsonUtils.fromJson2<ShopInfoData>(response, ShopInfoData::class.java)
                if (json != null && !MediaUtil.isEmpty(json.data)) {
                    val list = json.data
                    list?.forEach { t ->
                        t.skinType = skinType
                    }

                    if (list != null) {
                        // Ceiling division by the page size: a totalCount of 45 gives 2 remainder
                        // 5, so 3 pages, while 40 gives exactly 2.
                        activity.totalPages = if (json.totalCount % 20 == 0) {
                            json.totalCount / 20
                        } else {
                            json.totalCount / 20 + 1
                        }

                        activity.skinList.addAll(list)
                        activity.skinAdapter?.notifyDataSetChanged()
                        // page only advances when data held items, so an empty or missing data
                        // array leaves page unchanged.
                        activity.page++
                    }

                }
                activity.skinAdapter?.notifyDataSetChanged()
                // The empty layout and the grid are toggled against each other, based on the
                // list's contents after the merge.
                val isEmpty = MediaUtil.isEmpty(activity.skinList)
                activity.binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
                activity.binding.skinRecycler.visibility = if (isEmpty) View.GONE else View.VISIBLE
            } else if (code == 106) {
                // This branch checks the activity's current page, not the requested one. On page 1
                // any old items are dropped so that the empty view can show.
                if (activity.page == 1 && !MediaUtil.isEmpty(activity.skinList)) {
                    activity.skinList.clear()
                }
                if (MediaUtil.isEmpty(activity.skinList)) {
                    activity.binding.emptyLayout.visibility = View.VISIBLE
                    activity.binding.skinRecycler.visibility = View.GONE
                }
                activity.skinAdapter?.notifyDataSetChanged()

            }
            // Reached on every success path, so the spinners stop even when the code matched
            // neither branch.
            activity.binding.skinRecycler.setLoading(false)
            activity.binding.swipeRefresh.setRefreshing(false)
        }
    }
}
