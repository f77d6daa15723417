/*
 * Shows a two-column grid of videos for the selected subtitle tab, with an ad banner on top and ad
 * entries placed among the videos. On lazy load or pull-to-refresh, page goes back to 1 and the
 * in-list ads are fetched first. Only after that reply, whether it succeeds or fails, is the first
 * video page requested, so the ads are known when they are inserted. Loading more appends the next
 * page to the same videoList the adapter holds. page, totalPage and tabId are shared state that
 * every request reads, and mBinding must be inflated in onCreateView before any other method
 * touches it.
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
import com.quatetor.mcat.databinding.SubtitleVideoFragmentBinding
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
import app.util.MediaUtil
import app.util.Navigator
import app.util.TextFormatter
import app.util.ToastUtil
import java.util.Random

class SubTitleVideoFragment:LazyFragment(), AdItemClickListener {
    /**
     * Tab id sent as tabid on each video request. setupTabs replaces it with the first tab's id,
     * and a tab tap replaces it again.
     */
    private var tabId = 1
    /**
     * Set in onCreateView to 1 when mclipFlag is 0 and to 2 otherwise, then sent with both ad
     * requests.
     */
    private var isVdo = 1
    /**
     * Next page to request. It resets to 1 on refresh or tab change and advances only after a
     * non-empty page has been added.
     */
    private var page = 1
    /**
     * Taken from the last successful reply. Load-more stops asking once page goes past it.
     */
    private var totalPage = 1
    /**
     * The same list instance is handed to HotVideoAdapter, so changing it and then notifying
     * updates the grid. Ad entries live in it as VideoInfo items that carry an Advertisement.
     */
    private var videoList: MutableList<VideoInfo>? = null
    private var hotVideoAdapter: HotVideoAdapter? = null
    private val bannerInfos = ArrayList<AdInfo>()
    /**
     * Null until the first ad reply. It becomes an empty list on failure or a non-100 code, and
     * insertAdvertisement then skips.
     */
    private var advertisements: List<Advertisement>? = null
    private lateinit  var mBinding: SubtitleVideoFragmentBinding
    private var noDataLayout: ConstraintLayout? = null
    /**
     * Read from the "isMclip" argument. It chooses the tab list, the default tab and isVdo, and is
     * sent with every video request.
     */
    private var mclipFlag: Int = 0
    /**
     * 获取热门直播广告位
     */
    private fun fetchAdvertisement(callback: Callback) {
        // tabid is fixed at 4 here, while isVdo follows mclipFlag. The caller's callback decides
        // how the reply becomes advertisements.
        val request = HttpRequest("https://api.videoapp.example/living/GetHotListAds")
        request.putString("devtype", "1")
        request.putString("version", "2.1.6")
        request.putInt("tabid",4)
        request.putInt("isvdo",isVdo)
        RequestHelper.get(request, callback)
    }

    /**
     * Only a code-100 reply with a non-empty list replaces bannerInfos and shows the banner. Any
     * other reply leaves the banner as it was.
     */
    private fun getAdBannerInfo() {

        val httpRequest = HttpRequest("https://api.videoapp.example/Living/GetAD")
        httpRequest.putInt("tabid",4)
        httpRequest.putInt("isvdo",isVdo)

        val httpCallback =
            object :HttpCallback<List<AdInfo>>(){
                override fun onSuccess(code: Int, t: List<AdInfo>?) {

                    if (code == 100) {
                        if (MediaUtil.isEmpty(t)) {
                            return
                        }
                        mBinding.banner.setVisibility(View.VISIBLE)
                        bannerInfos.clear()
                        if (t != null) {
                            bannerInfos.addAll(t)
                        }

                        if (bannerInfos.size > 0) {
                            mBinding.banner.setPages({ BannerHolder<AdInfo>() }, bannerInfos)
                                .setPageIndicator(intArrayOf(R.drawable.banner_indicator, R.drawable.arb_selected_mini))
                                .setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT)

                            // The interval comes from the first item's cut time times 1000, so a
                            // cut time of 5 passes 5000.
                            mBinding.banner.startTurning(bannerInfos.get(0).getCutTime() * 1000L)
                        }
                    }

                }

            }
        RequestHelper.get(httpRequest, httpCallback)


    }


    /**
     * Requests page `page` of tabId with 20 items per page. The captured requestPage lets a reply
     * detect that a refresh has reset page meanwhile.
     */
    private fun getData() {

        Log.e("getData",""+tabId)

        val user = User.get()
        val request = HttpRequest("https://api.videoapp.example/vdo/GetSubtitleTabVideoList")
        request.putInt("useridx", user.getIdx())
        request.putInt("pagesize", 20)
        request.putInt("page", page)
        request.putInt("tabid", tabId)
        request.putInt("isMclip", mclipFlag)


        val requestPage = page
        val httpCallback = object : HttpCallback<String?>() {
            override fun onSuccess(code: Int, str: String?) {

                // A reply to a page asked before a refresh comes late; the refresh's own reply follows.
                if (requestPage != page) return
                // After the check above, page still equals requestPage, so page 1 means the reply
                // is for a refresh.
                val isRefresh = page == 1
                if (code == 100) {

                    hideNoData()

                    // The !! makes a null decrypt result throw here instead of further down.
                    val jsonString = CipherUtil.decrypt(str, "YOUR_DECRYPT_KEY", "YOUR_DECRYPT_IV_")!!

                    Log.e("jyt",jsonString)

                    // An empty decrypted text changes nothing in the list, but the spinners below
                    // are still stopped.
                    if ("" != jsonString) {
                        val voiceListData = JsonUtils.fromJson(
                            jsonString,
                            VideoList::class.java
                        )

                        totalPage = voiceListData.getTotalPage()
                        // On refresh the old pages and old ad entries are cleared only now, once
                        // the new data has arrived.
                        if (isRefresh) {
                            videoList?.clear()
                        }
                        // An empty page does not advance page, so the next load-more asks for the
                        // same page again.
                        if (voiceListData.getData().size == 0) {
                            if (isRefresh) {
                                notifyHotAdapter()
                            }
                        } else {
                            videoList?.addAll(voiceListData.getData())
                            if (isRefresh) { //下拉刷新的时候，广告位刷新
                                // Ads are inserted only into a refreshed first page. Later pages
                                // are appended without ads.
                                insertAdvertisement(advertisements, videoList)
                                notifyHotAdapter() //刷新完后，再刷新主界面
                            } else {
                                //加载更多
                                hotVideoAdapter?.notifyDataSetChanged()
                            }

                            page++
                        }

                    }
                } else if (code == 106) {
                    // For code 106, a refresh empties the grid, while a load-more reply leaves the
                    // list unchanged.
                    if (isRefresh) {
                        videoList?.clear()
                        notifyHotAdapter()
                    }

                }

                // Reached for every code, so both the pull and load-more indicators stop whatever
                // the reply was.
                mBinding.refreshLayout.isRefreshing = false
                mBinding.stickyList.setLoading(false)
            }

            // page and the list are left untouched, so the next load-more retries the same page.
            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                mBinding.refreshLayout.isRefreshing = false
                mBinding.stickyList.setLoading(false)
            }
        }

        RequestHelper.get(request, httpCallback)
    }

    private fun hideNoData() {
        if (null != noDataLayout) {
            noDataLayout!!.visibility = View.GONE
        }
        mBinding.stickyList.visibility = View.VISIBLE
    }

    private fun notifyHotAdapter() {
        hotVideoAdapter?.notifyDataSetChanged()
    }

    /**
     * The first ad's loop status picks the placement mode for the whole list. The list is changed
     * in place.
     */
    private fun insertAdvertisement(
        advertisements: List<Advertisement>?,
        videoList: MutableList<VideoInfo>?
    ) {
        if (advertisements == null || advertisements.isEmpty() || videoList == null) {
            return
        }
        val loopStatus: Int = advertisements.get(0).getLoopStatus() //是否循环播放， 0不循环， 1循环

        when (loopStatus) {
            // Each ad is placed once at its 1-based position, shifted by the number of ads counted
            // before it. For example, positions 3 and 6 in a list of 20 land at indices 2 and 6.
            0 -> {
                var number = 0
                for (advertisement in advertisements) {


                    val position: Int = advertisement.getPosition() - 1 + number //防止下标重复

                    // A position past the end is skipped and does not raise the shift.
                    if (position <= videoList.size - 1) {
                        // If an ad already sits at that index, nothing is added, but the shift
                        // still grows.
                        if (!videoList.get(position).isAdvertisement()) {
                            val videoInfo = VideoInfo()
                            videoInfo.setAdvertisement(advertisement)
                            videoList.add(position, videoInfo)
                        }
                        number++
                    }
                }
            }
            // The first ad's position sets the spacing between repeated ads. With 20 videos and a
            // spacing of 5, num is 4 and the indices tried are 5, 11, 17 and 23. The last one is
            // past the 22-item list, so it is skipped.
            1 -> {


                val position: Int = advertisements.get(0).getPosition()
                val num = videoList.size / position
                var number = 0
                val random = Random()
                for (i in 0 until num) {

                    val insertPosition = number + position * (i + 1) //防止下标重复
                    if (insertPosition <= videoList.size - 1) {
                        if (!videoList.get(insertPosition).isAdvertisement()) {
                            // Each slot picks a random ad from the whole list, so the same ad can
                            // appear more than once.
                            val advertisement =
                                advertisements.get(random.nextInt(advertisements.size))
                            val videoInfo = VideoInfo()
                            videoInfo.setAdvertisement(advertisement)
                            videoList.add(insertPosition, videoInfo)
                        }
                        number++
                    }
                }
            }
        }
    }

    /**
     * Either outcome stores an ad list and then calls getData, so the video request always waits
     * for the ad reply.
     */
    private fun loadAdvertisements(page: Int) {
        fetchAdvertisement(object : HttpCallback<String?>() {
            override fun onSuccess(code: Int, adResult: String?) {
                if (code == 100) {
                    advertisements = JsonUtils.fromJsonList(adResult, Array<Advertisement>::class.java)
                } else {
                    advertisements = ArrayList()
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

    /**
     * Marks the first tab of the chosen list as selected and makes its id the current tabId.
     * Nothing is set up when the config or the list is missing.
     */
    private fun setupTabs() {

        val videoConfig = AppConfigManager.getInstance().videoConfig

        if (null != videoConfig){

            val tabList =
                if (mclipFlag == 0) videoConfig.subtitleTabList else videoConfig.mclipSubtitleTabList
            if (!MediaUtil.isEmpty(tabList)) {


                tabList.first().isSelected = 1
                tabId = if (mclipFlag == 0) tabList.firstOrNull()?.id ?:108
                else tabList.firstOrNull()?.id ?:111

                val subTitleTabAdapter =
                    SubTitleTabAdapter(activity, tabList) { view, data, pos ->
                        if (data.id != tabId) {
                            tabId = data.id
                            for (subtitleTab in tabList) {
                                subtitleTab.isSelected = 0
                            }
                            data.isSelected = 1
                            mBinding.recyclerView.adapter?.notifyDataSetChanged()
                            lazyData()
                        }
                    }

                val linearLayoutManager  = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                mBinding.recyclerView.layoutManager = linearLayoutManager
                mBinding.recyclerView.adapter = subTitleTabAdapter

            }

        }
    }

    /**
     * The banner request and the ad-then-video chain run independently of each other.
     */
    override fun lazyData() {

        page = 1

        getAdBannerInfo()
        loadAdvertisements(page)

        // Enabled here, then switched on and off by the scroll listener as the grid moves.
        this.mBinding.refreshLayout.isEnabled = true

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mBinding = DataBindingUtil.inflate(inflater,R.layout.subtitle_video_fragment,container,false)
        mclipFlag = arguments?.getInt("isMclip", 0) ?: 0
        isVdo = if(mclipFlag == 0) 1 else 2


        return (mBinding.root)

    }

    /**
     * The click is reported first. A nonzero roomId opens that live room; otherwise a non-empty
     * link opens in a web view.
     */
    override fun onItemClick(position: Int) {
        val bannerInfo: AdInfo = bannerInfos.get(position)
        val link: String? = bannerInfo.getLink()
        val roomId:Int = bannerInfo.getRoomId()
        val user: User = User.get()
        ApiClient.getInstance().reportClick("0", "" + bannerInfo.getId(), user.getIdx().toString(), null)
        if (roomId != 0) {  // 直接跳直播间
            val anchor = Anchor()
            anchor.setRoomId(roomId)
            anchor.setUserIdx(bannerInfo.getUserIdx())
            anchor.setServerId(bannerInfo.getServerId())
            anchor.setAnchorName(bannerInfo.getName() ?:"")
            anchor.setBigPic(bannerInfo.getBigPic() ?:"")
            anchor.setSmallPic(bannerInfo.getSmallPic() ?:"")
            if (TextUtils.isEmpty(bannerInfo.getFlv())) {
                anchor.setFlv("")
            } else {
                anchor.setFlv(bannerInfo.getFlv())
            }
            anchor.setArea(bannerInfo.getGps() ?: "")
            activity?.startActivity(RoomActivity.createEnterRoomIntent(activity, anchor))
        } else if (!TextUtils.isEmpty(link)) {
            var link = link
            // User parameters and the 1-based banner index are appended, so the first banner sends
            // 1.
            link += TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), position + 1)
            Navigator.openWeb(activity, "web_ad", bannerInfos.get(position).getTitle(), link)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabs()

        mBinding.banner.setOnItemClickListener(this)
        mBinding.banner.setIsShowShadow(true)

        // Until this line runs, videoList and hotVideoAdapter are null and the ?. calls on them do
        // nothing.
        videoList = ArrayList<VideoInfo>()
        hotVideoAdapter = HotVideoAdapter(activity, videoList, mclipFlag)
        var gridLayoutManager  = GridLayoutManager(context, 2)
        mBinding.stickyList.setLayoutManager(gridLayoutManager)
        mBinding.stickyList.setHasFixedSize(true)
        mBinding.stickyList.getItemAnimator()?.setChangeDuration(0)
        mBinding.stickyList.adapter =  hotVideoAdapter

        mBinding.refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // Works like lazyData but does not reload the banner.
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1

            mBinding.refreshLayout.isRefreshing = true

            loadAdvertisements(page)
        }

        // With totalPage 3, page is 4 after the third page arrives, so the toast shows and no
        // request is sent.
        mBinding.stickyList.setOnLoadMoreListener {
            if (page > totalPage) {
                ToastUtil.showText(getString(R.string.no_data))
            } else {
                mBinding.stickyList.setLoading(true)
                getData()
            }
            false
        }

        mBinding.stickyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast succeeds because GridLayoutManager extends LinearLayoutManager.
                // Pull-to-refresh is allowed only when item 0 is visible with its top at 0.
                val firstItemVisible = recyclerView.childCount > 0 &&
                        (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() == 0
                val firstItemTop = recyclerView.childCount > 0 &&
                        recyclerView.getChildAt(0).top == 0
                mBinding.refreshLayout.isEnabled = firstItemVisible && firstItemTop
            }
        })
    }
}
