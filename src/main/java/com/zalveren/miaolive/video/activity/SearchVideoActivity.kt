/*
 * Searches videos by a numeric user index typed into the search box and shows the results in a
 * two-column grid. Pull-to-refresh and the search button restart at page 1, while load-more asks
 * for the next page until page passes totalPage. All three paths go through requestVideos, whose
 * callback decrypts the response, edits the shared videoList in place, advances page and resets
 * both loading indicators. Code 106 on the first page swaps the grid for the empty image, and
 * pull-to-refresh is enabled only while the grid sits at its very top.
 */
package com.zalveren.miaolive.video.activity

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivitySearchVideoBinding
import com.zalveren.miaolive.base.BaseActivity
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoList
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.video.adapter.SearchVideoAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import crypto.CipherUtil
import app.util.JsonUtils
import app.util.ToastUtil

class SearchVideoActivity : BaseActivity() {
    private lateinit var binding: ActivitySearchVideoBinding
    /**
     * The same list instance is handed to the adapter in initView, so requestVideos changes it in
     * place and then notifies the adapter instead of passing a new list.
     */
    private var videoList: MutableList<VideoInfo>? = null
    private var adapter: SearchVideoAdapter? = null
    private var mclipMode = 0
    /**
     * Next page to request: reset to 1 for a new search and incremented only when a page returns
     * data.
     */
    private var page = 1
    /**
     * Taken from the latest response. With totalPage 3, loading pages 1 to 3 leaves page at 4, and
     * the next load-more only shows the "already over" toast.
     */
    private var totalPage = 1

    private fun showEmptyView() {
        binding.stickyRecyclerView.visibility = View.GONE
        binding.imageView.visibility = View.VISIBLE
    }

    private fun showListView() {
        binding.imageView.visibility = View.GONE
        binding.stickyRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Asks for 20 items per page; pageNo decides whether the results replace the list (page 1) or
     * are appended to it.
     */
    private fun requestVideos(userIdx: Int, pageNo: Int, mclip: Int) {
        val request = HttpRequest("https://api.videoapp.example/Vdo/GetSearchVideoStreamList")
        request.addParam("searchuseridx", userIdx)
        request.addParam("pagesize", 20)
        request.addParam("page", pageNo)
        request.addParam("isMclip", mclip)
        RequestHelper.get(request, object : HttpCallback<String?>() {
            override fun onSuccess(code: Int, s: String?) {
                // Uses the captured pageNo rather than the page field, so a later change to page
                // does not alter how this response is applied.
                val isFirstPage = pageNo == 1
                when (code) {
                    100 -> {
                        showListView()
                        // The body arrives encrypted and is decrypted to JSON here; the !! throws
                        // if decrypt yields null.
                        val json = CipherUtil.decrypt(s, "KEY_PLACEHOLDER", "IV_PLACEHOLDER")!!
                        Log.e("dev", json)
                        // An empty decrypted string leaves the list untouched, but the indicators
                        // below are still reset.
                        if ("" != json) {
                            val result = JsonUtils.fromJson2(json, VideoList::class.java)
                            totalPage = result.totalPage
                            if (isFirstPage) {
                                // Clearing only on page 1 makes a new search replace the old
                                // results, while later pages append.
                                videoList?.clear()
                            }
                            if (result.data.size != 0) {
                                videoList?.addAll(result.data)
                                adapter?.notifyDataSetChanged()
                                // Advancing only on non-empty data means an empty later page
                                // leaves page unchanged.
                                page++
                            } else {
                                if (isFirstPage) {
                                    adapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    // 106: nothing found, show the empty view on the first page
                    106 -> {
                        if (isFirstPage) {
                            videoList?.clear()
                            adapter?.notifyDataSetChanged()
                            showEmptyView()
                        }
                    }
                }
                // Runs after every response code, including codes the when does not match, so both
                // the refresh spinner and the load-more state are cleared.
                binding.refreshLayout.isRefreshing = false
                binding.stickyRecyclerView.setLoading(false)
            }
        })
    }

    override fun initTitle(): String {
        return getString(R.string.search_video_title)
    }

    override fun initView() {
        binding = bindingInflate(R.layout.activity_search_video) as ActivitySearchVideoBinding
        // Defaults to 0 and is sent unchanged as the isMclip parameter of every request.
        mclipMode = intent.getIntExtra("isMclip", 0)
        videoList = ArrayList()
        adapter = SearchVideoAdapter(this, videoList)
        val layoutManager = GridLayoutManager(this, 2)
        binding.stickyRecyclerView.layoutManager = layoutManager
        binding.stickyRecyclerView.setHasFixedSize(true)
        val animator = binding.stickyRecyclerView.itemAnimator
        // Makes change animations take zero time when items are rebound.
        animator?.changeDuration = 0
        binding.stickyRecyclerView.adapter = adapter
        binding.refreshLayout.setColorSchemeResources(R.color.index_select_color)
        binding.refreshLayout.setOnRefreshListener {
            val str = binding.searchInput.text.toString()
            val userIdx = str.trim().toIntOrNull()
            // Blank or non-numeric input sends no request.
            if (userIdx != null) {
                // Turns the spinner on for a refresh that was not started by a pull gesture; the
                // request callback turns it off.
                binding.refreshLayout.isRefreshing = true
                page = 1
                requestVideos(userIdx, page, mclipMode)
            }
        }
        binding.stickyRecyclerView.setOnLoadMoreListener {
            if (page > totalPage) {
                ToastUtil.showText(getString(R.string.already_over))
            } else {
                // Stays in the loading state until the request callback calls setLoading(false).
                binding.stickyRecyclerView.setLoading(true)
                val str = binding.searchInput.text.toString()
                val userIdx = str.trim().toIntOrNull()
                if (userIdx != null) {
                    binding.refreshLayout.isRefreshing = true
                    requestVideos(userIdx, page, mclipMode)
                }
            }
            false
        }
        binding.stickyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var isTop = false
                if (recyclerView.childCount > 0) {
                    // The cast works because GridLayoutManager extends LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstItemPosition = layoutManager?.findFirstVisibleItemPosition()
                    val firstItemTop = recyclerView.getChildAt(0).top

                    //说明第一个Item完全可见
                    if (firstItemPosition == 0 && firstItemTop == 0) {
                        isTop = true
                    }
                }
                // Enabling refresh only at the top means a downward pull in the middle of the grid
                // scrolls the list instead of starting a refresh.
                binding.refreshLayout.isEnabled = isTop
            }
        })

        binding.textView.setOnClickListener {
            val str = binding.searchInput.text.toString()
            val userIdx = str.trim().toIntOrNull()
            // Unlike pull-to-refresh, the search button does not show the refresh spinner; like
            // it, non-numeric input sends nothing.
            if (userIdx != null) {
                page = 1
                requestVideos(userIdx, page, mclipMode)
            }
        }
    }

    override fun isShowActionBar(): Boolean {
        return true
    }
}
