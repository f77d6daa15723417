/*
 * Shows the signed-in user's collected videos in a two-column grid, with pull-to-refresh and
 * load-more paging. Each load sends a GET request for one page of 20 items and hands the reply to
 * a CollectVideoCallback. The callback decrypts and parses the reply, stores totalPage, replaces
 * or extends the shared videoList, and advances page only when items arrived. The fragment and its
 * callback share page, totalPage, videoList, adapter and binding, so replies rely on the view
 * having been created. A refresh sets page back to 1, while load-more asks for whatever page the
 * last successful reply left.
 */
package com.zalveren.miaolive.video.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.MyCollectVideoFragmentBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoList
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.fragment.LazyFragment
import com.zalveren.miaolive.video.adapter.MyCollectVideoAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import crypto.CipherUtil
import app.util.JsonUtils
import app.util.MediaUtil
import widget.LoadMoreListener

/**
 * Paged list of the videos the current user has collected.
 */
class MyCollectVideoFragment : LazyFragment() {

    private lateinit var binding: MyCollectVideoFragmentBinding
    private var adapter: MyCollectVideoAdapter? = null
    private var videoList: MutableList<VideoInfo>? = null
    /**
     * This is the next page to request, starting at 1. It is raised only after a reply that
     * brought items, so a failed or empty page is asked for again by the next load-more.
     */
    private var page = 1
    /**
     * This is taken from each parsed reply. Load-more stops once page exceeds it: with totalPage
     * 3, pages 1, 2 and 3 are requested and page 4 is not.
     */
    private var totalPage = 1

    /**
     * The page goes into the request and also into the callback, which treats page 1 as a
     * replacement of the list and any later page as an append.
     */
    private fun loadVideos(page: Int) {
        val user = User.get()
        val request = HttpRequest("https://video.example/Vdo/GetCollectVideoStreamList")
        request.addParam("useridx", user.idx)
        request.addParam("pagesize", 20)
        request.addParam("page", page)
        RequestHelper.get(request, CollectVideoCallback(page, this))
    }

    private fun incrementPage() {
        page++
    }

    private fun onRefresh() {
        page = 1
        binding.refreshLayout.isRefreshing = true
        loadVideos(page)
    }

    /**
     * This only enables the refresh gesture. The first load is started from onViewCreated, not
     * here.
     */
    override fun lazyData() {
        binding.refreshLayout.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.my_collect_video_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new list is made on each view creation, and the adapter receives this same instance.
        // The callback's clear and addAll therefore change what the grid shows, and each must be
        // followed by notifyDataSetChanged.
        videoList = ArrayList()
        page = 1
        adapter = MyCollectVideoAdapter(childFragmentManager, videoList)
        val gridLayoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator?.apply {
            changeDuration = 0
        }
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.recyclerView.setOnLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Trace: the first reply sets totalPage 1 and raises page to 2, so 2 <= 1 fails
                // and no further request is sent.
                if (page <= totalPage) {
                    binding.recyclerView.setLoading(true)
                    loadVideos(page)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh only while the list is scrolled to its very top
                var isAtTop = false
                if (recyclerView.childCount > 0) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the
                    // grid set above.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstItemVisible =
                        layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0
                    // Seeing position 0 is not enough: its top edge must sit exactly at 0, meaning
                    // it is not partly scrolled off.
                    val firstChildAtTop = recyclerView.getChildAt(0).top == 0
                    if (firstItemVisible && firstChildAtTop) {
                        isAtTop = true
                    }
                }
                binding.refreshLayout.isEnabled = isAtTop
            }
        })
        // Loads page 1 as soon as the view exists, because lazyData does not load.
        loadVideos(page)
    }

    private class CollectVideoCallback(
        private val page: Int,
        private val fragment: MyCollectVideoFragment
    ) : HttpCallback<String>() {
        override fun onSuccess(code: Int, content: String?) {
            val isFirst = page == 1
            // Only code 100 with a body is parsed. Code 106 empties the list, but only for page 1.
            // Any other code changes no data, yet still reaches the visibility and indicator reset
            // below.
            if (code == 100 && !TextUtils.isEmpty(content)) {
                val json = CipherUtil.decrypt(
                    content,
                    "AES_KEY_PLACEHOLDER",
                    "AES_IV_PLACEHOLDER"
                )
                if (json != null && "" != json) {
                    val list = JsonUtils.fromJson2(json, VideoList::class.java)
                    fragment.totalPage = list.totalPage
                    // On page 1 the old items are dropped before the new ones are added, so a
                    // refresh replaces the list instead of duplicating it.
                    if (isFirst && !MediaUtil.isEmpty(fragment.videoList)) fragment.videoList?.clear()
                    if (list.data.isNotEmpty()) {
                        fragment.videoList?.addAll(list.data)
                        fragment.adapter?.notifyDataSetChanged()
                        fragment.incrementPage()
                    } else {
                        // An empty first page still needs a redraw, because the clear above may
                        // have removed items.
                        if (isFirst) fragment.adapter?.notifyDataSetChanged()
                    }
                }
            } else if (code == 106) {
                if (isFirst) {
                    if (!MediaUtil.isEmpty(fragment.videoList)) fragment.videoList?.clear()
                    fragment.adapter?.notifyDataSetChanged()
                }
            }

            // This runs for every code. The empty-state container therefore appears whenever the
            // list ends up empty, for example after code 106 or an empty first page.
            if (MediaUtil.isEmpty(fragment.videoList)) {
                fragment.binding.recyclerView.visibility = View.GONE
                fragment.binding.container.visibility = View.VISIBLE
            } else {
                fragment.binding.recyclerView.visibility = View.VISIBLE
                fragment.binding.container.visibility = View.GONE
            }
            fragment.binding.refreshLayout.isRefreshing = false
            fragment.binding.recyclerView.setLoading(false)
        }

        /**
         * On failure the list and page stay unchanged and only the indicators are reset, so the
         * same page is retried by the next load-more or refresh.
         */
        override fun onFailed(errMsg: String, e: Exception) {
            super.onFailed(errMsg, e)
            fragment.binding.refreshLayout.isRefreshing = false
            fragment.binding.recyclerView.setLoading(false)
        }
    }
}
