/*
 * Lets an anchor pick videos from their own paged video list and pass the chosen ids to a
 * time-choosing dialog. onCreate sets up the window and binding, then initViews wires the grid,
 * refresh, load-more and selection handlers and makes the first requestVideoList call. Each
 * response is decrypted and parsed as a VideoList, then added to videoList before the adapter is
 * notified. Selection state lives on each VideoInfo.isSelect, while selectedCount and selectedIds
 * are rebuilt from the whole list on every toggle and reset on pull-to-refresh.
 */
package com.zalveren.miaolive.video.activity

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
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
import com.zalveren.miaolive.ui.fragment.VideoBuffetChooseTimeDialogFragment
import com.zalveren.miaolive.video.adapter.AnchorChooseVideoBuffetAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.AppConfigManager
import crypto.CipherUtil
import app.util.AndroidUtils
import app.util.JsonUtils
import app.util.StatusBarHelper
import app.util.ToastUtil

class AnchorChooseVideoBuffetActivity : MobileActivity() {
    private lateinit var binding: ActivityAnchorChooseVideoBuffetBinding
    /**
     * Created in initViews and passed to the adapter; responses clear and extend it, and each
     * change is followed by a notify call.
     */
    private var videoList: MutableList<VideoInfo>? = null
    private var adapter: AnchorChooseVideoBuffetAdapter? = null

    /**
     * 选中数量
     */
    private var selectedCount = 0
    /**
     * Next page to request: it starts at 1, goes back to 1 on refresh and rises only when a page
     * returns rows. With totalPages 3, loading page 3 leaves pageIndex at 4, so the next load-more
     * only shows the end-of-list toast.
     */
    private var pageIndex = 1
    private var totalPages = 1

    /**
     * Holds the selected vids, each followed by a comma, so it ends with a comma whenever it is
     * non-empty; the confirm handler strips that last comma.
     */
    private var selectedIds: String = ""

    private fun showEmptyView() {
        binding.recyclerView.visibility = View.GONE
        binding.listContainer.visibility = View.VISIBLE
    }

    private fun showVideoList() {
        binding.listContainer.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun initViews() {
        videoList = mutableListOf()
        adapter = AnchorChooseVideoBuffetAdapter(this, videoList!!)
        val layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator?.changeDuration = 0L
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setColorSchemeResources(R.color.main_color)
        // Clears every selection before reloading page 1, so selections never survive a refresh;
        // the list itself is cleared when the first-page response arrives.
        binding.refreshLayout.setOnRefreshListener {
            pageIndex = 1
            videoList?.forEach { it.isSelect = 0 }
            adapter?.notifyDataSetChanged()
            selectedCount = 0
            selectedIds = ""
            binding.okText.setText(getString(R.string.text_choose_num, selectedCount))
            binding.refreshLayout.isRefreshing = true
            requestVideoList()
        }
        binding.recyclerView.setOnLoadMoreListener {
            if (pageIndex > totalPages) {
                ToastUtil.showText(getString(R.string.end_list))
            } else {
                binding.recyclerView.setLoading(true)
                requestVideoList()
            }
            false
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Swipe refresh is enabled only when item 0 is the first visible item and its top
                // edge is exactly 0; the cast works because GridLayoutManager extends
                // LinearLayoutManager.
                val enable = if (recyclerView.childCount > 0) {
                    val layoutManager2 = recyclerView.layoutManager as LinearLayoutManager?
                    val firstItemAtTop = layoutManager2 != null && layoutManager2.findFirstVisibleItemPosition() == 0
                    val firstItemTop = recyclerView.getChildAt(0).top == 0
                    firstItemAtTop &&  firstItemTop
                } else {
                    false
                }
                binding.refreshLayout.isEnabled = enable
            }
        })

        adapter?.setOnVideoSelectListener(object : AnchorChooseVideoBuffetAdapter.VideoSelectListener {
            override fun onSelect(videoInfo: VideoInfo, position: Int) {
                if (videoInfo.isSelect == 0) {
                    videoInfo.isSelect = 1
                } else {
                    videoInfo.isSelect = 0
                }

                // Rebuilt from scratch on each toggle by prepending every selected vid, so
                // selected vids 3 then 7 in list order give "7,3,".
                selectedIds = ""
                //更新item
                binding.recyclerView.adapter?.notifyItemChanged(position)
                //获取当前选择的数量
                selectedCount = videoList?.count { it.isSelect == 1 } ?: 0
                videoList?.filter { it.isSelect == 1 }?.forEach {
                    selectedIds = "${it.vid},$selectedIds"
                }
                if (selectedCount == 0) {
                    selectedIds = ""
                }
                binding.okText.setText(getString(R.string.text_choose_num, selectedCount))
            }
        })
        //确定选择
        binding.titleText.setOnClickListener {
            val videoConfig = AppConfigManager.getInstance().getVideoConfig()

            // Needs between one and buffet_nums selections; with no video or buffet config the
            // limit is 0, so only the tip toast shows.
            if (selectedCount > 0 && selectedCount <= (videoConfig?.buffetConfig?.buffet_nums ?: 0)) {

                // Drops the trailing comma, turning "7,3," into "7,3"; a selectedCount above 0
                // guarantees that a comma exists.
                val substring = selectedIds.substring(0, selectedIds.lastIndexOf(","))
                //显示下一个
                val fragment = VideoBuffetChooseTimeDialogFragment.newInstance(substring)
                if (fragment.isShowing()) {
                    return@setOnClickListener
                }

                fragment.show(supportFragmentManager)
            } else {
                ToastUtil.showText(getString(R.string.text_buffet_choose_video_count_tips, videoConfig?.buffetConfig?.buffet_nums))
            }

        }


        requestVideoList()
    }

    private fun requestVideoList() {
        val user = User.get()
        val request = HttpRequest("https://home.example/Vdo/GetUserVideoList")
        request.addParam("useridx", user.idx)
        request.addParam("anchoridx", user.idx)
        request.addParam("page", pageIndex)
        request.addParam("isMclip", 0)
        request.addParam("pagesize", 20)
        RequestHelper.get(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, result: String) {
                // Read before pageIndex is advanced below, so clearing the list on a first page
                // applies only to page 1 responses.
                val isFirstPage = pageIndex == 1
                when (code) {
                    100 -> {
                        showVideoList()

                        // The body is decrypted before parsing; an empty decrypted string skips
                        // parsing and leaves the list as it was.
                        val string = CipherUtil.decrypt(result, "<CIPHER_KEY>", "<CIPHER_IV>")!!
                        Log.e("jyt", string)
                        if ("" != string) {
                            val videoResult = JsonUtils.fromJson(string, VideoList::class.java)
                            totalPages = videoResult.totalPage
                            if (isFirstPage) {
                                videoList?.clear()
                            }
                            // pageIndex advances only when rows arrive, so an empty later page
                            // makes the next load-more ask for the same page again.
                            if (videoResult.data.size != 0) {
                                videoList?.addAll(videoResult.data)
                                pageIndex++
                                adapter?.notifyDataSetChanged()
                            } else if (isFirstPage) {
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    // On code 106, only a first-page response empties the list and shows the empty
                    // view; on later pages the current list stays.
                    106 -> {
                        if (isFirstPage) {
                            showEmptyView()

                            videoList?.clear()
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
                // Runs for every code, so the refresh spinner and the load-more state are cleared
                // even when no branch matched.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.setLoading(false)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        StatusBarHelper.setTranslucentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_anchor_choose_video_buffet)
        // On API 23 and above, the header's top margin is set to the status bar height plus 10dp,
        // which places it below the translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val layoutParams = binding.headerLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = (AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10f)).toInt()
            binding.headerLayout.layoutParams = layoutParams
        }
        binding.image.setOnClickListener { finish() }
        // Must come after the binding is set, because initViews reads its views and starts the
        // first request.
        initViews()
    }
}
