/*
 * Shows a two-column, paged grid of videos with an ad banner above it and, except when isMclip is
 * 1, a horizontal row of subtitle tabs. A full load asks for the banner on its own, then asks for
 * the inline ad list, and only once that reply or failure arrives does it request page 1 of
 * videos, so the ads can be mixed into that page. Later pages come from the load-more listener and
 * are appended without ads. The videos list is handed to HotVideoAdapter, edited in place and then
 * redrawn. The fields page, totalPage and tabId carry paging and tab state from one request to the
 * next.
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
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.NewVideoFragmentBinding
import com.zalveren.miaolive.model.AdInfo
import com.zalveren.miaolive.model.AdsSettingInfo
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoConfig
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
import banner.BannerHolder
import banner.AdItemClickListener
import okhttp3.Callback
import app.util.JsonUtils
import app.util.TextFormatter
import app.util.ToastUtil
import app.util.Navigator
import app.util.MediaUtil
import java.util.Random

/**
 * Implements AdItemClickListener so that banner taps reach onItemClick with the index of the
 * tapped item in banners.
 */
class HotVideoFragment : LazyFragment(), AdItemClickListener {
    private lateinit var mBinding: NewVideoFragmentBinding

    private var noDataView: ConstraintLayout? = null

    /**
     * The same list object is given to HotVideoAdapter in onViewCreated; it holds both videos and
     * inserted ad entries, and the code changes it in place before notifying the adapter.
     */
    private var videos: MutableList<VideoInfo>? = null
    private var advertisements: List<Advertisement>? = null
    private var adapter: HotVideoAdapter? = null
    /**
     * Next page to request, counted from 1. lazyData and refreshData reset it to 1, and it moves
     * forward only after a non-empty page arrives.
     */
    private var page = 1
    /**
     * Page count from the last server reply; loadMore stops requesting once page is past it.
     */
    private var totalPage = 1
    /**
     * Banner items in display order; onItemClick looks items up here by the banner position.
     */
    private val banners = ArrayList<AdInfo>()

    private var isMclip = 0
    private var listType = 1
    /**
     * Sent as tabid with each video request. initSubtitleTabs replaces it with the id of the first
     * configured tab; with no configured tabs it keeps 120.
     */
    private var tabId = 120

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.new_video_fragment, container, false)
        isMclip = arguments?.getInt("isMclip", 0) ?: 0
        // Any non-zero isMclip maps to list type 2. For example, isMclip 1 sends isvdo=2 to both
        // the banner and the ad endpoints.
        listType = if (isMclip == 0) 1 else 2
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initSubtitleTabs()

        mBinding.banner.setOnItemClickListener(this)
        mBinding.banner.setIsShowShadow(true)

        videos = ArrayList<VideoInfo>()
        adapter = HotVideoAdapter(activity, videos, isMclip)
        val layoutManager = GridLayoutManager(context, 2)
        mBinding.stickyRecyclerView.layoutManager = layoutManager
        mBinding.stickyRecyclerView.setHasFixedSize(true)

        // A zero change duration makes item-change updates redraw without the default cross-fade.
        mBinding.stickyRecyclerView.itemAnimator?.changeDuration = 0
        mBinding.stickyRecyclerView.adapter = adapter
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark)
        mBinding.swipeRefreshLayout.setOnRefreshListener { refreshData() }
        // Load-more requests the next page; loadMore returns false in every case.
        mBinding.stickyRecyclerView.setOnLoadMoreListener { loadMore() }
        mBinding.stickyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var enable = false
                // Pull-to-refresh is enabled only while the grid sits at its very top: the first
                // adapter position is visible and its view's top edge is at 0. An empty grid keeps
                // it disabled. The cast works because GridLayoutManager extends
                // LinearLayoutManager.
                if (recyclerView.childCount > 0) {
                    // check if the first item of the list is visible
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() == 0
                    val topOfFirstItem = recyclerView.getChildAt(0).top == 0
                    enable = firstVisibleItemPosition && topOfFirstItem
                }
                mBinding.swipeRefreshLayout.isEnabled = enable
            }
        })
    }

    private fun onTabSelected(tabs: List<VideoConfig.SubtitleTab>, view: View, tab: VideoConfig.SubtitleTab, position: Int) {
        // Tapping the tab that is already selected does nothing. Otherwise every selection flag is
        // cleared, the tab row is redrawn and the list reloads from page 1 under the new tabid.
        if (tab.id == tabId)
            return
        tabId = tab.id
        tabs.forEach {
            it.setIsSelected(0)
        }
        tab.setIsSelected(1)
        mBinding.recyclerView.adapter?.notifyDataSetChanged()
        lazyData()
    }


    private fun initSubtitleTabs() {
        // Only mode 1 hides the tab row; any other value shows it.
        if (isMclip == 1) {
            mBinding.recyclerView.visibility = View.GONE
            return
        }
        val subtitleTabs = AppConfigManager.getInstance().videoConfig
        subtitleTabs?.run {
            // Runs only when the video config has a non-empty tab list. With none, the row is
            // still made visible but gets no adapter, and tabId keeps its prior value.
            openFansHotTabList.takeIf {
                !MediaUtil.isEmpty(it)
            }?.let {
                it.forEach {
                    it.setIsSelected(0)
                }
                it.first().setIsSelected(1)
                tabId = it.firstOrNull()?.id ?: 108
                // The callback passes the same list to onTabSelected, so it can clear every flag
                // before setting the new one.
                var adapter = SubTitleTabAdapter(activity, it) { view: View, tab: VideoConfig.SubtitleTab, position: Int ->
                    onTabSelected(it, view, tab, position)
                }
                var linearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                mBinding.recyclerView.layoutManager = linearLayoutManager
                mBinding.recyclerView.adapter = adapter
            }
        }
        mBinding.recyclerView.visibility = View.VISIBLE
    }

    override fun lazyData() {
        // The banner and the inline ads are requested at the same time, while the video page
        // request waits for the ad reply inside loadAdvertisements.
        page = 1
        getAdBannerInfo()
        loadAdvertisements(page)
        mBinding.swipeRefreshLayout.isEnabled = true
    }

    private fun getAdBannerInfo() {
        val request = HttpRequest("https://api.example/Living/GetAD")
        request.add("tabid", 1)
        request.add("isvdo", listType)
        RequestHelper.get(request, object : HttpCallback<List<AdInfo>>() {
            override fun onSuccess(code: Int, obj: List<AdInfo>?) {
                // Only code 100 with a non-empty list changes the banner; in every other case the
                // banner keeps its previous visibility and pages.
                if (code == 100) {
                    if (MediaUtil.isEmpty(obj)) {
                        return
                    }
                    mBinding.banner.visibility = View.VISIBLE
                    banners.clear()
                    if (obj != null) {
                        banners.addAll(obj)
                    }
                    if (banners.size > 0) {
                        mBinding.banner.setPages(
                            { BannerHolder<AdInfo>() },
                            banners
                        ).setPageIndicator(intArrayOf(R.drawable.round_gray, R.drawable.round_red)).setPageIndicatorAlign(
                            ConvenientBanner.Alignment.ALIGN_PARENT_LEFT
                        )
                        // cutTime of the first item is in seconds; a value of 3 gives a 3000 ms
                        // turn interval.
                        mBinding.banner.startTurning(banners[0].cutTime * 1000L)
                    }
                }
            }
        })
    }

    /**
     * 请求热门数据
     */
    private fun getData() {
        val user = User.get()
        val request = HttpRequest("https://api.example/Vdo/GetVideoStreamList")
        request.add("useridx", user.idx)
        request.add("pagesize", 20)
        request.add("page", page)
        request.add("mtype", 1)
        request.add("isMclip", isMclip)
        request.add("tabid", tabId)
        // The page number is captured now so the reply can be compared against the page current
        // when the reply arrives.
        val requestPage = page
        RequestHelper.get(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, obj: String?) {
                // A reply to a page asked before a refresh comes late; the refresh's own reply follows.
                if (requestPage != page) return
                // True for page 1, meaning a fresh list: old entries are cleared and ads are
                // inserted.
                val finalPage = page == 1
                when (code) {
                    100 -> {
                        hideNoData()
                        // The reply body is encrypted; the !! throws if decrypt returns null.
                        val decrypt = CipherUtil.decrypt(obj, "PLACEHOLDER_AES_KEY", "PLACEHOLDER_AES_IV")!!
                        Log.e("jyt", decrypt)
                        if ("" != decrypt) {
                            val voiceListData = JsonUtils.fromJson2(decrypt, VideoList::class.java)
                            totalPage = voiceListData.totalPage
                            if (finalPage) {
                                videos?.clear()
                            }
                            // Ads are inserted only on page 1, while later pages are appended and
                            // only redrawn. Since page advances only here, an empty later page
                            // leaves it unchanged, and the next load-more asks for the same page
                            // again.
                            if (voiceListData.data.size != 0) {
                                videos?.addAll(voiceListData.data)
                                if (finalPage) {
                                    insertAdvertisement(advertisements, videos)
                                    insertAdSetting()
                                } else {
                                    adapter?.notifyDataSetChanged()
                                }
                                page++
                            } else if (finalPage) {
                                insertAdSetting()
                            }
                        }
                    }
                    // Code 106 on page 1 empties the list. insertAdSetting then adds nothing,
                    // because the list is empty, but still redraws it. Any other code leaves the
                    // list as it is.
                    106 -> {
                        if (finalPage) {
                            videos?.clear()
                            insertAdSetting()
                        }
                    }
                }
                // Both loading indicators are reset after every reply that passes the page check,
                // whatever its code.
                mBinding.swipeRefreshLayout.isRefreshing = false
                mBinding.stickyRecyclerView.isLoading = false
            }

            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                mBinding.swipeRefreshLayout.isRefreshing = false
                mBinding.stickyRecyclerView.isLoading = false
            }
        })
    }

    private fun hideNoData() {
        noDataView?.visibility = View.GONE
        mBinding.stickyRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Adds at most one entry carrying the ad-setting block, taking the open-fans or the mclip
     * setting depending on isMclip. Nothing is added when the config is missing, display status is
     * not 1, or the list is empty. The adapter is notified in every case.
     */
    private fun insertAdSetting() {
        val videoConfig = AppConfigManager.getInstance().videoConfig
        val isShow: Int
        val position: Int
        if (videoConfig == null) {
            isShow = 0
            position = 0
        } else if (isMclip == 0) {
            isShow = videoConfig.openFansListAdsSetting.displaystatus
            position = videoConfig.openFansListAdsSetting.displayposition
        } else {
            isShow = videoConfig.mclipListAdsSetting.displaystatus
            position = videoConfig.mclipListAdsSetting.displayposition
        }
        if (videoConfig != null && isShow == 1 && !MediaUtil.isEmpty(videos)) {
            val adsSettingInfo = AdsSettingInfo()
            adsSettingInfo.displayPosition = position.toString()
            adsSettingInfo.displayStatus = isShow.toString()
            if (!hasAdSetting(adsSettingInfo)) {
                val videoInfo = VideoInfo()
                videoInfo.adsSettingInfo = adsSettingInfo
                if (!MediaUtil.isEmpty(videos)) {
                    // The entry goes at displayposition when the list has at least that many
                    // items, otherwise at the end. For example, with 5 items and position 8 it
                    // lands at index 5.
                    if (videos!!.size >= Integer.valueOf(adsSettingInfo.displayPosition)) videos?.add(
                        Integer.valueOf(adsSettingInfo.displayPosition),
                        videoInfo
                    ) else videos?.add(videos!!.size, videoInfo)
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    private fun insertAdvertisement(ads: List<Advertisement>?, videoList: MutableList<VideoInfo>?) {
        if (ads == null || ads.isEmpty() || videoList == null) return
        // The loopStatus of the first ad chooses the mode for the whole list.
        if (ads[0].loopStatus == 0) {
            // Fixed mode: each ad's 1-based position is shifted by count, the number of earlier
            // ads whose slot fell inside the list. For positions 3 and 6 in 10 videos, the first
            // ad goes to index 2 and the second to 6-1+1 = 6. A slot that already holds an ad gets
            // no new ad but still raises count, and slots past the end are skipped.
            var count = 0
            for (i in ads.indices) {
                val advertisement = ads[i]
                val insertPosition = advertisement.position - 1 + count
                if (insertPosition <= videoList.size - 1) {
                    if (!videoList[insertPosition].isAdvertisement) {
                        val adsVideo = VideoInfo()
                        adsVideo.advertisement = advertisement
                        videoList.add(insertPosition, adsVideo)
                        count++
                    } else {
                        count++
                    }
                }
            }
        } else if (ads[0].loopStatus == 1) {
            // Loop mode: ads[0].position sets the spacing, and each slot gets a randomly chosen
            // ad. With 20 videos and spacing 4, size is 5 and ads go to indices 4, 9, 14 and 19.
            // The fifth slot, 24, is past the end of the list, which now has 24 items, so the loop
            // stops.
            val advertisement = ads[0]
            val position = advertisement.position
            val size = videoList.size / position
            //获取每一行的起始数
            var count = 0
            val random = Random()
            for (i in 1..size) {
                val insertPosition = i * position + count
                if (insertPosition > videoList.size - 1) break
                if (!videoList[insertPosition].isAdvertisement) {
                    val advertisementVideo =
                        ads[random.nextInt(ads.size)]
                    val adsVideo = VideoInfo()
                    adsVideo.advertisement = advertisementVideo
                    videoList.add(insertPosition, adsVideo)
                }
                count++
            }
        }
    }


    /**
     * 验证是否已经设置过广告位信息
     *
     * @param adInfo 广告位信息
     * @return 返回验证结果
     */
    private fun hasAdSetting(adInfo: AdsSettingInfo): Boolean {
        // Matches only when an existing entry's displayPosition and displayStatus strings both
        // equal those given; an empty list returns false.
        if (!MediaUtil.isEmpty(videos)) {
            for (i in videos?.indices!!) {
                val videoAdSetting = videos?.get(i)?.adsSettingInfo
                if (videoAdSetting != null) {
                    //存在设置的位置信息
                    if (videoAdSetting.displayPosition == adInfo.displayPosition
                        && videoAdSetting.displayStatus == adInfo.displayStatus
                    ) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * 加载广告信息
     */
    private fun loadAdvertisements(type: Int) {
        fetchAdvertisement(object : HttpCallback<String>() {
            override fun onSuccess(code: Int, obj: String?) {
                // The ad list is replaced on every reply. A non-100 code, like a failure, leaves
                // it empty, and getData runs in each case so videos still load without ads.
                advertisements = if (code == 100) {
                    JsonUtils.fromJsonList(
                        obj,
                        Array<Advertisement>::class.java
                    )
                } else {
                    ArrayList()
                }
                getData()
            }

            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                advertisements = ArrayList()
                getData()
            }
        })
    }


    private fun fetchAdvertisement(httpCallback: Callback) {
        // Sends fixed devtype, version and tabid values, with isvdo taken from listType.
        val request = HttpRequest("https://api.example/living/GetHotListAds")
        request.add("devtype", "1")
        request.add("version", "2.1.6")
        request.add("tabid", 1)
        request.add("isvdo", listType)
        RequestHelper.get(request, httpCallback)
    }

    override fun onItemClick(position: Int) {
        val adInfo = banners[position]
        val jumpUrl = adInfo.link
        val roomId = adInfo.roomId
        val user = User.get()
        // The click is reported before any navigation, even when neither the room branch nor the
        // link branch applies.
        ApiClient.getInstance().reportClick("0", "" + adInfo.id, user.idx.toString(), null)
        // A non-zero roomId opens the live room, built from the banner item with its nullable text
        // fields set to empty strings.
        if (roomId != 0) {
            val anchor = Anchor()
            anchor.roomId = roomId
            anchor.userIdx = adInfo.userIdx
            anchor.serverId = adInfo.serverId
            anchor.anchorName = adInfo.name ?: ""
            anchor.bigPic = adInfo.bigPic ?: ""
            anchor.smallPic = adInfo.smallPic ?: ""
            anchor.flv = if (TextUtils.isEmpty(adInfo.flv)) "" else adInfo.flv
            anchor.area = adInfo.gps ?: ""
            activity?.run {
                startActivity(RoomActivity.createEnterRoomIntent(this, anchor))
            }
        } else if (!TextUtils.isEmpty(jumpUrl)) {
            // Otherwise the link opens in a web page with user parameters appended, where the ad
            // index is 1-based (position 0 sends 1).
            val link = jumpUrl + TextFormatter.buildAdParams(user.idx, user.password, position + 1)
            Navigator.openWeb(activity, "web_ad", banners[position].title, link)
        }
    }

    private fun refreshData() {
        // Unlike lazyData, this does not request the banner again; it reloads only the ads and
        // then page 1 of videos.
        page = 1
        mBinding.swipeRefreshLayout.isRefreshing = true
        loadAdvertisements(page)
    }

    private fun loadMore(): Boolean {
        // page already points past the last loaded page; with totalPage 3 and page 4, the toast
        // shows instead of a request.
        if (this.page > totalPage) {
            ToastUtil.showText(getString(R.string.no_more_date))
        } else {
            mBinding.stickyRecyclerView.isLoading = true
            getData()
        }
        return false
    }

}
