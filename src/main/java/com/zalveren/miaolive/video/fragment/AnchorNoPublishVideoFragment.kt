/*
 * Shows the anchor's unpublished (draft) videos in a two-column grid, loaded page by page from the
 * server's draft list. A locally stored upload can be shown as an extra entry at index 0 when page
 * 1 loads. lazyData, pull-to-refresh, load-more and upload-success events all go through
 * fetchDrafts. Its DraftListCallback decrypts and parses the reply, fills the videoList that the
 * adapter shares, advances page and switches between the grid and the empty-state view. Upload
 * events arrive through EventBus on the main thread and update or remove item 0. AppHolder's
 * isUploading flag blocks refresh, load-more and the more-menu while an upload runs.
 */
package com.zalveren.miaolive.video.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.AnchorPublishVideoFragmentBinding
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.model.DelVideoInfo
import com.zalveren.miaolive.model.UploadVideoEvent
import com.zalveren.miaolive.model.UploadVideoFail
import com.zalveren.miaolive.model.UploadVideoInfo
import com.zalveren.miaolive.model.UploadVideoInfoSuccess
import com.zalveren.miaolive.model.UploadVideoState
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.model.VideoList
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.fragment.LazyFragment
import com.zalveren.miaolive.ui.service.UploadVideoService
import com.zalveren.miaolive.video.activity.SetVideoTitleActivity
import com.zalveren.miaolive.video.adapter.AnchorNoPublishVideoAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.UploadVideoManager
import crypto.CipherUtil
import app.util.JsonUtils
import app.util.MediaUtil
import app.util.ToastUtil
import widget.LoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnchorNoPublishVideoFragment : LazyFragment() {

    /**
     * Created in onViewCreated over videoList, so the adapter and the fragment share one list;
     * every list change must be followed by a notify call to redraw the grid.
     */
    private var adapter: AnchorNoPublishVideoAdapter? = null
    /**
     * Null until onViewCreated, so the event handlers that check it do nothing before the view
     * exists; index 0 may hold the local upload entry inserted on a page-1 load.
     */
    private var videoList: MutableList<VideoInfo>? = null
    private var videoPath = "" //上传的视频路径
    private var payType = 0
    private var vid = 0
    /**
     * Next page to request: reset to 1 by refresh, lazyData and upload success, and advanced only
     * after a reply that carried rows.
     */
    private var page = 1
    /**
     * Taken from the last parsed reply; load-more fires only while page <= totalPage, e.g. page 3
     * with totalPage 2 stops further requests.
     */
    private var totalPage = 1
    /**
     * When 1, a page-1 load may start UploadVideoService; the upload-progress and upload-success
     * handlers reset it to 0, so later loads do not start the service.
     */
    private var fromSource = 0
    private lateinit var binding: AnchorPublishVideoFragmentBinding
    /**
     * Read from the "isMclip" argument and sent with every draft-list request.
     */
    private var isMclip = 0;
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.anchor_publish_video_fragment, container,
            false
        )
        return binding.getRoot()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate means events can arrive before onViewCreated; the list handlers
        // guard on videoList being non-null and non-empty.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Pairs with the register in onCreate; without it EventBus keeps delivering to, and
        // holding, the destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoList = mutableListOf()
        adapter = AnchorNoPublishVideoAdapter(childFragmentManager, videoList)
        val layoutManager: RecyclerView.LayoutManager =
            GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        val animator = binding.recyclerView.getItemAnimator()
        if (animator != null) {
            // A zero change duration lets the frequent notifyItemChanged(0) calls for upload
            // progress redraw the row without a fade.
            animator.changeDuration = 0
        }
        binding.recyclerView.adapter = adapter
        adapter?.setOnVideoActionListener(object : AnchorNoPublishVideoAdapter.VideoActionListener {
            override fun onPublish(info: VideoInfo?) {
                // Publishing is left to another subscriber; this fragment has no handler for
                // UploadVideoState.
                EventBus.getDefault().post(UploadVideoState(2))
            }

            override fun onDelete(info: VideoInfo?) {
                //编辑视频
                val intent =
                    Intent(activity, SetVideoTitleActivity::class.java)
                // Opens SetVideoTitleActivity with the item, type 1 and from_source 1; a null info
                // passes null for videoInfo and isMclip.
                intent.putExtra("videoInfo", info)
                intent.putExtra("type", 1)
                intent.putExtra("from_source", 1)
                intent.putExtra("isMclip", info?.isMclip)
                activity?.startActivity(intent)
            }

            override fun onRecheck(info: VideoInfo?) {
                // The row and the stored upload info both go back to status 0 before
                // UploadVideoState(1) is posted; only item 0 is redrawn, because the retried local
                // entry sits there.
                info?.upStatus = 0
                val uploadVideoInfo =
                    UploadVideoManager.getInstance().uploadVideoInfo
                if (uploadVideoInfo != null && !TextUtils.isEmpty(
                        uploadVideoInfo.videoPath
                    )
                ) {
                    uploadVideoInfo.uploadStatus = 0
                    UploadVideoManager.getInstance()
                        .setUploadVideoInfo(uploadVideoInfo)
                }
                EventBus.getDefault().post(UploadVideoState(1))
                adapter?.notifyItemChanged(0)
            }

            override fun onMore(position: Int, info: VideoInfo?) {
                // While isUploading is true, the more menu does nothing.
                if (AppHolder.getInstance().isUploading) {
                    return
                }
                showDeleteDialog(position, info)
            }
        })
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        binding.swipeRefreshLayout.setOnRefreshListener {
            onRefresh()
        }
        binding.recyclerView.setOnLoadMoreListener(object : LoadMoreListener {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
            override fun onLoadMore() {
                // Load-more is also ignored while isUploading is true.
                if (AppHolder.getInstance().isUploading) {
                    return
                }
                // page was already advanced past the last loaded page, so this condition asks only
                // for pages the server reported.
                if (page <= totalPage) {
                    binding.recyclerView.setLoading(true)
                    fetchDrafts(page)
                }
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                var enable = false
                // With no children, enable stays false and the swipe gesture is turned off until a
                // later scroll or lazyData turns it back on.
                if (recyclerView.childCount > 0) {
                    // 检查第一个子项的位置是否为0
                    val firstVisibleItemPosition: Int =
                        (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: -1
                    val isFirstItemVisible = firstVisibleItemPosition == 0
                    // 检查第一个子项的顶部是否在顶部
                    val isFirstItemTop = recyclerView.getChildAt(0).top == 0
                    // Both checks are needed: a first row scrolled partly off screen is still
                    // position 0 but its top is below 0, and pulling then must scroll, not
                    // refresh.
                    enable = isFirstItemVisible && isFirstItemTop
                }
                binding.swipeRefreshLayout.isEnabled = enable
            }
        })
        videoPath = arguments?.getString("videoPath").toString()
        payType = arguments?.getInt("payType", 0) ?: 0
        vid = arguments?.getInt("vid", 0) ?: 0
        fromSource = arguments?.getInt("from_source", 0) ?: 0
        isMclip = arguments?.getInt("isMclip", 0) ?: 0
    }

    override fun lazyData() {
        Log.e("VideoDraft","lazyData222: ")
        // Resetting to 1 makes the callback treat the reply as a first page, which clears the
        // list; a successful delete also reloads through here.
        page = 1;
        fetchDrafts(page)
        binding.swipeRefreshLayout.isEnabled = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(uploadVideoInfo: UploadVideoInfo) {
        // percent is compared as text, so only the exact string "100%" switches the row to the
        // reviewing label and clears fromSource.
        val percent = uploadVideoInfo.percent
        if (videoList != null && (videoList?.size ?: 0) > 0) {
            videoList?.get(0)?.percent = percent
            if (!TextUtils.isEmpty(percent) && percent == "100%") {
                fromSource = 0
                videoList?.get(0)?.checkDes =
                    getString(R.string.reviewing)
            }
            adapter?.notifyItemChanged(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(uploadVideoInfoSuccess: UploadVideoInfoSuccess) {
        // The server now holds the upload, so a fresh page-1 load replaces the local entry with
        // the server's rows.
        fromSource = 0
        page = 1
        fetchDrafts(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(uploadVideoInfo: UploadVideoFail) {
        if (videoList != null && (videoList?.size ?: 0) > 0) {
            // On failure the row shows status 2 with no percent, and the stored upload info is
            // saved with status 2, so the entry rebuilt on the next page-1 load also shows the
            // failure.
            AppHolder.getInstance().isUploading = false
            videoList?.get(0)?.upStatus = 2
            videoList?.get(0)?.percent = ""
            adapter?.notifyItemChanged(0)
            val info = UploadVideoManager.getInstance().uploadVideoInfo
            if (info != null && !TextUtils.isEmpty(info.videoPath)) {
                info.uploadStatus = 2
                UploadVideoManager.getInstance().setUploadVideoInfo(info)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(uploadVideoEvent: UploadVideoEvent) {
        if (videoList != null && (videoList?.size ?: 0) > 0) {
            // Clearing the stored info stops later page-1 loads from re-inserting the entry;
            // removing index 0 shifts every row, so the whole adapter is notified.
            UploadVideoManager.getInstance().clearUploadVideoInfo()
            videoList?.removeAt(0)
            AppHolder.getInstance().isUploading = false
            adapter?.notifyDataSetChanged()
        }
    }

    private fun onRefresh() {
        // Refresh is refused while isUploading is true, and the spinner is dropped straight away.
        if (AppHolder.getInstance().isUploading) {
            // The refresh gesture has already shown the spinner, so it must be hidden here or it
            // keeps spinning.
            binding.swipeRefreshLayout.isRefreshing = false
            return
        }
        page = 1
        binding.swipeRefreshLayout.isRefreshing = true
        fetchDrafts(page)
    }

    /**
     * The page parameter shadows the field; the callback keeps its own copy to decide first-page
     * handling.
     */
    private fun fetchDrafts(page: Int) {
        val user = User.get()
        val httpRequest: HttpRequest =
            HttpRequest("https://home.streamhost.example/Vdo/GetMyDraftsVideoList")
        httpRequest.put("useridx", user.idx)
        // 20 rows per page.
        httpRequest.put("pagesize", 20)
        httpRequest.put("page", page)
        httpRequest.put("isMclip", isMclip)
        // The callback holds a direct reference to the fragment and writes its list, page and
        // views when the reply comes back.
        RequestHelper.get(httpRequest, DraftListCallback(page,this@AnchorNoPublishVideoFragment))
    }

    private class DraftListCallback(private val page: Int,private val fragment: AnchorNoPublishVideoFragment) :
        HttpCallback<String?>() {
        override fun onSuccess(code: Int, r: String?) {
            // Only a page-1 reply replaces the list and may insert the local upload entry; later
            // pages only append.
            val noDataTip = page == 1
            // Code 100 with a body carries encrypted rows; code 106 on page 1 is handled below as
            // no drafts; any other code only resets the spinners and views.
            if (code == 100 && !TextUtils.isEmpty(r)) {
                // the response body is encrypted
                val decrypt = CipherUtil.decrypt(
                    r,
                    "AES_KEY_PLACEHOLDER",
                    "AES_IV_PLACEHOLDER"
                )
                if (decrypt != null && decrypt != "") {
                    val videoList = JsonUtils.fromJson2(
                        decrypt,
                        VideoList::class.java
                    )
                    fragment.totalPage = videoList.totalPage
                    // Clearing happens only after decryption gave text, so a reply that cannot be
                    // decrypted leaves the old rows in place.
                    if (noDataTip && !MediaUtil.isEmpty(fragment.videoList)) {
                        fragment.videoList?.clear()
                    }
                    // An empty page appends nothing and leaves page unchanged; on page 1 the list
                    // was already cleared, so only a redraw is needed.
                    if (videoList.data.size != 0) {
                        if (fragment.videoList != null) {
                            fragment.videoList?.addAll(videoList.data)
                        }
                        if (noDataTip) {
                            // The entry is inserted after the server rows are appended, so it ends
                            // up first; its status comes from the stored uploadStatus, which the
                            // retry and failure handlers set to 0 or 2.
                            val uploadVideoInfo =
                                UploadVideoManager.getInstance()
                                    .uploadVideoInfo
                            // The local upload entry is shown only when a stored video path exists
                            // and isUploading is false.
                            if ((uploadVideoInfo != null) && (
                                        !TextUtils.isEmpty(
                                            uploadVideoInfo.videoPath
                                        )) && (!AppHolder.getInstance().isUploading)
                            ) {
                                val videoInfo = VideoInfo()
                                videoInfo.videoPicUrl =
                                    uploadVideoInfo.videoCoverUrl
                                videoInfo.vid = uploadVideoInfo.vid
                                videoInfo.videoTitle = uploadVideoInfo.videoTitle
                                videoInfo.videoUrl = uploadVideoInfo.videoPath
                                videoInfo.payType = uploadVideoInfo.payType
                                videoInfo.upStatus = uploadVideoInfo.uploadStatus
                                videoInfo.upStatus = uploadVideoInfo.uploadStatus
                                videoInfo.isMclip = uploadVideoInfo.isMclip
                                fragment.videoList?.add(0, videoInfo)
                            }
                        }
                        fragment.adapter?.notifyDataSetChanged()
                        // Advanced only when rows arrived, e.g. page 1 returning 20 rows makes the
                        // next load-more ask for page 2.
                        fragment.incrementPage()
                        if (noDataTip) {
                            val uploadVideoInfo =
                                UploadVideoManager.getInstance()
                                    .uploadVideoInfo
                            // The service starts only when fromSource is 1, a stored video path
                            // exists and no upload is running, so one page-1 load after opening
                            // can start it.
                            if ((fragment.fromSource == 1) && (uploadVideoInfo != null) && (
                                        !TextUtils.isEmpty(
                                            uploadVideoInfo.videoPath
                                        )) && (!AppHolder.getInstance().isUploading)
                            ) {
                                val intent = Intent(fragment.activity, UploadVideoService::class.java)
                                fragment.activity?.startService(intent)
                            }
                        }
                    } else {
                        if (noDataTip) {
                            fragment.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            } else if (code == 106 && noDataTip) {
                if (!MediaUtil.isEmpty(fragment.videoList)) {
                    fragment.videoList?.clear()
                }
                val uploadVideoInfo =
                    UploadVideoManager.getInstance().uploadVideoInfo
                if ((uploadVideoInfo != null) && (
                            !TextUtils.isEmpty(
                                uploadVideoInfo.videoPath
                            )) && (!AppHolder.getInstance().isUploading)
                ) {
                    val videoInfo = VideoInfo()
                    videoInfo.videoPicUrl = uploadVideoInfo.videoCoverUrl
                    videoInfo.vid = uploadVideoInfo.vid
                    videoInfo.videoTitle = uploadVideoInfo.videoTitle
                    videoInfo.videoUrl = uploadVideoInfo.videoPath
                    videoInfo.payType = uploadVideoInfo.payType
                    videoInfo.upStatus = uploadVideoInfo.uploadStatus
                    videoInfo.isMclip = uploadVideoInfo.isMclip
                    fragment.videoList?.add(0, videoInfo)
                }
                fragment.adapter?.notifyDataSetChanged()
                if ((fragment.fromSource == 1) && (uploadVideoInfo != null) && (
                            !TextUtils.isEmpty(
                                uploadVideoInfo.videoPath
                            )) && (!AppHolder.getInstance().isUploading)
                ) {
                    val intent = Intent(fragment.activity, UploadVideoService::class.java)
                    fragment.activity?.startService(intent)
                }
            }
            // Runs after every success reply, whatever its code; e.g. code 106 with no stored
            // upload leaves the list empty, so the empty-state layout is shown.
            if (MediaUtil.isEmpty(fragment.videoList)) {
                fragment.binding.recyclerView.visibility = View.GONE
                fragment.binding.linearLayout.visibility = View.VISIBLE
            } else {
                fragment.binding.recyclerView.visibility = View.VISIBLE
                fragment.binding.linearLayout.visibility = View.GONE
            }
            // Resetting both indicators here and in onFailed lets the next refresh or load-more
            // start again.
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            fragment.binding.recyclerView.setLoading(false)
        }

        /**
         * A failure leaves the list and page unchanged, so the next load-more asks for the same
         * page again.
         */
        override fun onFailed(errMsg: String, e: Exception) {
            super.onFailed(errMsg, e)
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            fragment.binding.recyclerView.setLoading(false)
        }
    }

    private fun showDeleteDialog(position: Int, info: VideoInfo?) {
        // The dialog is built only while the fragment is attached to an activity; otherwise
        // nothing is shown.
        val dialog = activity?.let {
            AlertDialog.Builder(it)
                .setTitle(getString(R.string.delete_video))
                .setNegativeButton(R.string.other_cancel, null)
                .setPositiveButton(
                    R.string.other_sure
                ) { _, _ ->
                    deleteVideo(info)
                }
                .create()
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    /**
     * stype 1 is sent with the item's vid; a null info sends a null vid.
     */
    private fun deleteVideo(info: VideoInfo?) {
        val user = User.get()
        val httpRequest = HttpRequest("https://home.streamhost.example/Vdo/EditVideoInfo")
        httpRequest.put("useridx", user.idx)
        httpRequest.put("stype", 1)
        httpRequest.putObject("vid", info?.vid)
        // Unlike the draft list, which is a GET with an encrypted reply, this call is an encrypted
        // POST whose reply is parsed into DelVideoInfo.
        RequestHelper.postEncrypted(httpRequest, DelVideoCallback(this@AnchorNoPublishVideoFragment))
    }

    private class DelVideoCallback(private val fragment: AnchorNoPublishVideoFragment) :
        HttpCallback<DelVideoInfo?>() {
        override fun onSuccess(
            code: Int, info: DelVideoInfo?,
        ) {
            // The server message is shown even when res is not 1; only res 1 reloads from page 1
            // through lazyData, which also turns swipe-refresh back on.
            if (code == 100 && info != null) {
                if (!TextUtils.isEmpty(info.msg)) {
                    ToastUtil.showText(info.msg)
                }
                if (info.res == 1) {
                    fragment.lazyData()
                }
            }
        }
    }


    /**
     * Called only by DraftListCallback after a reply that carried rows.
     */
    private fun incrementPage() {
        page++
    }

}
