/*
 * Shows the current user's video buffets as a paged, single-column list with pull-to-refresh and
 * load-more. Every load goes through loadVideoList, which requests the page held in page, decrypts
 * the reply and replaces or extends videoBuffetList. The refresh, load-more, resume and submit
 * paths all share page, totalPage and that list. The Android lifecycle runs onCreate, and so
 * initViews, before onResume's first load, so the adapter and listeners exist by then. Confirming
 * the dialog for a buffet sends it through submitBuffetVideo, which reloads from page 1 when it
 * succeeds.
 */
package com.zalveren.miaolive.video.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityAnchorVideoBuffetListBinding
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoBuffetInfoList
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.video.adapter.AnchorVideoBuffetListAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import crypto.CipherUtil
import com.alibaba.fastjson.JSON
import app.util.AndroidUtils
import app.util.JsonUtils
import app.util.StatusBarHelper
import app.util.ToastUtil

class AnchorVideoBuffetListActivity : MobileActivity() {

    /**
     * Number of the next page to request, not of the last page loaded: it starts at 1 and goes up
     * only after a non-empty page arrives.
     */
    private var page = 1
    /**
     * Page count from the latest successful reply; load-more compares page against it.
     */
    private var totalPage = 1
    /**
     * Rows on screen; loadVideoList fills it and initViews hands it to the adapter.
     */
    val videoBuffetList = ArrayList<VideoBuffetInfoList>()
    private var adapter: AnchorVideoBuffetListAdapter? = null
    private lateinit var binding: ActivityAnchorVideoBuffetListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        StatusBarHelper.setTranslucentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window)
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_anchor_video_buffet_list
        )

        // The translucent status bar lets content draw beneath it, so on API 23 and above the
        // header is pushed down by the status bar height plus 10dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val lp = binding.headerLayout.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10f)
            binding.headerLayout.layoutParams = lp
        }

        binding. image.setOnClickListener {
            finish()
        }

        initViews()
    }

    override fun onResume() {
        // Every return to the foreground reloads from the first page, so changes made in
        // AnchorChooseVideoBuffetActivity appear on return.
        page = 1
        loadVideoList()
        super.onResume()
    }

    private fun initViews() {
        adapter = AnchorVideoBuffetListAdapter(this, videoBuffetList)
        // A span count of 1 gives a one-column list; GridLayoutManager extends
        // LinearLayoutManager, so the cast in the scroll listener succeeds.
        val layoutManager = GridLayoutManager(this,1)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        val itemAnimator = binding.recyclerView.itemAnimator
        // A zero change duration stops rows from flashing when notifyDataSetChanged rebinds them.
        itemAnimator?.changeDuration = 0
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            binding.refreshLayout.isRefreshing = true
            loadVideoList()
        }
        binding.recyclerView.setOnLoadMoreListener {
            // Because page already points past the last loaded page, all pages are in once it
            // exceeds totalPage: with totalPage 3, loading pages 1 to 3 leaves page at 4, and the
            // toast shows.
            if (page > totalPage) {
                ToastUtil.showText(getString(R.string.page_nomore))
            } else {
                binding.recyclerView.setLoading(true)
                loadVideoList()
            }
            false
        }
        // Pull-to-refresh is only enabled while the list is scrolled to the very top
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Both checks are needed: position 0 can be visible while partly scrolled off, so
                // the first child's top must also be exactly 0.
                val firstVisiblePosition = if (recyclerView.childCount > 0) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager?
                    manager != null && manager.findFirstVisibleItemPosition() == 0
                } else false
                val firstVisibleTop = if (recyclerView.childCount > 0) {
                    recyclerView.getChildAt(0).top == 0
                } else false
                binding.refreshLayout.isEnabled = firstVisiblePosition && firstVisibleTop
            }
        })
        adapter?.setListener(object : AnchorVideoBuffetListAdapter.OnBuffetActionListener {
            override fun onDetailClick(videoBuffetInfoList: VideoBuffetInfoList) {
                val builder = AlertDialog.Builder(this@AnchorVideoBuffetListActivity)
                // The dialog text comes from a resource that takes the buffet's name as its
                // argument.
                val message = getString(R.string.close_current_buffet, videoBuffetInfoList.buffetName)
                builder.setMessage(message)
                builder.setNegativeButton(R.string.account_cancel) { dialog: DialogInterface?, _: Int -> dialog?.dismiss() }
                builder.setPositiveButton(R.string.confirm) { _: DialogInterface?, _: Int ->
                    submitBuffetVideo(videoBuffetInfoList)
                }
                builder.show()
            }

            override fun onBuyClick(videoBuffetInfoList: VideoBuffetInfoList) {
                startActivity(Intent(this@AnchorVideoBuffetListActivity, AnchorChooseVideoBuffetActivity::class.java))
            }
        })

        binding.titleText.setOnClickListener {
            startActivity(Intent(this, AnchorChooseVideoBuffetActivity::class.java))
        }
    }

    private fun loadVideoList() {
        val user = User.get()
        val request = HttpRequest("https://api.example/vdo/GetMyBuffetVideoList")
        request.putInt("useridx", user.idx)
        request.putInt("page", page)
        // Pages hold up to 20 rows.
        request.putInt("pagesize", 20)
        // Captured before the call so the callback can compare it with page. For example, if a
        // refresh resets page to 1 while page 2 is in flight, the late page-2 reply is dropped.
        val requestedPage = page
        RequestHelper.get(request, object : HttpCallback<String>() {
            override fun onFailed(errMsg: String, e: Exception) {
                super.onFailed(errMsg, e)
                // On failure both indicators are cleared, so the user can pull or scroll again.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.setLoading(false)
            }

            override fun onSuccess(code: Int, info: String) {
                // A response for a page other than the one now expected is outdated and ignored.
                if (requestedPage != page) return
                val isFirstPage = page == 1
                when (code) {
                    100 -> {
                        // A 100 reply switches back to the list view even when the page it carries
                        // is empty.
                        showListState()
                        // The response body is encrypted and has to be decrypted before parsing
                        val json = CipherUtil.decrypt(info, "REPLACE_WITH_AES_KEY", "REPLACE_WITH_AES_IV")
                        if (json != null && "" != json) {
                            val jsonObject = JSON.parseObject(json)
                            val jsonData = jsonObject["data"].toString()
                            val infoList = JsonUtils.fromJsonList(jsonData, Array<VideoBuffetInfoList>::class.java)
                            // totalPage is refreshed from every successful reply, so load-more
                            // always checks against the latest count.
                            totalPage = jsonObject["totalPage"] as Int
                            if (isFirstPage) {
                                // Clearing only for page 1 makes a refresh replace the rows, while
                                // later pages append.
                                videoBuffetList.clear()
                            }
                            if (infoList.size != 0) {
                                // An empty page leaves page unchanged. On page 1 the list is still
                                // redrawn so the cleared rows disappear.
                                page++
                                videoBuffetList.addAll(infoList)
                                adapter?.notifyDataSetChanged()
                            } else if (isFirstPage) {
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                    // 106 on the first page shows the empty view
                    106 -> {
                        // A 106 reply on a later page changes nothing, so rows already loaded stay
                        // on screen.
                        if (isFirstPage) {
                            showEmptyState()
                            videoBuffetList.clear()
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
                // Reached for every handled or unhandled code, so both indicators stop after any
                // reply for the expected page.
                binding.refreshLayout.isRefreshing = false
                binding.recyclerView.setLoading(false)
            }
        })
    }

    private fun submitBuffetVideo(infoList: VideoBuffetInfoList) {
        // Without a current user nothing is sent.
        val user = User.get() ?: return
        val request = HttpRequest("https://api.example/Vdo/BuffetInsertVideo")
        request.putInt("useridx", user.idx)
        // The buffet is identified by its bgid. The name, price, time fields and vidlist are sent
        // empty or zero.
        request.putInt("gid", infoList.bgid)
        request.putString("buffet_name", "")
        request.putInt("buffet_price", 0)
        request.putInt("buffet_selltime", 0)
        request.putInt("buffet_exprietime", 0)
        request.putInt("mtype", 2)
        request.putString("vidlist", "")
        RequestHelper.postEncrypted(
            request,
            object : HttpCallback<String>() {
                override fun onFailed(errMsg: String, e: Exception) {
                    super.onFailed(errMsg, e)
                }

                override fun onSuccess(code: Int, s: String) {
                    // Success needs both code 100 and a non-empty body. Success then reloads from
                    // page 1, so the list shows the server's new state.
                    if (code == 100 && !TextUtils.isEmpty(s)) {
                        page = 1
                        loadVideoList()
                        ToastUtil.showText(getString(R.string.action_success))
                    } else {
                        ToastUtil.showText(getString(R.string.action_failed))
                    }
                }
            }
        )
    }

    /**
     * This state and showListState always toggle the pair together, so the list and listContainer
     * are never both visible.
     */
    private fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.listContainer.visibility = View.VISIBLE
    }

    private fun showListState() {
        binding.listContainer.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }
}
