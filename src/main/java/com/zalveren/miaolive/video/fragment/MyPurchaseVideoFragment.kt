/*
 * Shows the signed-in user's purchased videos in a two-column grid, with pull-to-refresh and
 * load-more paging. Each load sends a GET request for one page of 20 items through a
 * PurchaseVideoCallback. The callback decrypts and parses the reply, stores totalPage, replaces or
 * extends the shared videoList, and advances page only when items arrived. Every callback records
 * the generation current when its request was sent. A refresh raises the generation, so successful
 * replies to earlier requests are discarded instead of mixing old pages into the refreshed list.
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
import com.quatetor.mcat.databinding.MyPurchaseVideoFragmentBinding
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoList
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.fragment.LazyFragment
import com.zalveren.miaolive.video.adapter.MyPurchaseVideoAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import crypto.CipherUtil
import app.util.JsonUtils
import app.util.MediaUtil
import widget.LoadMoreListener

/**
 * Paged list of the videos the current user has bought.
 */
class MyPurchaseVideoFragment : LazyFragment() {

    private lateinit var binding: MyPurchaseVideoFragmentBinding
    private var adapter: MyPurchaseVideoAdapter? = null
    private var videoList: MutableList<VideoInfo>? = null
    /**
     * This is the next page to request, starting at 1. It is raised only after a reply with items,
     * so a failed or empty page is retried by the next load-more.
     */
    private var page = 1
    /**
     * This is overwritten by each accepted reply. Load-more stops once page exceeds it.
     */
    private var totalPage = 1
    /**
     * Bumped on every refresh so replies to requests sent before it can be told apart.
     */
    private var generation = 0

    private fun loadVideos(page: Int) {
        val user = User.get()
        val request = HttpRequest("https://video.example/Vdo/GetMyBuyVideoList")
        request.addParam("useridx", user.idx)
        request.addParam("pagesize", 20)
        request.addParam("page", page)
        // The callback is built here, so it captures the page and the generation as they stand at
        // send time.
        RequestHelper.get(request, PurchaseVideoCallback(page, this))
    }

    private fun incrementPage() {
        page++
    }

    private fun onRefresh() {
        page = 1
        // The generation is bumped before loadVideos so the new callback captures the new value.
        // For example, a page-3 load-more sent at generation 0 that replies after a refresh raised
        // it to 1 is dropped.
        generation++
        binding.refreshLayout.isRefreshing = true
        loadVideos(page)
    }

    /**
     * This only enables the refresh gesture. The first load comes from onViewCreated.
     */
    override fun lazyData() {
        binding.refreshLayout.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.my_purchase_video_fragment,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter receives this same list instance. Every clear or addAll by the callback must
        // therefore be followed by notifyDataSetChanged.
        videoList = ArrayList()
        adapter = MyPurchaseVideoAdapter(childFragmentManager, videoList)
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
                // Trace: with totalPage 2, pages 1 and 2 load, page becomes 3, and 3 <= 2 stops
                // further requests.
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
                    // Position 0 must also have its top edge exactly at 0, meaning it is not
                    // partly scrolled off.
                    val firstChildAtTop = recyclerView.getChildAt(0).top == 0
                    if (firstItemVisible && firstChildAtTop) {
                        isAtTop = true
                    }
                }
                binding.refreshLayout.isEnabled = isAtTop
            }
        })
        loadVideos(page)
    }

    private class PurchaseVideoCallback(
        private val page: Int,
        private val fragment: MyPurchaseVideoFragment
    ) : HttpCallback<String>() {
        /**
         * This is read when the callback is constructed, which happens when the request is sent,
         * not when the reply arrives.
         */
        private val generation = fragment.generation

        override fun onSuccess(code: Int, content: String?) {
            // A reply to a request sent before the latest refresh only releases the loading state.
            if (generation != fragment.generation) {
                // isRefreshing is left alone here, because the newer request's reply is the one
                // that clears it.
                fragment.binding.recyclerView.setLoading(false)
                return
            }
            val isFirst = page == 1
            // Only code 100 with a body is parsed. Code 106 empties the list, but only for page 1.
            // Other codes change no data but still reach the reset below.
            if (code == 100 && !TextUtils.isEmpty(content)) {
                val json = CipherUtil.decrypt(
                    content,
                    "AES_KEY_PLACEHOLDER",
                    "AES_IV_PLACEHOLDER"
                )
                if (json != null && "" != json) {
                    val list = JsonUtils.fromJson2(json, VideoList::class.java)
                    fragment.totalPage = list.totalPage
                    // On page 1 the old items are cleared first, so a refresh replaces the list
                    // rather than appending to it.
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

            // This runs for every accepted reply, whatever the code. The empty-state container
            // shows whenever the list is empty afterwards.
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
         * Failures are not checked against the generation. Any failed reply resets both indicators
         * and leaves the list and page unchanged, so that page is asked for again later.
         */
        override fun onFailed(errMsg: String, e: Exception) {
            super.onFailed(errMsg, e)
            fragment.binding.refreshLayout.isRefreshing = false
            fragment.binding.recyclerView.setLoading(false)
        }
    }
}
