/*
 * Shows the signed-in user's own videos in a two-column grid, loading them page by page from the
 * server. When UploadVideoManager holds an unfinished upload, a pending-upload card is put at the
 * top of the list. loadVideoList sends the request, and VideoListCallback fills the shared
 * videoList, moves page forward, switches between the list and the empty view, and can start
 * UploadVideoService. EventBus upload events then update or remove row 0 and set AppHolder's
 * isUploading flag. That flag blocks refresh, paging, renew and the delete dialog while an upload
 * runs.
 */
package com.zalveren.miaolive.video.fragment

import android.content.DialogInterface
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
import com.zalveren.miaolive.video.adapter.AnchorPublishVideoAdapter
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

class AnchorPublishVideoFragment : LazyFragment() {
    private lateinit var binding: AnchorPublishVideoFragmentBinding
    /**
     * Created in onViewCreated and handed to the adapter by reference, so every callback changes
     * this same list and then notifies the adapter instead of replacing it. It stays null until
     * the view exists.
     */
    private var videoList: MutableList<VideoInfo>? = null
    private var adapter: AnchorPublishVideoAdapter? = null
    /**
     * Next page to request. A value of 1 means a refresh that clears the list first. It goes up
     * only after a non-empty page, so an empty or failed load asks for the same page again.
     */
    private var page = 1
    /**
     * Taken from the last parsed response. With totalPage 3, loading pages 1 to 3 leaves page at
     * 4, so onLoadMore then does nothing.
     */
    private var totalPage = 1
    private var videoPath: String = ""
    private var payType = 0
    private var vid = 0

    //0,表示从普通进入的视频管理(不需要检测是否有上传视频任务)，1，表示基于上传视频逻辑进入的视频管理页。
    private var fromSource = 0


    /**
     * Read from the fragment arguments and sent unchanged as a filter with every list request.
     */
    private var isMclip: Int = 0
    /**
     * Starts again from page 1. DeleteVideoCallback also calls this after a successful delete to
     * reload the whole list.
     */
    override fun lazyData() {
        Log.e("anchor_video", "lazyData111: ")
        page = 1
        loadVideoList(page)
        binding.swipeRefreshLayout.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the view exists, so events can arrive while videoList is
        // still null; each handler checks for that first.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.anchor_publish_video_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh list is made each time the view is created, so items from an old view never
        // carry over.
        videoList = ArrayList()
        adapter = AnchorPublishVideoAdapter(childFragmentManager, videoList)
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        // Progress events call notifyItemChanged(0) many times; a zero change duration stops each
        // update from cross-fading the card.
        binding.recyclerView.itemAnimator?.changeDuration = 0
        binding.recyclerView.adapter = adapter
        adapter?.setActionListener(object : AnchorPublishVideoAdapter.VideoActionListener {
            override fun onEdit(position: Int, item: VideoInfo?) {
                // Does nothing during an upload; otherwise asks for confirmation before sending
                // the delete request.
                if (AppHolder.getInstance().isUploading) return
                showDeleteDialog(position, item)
            }

            override fun onDelete(item: VideoInfo?) {
                // Only payType 1 gives type 1; any other value, or a null item, gives 0.
                val type = if (item?.payType == 1) 1 else 0
                val intent = Intent(activity, SetVideoTitleActivity::class.java)
                intent.putExtra("videoInfo", item)
                intent.putExtra("type", type)
                intent.putExtra("from_source", 1)
                intent.putExtra("isMclip", item?.isMclip)
                activity?.startActivity(intent)
            }

            override fun onRenew(position: Int, item: VideoInfo?) {
                if (AppHolder.getInstance().isUploading) return
                val user = User.get()
                val request = HttpRequest("https://home.videohub.example/Vdo/ApplyVdoRacking")
                request.put("useridx", user.idx)
                request.putOptional("vid", item?.vid)
                // The callback keeps the item and its position so it can mark that card as pending
                // in place, without reloading the list.
                RequestHelper.postEncrypted(request, ApplyRackingCallback(item, this@AnchorPublishVideoFragment, position))
            }

            override fun onCancel(item: VideoInfo?) {
                // Only posts UploadVideoState(2); this fragment's list is not changed here.
                EventBus.getDefault().post(UploadVideoState(2))
            }

            override fun onRetry(item: VideoInfo?) {
                // Resets the status both on the row and in the stored upload info, so a later
                // refresh rebuilds the card with the same value. Row 0 is redrawn because that is
                // where the pending card is inserted.
                item?.upStatus = 0
                val videoInfo = UploadVideoManager.getInstance().uploadVideoInfo
                if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoPath)) {
                    videoInfo.uploadStatus = 0
                    UploadVideoManager.getInstance().setUploadVideoInfo(videoInfo)
                }
                EventBus.getDefault().post(UploadVideoState(1))
                adapter?.notifyItemChanged(0)
            }
        })
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.orange)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // While an upload runs, a pull gesture just hides the spinner again and loads nothing.
            if (AppHolder.getInstance().isUploading) {
                binding.swipeRefreshLayout.setRefreshing(false)
                return@setOnRefreshListener
            }
            page = 1
            binding.swipeRefreshLayout.setRefreshing(true)
            loadVideoList(page)
        }
        binding.recyclerView.setOnLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                if (AppHolder.getInstance().isUploading) return
                // page only moves past totalPage after the last page has been loaded, so load-more
                // stops there.
                if (page <= totalPage) {
                    binding.recyclerView.setLoading(true)
                    loadVideoList(page)
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Allows pull-to-refresh only when item 0 is shown with its top edge at the list top,
            // so scrolling up inside the grid does not start a refresh. The cast works because
            // GridLayoutManager extends LinearLayoutManager.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var enable = false
                if (recyclerView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    val firstVisibleItemPosition = (recyclerView.getLayoutManager() as LinearLayoutManager?)?.findFirstVisibleItemPosition() == 0
                    // check if the top of the first item is visible
                    val topOfFirstItemVisible = recyclerView.getChildAt(0).top == 0
                    // enabling or disabling the refresh layout
                    enable = if (firstVisibleItemPosition && topOfFirstItemVisible) true else false
                }
                binding.swipeRefreshLayout.isEnabled = enable
            }
        })
        // If the argument is missing, toString on null gives the text "null", not an empty string.
        videoPath = arguments?.getString("videoPath").toString()
        payType = arguments?.getInt("payType", 0) ?: 0
        vid = arguments?.getInt("vid", 0) ?: 0
        fromSource = arguments?.getInt("from_source", 0) ?: 0
        isMclip = arguments?.getInt("isMclip", 0) ?: 0
    }

    private fun showDeleteDialog(position: Int, item: VideoInfo?) {
        // If the fragment has no activity, no dialog is built and nothing is shown.
        val deleteDialog = activity?.let { AlertDialog.Builder(it)
                .setTitle(getString(R.string.tip_delete_video))
                .setNegativeButton(R.string.str_cancel, null)
                .setPositiveButton(R.string.str_sure) { dialog: DialogInterface?, which: Int ->
                    val user = User.get()
                    val request = HttpRequest("https://home.videohub.example/Vdo/EditVideoInfo")
                    request.put("useridx", user.idx)
                    request.put("stype", 1)
                    request.putOptional("vid", item?.vid)
                    // Inside these lambdas, this still refers to the fragment, so the callback can
                    // reload the list after the delete.
                    RequestHelper.postEncrypted(request, DeleteVideoCallback(this))
                }
                .create() }
        deleteDialog?.setCanceledOnTouchOutside(false)
        deleteDialog?.show()
    }

    /**
     * Always asks for 20 items per page. This request goes out with RequestHelper.get, and
     * VideoListCallback decrypts the response itself.
     */
    private fun loadVideoList(page: Int) {
        val user = User.get()
        val request = HttpRequest("https://home.videohub.example/Vdo/GetMyVideoList_v2")
        request.put("useridx", user.idx)
        request.put("pagesize", 20)
        request.put("page", page)
        request.put("isMclip", isMclip)
        RequestHelper.get(request, VideoListCallback(page, this))
    }

    /**
     * Called by VideoListCallback only after a non-empty page has been appended.
     */
    private fun incrementPage() {
        page++
    }

    /**
     * Acts only on code 100 with a parsed body. It shows any server message, and only res 1
     * triggers a reload from page 1.
     */
    class DeleteVideoCallback internal constructor(private val fragment: AnchorPublishVideoFragment) : HttpCallback<DelVideoInfo>() {
        override fun onSuccess(code: Int, delVideo: DelVideoInfo?) {
            if (code == 100 && delVideo != null) {
                if (!TextUtils.isEmpty(delVideo.msg)) {
                    ToastUtil.showText(delVideo.msg)
                }
                if (delVideo.res == 1) {
                    fragment.lazyData()
                }
            }
        }

    }

    class ApplyRackingCallback internal constructor(private val info: VideoInfo?, private val fragment: AnchorPublishVideoFragment, private val position: Int) : HttpCallback<String>() {
        override fun onSuccess(code: Int, t: String?) {
            // getString needs an attached fragment, so a response that arrives after detach is
            // dropped.
            if (!fragment.isAdded) return
            if (code == 100) {
                // Changes the VideoInfo object already held in videoList, so notifying that one
                // position is enough to redraw it.
                info?.checkDes = fragment.getString(R.string.str_pending)
                info?.isExpire = 1
                fragment.adapter?.notifyItemChanged(position)
            } else ToastUtil.showText(fragment.getString(R.string.str_error))
        }

    }

    /**
     * The page captured when the request was made decides whether this response is a refresh, even
     * if the field has changed since.
     */
    class VideoListCallback(private val page: Int, private val fragment: AnchorPublishVideoFragment) : HttpCallback<String>() {
        override fun onSuccess(code: Int, t: String?) {

            val refresh = page == 1
            if (code == 100 && !TextUtils.isEmpty(t)) {
                // The body is decrypted before parsing. A null or empty result leaves the list
                // untouched, but the spinners are still stopped below.
                val data = CipherUtil.decrypt(t, "YOUR_AES_KEY", "YOUR_AES_IV")
                if (data != null && "" != data) {
                    val videoList = JsonUtils.fromJson2(data, VideoList::class.java)
                    fragment.totalPage = videoList.totalPage
                    // Clearing waits until a parsed response arrives, so old items stay visible
                    // when a refresh fails.
                    if (refresh && !MediaUtil.isEmpty(fragment.videoList)) {
                        fragment.videoList?.clear()
                    }
                    // An empty page does not move page forward; on a refresh the list was already
                    // cleared and is redrawn empty.
                    if (videoList.data.size != 0) {
                        fragment.videoList?.addAll(videoList.data)
                        if (refresh) {
                            //开头添加一条待上传
                            val uploadVideoInfo = UploadVideoManager.getInstance().uploadVideoInfo
                            // The pending card is added only when stored upload info has a path
                            // and no upload is running. It goes in at index 0, which every upload
                            // event handler relies on.
                            if (uploadVideoInfo != null && !TextUtils.isEmpty(uploadVideoInfo.videoPath) && !AppHolder.getInstance().isUploading) {
                                val videoInfo = VideoInfo()
                                videoInfo.videoPicUrl = uploadVideoInfo.videoCoverUrl
                                videoInfo.vid = uploadVideoInfo.vid
                                videoInfo.videoTitle = uploadVideoInfo.videoTitle
                                videoInfo.videoUrl = uploadVideoInfo.videoPath
                                videoInfo.payType = uploadVideoInfo.payType
                                videoInfo.upStatus = uploadVideoInfo.uploadStatus
                                videoInfo.upStatus = uploadVideoInfo.uploadStatus
                                videoInfo.userIdx = uploadVideoInfo.userIdx.toString()
                                videoInfo.isMclip = uploadVideoInfo.isMclip
                                fragment.videoList?.add(0, videoInfo)
                            }
                        }
                        fragment.adapter?.notifyDataSetChanged()
                        // Runs after appending. A request for page 2 that returns items leaves
                        // page at 3.
                        fragment.incrementPage()
                        if (refresh) {
                            val uploadVideoInfo = UploadVideoManager.getInstance().uploadVideoInfo
                            // The upload service starts on its own only on refresh and only when
                            // the fragment was opened from the upload flow.
                            if (fragment.fromSource == 1 && uploadVideoInfo != null && !TextUtils.isEmpty(uploadVideoInfo.videoPath) && !AppHolder.getInstance().isUploading) {
                                val videoService = Intent(fragment.activity, UploadVideoService::class.java)
                                fragment.activity?.startService(videoService)
                            }
                        }
                    } else {
                        if (refresh) {
                            fragment.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                // On a refresh, code 106 is handled like an empty list: it still rebuilds the
                // pending card and can start the service. Other codes change nothing.
                if (code == 106) {
                    if (refresh) {
                        if (!MediaUtil.isEmpty(fragment.videoList)) {
                            fragment.videoList?.clear()
                        }
                        val uploadVideoInfo = UploadVideoManager.getInstance().uploadVideoInfo
                        if (uploadVideoInfo != null && !TextUtils.isEmpty(uploadVideoInfo.videoPath) && !AppHolder.getInstance().isUploading) {
                            val videoInfo = VideoInfo()
                            videoInfo.videoPicUrl = uploadVideoInfo.videoCoverUrl
                            videoInfo.vid = uploadVideoInfo.vid
                            videoInfo.videoTitle = uploadVideoInfo.videoTitle
                            videoInfo.videoUrl = uploadVideoInfo.videoPath
                            videoInfo.payType = uploadVideoInfo.payType
                            videoInfo.upStatus = uploadVideoInfo.uploadStatus
                            videoInfo.userIdx = uploadVideoInfo.userIdx.toString()
                            videoInfo.isMclip = uploadVideoInfo.isMclip
                            fragment.videoList?.add(0, videoInfo)
                        }
                        fragment.adapter?.notifyDataSetChanged()
                        if (fragment.fromSource == 1 && uploadVideoInfo != null && !TextUtils.isEmpty(uploadVideoInfo.videoPath) && !AppHolder.getInstance().isUploading) {
                            val videoService = Intent(fragment.activity, UploadVideoService::class.java)
                            fragment.activity?.startService(videoService)
                        }
                    }
                }
            }
            // Runs for every outcome, including errors, so the empty view always matches the
            // current list.
            if (MediaUtil.isEmpty(fragment.videoList)) {
                fragment.binding.recyclerView.visibility = View.GONE
                fragment.binding.linearLayout.visibility = View.VISIBLE
            } else {
                fragment.binding.recyclerView.visibility = View.VISIBLE
                fragment.binding.linearLayout.visibility = View.GONE
            }
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            fragment.binding.recyclerView.setLoading(false)
        }

        /**
         * Only stops the spinners. page is unchanged, so the next pull or scroll asks for the same
         * page again.
         */
        override fun onFailed(errMsg: String, e: Exception) {
            super.onFailed(errMsg, e)
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            fragment.binding.recyclerView.setLoading(false)
        }
    }

    //上传视频过程中回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: UploadVideoInfo) {
        // Setting the flag here blocks refresh, load-more, renew and the delete dialog until a
        // fail or remove event clears it.
        AppHolder.getInstance().isUploading = true
        val percent = info.percent
        if (videoList != null && videoList!!.size > 0) {
            videoList!![0].percent = percent
            if (!TextUtils.isEmpty(percent)) {
                //认为上传成功
                if (percent == "100%") {
                    fromSource = 0
                    videoList!![0].checkDes = getString(R.string.str_video_under_review)
                }
            }
            adapter?.notifyItemChanged(0)
        }
    }

    //上传视频成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: UploadVideoInfoSuccess) {
        // Reloads from page 1 so the server's copy takes the place of the pending card.
        // isUploading is not changed here.
        fromSource = 0
        page = 1
        loadVideoList(page)
    }

    //上传视频失败回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: UploadVideoFail) {
        // Nothing changes when the list is empty or null, so the stored upload info then keeps its
        // old status.
        if (videoList != null && videoList!!.size > 0) {
            AppHolder.getInstance().isUploading = false
            // Status 2 is written to both the row and the stored info, so a refresh rebuilds the
            // card as failed.
            videoList!![0].upStatus = 2
            videoList!![0].percent = ""
            adapter?.notifyItemChanged(0)
            val videoInfo = UploadVideoManager.getInstance().uploadVideoInfo
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoPath)) {
                videoInfo.uploadStatus = 2
                UploadVideoManager.getInstance().setUploadVideoInfo(videoInfo)
            }
        }
    }

    //移除待上传视频事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: UploadVideoEvent) {
        // Clears the stored upload info and removes row 0, treating it as the pending card. The
        // flag is then cleared so refresh and paging work again.
        if (videoList != null && videoList!!.size > 0) {
            UploadVideoManager.getInstance().clearUploadVideoInfo()
            videoList!!.removeAt(0)
            AppHolder.getInstance().isUploading = false
            adapter?.notifyDataSetChanged()
        }
    }
}
