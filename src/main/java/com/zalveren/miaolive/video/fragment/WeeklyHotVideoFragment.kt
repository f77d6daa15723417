/*
 * Shows a two-column grid of weekly hot videos under a rotating ad banner and, unless isMclip is
 * 1, a horizontal row of sub-tabs. A refresh (lazyData, a tab change or pull-to-refresh) sets page
 * to 1 and fetches the in-feed ad list first; getData is called only from that request's
 * callbacks, so adList is already set when page 1 arrives and insertAdvertisement mixes ads into
 * it. Each video reply is decrypted and parsed into a VideoList, then written into videoList,
 * which HotVideoAdapter shares by reference. After each non-empty page, page is advanced, and
 * load-more repeats getData until page passes totalPage. Banner taps open either a live room or a
 * web page.
 */
package com.zalveren.miaolive.video.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.AdItemClickListener
import banner.BannerHolder
import okhttp3.Callback
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.NewVideoFragmentBinding
import com.zalveren.miaolive.model.AdInfo
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoList
import com.zalveren.miaolive.model.mytask.Advertisement
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.activity.RoomActivity
import com.zalveren.miaolive.ui.adapter.SubTitleTabAdapter
import com.zalveren.miaolive.ui.fragment.LazyFragment
import com.zalveren.miaolive.ui.view.ConvenientBanner
import com.zalveren.miaolive.video.adapter.HotVideoAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.AppConfigManager
import crypto.CipherUtil
import app.util.JsonUtils
import app.util.Navigator
import app.util.TextFormatter
import app.util.ToastUtil
import app.util.MediaUtil
import java.util.Random

class WeeklyHotVideoFragment : LazyFragment(), AdItemClickListener {

    /**
     * Created in onViewCreated and handed to HotVideoAdapter, which holds the same list, so
     * getData changes it in place and then notifies the adapter; null before onViewCreated.
     */
    private var videoList: MutableList<VideoInfo>? = null

    private var adapter: HotVideoAdapter? = null

    /**
     * Next page to request: set to 1 by every refresh and increased only after a reply that
     * carried items. A reply handled while page is 1 rebuilds the list instead of appending.
     */
    private var page = 1

    /**
     * Taken from the latest VideoList reply; load-more stops with a toast once page is greater
     * than this.
     */
    private var totalPage = 1

    private lateinit var mBinding: NewVideoFragmentBinding

    private var noDataLayout: ConstraintLayout? = null

    /**
     * Read from the "isMclip" argument; 1 hides the tab row, and any value other than 0 makes
     * viewType 2.
     */
    private var isMclip = 0

    /**
     * In-feed ads from the last fetchAdvertisement reply; failures and non-100 statuses store an
     * empty list instead.
     */
    private var adList: List<Advertisement>? = null
    /**
     * Pages given to the banner; onItemClick indexes it by page position, so it must stay in step
     * with those pages.
     */
    private val bannerList = ArrayList<AdInfo>()

    /**
     * Sent as "isvdo" with both ad requests: 1 when isMclip is 0, otherwise 2.
     */
    private var viewType = 1

    /**
     * Sent as "tabid" with each video-list request; initTabs replaces it with the first configured
     * tab, and tab taps replace it again.
     */
    private var tabId = 120

    /**
     * Sends the in-feed ad request; parsing and the follow-up getData are left to the callback
     * that loadAdvertisements passes in.
     */
    private fun fetchAdvertisement(cb: Callback) {
        val request = HttpRequest("https://api.example/living/GetHotListAds")
        request.addParam("devtype", "1")
        request.addParam("version", "2.1.6")
        request.addIntParam("tabid", 3)
        request.addIntParam("isvdo", viewType)

        RequestHelper.get(request, cb)
    }

    /**
     * Only status 100 with a non-empty list replaces bannerList and restarts the banner; any other
     * reply leaves the current banner as it is.
     */
    private fun getAdBannerInfo() {
        val request = HttpRequest("https://api.example/Living/GetAD")
        request.addIntParam("tabid", 3)
        request.addIntParam("isvdo", viewType)

        val callback: HttpCallback<List<AdInfo>> = object : HttpCallback<List<AdInfo>>() {
            override fun onSuccess(status: Int, adInfos: List<AdInfo>?) {
                when (status) {
                    100 -> {
                        if (MediaUtil.isEmpty(adInfos)) {
                            return
                        }
                        mBinding.banner.visibility = View.VISIBLE
                        bannerList.clear()
                        if (adInfos != null) {
                            bannerList.addAll(adInfos)
                        }

                        if (bannerList.size > 0) {
                            mBinding.banner
                                .setPages({ BannerHolder<AdInfo>() }, bannerList)
                                .setPageIndicator(intArrayOf(R.drawable.indicator_point, R.drawable.indicator_tap))
                                .setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT)
                            // The first ad's cut time is treated as seconds and sets the interval
                            // for all pages, e.g. 5 becomes 5000 ms.
                            mBinding.banner.startTurning(bannerList[0].getCutTime() * 1000L)
                        }
                    }
                }
            }
        }
        RequestHelper.get(request, callback)
    }

    /**
     * Requests 20 videos for the current page and tab; the same method serves both refresh (page
     * 1) and load-more (later pages).
     */
    private fun getData() {

        val userIdx = User.get().idx

        val request = HttpRequest("https://api.example/Vdo/GetVideoStreamList")
        request.addIntParam("useridx", userIdx)
        request.addIntParam("pagesize", 20)
        request.addIntParam("page", page)
        request.addIntParam("mtype", 3)
        request.addIntParam("isMclip", isMclip)
        request.addIntParam("tabid", tabId)
        // Captured when the request is sent, so the reply can be matched against the page value
        // current at arrival time.
        val requestPage = page
        val callback = object : HttpCallback<String>() {
            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                mBinding.swipeRefreshLayout.isRefreshing = false
                mBinding.stickyRecyclerView.setLoading(false)
            }

            override fun onSuccess(status: Int, json: String?) {
                // A reply to a page asked before a refresh comes late; the refresh's own reply follows.
                if (requestPage != page) return
                val refresh = page == 1
                when (status) {
                    100 -> {
                        hideNoData()
                        val decrypted = CipherUtil.decrypt(json, "YOUR_AES_KEY_16B", "0392039203920300")!!
                        Log.e("hotvideo", decrypted)
                        // An empty decrypted body changes nothing in the list; only the loading
                        // indicators are reset below.
                        if ("" != decrypted) {
                            val entity = JsonUtils.fromJson2(decrypted, VideoList::class.java)
                            totalPage = entity.totalPage
                            // On refresh the old items are cleared before the new ones are added,
                            // so an empty first page leaves an empty grid.
                            if (refresh) {
                                videoList?.clear()
                            }
                            if (entity.data.size != 0) {
                                videoList?.addAll(entity.data)
                                if (refresh) {
                                    // Ads are inserted only on refresh, so their positions count
                                    // from the top of page 1; later pages are appended without
                                    // ads.
                                    insertAdvertisement(adList, videoList)
                                    notifyDataChanged()
                                } else {
                                    adapter?.notifyDataSetChanged()
                                }
                                // Not reached for an empty page, so the next load-more asks for
                                // the same page again.
                                page++
                            } else {
                                if (refresh) {
                                    notifyDataChanged()
                                }
                            }

                        }
                    }
                    // On a later page, status 106 keeps the items already shown.
                    106 -> {
                        if (refresh) {
                            videoList?.clear()
                            notifyDataChanged()
                        }
                    }
                }
                // Reached for every status, including ones not handled above, so both spinners
                // always stop after a reply.
                mBinding.swipeRefreshLayout.isRefreshing = false
                mBinding.stickyRecyclerView.setLoading(false)
            }
        }
        RequestHelper.get(request, callback)
    }

    private fun hideNoData() {
        noDataLayout?.visibility = View.GONE
        mBinding.stickyRecyclerView.visibility = View.VISIBLE
    }

    private fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Inserts ad items into list in place. With loopStatus 0, each ad goes to its own 1-based
     * position, shifted by the number of earlier ads that fell inside the list. For example, with
     * positions 3 and 5 on 10 items, the first ad goes to index 2, and the second goes to index
     * 5-1+1 = 5. An ad whose slot lies past the end is dropped and does not shift later ones. If
     * the slot already holds an ad, no insert is made, but the shift still counts.
     */
    private fun insertAdvertisement(
        adList: List<Advertisement>?,
        list: MutableList<VideoInfo>?
    ) {
        if (adList != null && !adList.isEmpty() && list != null) {
            val advertisement = adList[0]
            when (advertisement.loopStatus) {
                0 -> {
                    var adPosition = 0
                    for (ad in adList) {
                        val index = ad.position - 1 + adPosition
                        if (index <= list.size - 1) {
                            if (!list[index].isAdvertisement) {
                                val adVideoInfo = VideoInfo()
                                adVideoInfo.setAdvertisement(ad)
                                list.add(index, adVideoInfo)
                            }
                            adPosition++
                        }
                    }
                }
                // The first ad's position acts as an interval, and num is fixed from the size
                // before inserting. For example, 20 items with position 5 give slots 5, 11 and 17.
                // The fourth slot, 23, lies past the grown list of 23 items and is skipped. Each
                // inserted ad is picked at random from adList, so the same ad can repeat. Any
                // other loopStatus inserts nothing.
                1 -> {
                    val position = advertisement.position
                    val num = list.size / position
                    val rand = Random()
                    var offset = 0
                    for (i in 1..num) {
                        if (i * position + offset <= list.size - 1) {
                            if (!list[i * position + offset].isAdvertisement) {
                                val index = rand.nextInt(adList.size)
                                val ad = adList[index]
                                val adVideoInfo = VideoInfo()
                                adVideoInfo.setAdvertisement(ad)
                                list.add(i * position + offset, adVideoInfo)
                            }
                            offset++
                        }
                    }
                }
            }
        }
    }

    /**
     * Every outcome, success or failure, ends in getData, so a failed ad request still loads the
     * videos, just without ads.
     */
    private fun loadAdvertisements(page: Int) {
        val callback = object : HttpCallback<String>() {

            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                adList = ArrayList()
                getData()
            }

            override fun onSuccess(status: Int, json: String?) {
                adList = if (status == 100) {
                    JsonUtils.fromJsonList(json, Array<Advertisement>::class.java)
                } else {
                    ArrayList()
                }
                getData()
            }
        }
        fetchAdvertisement(callback)
    }

    /**
     * Builds the tab row from the app's video config. If the config or its tab list is empty, no
     * adapter is set and tabId keeps its current value.
     */
    private fun initTabs() {
        if (isMclip == 1) {
            mBinding.recyclerView.visibility = View.GONE
            return
        } else {
            mBinding.recyclerView.visibility = View.VISIBLE
        }
        val config = AppConfigManager.getInstance().videoConfig
        config?.run {
            val tabList = openFansWeekHotTabList
            if (!MediaUtil.isEmpty(tabList)) {
                // Marks the first tab as selected, and the next line makes tabId match it before
                // any data is requested.
                tabList.first().setIsSelected(1)
                //默认选中第一个tab
                tabId = tabList.firstOrNull()?.id ?: 108
                val tabAdapter = SubTitleTabAdapter(activity, tabList) { view, tab, poi ->
                    if (tab.id == tabId) {
                        return@SubTitleTabAdapter
                    }
                    tabId = tab.id
                    // 设置选中标志位并刷新界面
                    for (tab1 in tabList) {
                        tab1.setIsSelected(0)
                    }
                    tab.setIsSelected(1)
                    mBinding.recyclerView.adapter?.notifyDataSetChanged()
                    lazyData()
                }
                val linear = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                mBinding.recyclerView.layoutManager = linear
                mBinding.recyclerView.adapter = tabAdapter
            }
        }
    }

    /**
     * Reloads the banner, then the ads and page 1 of the feed, and re-enables pull-to-refresh,
     * which the scroll listener may have turned off.
     */
    override fun lazyData() {
        page = 1
        getAdBannerInfo()
        loadAdvertisements(page)
        mBinding.swipeRefreshLayout.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.new_video_fragment, container, false
        )

        // Read on each view creation and fixed after that; initTabs and the adapter read it later
        // in onViewCreated.
        isMclip = arguments?.getInt("isMclip", 0) ?: 0
        viewType = if (isMclip == 0) {
            1
        } else {
            2
        }
        return mBinding.root
    }

    /**
     * The click is reported in every case. Then a non-zero roomId opens that live room, else a
     * non-empty link opens a web page; with neither, nothing opens.
     */
    override fun onItemClick(position: Int) {
        val adInfo = bannerList[position]
        val link = adInfo.getLink()
        val roomId = adInfo.getRoomId()
        val user = User.get()
        ApiClient.getInstance().reportClick("0", "" + adInfo.getId(), user.idx.toString(), null)
        if (roomId != 0) {
            val anchor = Anchor()
            anchor.setRoomId(roomId)
            anchor.setUserIdx(adInfo.getUserIdx())
            anchor.setServerId(adInfo.getServerId())
            // Null text fields from the ad are replaced by empty strings before they are passed to
            // the room screen.
            anchor.setAnchorName(if (adInfo.getName() == null) "" else adInfo.getName())
            anchor.setBigPic(if (adInfo.getBigPic() == null) "" else adInfo.getBigPic())
            anchor.setSmallPic(if (adInfo.getSmallPic() == null) "" else adInfo.getSmallPic())
            if (TextUtils.isEmpty(adInfo.getFlv())) {
                anchor.setFlv("")
            } else {
                anchor.setFlv(adInfo.getFlv())
            }
            anchor.setArea(if (adInfo.getGps() == null) "" else adInfo.getGps())

            if (activity != null) {
                activity?.startActivity(RoomActivity.createEnterRoomIntent(activity, anchor))
            }
        } else {
            if (!TextUtils.isEmpty(link)) {
                val url =
                    link + TextFormatter.buildAdParams(user.idx, user.password, position + 1)
                Navigator.openWeb(activity, "web_ad", bannerList[position].title, url)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabs()
        mBinding.banner.setOnItemClickListener(this)
        mBinding.banner.setIsShowShadow(true)
        // Created before the adapter so that getData fills the very list the adapter displays.
        videoList = ArrayList()
        adapter = HotVideoAdapter(activity, videoList, isMclip)

        val layoutManager = GridLayoutManager(context, 2)
        mBinding.stickyRecyclerView.layoutManager = layoutManager
        mBinding.stickyRecyclerView.setHasFixedSize(true)

        val animator = mBinding.stickyRecyclerView.itemAnimator
        if (animator != null) {
            // A zero change duration makes items redraw at once after notifyDataSetChanged,
            // without the change animation.
            animator.changeDuration = 0
        }
        mBinding.stickyRecyclerView.adapter = adapter

        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        // Unlike lazyData, this refreshes the ads and the feed but not the banner.
        mBinding.swipeRefreshLayout.setOnRefreshListener {
            page = 1
            mBinding.swipeRefreshLayout.isRefreshing = true
            loadAdvertisements(page)
        }
        // 上拉加载
        mBinding.stickyRecyclerView.setOnLoadMoreListener {
            // page already points at the next unloaded page, so page > totalPage means every page
            // has been fetched.
            if (page > totalPage) {
                ToastUtil.showText(getString(R.string.loadeMorefinish))
            } else {
                mBinding.stickyRecyclerView.setLoading(true)
                getData()
            }
            false
        }

        // Pull-to-refresh is enabled only when item 0 is the first visible item and its top edge
        // is at 0, i.e. the grid is scrolled fully up. The cast works because GridLayoutManager
        // extends LinearLayoutManager.
        mBinding.stickyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 仅在列表滚动到顶部时允许下拉刷新
                var yesOrNo = false
                if (recyclerView.childCount > 0) {
                    val firstItemCompletelyVisible =
                        (recyclerView.layoutManager as LinearLayoutManager?)
                            ?.findFirstVisibleItemPosition()
                    val firstItemBottom = recyclerView.getChildAt(0).top
                    if (firstItemCompletelyVisible == 0 && firstItemBottom == 0) {
                        yesOrNo = true
                    }
                }
                mBinding.swipeRefreshLayout.isEnabled = yesOrNo
            }

        })
    }
}
