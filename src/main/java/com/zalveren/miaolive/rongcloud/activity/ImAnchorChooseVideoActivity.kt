/*
 * Lets an anchor pick one video from a user's video list and returns it to the caller as an
 * activity result. onCreate reads the user id and isMclip flag from the intent. initRecyclerView
 * then wires up the two-column grid, pull-to-refresh, load-more and the selection handler before
 * making the first requestVideoList call. Every request shares the page counter: a successful
 * non-empty reply advances it, and a refresh resets it to 1 so that the next reply replaces the
 * list. Selection lives in each VideoInfo's isSelect flag, and selectedVideo and selectedCount
 * mirror it for the confirm button.
 */
package com.zalveren.miaolive.rongcloud.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityAnchorChooseVideoBuffetBinding
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoList
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.rongcloud.adapter.ImAnchorChooseVideoAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import crypto.CipherUtil
import app.util.AndroidUtils
import app.util.JsonUtils
import app.util.StatusBarHelper
import app.util.ToastUtil

class ImAnchorChooseVideoActivity : MobileActivity(){
    private lateinit var binding: ActivityAnchorChooseVideoBuffetBinding
    /**
     * Backing list handed by reference to the adapter, so it is changed in place and never
     * reassigned after initRecyclerView.
     */
    private var videoList: MutableList<VideoInfo>? = null
    private var adapter: ImAnchorChooseVideoAdapter? = null
    /**
     * Number of flagged items; the selection handler keeps it at 0 or 1, and onConfirmClick
     * requires it to be above 0.
     */
    private var selectedCount: Int = 0
    private var selectedVideo: VideoInfo? = null
    private var isMclip = 0
    /**
     * Next page to request; starts at 1 and is incremented only after a reply that added items.
     */
    private var page = 1
    private var totalPage = 1
    private var userIdx = "0"

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val window: Window = window
        StatusBarHelper.setTranslucentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_anchor_choose_video_buffet)
        // With the translucent status bar the header would sit under it, so on API 23+ its top
        // margin is pushed down by the status bar height plus 10dp.
        if (Build.VERSION.SDK_INT >= 23) {
            val layoutParams: ViewGroup.MarginLayoutParams =
                binding.headerLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10.0f)
            binding.headerLayout.setLayoutParams(layoutParams)
        }
        binding.image.setOnClickListener(View.OnClickListener { v: View -> this.onBackClick(v) })
        userIdx = intent.getStringExtra("useridx").toString()
        isMclip = intent.getIntExtra("isMclip",0)
        initRecyclerView()
    }

    //显示无数据
    private fun showEmptyView() {
        binding.recyclerView.visibility = View.GONE
        binding.listContainer.visibility = View.VISIBLE
    }

    private fun showListView() {
        binding.listContainer.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun initRecyclerView() {
        videoList = ArrayList()
        adapter = ImAnchorChooseVideoAdapter(this, videoList!!)
        val layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        // A zero change duration redraws a toggled cell at once instead of animating the change.
        binding.recyclerView.itemAnimator?.changeDuration = 0
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setColorSchemeResources(R.color.theme_color)
        binding.refreshLayout.setOnRefreshListener { this.refreshList() }
        binding.recyclerView.setOnLoadMoreListener { this.loadMore() }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // pull-to-refresh only when the list is scrolled to the very top
                val enabled = if (recyclerView.getChildCount() > 0) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds; with no
                    // children the refresh gesture stays disabled.
                    val manager = recyclerView.getLayoutManager() as LinearLayoutManager?
                    val isFirstItem =
                        manager != null && manager.findFirstVisibleItemPosition() == 0
                    val top =
                        recyclerView.getChildAt(0).top
                    isFirstItem && (top == 0)
                } else {
                    false
                }
                binding.refreshLayout.isEnabled = enabled
            }
        })
        adapter?.setOnVideoSelectListener(object : ImAnchorChooseVideoAdapter.OnVideoSelectListener {
            override fun onVideoSelect(videoInfo: VideoInfo, position: Int) {
                // First pick since the last reset, so only this cell needs redrawing.
                if (selectedVideo == null) {
                    videoInfo.isSelect = 1
                    binding.recyclerView.getAdapter()?.notifyItemChanged(position)
                } else {
                    // Tapping the remembered video again toggles it off or on; selectedVideo keeps
                    // pointing at it even when it is off.
                    if ((selectedVideo != null) && (selectedVideo!!.vid == videoInfo.vid)) {
                        if (videoInfo.isSelect == 0) {
                            videoInfo.isSelect = 1
                        } else {
                            videoInfo.isSelect = 0
                        }
                        binding.recyclerView.getAdapter()?.notifyItemChanged(position)
                    } else {
                        // A different video: every flagged item is cleared before the new one is
                        // flagged, so at most one stays selected, and the whole grid is redrawn
                        // because the old position is not known here.
                        videoList?.apply {
                            filter {
                                it.isSelect == 1
                            }.forEach {
                                it.isSelect = 0
                            }
                        }
                        videoInfo.isSelect = 1
                        binding.recyclerView.getAdapter()?.notifyDataSetChanged()
                    }
                }
                selectedVideo = videoInfo
                // Counted from the flags rather than tracked, so after the same video is toggled
                // off the label shows 0.
                selectedCount = videoList?.filter { it.isSelect == 1 }?.size ?: 0
                binding.okText.setText(getString(R.string.up_video_2, selectedCount))
            }
        })
        binding.titleText.setOnClickListener(View.OnClickListener { v: View ->
            this.onConfirmClick(
                v
            )
        })
        requestVideoList()
    }

    //刷新
    private fun refreshList() {
        // Resetting page makes the coming reply count as a first page, which clears the list and
        // the selection.
        page = 1
        binding.refreshLayout.isRefreshing = true
        requestVideoList()
    }

    //加载更多
    private fun loadMore(): Boolean {
        // page is one past the last loaded page; with totalPage 3, after pages 1 to 3 it is 4 and
        // only the toast is shown.
        if (page > totalPage) {
            ToastUtil.showText(getString(R.string.no_more))
        } else {
            binding.recyclerView.setLoading(true)
            requestVideoList()
        }
        return false
    }

    //确定按钮
    private fun onConfirmClick(view: View) {
        // selectedVideo alone is not checked because it stays set after the user toggles that
        // video off.
        if (selectedCount > 0) {
            val intent = Intent()
            intent.putExtra("videoInfo", selectedVideo)
            setResult(RESULT_OK, intent)
            this.finish()
        } else {
            ToastUtil.showText(getString(R.string.choose_video))
        }
    }

    private fun requestVideoList() {
        val user: User = User.get()
        val request = HttpRequest("https://api.example/Vdo/GetUserVideoList")
        request.addParam("useridx", userIdx.toInt())
        request.addParam("anchoridx", user.getIdx())
        request.addParam("page", page)
        // Captured so that the callback can tell whether page moved on before the reply arrived.
        val requestPage = page
        request.addParam("isMclip", isMclip)
        request.addParam("isOrder", 0)
        RequestHelper.get(request, object : HttpCallback<String?>() {
            protected override fun onSuccess(code: Int, response: String?) {
                // A reply for a page other than the current one is outdated and is dropped. A
                // refresh resets page to 1, which makes the reply replace the list instead of
                // appending to it.
                if (requestPage != page) return
                val isFirstPage = requestPage == 1
                when (code) {
                    100 -> {
                        showListView()
                        val string: String? =
                            CipherUtil.decrypt(response, "PLACEHOLDER_KEY0", "PLACEHOLDER_IV00")
                        if (string != null && "" != string) {
                            val list: VideoList = JsonUtils.fromJson(string,
                                VideoList::class.java)
                            totalPage = list.getTotalPage()
                            // A first-page reply replaces everything, so the old selection, which
                            // pointed into the cleared list, is dropped with it.
                            if (isFirstPage) {
                                videoList?.clear()
                                selectedVideo = null
                                selectedCount = 0
                                binding.okText.setText(getString(R.string.up_video_2, selectedCount))
                            }
                            // page advances only when items arrived, so an empty later page leaves
                            // it unchanged; an empty first page still redraws the cleared list.
                            if (list.getData().size != 0) {
                                videoList?.addAll(list.getData())
                                page++
                                adapter?.notifyDataSetChanged()
                            } else if (isFirstPage) {
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    // This reply clears and hides the list only on page 1; on later pages it
                    // changes nothing but the loading state below.
                    106 -> if (isFirstPage) {
                        showEmptyView()
                        videoList?.clear()
                        selectedVideo = null
                        selectedCount = 0
                        binding.okText.setText(getString(R.string.up_video_2, selectedCount))
                        adapter?.notifyDataSetChanged()
                    }
                }
                // Reached for every code of a current-page reply, including codes not handled
                // above, so both the refresh spinner and the load-more state are reset.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.setLoading(false)
            }

        }
        )

    }

    private fun onBackClick(view: View) {
        finish()
    }
}
