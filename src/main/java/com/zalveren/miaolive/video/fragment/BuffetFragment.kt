/*
 * Shows a two-column grid of short videos beneath an auto-turning ad banner, with pull-to-refresh
 * and load-more paging. Loading starts in lazyData, which fetches the banner ads separately from
 * the in-list ads. The in-list ads are fetched first, then getData requests the current page of
 * the video stream, decrypts the reply and appends it to videoList. On a first page it also
 * splices ads into the list before notifying the adapter. Refresh, load-more and the reply
 * handlers all share page, totalPages and videoList. The isMclip argument selects the clip type
 * sent with video requests and the isvdo value sent with ad requests.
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
import com.quatetor.mcat.databinding.BuffetFragmentBinding
import com.zalveren.miaolive.model.AdInfo
import com.zalveren.miaolive.model.Anchor
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoList
import com.zalveren.miaolive.model.mytask.Advertisement
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.activity.RoomActivity
import com.zalveren.miaolive.ui.fragment.LazyFragment
import com.zalveren.miaolive.ui.view.ConvenientBanner
import com.zalveren.miaolive.video.adapter.BuffetAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.util.JsonUtils
import app.util.MediaUtil
import app.util.Navigator
import app.util.TextFormatter
import app.util.ToastUtil
import crypto.CipherUtil
import banner.AdItemClickListener
import banner.BannerHolder
import okhttp3.Callback
import java.util.Random

/**
 * Implements AdItemClickListener so that banner taps arrive in onItemClick with the banner's
 * index.
 */
class BuffetFragment : LazyFragment(), AdItemClickListener {
    /**
     * Created in onViewCreated and handed to the adapter; it is cleared and filled in place before
     * each notify, so this same instance must be kept.
     */
    private var videoList: MutableList<VideoInfo>? = null
    private var adapter: BuffetAdapter? = null
    private lateinit var binding: BuffetFragmentBinding
    private var noDataView: ConstraintLayout? = null
    private var mclipType = 0
    private var advertisements: List<Advertisement>? = null
    /**
     * Next page to request; while it is 1, the next reply replaces the list rather than extending
     * it.
     */
    private var page = 1// 当前页码
    /**
     * Taken from the last reply's totalPage; loadMoreData stops requesting once page exceeds it.
     */
    private var totalPages=1
    private val bannerList = ArrayList<AdInfo>()
    /**
     * Set to 1 when mclipType is 0 and to 2 otherwise; sent as isvdo to both ad requests.
     */
    private var videoType =1
    private fun notifyAdapterDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    private fun fetchAdvertisement(
        //获取短视频广告
        callback: Callback
    ) {

        val request = HttpRequest("https://api.example/living/GetHotListAds")
        request.addParam("devtype", "1")
        request.addParam("version", "2.1.6")
        request.addIntParam("tabid", 5)
        request.addIntParam("isvdo", videoType)
        RequestHelper.get(request, callback)
    }

    /**
     * The banner is filled only for code 100 with a non-empty list; any other reply leaves its
     * visibility and bannerList as they were. bannerList is what onItemClick indexes.
     */
    private fun getAdBannerInfo() {
        val request = HttpRequest("https://api.example/Living/GetAD")
        request.addIntParam("tabid", 5)
        request.addIntParam("isvdo", videoType)
        RequestHelper.get(request, object : HttpCallback<List<AdInfo>>() {
            override fun onSuccess(code: Int, o: List<AdInfo>?) {
                if (code == 100) {
                    if (MediaUtil.isEmpty(o)) {
                        return
                    }
                    binding.convenientBanner.visibility = View.VISIBLE
                    bannerList.clear()
                    if (o != null) {
                        bannerList.addAll(o)
                    }
                    if (bannerList.size > 0) {
                        binding.convenientBanner.setPages(
                            { BannerHolder<AdInfo>() },
                            bannerList
                        )
                            .setPageIndicator(
                                intArrayOf(R.drawable.indicate_select, R.drawable.indicate_unselect)
                            ).setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT)
                        // The first ad's cutTime, in seconds, becomes the turning interval in
                        // milliseconds: cutTime 5 gives 5000.
                        binding.convenientBanner.setAutoTurningTime(bannerList[0].cutTime * 1000.toLong())
                    }
                }
            }
        })

    }

    private fun getData(){
        val user = User.get()
        val request = HttpRequest("https://api.example/Vdo/GetVideoStreamList")
        request.addIntParam("useridx", user.idx)
        request.addIntParam("pagesize", 20)
        request.addIntParam("page", page)
        request.addIntParam("mtype", 4)
        request.addIntParam("isMclip", mclipType)
        // The page being requested is captured here so that a reply can be checked against the
        // page value when it arrives.
        val requestPage = page
        RequestHelper.get(request, object :HttpCallback<String>(){
            override fun onSuccess(code: Int, o: String?) {
                // A reply to a page asked before a refresh comes late; the refresh's own reply follows.
                if (requestPage != page) return
                // Snapshot of whether this reply belongs to a first page; it decides below whether
                // to replace the list and whether to insert ads.
                var isRefresh = false
                if (page == 1) {
                    isRefresh = true
                }
                when(code){
                    100 ->{
                       hideNoData()
                        // The reply body arrives encrypted and is decrypted before parsing; empty
                        // decrypted text leaves the list untouched but still ends the loading
                        // indicators below.
                        val decrypt = CipherUtil.decrypt(o, "YOUR_AES_KEY", "YOUR_AES_IV")!!
                        Log.e("jyt",decrypt)
                        if(decrypt != "") {
                            var videoData: VideoList = JsonUtils.fromJson2(decrypt,VideoList::class.java)
                            totalPages = videoData.totalPage
                            if (page == 1) {
                                videoList?.clear()
                            }
                            if (videoData.data.size != 0) {
                                videoList?.addAll(videoData.data)
                                if (isRefresh) {
                                    // Ads are spliced in only on a refresh and after the videos
                                    // are added, so their positions count from the top of the
                                    // fresh page; later pages get no ads.
                                    insertAdvertisement(
                                        advertisements,
                                        videoList
                                    )
                                    notifyAdapterDataChanged()
                                } else {
                                    adapter?.notifyDataSetChanged()
                                }
                                // The page advances only when data arrived, so an empty page is
                                // asked for again on the next load-more.
                                page += 1
                            } else {
                                if (isRefresh) {
                                    notifyAdapterDataChanged()
                                }
                            }
                        }

                    }
                    // Code 106 empties the list only on a first page; on later pages it changes
                    // nothing.
                    106 ->{
                        if (isRefresh) {
                            videoList?.clear()
                            notifyAdapterDataChanged()
                        }
                    }
                }
                // Runs after every code, including unhandled ones, so neither spinner is left
                // showing.
                binding.swipeRefreshLayout.isRefreshing = false
                binding.stickyRecyclerView.setLoading(false)
            }

            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                // On failure the list and page stay as they were, so the same page is retried next
                // time.
                binding.swipeRefreshLayout.isRefreshing = false
                binding.stickyRecyclerView.setLoading(false)
            }

        })
    }
    private fun hideNoData() {
        noDataView?.visibility = View.GONE
        binding.stickyRecyclerView.visibility = View.VISIBLE
    }
    /**
     * Ads are fetched before the videos so that getData can insert them into page 1. Both outcomes
     * set advertisements, using an empty list when none arrive, and then call getData, so the
     * video load still proceeds when the ad request fails.
     */
    private fun loadAdvertisements(page: Int) {
        //获取广告信息

        fetchAdvertisement(object : HttpCallback<String>() {

            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                advertisements = ArrayList()
                getData()
            }

            override fun onSuccess(code: Int, response: String?) {
                advertisements = when (code) {
                    100 -> {
                        JsonUtils.fromJsonList(response, Array<Advertisement>::class.java)
                    }
                    else -> {
                        ArrayList()
                    }
                }
                getData()


            }
        })
    }

    private fun insertAdvertisement(
        advertisements: List<Advertisement>?,
        videoInfoList: MutableList<VideoInfo>?
    ) {
        if (advertisements == null || advertisements.isEmpty() || videoInfoList == null) {
            return
        }
        // The first ad's loopStatus picks the mode for the whole list; values other than 0 and 1
        // insert nothing.
        when (advertisements[0].loopStatus) {
            0 -> {
                // Mode 0 places each ad at its 1-based position, shifted by offset. Example with
                // 10 videos and ads at positions 3 and 5: the first goes in at index 2 and offset
                // becomes 1, then the second goes in at index 5. An index past the end skips that
                // ad without moving offset, while a slot already holding an ad is left as is but
                // still counts.
                var offset = 0
                for (advertisement in advertisements) {
                    if (advertisement.position - 1 + offset <= videoInfoList.size - 1) {
                        if (!videoInfoList[advertisement.position - 1 + offset].isAdvertisement) {
                            val videoInfo = VideoInfo()
                            videoInfo.setAdvertisement(advertisement)
                            videoInfoList.add(advertisement.position - 1 + offset, videoInfo)
                        }
                        offset++
                    }
                }
            }
            // Mode 1 repeats one random ad every step items, with count taken from the size before
            // any insertion. Example with 20 videos and step 5: count is 4, and ads land at
            // indices 5, 11 and 17. The fourth index, 23, is past the end of the now 23-item list,
            // so it is skipped.
            1 -> {
                val step = advertisements[0].position
                val count = videoInfoList.size / step
                val random = Random()
                var offset = 0
                var i = 0
                while (i < count) {
                    i++
                    if (offset + i * step <= videoInfoList.size - 1) {
                        if (!videoInfoList[offset + i * step].isAdvertisement) {
                            val advertisement = advertisements[random.nextInt(advertisements.size)]
                            val videoInfo = VideoInfo()
                            videoInfo.setAdvertisement(advertisement)
                            videoInfoList.add(offset + i * step, videoInfo)
                        }
                        offset += 1
                    }
                }
            }
        }
    }
    private fun refreshData() {//下拉刷新
        // Resetting to 1 before fetching makes the reply replace the list, and any reply still
        // pending for an older page is dropped by its page check.
        page = 1
        binding.swipeRefreshLayout.isRefreshing = true
        loadAdvertisements(page)
    }
    private fun loadMoreData(): Boolean {//加载更多
        // Once every page reported by the server is loaded, only a toast is shown; both branches
        // return false.
        if (page > totalPages) {
            ToastUtil.showText(getString(R.string.latest_data_loaded))
        } else {
            binding.stickyRecyclerView.setLoading(true)
            getData()
        }
        return false
    }

    override fun lazyData() {
        page = 1
        getAdBannerInfo()
        loadAdvertisements(page)
        // Pull-to-refresh is enabled here; after that the scroll listener switches it on and off.
        binding.swipeRefreshLayout.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<BuffetFragmentBinding>(
            inflater,
            R.layout.buffet_fragment,
            container,
            false
        )
        // A missing argument counts as 0, which makes videoType 1.
        mclipType = arguments?.getInt("isMclip", 0) ?: 0
        videoType =  if(mclipType == 0) 1 else 2
        return binding.root
    }

    override fun onItemClick(position: Int) {
        // position indexes bannerList, so it must match the list the banner was last given. The
        // click is reported before any navigation.
        val adInfo  = bannerList[position]
        val url = adInfo.link
        val roomId = adInfo.roomId
        val uInfo = User.get()
        ApiClient.getInstance().reportClick("0", adInfo.id.toString() + "", uInfo.idx.toString(), null)
        // A non-zero roomId opens the live room with an Anchor built from the ad, using empty
        // strings for absent text fields. Otherwise a non-empty link opens as a web page.
        if (roomId != 0) {
            val anchor = Anchor()
            anchor.roomId = roomId
            anchor.userIdx = adInfo.userIdx
            anchor.serverId = adInfo.serverId
            anchor.anchorName = if (adInfo.name == null) "" else adInfo.name
            anchor.bigPic = if (adInfo.bigPic == null) "" else adInfo.bigPic
            anchor.smallPic = if (adInfo.smallPic == null) "" else adInfo.smallPic
            if (TextUtils.isEmpty(adInfo.flv)) {
                anchor.flv = ""
            } else {
                anchor.flv = adInfo.flv
            }
            anchor.area = if (adInfo.gps == null) "" else adInfo.gps
            activity?.startActivity(activity?.let {RoomActivity.createEnterRoomIntent(activity, anchor) })
        } else if (!TextUtils.isEmpty(url)) {
            val urlBuilder = StringBuilder()
            urlBuilder.append(url)
            // The query appended to the link carries the user's idx and password and the 1-based
            // banner index, so the first banner sends 1.
            val param = TextFormatter.buildAdParams(uInfo.idx, uInfo.password, position + 1)
            urlBuilder.append(param)
            val sUrl = urlBuilder.toString()
            Navigator.openWeb(activity, "web_ad", bannerList[position].title, sUrl)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.convenientBanner.setOnItemClickListener(this)
        binding.convenientBanner.setIsShowShadow(true)

        // List and adapter are built here rather than in onCreateView; binding is already inflated
        // by then, so the views below can be reached.
        videoList = ArrayList()
        adapter = BuffetAdapter(activity, videoList, mclipType)
        val layoutManager = GridLayoutManager(context, 2)
        binding.stickyRecyclerView.layoutManager = layoutManager
        binding.stickyRecyclerView.setHasFixedSize(true)
        val itemAnimator = binding.stickyRecyclerView.itemAnimator
        // A zero change duration keeps rebound items from cross-fading when data changes.
        itemAnimator?.changeDuration = 0

        binding.stickyRecyclerView.adapter = adapter
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.mainColor)
        binding.swipeRefreshLayout.setOnRefreshListener { refreshData() }
        binding.stickyRecyclerView.setOnLoadMoreListener { loadMoreData() }
        binding.stickyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var topRowVerticalPosition = false
                // pull-to-refresh only while the list is scrolled to its very top
                var canRefresh = false
                if (recyclerView.childCount > 0) {
                    var isFirstVisible = false
                    // The cast holds because GridLayoutManager extends LinearLayoutManager.
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    if (manager != null) {
                        val firstItemPosition = manager.findFirstVisibleItemPosition()
                        if (firstItemPosition == 0) {
                            isFirstVisible = true
                        }
                    }
                    val topView = recyclerView.getChildAt(0)
                    val topViewTop = topView.top
                    topRowVerticalPosition = topViewTop == 0
                    canRefresh = isFirstVisible && topRowVerticalPosition
                }
                // With no children canRefresh stays false, so an empty list cannot be pulled to
                // refresh until lazyData enables it again.
                binding.swipeRefreshLayout.isEnabled = canRefresh

            }
        })


    }
}
