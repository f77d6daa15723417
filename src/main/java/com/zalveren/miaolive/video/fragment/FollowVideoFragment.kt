/*
 * Shows a two-column grid of videos with an ad banner above it, filling both from network requests
 * and paging the grid as the user scrolls. Every video load goes through loadAdvertisement, whose
 * callback stores the ad list and only then calls getData, so the ad list is fetched again before
 * each page of videos. The field page is shared state: lazyData and onRefresh reset it to 1,
 * getData treats page 1 as a reload and raises page after each non-empty page, and onLoadMore
 * stops once page passes totalPages. Ads are spliced into videoList only on a reload, and
 * bannerInfos feeds both the banner and onItemClick.
 */
package com.zalveren.miaolive.video.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.zalveren.miaolive.ui.fragment.LazyFragment
import com.zalveren.miaolive.ui.view.ConvenientBanner
import com.zalveren.miaolive.video.adapter.HotVideoAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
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

class FollowVideoFragment: LazyFragment(), AdItemClickListener {
    private lateinit var binding:NewVideoFragmentBinding
    /**
     * Read from the "isMclip" argument in onCreateView; it is sent as isMclip, passed to the
     * adapter and decides videoType.
     */
    private var mclipMode = 0
    private var videoList:MutableList<VideoInfo>?=null
    private var adapter:HotVideoAdapter?=null
    /**
     * Latest ad list; set to an empty list on a failed request or a code other than 100, which
     * makes insertAdvertisement return at once.
     */
    private var advertisements:List<Advertisement>?=null
    /**
     * Next page to request; the value 1 marks a reload in getData.
     */
    private var page = 1
    /**
     * Taken from the last successful video response and compared with page in onLoadMore.
     */
    private var totalPages = 1
    /**
     * Backs the banner pages, and onItemClick indexes it with the clicked banner position.
     */
    private val bannerInfos = ArrayList<AdInfo>()
    /**
     * Stays null until displayNoData first inflates the stub.
     */
    private var noDataView:ConstraintLayout?=null
    /**
     * 1 when mclipMode is 0, otherwise 2; sent as isvdo in both the banner and ad requests.
     */
    private var videoType = 1


    /**
     * Sent as tabid only in the video list request, while the banner and ad requests send tabid 5.
     */
    private var tabId = 120

    /**
     * Starts a full reload: the banner request and the ad request go out independently, and the ad
     * callback then fetches page 1 of videos.
     */
    override fun lazyData() {
        page = 1
        getAdBannerInfo()
        loadAdvertisement(page)
        binding.swipeRefreshLayout.isEnabled = true
    }
    private fun displayNoData() {
        if (noDataView == null) {
            // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the
            // inflated layout is kept in noDataView and reused.
            val viewStub = binding.root.findViewById<View>(R.id.viewStub) as ViewStub
            noDataView = viewStub.inflate() as ConstraintLayout
        }
        binding.stickyRecyclerView.visibility = View.GONE
        noDataView?.visibility = View.VISIBLE
    }

    private fun getAdBannerInfo() {
        val request = HttpRequest("https://api.streamapp.example/Living/GetAD")
        request.addIntParam("tabid",5)
        request.addIntParam("isvdo",videoType)
            RequestHelper.get(request,object :HttpCallback<List<AdInfo>>(){
                override fun onSuccess(code: Int, t: List<AdInfo>?) {
                        // A code other than 100 or an empty result leaves the banner and
                        // bannerInfos as they were.
                        if (code != 100) return
                        if (MediaUtil.isEmpty(t)) return
                        binding.banner.visibility = View.VISIBLE
                        bannerInfos.clear()
                        if (t != null) {
                            bannerInfos.addAll(t)
                        }
                        if (bannerInfos.size > 0) {
                            binding.banner.setPages({ BannerHolder<AdInfo>() }, bannerInfos)
                                .setPageIndicator(intArrayOf(R.drawable.ic_dot_normal,R.drawable.ic_dot_select))
                                .setPageIndicatorAlign(ConvenientBanner.Alignment.ALIGN_PARENT_LEFT)
                            // The rotation interval comes from the first entry only, multiplied by
                            // 1000; a cutTime of 3 gives 3000.
                            binding.banner.startTurning(bannerInfos[0].cutTime * 1000L)
                        }
                    }

            })
    }

    private fun hideNoData() {
       noDataView?.visibility = View.GONE
        binding.stickyRecyclerView?.visibility = View.VISIBLE
    }
    /**
     * Both callbacks call getData, so a failed ad request still loads videos, only without ads.
     */
    private fun loadAdvertisement(index: Int) {
        this.fetchAdvertisement(object : HttpCallback<String>() {
            override fun onSuccess(code: Int, response: String?) {
                advertisements = if (code == 100) {
                    JsonUtils.fromJsonList(response, Array<Advertisement>::class.java)
                } else {
                    ArrayList()
                }
                getData()
            }

            override fun onFailed(message: String, ex: Exception) {
                super.onFailed(message, ex)
                advertisements = ArrayList()
                getData()
            }
        })
    }
    /**
     * Builds the ad request with the same isvdo as the banner request; the caller's callback
     * receives the raw string.
     */
    private fun fetchAdvertisement(callback: Callback) {
        val httpRequest = HttpRequest("https://api.streamapp.example/living/GetHotListAds")
        httpRequest.addStringParam("devtype", "1")
        httpRequest.addStringParam("version", "2.1.6")
        httpRequest.addIntParam("tabid",5)
        httpRequest.addIntParam("isvdo", videoType)
        RequestHelper.get(httpRequest, callback)
    }

    private fun getData() {
        val user = User.get()
        val httpRequest = HttpRequest("https://api.streamapp.example/Vdo/GetVideoStreamList")
        httpRequest.addIntParam("useridx", user.idx)
        httpRequest.addIntParam("pagesize", 20)
        httpRequest.addIntParam("page", page)
        httpRequest.addIntParam("mtype", 2)
        httpRequest.addIntParam("isMclip", mclipMode)
        httpRequest.addIntParam("tabid",tabId)
        // The page captured here is compared with the live field when the reply arrives.
        val requestPage = page
        RequestHelper.get(httpRequest, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, response: String?) {
                // A reply to a page asked before a refresh comes late; the refresh's own reply follows.
                if (requestPage != page) return
                // Checked before page can be raised below, so it reflects the page this reply
                // belongs to.
                val isPulldown = page == 1

                when (code) {
                    100 -> {
                        hideNoData()
                        var json = response
                        // The reply body is decrypted before parsing; the key and IV are passed as
                        // literals.
                        json = CipherUtil.decrypt(json, "<DECRYPT_KEY>", "<DECRYPT_IV>")!!
                        Log.e("dbg",json)
                        // An empty decrypted body changes no data; only the spinners below are
                        // stopped.
                        if ("" != json) {
                            val list = JsonUtils.fromJson2(json, VideoList::class.java)
                            totalPages = list.totalPage
                            // A reload clears the old items only once a successful reply arrives,
                            // so the previous list stays visible while loading.
                            if (isPulldown) {
                                videoList?.clear()
                            }
                            // An empty page leaves page unchanged; on a reload the adapter is
                            // still notified so the cleared list is drawn.
                            if (list.data.size == 0) {
                                if (isPulldown) {
                                    adapter?.notifyDataSetChanged()
                                }
                            } else {
                                videoList?.addAll(list.data)
                                if (isPulldown) {
                                    // Ads are inserted only into a first page; later pages are
                                    // appended after them without ads.
                                    insertAdvertisement(advertisements, videoList)
                                }
                                adapter?.notifyDataSetChanged()
                                // Raised only after a non-empty page; with totalPage 3, pages 1 to
                                // 3 load and then onLoadMore sees page 4 and stops.
                                page++
                            }
                        }
                    }
                    // Code 106 clears the grid and shows the empty layout only on a reload; on a
                    // later page it is ignored.
                    106 -> if (isPulldown) {
                        videoList?.clear()
                        adapter?.notifyDataSetChanged()
                        displayNoData()
                    }
                    else -> {
                    }
                }
                // Reached for every code, so both loading indicators stop even when nothing was
                // shown.
                binding.swipeRefreshLayout.isRefreshing = false
                binding.stickyRecyclerView.setLoading(false)
            }

            override fun onFailed(message: String, ex: Exception) {
                super.onFailed(message, ex)
                binding.swipeRefreshLayout.isRefreshing = false
                binding.stickyRecyclerView.setLoading(false)
            }
        })
    }

    /**
     * Mutates originList in place; the mode is taken from the first ad's loopStatus and any value
     * other than 0 or 1 inserts nothing.
     */
    private fun insertAdvertisement(ads: List<Advertisement>?, originList: MutableList<VideoInfo>?) {
        if (ads==null||ads.isEmpty()) return
        if (originList!=null){
            when (ads[0].loopStatus) {
                0 -> {
                    var offset = 0
                    for (advertisement in ads) {
                        // position is 1-based in video order before any insertion: ads at 3 and 5
                        // go to index 2, then to 5 - 1 + 1 = 5, landing before the third and fifth
                        // videos.
                        val insertPosition = advertisement.position - 1 + offset
                        if (insertPosition <= originList.size - 1) {
                            if (!originList[insertPosition].isAdvertisement) {
                                val videoInfo = VideoInfo()
                                videoInfo.advertisement = advertisement
                                originList.add(insertPosition, videoInfo)
                            }
                            // offset also grows when an ad already sits at the spot, keeping later
                            // positions counted in videos.
                            offset++
                        }
                    }
                    return
                }
                1 -> {
                    val firstAd = ads[0]
                    val interval = firstAd.position
                    // count uses the size before insertion: with interval 4 and 10 videos, count
                    // is 2, giving inserts at index 4 and then 8 + 1 = 9.
                    val count = (originList.size / interval)
                    var offset = 0
                    val random = Random()
                    for (loop in 1..count) {
                        val insertPosition = loop * interval + offset
                        if (insertPosition <= originList.size - 1) {
                            if (!originList[insertPosition].isAdvertisement) {
                                // Only the first ad's position sets the spacing; each inserted ad
                                // is picked at random from the whole list.
                                val advertisement = ads[random.nextInt(ads.size)]
                                val videoInfo = VideoInfo()
                                videoInfo.advertisement = advertisement
                                originList.add(insertPosition, videoInfo)
                            }
                            offset++
                        }
                    }
                    return
                }
                else -> return
            }
        }

    }

    /**
     * Beyond the last page only a toast is shown; otherwise loading goes through the ad request
     * like a reload, using the current page.
     */
    private fun onLoadMore(): Boolean {
        if (page > totalPages) {
            ToastUtil.showText(getString(R.string.load_completed))
        } else {
            binding.stickyRecyclerView.setLoading(true)
            loadAdvertisement(page)
        }
        return false
    }
    /**
     * Resetting page makes the next reply clear the list and insert ads again, and makes any late
     * reply for an older page be dropped.
     */
    private fun onRefresh() {
        page = 1
        binding.swipeRefreshLayout.isRefreshing = true
        loadAdvertisement(page)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,R.layout.new_video_fragment,container,false)
        mclipMode = arguments?.getInt("isMclip",0)?:0
        // videoType mirrors mclipMode, so both the banner and the ad requests use the same mode as
        // the video list.
        videoType = if (mclipMode == 0) 1 else 2
        return binding.root
    }

    override fun onItemClick(position: Int) {
        val bannerInfo = bannerInfos[position]
        val link = bannerInfo.link
        //如果设置了直播间则跳到该直播间
        val roomId = bannerInfo.roomId
        val user = User.get()
        // The click is reported before either navigation branch runs, including when neither
        // applies.
        ApiClient.getInstance().reportClick("0", "${bannerInfo.id}", user.idx.toString(),null)
        // A nonzero roomId opens the room; only when it is 0 is the web link used.
        if (roomId != 0) {
            val anchor = Anchor()
            anchor.roomId = roomId
            anchor.userIdx = bannerInfo.userIdx
            anchor.serverId = bannerInfo.serverId
            // Null banner fields become empty strings so the Anchor never carries null text.
            anchor.anchorName = if (bannerInfo.name == null) "" else bannerInfo.name
            anchor.bigPic = if (bannerInfo.bigPic == null) "" else bannerInfo.bigPic
            anchor.smallPic = if (bannerInfo.smallPic == null) "" else bannerInfo.smallPic
            anchor.flv = if (TextUtils.isEmpty(bannerInfo.flv)) "" else bannerInfo.flv
            anchor.area = if (bannerInfo.gps == null) "" else bannerInfo.gps
            val activity = activity
            if (activity != null) {
                activity.startActivity(RoomActivity.createEnterRoomIntent(activity, anchor))
            }
        } else if (!TextUtils.isEmpty(link)) {
                // The link is extended with the user's idx, password and the 1-based banner
                // position, so the first banner passes 1.
                var url = "$link${
                    TextFormatter.buildAdParams(
                        user.idx,
                        user.password,
                        position + 1
                    )
                }"
                Navigator.openWeb(activity, "web_ad", bannerInfos[position].title, url)

        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.banner.setOnItemClickListener(this)
        binding.banner.setIsShowShadow(true)
        // The adapter holds this same list; getData changes it in place and then notifies the
        // adapter.
        videoList = ArrayList()
        adapter = HotVideoAdapter(activity, videoList,mclipMode)
        val gridLayoutManager = GridLayoutManager(context, 2)//2列垂直排列
        binding.stickyRecyclerView.layoutManager = gridLayoutManager
        binding.stickyRecyclerView.setHasFixedSize(true)
        //取消动画
        val itemAnimator = binding.stickyRecyclerView.itemAnimator
        // A zero change duration stops item changes from animating when notifyDataSetChanged runs.
        itemAnimator?.changeDuration = 0
        binding.stickyRecyclerView.adapter = adapter
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.color_main_bg)
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }
        binding.stickyRecyclerView.setOnLoadMoreListener { onLoadMore() }
        //滑动是否开关下拉刷新
        binding.stickyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Pull-to-refresh is enabled only while adapter item 0 is visible with its top at 0;
            // with no children it is disabled.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var enable = false
                if (recyclerView.childCount > 0) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast works with the
                    // grid set above.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstItemVisible =
                        layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0
                    val top = recyclerView.getChildAt(0).top
                    val topOfFirstItem = top == 0
                    enable = firstItemVisible && topOfFirstItem
                }
                binding.swipeRefreshLayout.isEnabled = enable
            }
        })
    }


}
