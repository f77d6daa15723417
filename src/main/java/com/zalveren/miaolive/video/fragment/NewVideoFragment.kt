/*
 * Shows a two-column grid of videos with an ad banner carousel above it and, outside clip mode, a
 * horizontal row of category tabs, and pages the grid from the server. A load starts in lazyData
 * (also run when a tab changes) or on pull-to-refresh: page is reset to 1 and list ads are
 * requested, and only when that request ends, with success or failure, is the first video page
 * requested, so the ads are known when they are merged in. Refresh and load-more share page and
 * totalPage. Video rows, list ad rows and one configured ad-setting row all live in videoList,
 * which the adapter also holds.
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
import java.util.ArrayList
import java.util.Random
import crypto.CipherUtil
import banner.AdItemClickListener
import banner.BannerHolder
import okhttp3.Callback
import app.util.JsonUtils
import app.util.MediaUtil
import app.util.Navigator
import app.util.TextFormatter
import app.util.ToastUtil

/**
 * Implements AdItemClickListener so taps on banner pages arrive at onItemClick.
 */
class NewVideoFragment : LazyFragment(), AdItemClickListener {

    private lateinit var binding: NewVideoFragmentBinding

    private var noDataView: ConstraintLayout? = null
    private var hotVideoAdapter: HotVideoAdapter? = null
    private var videoList: MutableList<VideoInfo>? = null
    private var advertisements: List<Advertisement>? = null
    /**
     * Read from the "isMclip" argument; it picks videoType, hides the tabs when it is 1, and
     * selects which config block insertAdsSetting reads.
     */
    private var mclipMode = 0
    /**
     * 1-based number of the next page to request; getData advances it only after a non-empty page
     * arrives.
     */
    private var page = 1
    /**
     * Taken from the latest reply; load-more shows the "no more data" toast once page exceeds it.
     */
    private var totalPage = 1

    /**
     * The same list handed to the banner, so onItemClick can index it by page position.
     */
    private val bannerInfos = ArrayList<AdInfo>()
    /**
     * Sent as "isvdo": 1 when mclipMode is 0, otherwise 2.
     */
    private var videoType = 1
    /**
     * Used until setupSubtitleTabs picks the first tab; in clip mode or without tab config it
     * stays 120.
     */
    private var tabId = 120

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.new_video_fragment, container, false)
        val arguments = arguments
        // Missing arguments or a missing key both give 0, the normal list.
        mclipMode = arguments?.getInt("isMclip", 0) ?: 0
        videoType = if (mclipMode == 0) 1 else 2
        return binding.root
    }

    /**
     * Sends the list-ad request with a fixed tabid of 0; the reply is parsed by the callback that
     * loadAdvertisements supplies.
     */
    private fun fetchAdvertisement(callback: Callback?) {
        val request =
            HttpRequest("https://api.videoapp.example/living/GetHotListAds")
        request.putString("devtype", "1")
        request.putString("version", "2.1.6")
        request.putInt("tabid", 0)
        request.putInt("isvdo", videoType)
        RequestHelper.get(request, callback)
    }

    // 获取广告
    private fun getAdBannerInfo() {
        val request =
            HttpRequest("https://api.videoapp.example/Living/GetAD")
        request.putInt("tabid", 0)
        request.putInt("isvdo", videoType)
        RequestHelper.get(request, object : HttpCallback<List<AdInfo>>() {
            override fun onSuccess(
                status: Int,
                t: List<AdInfo>?,
            ) {
                // 100 is the success status in this file; any other status, or an empty list,
                // returns before the banner is made visible or its pages are replaced.
                if (status == 100) {
                    if (MediaUtil.isEmpty(t)) {
                        return
                    }
                    binding.banner.visibility = View.VISIBLE
                    bannerInfos.clear()
                    if (t != null) {
                        bannerInfos.addAll(t)
                    }
                    if (bannerInfos.size > 0) {
                        binding.banner.setPages({
                            BannerHolder<AdInfo>()
                        }, bannerInfos)
                            .setPageIndicator(intArrayOf(R.drawable.point_selected_f8, R.drawable.point_normal_f8))
                            .setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT)
                        // Every page turns on the first ad's cutTime, converted from seconds to
                        // milliseconds: a cutTime of 5 gives 5000.
                        binding.banner.startTurning(bannerInfos[0].cutTime * 1000L)
                    }
                }
            }
        })
    }


    private fun getData() {
        val user = User.get()
        val request =
            HttpRequest("https://api.videoapp.example/Vdo/GetVideoStreamList")
        request.putInt("useridx", user.idx)
        request.putInt("pagesize", 20)
        request.putInt("page", page)
        request.putInt("mtype", 0)
        request.putInt("isMclip", mclipMode)
        request.putInt("tabid", tabId)

        // Captures the page this request was made for, so the callback can compare it with the
        // page current at reply time.
        val requestPage = page
        RequestHelper.get(request, object : HttpCallback<String?>() {
            override fun onSuccess(status: Int, t: String?) {
                // A reply to a page asked before a refresh comes late; the refresh's own reply follows.
                if (requestPage != page) return
                // A reply for page 1 replaces the list; any later page is appended.
                val isRefresh = page == 1
                when (status) {
                    100 -> {
                        hideNoData()
                        var enCodeString = CipherUtil.decrypt(t,
                            "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"
                        )!!
                        Log.e("NewVideoFragment", enCodeString)
                        // An empty decrypted string skips parsing and leaves the list unchanged,
                        // but the spinners below are still stopped.
                        if ("" != enCodeString) {
                            val videoData =
                                JsonUtils.fromJson2(enCodeString, VideoList::class.java)
                            totalPage = videoData.totalPage
                            if (isRefresh) {
                                videoList?.clear()
                            }

                            if (videoData.data.size != 0) {
                                videoList?.addAll(videoData.data)
                                if (isRefresh) {
                                    // On a refresh, list ads are merged first, with their
                                    // positions counted over the freshly loaded videos, then the
                                    // ad-setting row is added, and insertAdsSetting does the
                                    // adapter notify. Later pages are appended without ads.
                                    insertAdvertisement(advertisements, videoList)
                                    insertAdsSetting()
                                } else {
                                    hotVideoAdapter?.notifyDataSetChanged()
                                }
                                // page advances only for a non-empty page, so an empty reply
                                // leaves it where it is.
                                page++
                            } else {
                                // The list was already cleared above; insertAdsSetting adds
                                // nothing to an empty list, but its notify still removes the old
                                // rows from the screen.
                                if (isRefresh) {
                                    insertAdsSetting()
                                }
                            }
                        }
                    }

                    // Status 106 clears the list on a refresh and otherwise changes nothing.
                    106 -> {
                        if (isRefresh) {
                            videoList?.clear()
                            insertAdsSetting()
                        }
                    }
                }
                // Reached for every status except a stale reply, which returned earlier; the newer
                // request's reply then stops the spinners.
                binding.swipeRefreshLayout.isRefreshing = false
                binding.stickyRecyclerView.setLoading(false)
            }

            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                binding.swipeRefreshLayout.isRefreshing = false
                binding.stickyRecyclerView.setLoading(false)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSubtitleTabs()
        binding.banner.setOnItemClickListener(this)
        binding.banner.setIsShowShadow(true)
        // This instance is given to the adapter; every later change mutates it in place, so the
        // adapter and fragment always see the same rows.
        videoList = ArrayList()
        hotVideoAdapter = HotVideoAdapter(activity, videoList, mclipMode)
        val layoutManager = GridLayoutManager(context, 2)
        binding.stickyRecyclerView.setLayoutManager(layoutManager)
        binding.stickyRecyclerView.setHasFixedSize(true)
        binding.stickyRecyclerView.getItemAnimator()?.setChangeDuration(0)
        binding.stickyRecyclerView.setAdapter(hotVideoAdapter)
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Resets to the first page before loading ads; the ad callback then calls getData,
            // which therefore treats the reply as a refresh. The banner is not reloaded here.
            page = 1
            binding.swipeRefreshLayout.isRefreshing = true
            // 加载广告
            loadAdvertisements(page)
        }
        binding.stickyRecyclerView.setOnLoadMoreListener {
            // With totalPage 3, after pages 1 to 3 have loaded page is 4, so the toast shows and
            // no request is sent.
            if (page > totalPage) {
                ToastUtil.showText(getString(R.string.no_more_data))
            } else {
                binding.stickyRecyclerView.setLoading(true)
                getData()
            }
            false
        }
        binding.stickyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val childCount = recyclerView.childCount
                var topRowVerticalPosition = -1
                if (childCount > 0) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds for the
                    // grid set above.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: -1
                    val child = recyclerView.getChildAt(0)
                    // Refresh is enabled only when item 0 is the first visible item and its top
                    // edge sits exactly at 0; any scroll offset disables it, and so does an empty
                    // list.
                    topRowVerticalPosition = if (child.top == 0) 1 else 0
                    val isTopMost = firstVisiblePosition == 0 && topRowVerticalPosition == 1
                    binding.swipeRefreshLayout.isEnabled = isTopMost
                } else {
                    binding.swipeRefreshLayout.isEnabled = false
                }
            }
        })
    }

    private fun hideNoData() {
        if (noDataView != null) {
            noDataView!!.visibility = View.GONE
        }
        // The grid is made visible on every successful reply, even before its rows are known.
        binding.stickyRecyclerView.visibility = View.VISIBLE
    }


    //在videoList指定位置插入广告位信息
    private fun insertAdsSetting() {
        // Normal mode reads openFansListAdsSetting and clip mode reads mclipListAdsSetting; with
        // no config, status stays 0 and no row is added.
        val videoConfig = AppConfigManager.getInstance().videoConfig
        var displayStatus = 0
        var displayPosition = 0
        if (videoConfig != null) {
            if (mclipMode == 0) {
                displayStatus = videoConfig.openFansListAdsSetting.displaystatus
                displayPosition = videoConfig.openFansListAdsSetting.displayposition
            } else {
                displayStatus = videoConfig.mclipListAdsSetting.displaystatus
                displayPosition = videoConfig.mclipListAdsSetting.displayposition
            }
        }
        // A row is added only when config exists, its display status is 1 and the list already has
        // rows.
        if (videoConfig != null && displayStatus == 1 && !MediaUtil.isEmpty(videoList)) {
            val adsSettingInfo = AdsSettingInfo()
            adsSettingInfo.displayPosition = displayPosition.toString()
            adsSettingInfo.displayStatus = displayStatus.toString()
            // Skips insertion if a row with the same position and status strings is already in the
            // list.
            if (!containsAdsSetting(adsSettingInfo)) {
                val videoInfo = VideoInfo()
                videoInfo.adsSettingInfo = adsSettingInfo
                if (!MediaUtil.isEmpty(videoList)) {
                    // displayPosition is a 0-based index: with 20 rows and position 6 the row
                    // becomes the seventh; with 4 rows it is appended at index 4.
                    if (videoList!!.size >= adsSettingInfo.displayPosition.toInt()) {
                        videoList!!.add(
                            adsSettingInfo.displayPosition.toInt(),
                            videoInfo
                        )
                    } else {
                        videoList!!.add(videoList!!.size, videoInfo)
                    }
                }
            }

        }
        // Runs whether or not a row was inserted, so callers rely on it to redraw after clearing
        // or appending.
        hotVideoAdapter?.notifyDataSetChanged()
    }

    //视频广告
    private fun insertAdvertisement(
        advertisements: List<Advertisement>?,
        data: MutableList<VideoInfo>?,
    ) {
        if (advertisements == null || advertisements.isEmpty()) {
            return
        }

        if (data == null) return
        // The first ad's loopStatus decides the mode for all of them; a value other than 0 or 1
        // inserts nothing.
        val loopStatus = advertisements[0].loopStatus //0普通，1循环
        var pos = 0
        when (loopStatus) {
            0 -> for (info in advertisements) {
                val item = VideoInfo()
                val position = info.position
                // An ad with position p lands just before the p-th video counted without ads; pos
                // adds the rows already inserted. Positions 3 and 6 into 20 videos give indexes 2,
                // then 6 - 1 + 1 = 6, leaving two videos before the first ad and five before the
                // second.
                val index = position - 1 + pos
                // An index past the end skips that ad without bumping pos; a slot already holding
                // an ad inserts nothing but still bumps pos.
                if (index <= data.size - 1) {
                    if (!data[index].isAdvertisement) {
                        item.advertisement = info
                        data.add(index, item)
                    }
                    pos++
                }
            }
            1 -> {
                // The first ad's position is the period. Period 5 with 20 videos gives count 4:
                // indexes 5, 11 and 17 get ads, and 23 is past the end of the 23-row list, so only
                // three ads go in and none is placed after the last video.
                val maxPosition = advertisements[0].position
                val count = data.size / maxPosition
                val random =
                    Random()
                for (i in 1..count) {
                    val index = i * maxPosition + pos
                    if (index <= data.size - 1) {
                        if (!data[index].isAdvertisement) {
                            // Each slot draws any ad at random, so the same ad can repeat.
                            val advertisement = advertisements[random.nextInt(advertisements.size)]
                            val item = VideoInfo()
                            item.advertisement = advertisement
                            data.add(index, item)
                        }
                        pos++
                    }
                }
            }
        }
    }


    /**
     * Scans every row and compares the position and status strings of each ad-setting row.
     */
    private fun containsAdsSetting(adsSettingInfo: AdsSettingInfo): Boolean {
        if (!MediaUtil.isEmpty(videoList)) {
            val range =
                videoList!!.indices
            for (i in range.first until range.last + 1) {
                val settingInfo = videoList?.get(i)?.adsSettingInfo
                if (settingInfo != null) {
                    if (settingInfo.displayPosition == adsSettingInfo.displayPosition && settingInfo.displayStatus == adsSettingInfo.displayStatus) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // 加载广告
    private fun loadAdvertisements(page: Int) {
        fetchAdvertisement(object : HttpCallback<String>() {
            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                advertisements = ArrayList()
                getData()
            }
            override fun onSuccess(status: Int, t: String?) {
                advertisements = if (status == 100) {
                    JsonUtils.fromJsonList(t, Array<Advertisement>::class.java)
                } else {
                    ArrayList()
                }
                getData()
            }
        })
    }



    /**
     * Resets paging and reloads the banner, the list ads and, through them, the first video page;
     * the scroll listener later turns refresh off again while the list is scrolled.
     */
    override fun lazyData() {
        page = 1
        // 获取广告轮播
        getAdBannerInfo()
        // 加载最新广告
        loadAdvertisements(page)

        binding.swipeRefreshLayout.setEnabled(true)
    }

    override fun onItemClick(position: Int) {
        // position is the banner page index and must match bannerInfos, the list given to
        // setPages.
        val info: AdInfo = bannerInfos[position]
        val link = info.link
        val roomId = info.roomId
        val user: User = User.get()
        // The click is reported before either branch, so it is sent even when there is neither a
        // room nor a link.
        ApiClient.getInstance().reportClick("0", "" + info.id, user.idx.toString(), null)
        // A nonzero roomId opens that room; otherwise a non-empty link opens in the web view;
        // otherwise nothing further happens.
        if (roomId != 0) {
            val anchor = Anchor()
            anchor.roomId = roomId
            anchor.userIdx = info.userIdx
            anchor.serverId = info.serverId
            // Null or empty text fields become "" so the Anchor passed to RoomActivity holds no
            // nulls.
            anchor.anchorName = if (TextUtils.isEmpty(info.name)) "" else info.name
            anchor.bigPic = if (TextUtils.isEmpty(info.bigPic)) "" else info.bigPic
            anchor.smallPic = if (TextUtils.isEmpty(info.smallPic)) "" else info.smallPic
            if (!TextUtils.isEmpty(info.flv)) {
                anchor.flv = info.flv
            } else {
                anchor.flv = ""
            }
            anchor.area = if (TextUtils.isEmpty(info.gps)) "" else info.gps
            activity?.startActivity(
                RoomActivity.createEnterRoomIntent(
                    activity,
                    anchor
                )
            )
        } else if (!TextUtils.isEmpty(link)) {
            val stringBuilder =
                StringBuilder(link).append(TextFormatter.buildAdParams(user.idx, user.password, position + 1))
            Navigator.openWeb(activity, "web_ad", bannerInfos[position].title, stringBuilder.toString())
        }
    }

    /**
     * 设置分类标签数据（从 VideoConfig.openFansNewTabList）
     */
    private fun setupSubtitleTabs() {
        // Clip mode shows no tabs, so tabId keeps its default.
        if (mclipMode == 1) {
            binding.recyclerView.visibility = View.GONE
            return
        }
        binding.recyclerView.visibility = View.VISIBLE

        val videoConfig = AppConfigManager.getInstance().videoConfig
        if (videoConfig == null) {
            return
        }
        val datas = videoConfig.openFansNewTabList
        if (MediaUtil.isEmpty(datas)) {
            return
        }
        (datas.first() as VideoConfig.SubtitleTab).setIsSelected(1)
        // The first tab is marked selected and its id becomes tabId, so the first load after setup
        // uses that tab.
        val selectedTab = datas.firstOrNull() as VideoConfig.SubtitleTab?
        tabId = selectedTab?.id ?: 108

        val adapter = SubTitleTabAdapter(activity, datas) { view, tab, position ->
            if (tab.id != tabId) {
                tabId = tab.id
            } else {
                return@SubTitleTabAdapter
            }
            for (data in datas) {
                data.setIsSelected(0)
            }
            tab.setIsSelected(1)

            binding.recyclerView.adapter?.notifyDataSetChanged()
            lazyData()

        }

        // The tabs scroll horizontally, in contrast to the two-column video grid.
        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }
}
