/*
 * Collects a title, cover image, comment switch, content tab, gift price and expiry for a video,
 * then either creates a new video record or edits an existing one on the server. onCreate fills
 * titleTabs, binds the layout and reads the expiry options before initViews reads the intent
 * extras and wires the views, and init then prepares the uploader and the progress dialog. Picker
 * results set imagePath, and results with request code 1 set shortVideoPath; submitVideo checks
 * both before sending anything. A new paid video (fromSource 0, type 1) is first uploaded as a
 * file, and the returned url is passed on to publishVideo. Other new videos go straight to
 * publishVideo, while any fromSource other than 0 sends an edit form instead.
 */
package com.zalveren.miaolive.video.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivitySetVideoTitleBinding
import com.zalveren.album.PhotoListActivity
import com.zalveren.album.entity.PhotoItem
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.model.FinishActivityInfo
import com.zalveren.miaolive.model.FinishActivityInfo1
import com.zalveren.miaolive.model.FinishActivityInfo2
import com.zalveren.miaolive.model.Gift
import com.zalveren.miaolive.model.RefreshData
import com.zalveren.miaolive.model.UploadVideoInfo
import com.zalveren.miaolive.model.UploadVideoInfoResult
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.VideoInfo
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.SubTitleTabAdapter
import com.zalveren.miaolive.ui.view.SelectGiftToLockRoomPopupWindow
import com.zalveren.miaolive.videotrim.trim.VideoTrimmerActivity
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.AppConfigManager
import app.config.ConfigManager
import app.config.GiftManager
import app.config.UploadVideoManager
import java.io.File
import java.util.Locale
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import uploadcallback.UploadCallback
import uploadconfig.UploadConfig
import uploadconfig.UploadLog
import uploadconfig.UploadSettings
import uploader.UploadManager
import uploader.UploadParams
import uploadfile.UploadFile
import uploadresult.UploadResult
import app.util.AndroidUtils
import app.util.MediaUtil
import java.net.URLConnection
import app.util.StatusBarHelper
import app.util.ToastUtil

class SetVideoTitleActivity : MobileActivity() {

    /**
     * Payment mode from the "type" extra. Together with isMclip 0, the value 1 is the paid-video
     * case in initViews, while 0 hides five of the option views there.
     */
    private var type = 0
    /**
     * Gift id and count sent with every create or edit request. They stay 0 unless the configured
     * default gift is found or the user picks one in the gift popup.
     */
    private var giftId = 0
    private var giftNums = 0
    /**
     * Set only when the caller passes an existing video. It supplies videoPath, the prefilled
     * title and the Vid and VideoPicUrl used by the edit request.
     */
    private var videoInfo: VideoInfo? = null
    /**
     * 0 marks a fresh local video: a thumbnail is generated and submit creates a new record. Any
     * other value routes submit to the edit request.
     */
    private var fromSource = 0
    /**
     * Read from the "time" extra and forwarded unchanged as Duration in publishVideo.
     */
    private var duration = 0

    /**
     * Tracks whether playVideo started playback. It drives the play/pause toggle separately from
     * the view's own isPlaying.
     */
    private var isPlaying = false

    private var isMclip = 0
    private var titleTabs: List<String>? = null
    /**
     * Video location from videoInfo or the "video_path" extra. When it is empty, no thumbnail is
     * made and no player is set up.
     */
    private var videoPath: String = ""

    /**
     * Message codes handled by the handler built in init.
     */
    private val msgCode1 = 1
    private val msgCode2 = 2
    private val msgCode3 = 3
    private val msgCode4 = 4

    // 上传视频的封面路径
    private var imagePath = ""

    // 自动生成的封面路径
    private var coverImagePath: String = ""
    /**
     * Expiry in days kept as text. publishVideo converts it with toInt, so a non-numeric value
     * from the config would throw there. It starts at "15", onCreate replaces it with the last
     * configured option, and initViews may replace it again with the config default.
     */
    private var expireDays: String = "15"
    /**
     * Filled by splitting expirSlice on commas. For example, "7,15,30" gives three options and
     * makes "30" the initial expireDays. showExpireDaysDialog indexes this list by the chosen row.
     */
    private var expireDayOptions: List<String> = ArrayList()

    /**
     * Content tab id sent as ContentTabIdList. loadSubtitleTabs resets it to the first tab
     * whenever the chosen list is non-empty, and tab clicks change it afterwards.
     */
    private var subtitleTabId: Int = 120

    /**
     * Sent as IsComment 1 when true and 2 when false.
     */
    private var isCommentEnabled: Boolean = true
    /**
     * Created in init, so before init runs the safe calls on it do nothing.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Set only from results with request code 1. A new paid video cannot be submitted while it is
     * empty, and uploadVideoFile uploads this file.
     */
    private var shortVideoPath: String = ""
    private lateinit var binding: ActivitySetVideoTitleBinding

    /**
     * The chosen row index is passed to loadSubtitleTabs, so the order of titleTabs built in
     * onCreate (hot, new, weekly hot) must match the index mapping there.
     */
    private fun showTitleTabDialog() {
        val strarr = titleTabs?.toTypedArray()

        val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setItems(strarr) { _, which ->
            binding.c.text = strarr?.get(which) ?: ""

            loadSubtitleTabs(which)
        }
        builder.show()
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
    }

    @SuppressLint("")
    private fun initViews() {
        type = intent.getIntExtra("type", 0)
        fromSource = getIntent().getIntExtra("from_source", 0)
        videoInfo = getIntent().getSerializableExtra("videoInfo") as VideoInfo?
        duration = getIntent().getIntExtra("time", 0)
        isMclip = getIntent().getIntExtra("isMclip", 0)

        // 获取是否开启视频评论
        isCommentEnabled = getIntent().getBooleanExtra("isOpenVideoComment", true)

        // 是否开启视频评论
        binding.F.isChecked = isCommentEnabled

        // Flips the flag and writes it back to F's checked state, so the stored value and the
        // shown state stay the same.
        binding.F.setOnClickListener {
            isCommentEnabled = !isCommentEnabled
            binding.F.isChecked = isCommentEnabled
        }

        // An mclip video or type 0 hides the option views. The else branch runs only when type is
        // not 0 and isMclip is 0.
        if (isMclip == 1 || type == 0) {
            binding.r.visibility = View.GONE
            binding.o.visibility = View.GONE
            binding.j.visibility = View.GONE
            binding.d.visibility = View.GONE
            binding.B.visibility = View.GONE
            if (type == 0 && isMclip == 0) {
                binding.d.visibility = View.GONE
                binding.B.visibility = View.GONE
            }
        } else {
            // j is shown only for fresh local videos, and its click starts VideoTrimmerActivity.
            if (fromSource == 0) {
                binding.j.visibility = View.VISIBLE
                binding.i.setText(R.string.style_choose_pic)
            } else {
                binding.j.visibility = View.GONE
            }

            // Loads the first tab list so that subtitleTabId holds a configured id before the user
            // opens the tab dialog.
            loadSubtitleTabs(0)

            binding.r.visibility = View.VISIBLE
            binding.o.visibility = View.VISIBLE

            binding.d.visibility = View.VISIBLE
            binding.B.visibility = View.VISIBLE

            //付费视频页
            if (isMclip == 0 && type == 1) {
                // When expiry selection is not enabled, the row is hidden and expireDays becomes
                // vdoDefaultExpirTime, or "365" without config. This overrides the value taken
                // from expirSlice in onCreate.
                val videoConfig = AppConfigManager.getInstance().videoConfig
                //配置项为 null 或未开启时隐藏过期时间选择，默认 365 天
                if (videoConfig?.vdoExpirStatus == "1") {
                    binding.o.visibility = View.VISIBLE

                } else {
                    binding.o.visibility = View.GONE
                    expireDays = videoConfig?.vdoDefaultExpirTime ?: "365"
                }
            }

            // Preselects the configured default gift. If GiftManager does not know that id, D
            // still shows the default count, but giftId and giftNums stay 0.
            val appConfig = ConfigManager.getInstance().appConfig
            if (appConfig != null) {
                binding.D.setData(appConfig.payVideoDefaultNumberOfGifts)
                val gift = GiftManager.getInstance(this).getGiftById(appConfig.payVideoDefaultGiftId)
                if (gift != null) {
                    binding.u.setImage(gift.hotIcon)
                    giftId = gift.giftId
                    giftNums = appConfig.payVideoDefaultNumberOfGifts
                }
            }
        }

        // An existing video takes priority over the "video_path" extra.
        if (videoInfo != null) {
            videoPath = videoInfo!!.videoUrl
            binding.m.setText(videoInfo?.videoTitle)
        } else {
            // If the extra is missing, toString on null yields the text "null". That is not empty,
            // so the thumbnail and player steps still run.
            videoPath = intent.getStringExtra("video_path").toString()
        }
        if (videoPath.isNotEmpty()) {
            binding.g.setVisibility(View.VISIBLE)
            binding.h.setVisibility(View.VISIBLE)
            // Cleared so that a cover must be picked through the photo picker before submitVideo
            // will accept the form.
            imagePath = ""

            // Only fresh local videos get a thumbnail. It is saved under the name "cover", kept in
            // coverImagePath and later handed to UploadVideoInfo.
            if (fromSource == 0) {
                val imageThumb = MediaUtil.getVideoThumbnail(videoPath, fromSource)
                coverImagePath = MediaUtil.saveBitmap(this, imageThumb, "cover")
            }
        }


        binding.r.setOnClickListener {

            // Copies lockVideoGifts into an ArrayList, which putSerializable accepts. If there are
            // no gifts, no popup is opened.
            val list = ArrayList<Gift>()
            val allList = GiftManager.getInstance(this@SetVideoTitleActivity).lockVideoGifts
            list.addAll(allList)
            if (MediaUtil.isEmpty(list)) {
                return@setOnClickListener
            }

            val selectGiftToLockRoomPopupWindow = SelectGiftToLockRoomPopupWindow()
            val bundle = Bundle()
            bundle.putSerializable("giftList", list)
            bundle.putInt("lock_way", 100)
            selectGiftToLockRoomPopupWindow.setArguments(bundle)
            // A null gift is ignored, which keeps the previous selection and price.
            selectGiftToLockRoomPopupWindow.setOnGiftNumberSelectedListener { gift, number ->
                if (gift != null) {
                    binding.u.setImage(gift.hotIcon)
                    binding.D.setData(number)
                    giftId = gift.giftId
                    giftNums = number
                }
            }

            // commitAllowingStateLoss lets the popup be added even after the activity state has
            // been saved, instead of throwing.
            supportFragmentManager.beginTransaction()
                .add(selectGiftToLockRoomPopupWindow, (SelectGiftToLockRoomPopupWindow::class.java.getSimpleName()))
                .commitAllowingStateLoss()
        }


        binding.w.setOnClickListener { finish() }
        // Asks whether the work should be public or private. The negative button submits with
        // UpStatus 2 and the positive one with 1.
        binding.v.setOnClickListener {
            val builder = AlertDialog.Builder(this@SetVideoTitleActivity)
            builder.setMessage(getString(R.string.if_save_work)).setNegativeButton(
                R.string.display_mode_private_tv
            ) { _, _ -> submitVideo(2) }.setPositiveButton(
                R.string.display_mode_public_tv
            ) { _, _ -> submitVideo(1) }.show()
        }

        binding.t.setOnClickListener {

            // The picker opens directly only when both camera and image permissions are granted.
            // Otherwise PhotoPermissionListener opens it after a full grant.
            if ((!XXPermissions.isGranted(this, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"))) {
                XXPermissions.with(this)
                    .permission("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES")
                    .request(
                        PhotoPermissionListener(this)
                    )
            } else {
                val photoListIntent = Intent(this@SetVideoTitleActivity, PhotoListActivity::class.java)
                // 274 is the request code that onActivityResult matches to read the picked photo.
                startActivityForResult(photoListIntent, 274)
            }
        }
        if (videoPath.isNotEmpty()) {
            setupVideoPlayer(videoPath)
        }

        // first() throws on an empty list. titleTabs is filled in onCreate before initViews runs.
        binding.c.setText(titleTabs?.first())

        // 字幕
        binding.d.setOnClickListener {
            showTitleTabDialog()
        }

        // 我要裁剪
        binding.j.setOnClickListener {
            // onActivityResult reads shortVideoPath from results that carry request code 1.
            VideoTrimmerActivity.start(
                this@SetVideoTitleActivity,
                videoPath,
                type,
                0,
                isMclip,
                5,
                1
            )
        }
    }

    /**
     * Playback toggle: H stays unclickable until the source is prepared, so start cannot be tapped
     * before the video is ready.
     */
    private fun setupVideoPlayer(path: String) {
        binding.H.isClickable = false
        binding.I.setVideoPath(path)
        binding.I.setOnPreparedListener {
            binding.H.isClickable = true
        }

        // Completion resets the flag and icon, so the next tap goes through playVideo and starts
        // again.
        binding.I.setOnCompletionListener {
            Log.e("videoView", "")
            isPlaying = false
            binding.H.setImageResource(R.drawable.play_status_private_bg)
        }

        binding.H.setOnClickListener {
            if (isPlaying) {
                pauseVideo()
            } else {
                playVideo()
            }
        }
    }

    /**
     * Builds the upload name from user idx, the current millis and shortVideoPath with everything
     * up to and including its first slash dropped. For example, user 7 at 1000 ms with "clip.mp4"
     * gives "7_1000_clip.mp4", because indexOf returns -1 and the substring starts at 0.
     */
    private fun uploadVideoFile(publishType: Int, isComment: Int, title: String) {
        val requestHostparam = UploadParams()
        requestHostparam.fileName = User.get().idx.toString() + "_" + System.currentTimeMillis() + "_" + shortVideoPath.substring(shortVideoPath.indexOf("/") + 1, shortVideoPath.length)
        UploadManager.setParams(requestHostparam)
        val file = File(shortVideoPath)

        progressDialog?.show()
        // On success, the response's "url" is passed to publishVideo as coverPath. A missing field
        // makes get throw JSONException, which is only printed, so nothing is published.
        UploadManager.upload(this, ConfigManager.getInstance().hostUrl, file, null, object : UploadCallback {
            override fun onSuccess(code: Int, jsonObject: JSONObject) {
                try {
                    hideProgress()
                    val url = jsonObject["url"].toString()
                    publishVideo(publishType, isComment, title, url)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // A failed upload hides the dialog and shows a toast. There is no retry, and the form
            // stays open.
            override fun onFailure(operationMessage: UploadResult) {
                hideProgress()
                ToastUtil.showResource(R.string.video_upload_fail_tip)
            }

            override fun onProgress(request: UploadFile, bytesWritten: Long, totalBytes: Long) {
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadSubtitleTabs(titleTabIndex: Int) {
        val videoConfig = AppConfigManager.getInstance().videoConfig
        if (videoConfig != null) {
            val list = when (titleTabIndex) {
                0 -> videoConfig.openFansHotTabList
                1 -> videoConfig.openFansNewTabList
                2 -> videoConfig.openFansWeekHotTabList
                else -> videoConfig.openFansHotTabList
            }
            if (!MediaUtil.isEmpty(list)) {
                for (category in list) {
                    category.isSelected = 0
                }
                list.first().isSelected = 1
                // 默认为第一个选项
                subtitleTabId = list.firstOrNull()?.id ?: 108

                // Clicking the already selected id does nothing. Otherwise all flags are cleared,
                // the clicked tab is flagged and the adapter is refreshed, so exactly one tab
                // stays selected.
                val tabAdapter = SubTitleTabAdapter(this, list) { vh, category, pos ->
                    if (category.id != subtitleTabId) {
                        // 先删除之前选中的
                        subtitleTabId = category.id
                        for (vdoTabBean in list) {
                            vdoTabBean.isSelected = 0
                        }
                        category.isSelected = 1
                        binding.B.getAdapter()?.notifyDataSetChanged()
                    }
                }
                val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                binding.B.layoutManager = layoutManager
                binding.B.adapter = tabAdapter
                tabAdapter.notifyDataSetChanged()
            }
        }
        binding.B.visibility = View.VISIBLE
    }

    /**
     * The view is paused only if it reports playing, so calling this from onPause when nothing
     * plays just resets the flag and icon.
     */
    private fun pauseVideo() {
        isPlaying = false
        binding.H.setImageResource(R.drawable.play_status_private_bg)
        if (binding.I.isPlaying) {
            binding.I.pause()
        }
    }

    private fun playVideo() {
        isPlaying = true
        binding.I.start()
        binding.H.setImageResource(R.drawable.iv_video_play_bg)
    }

    /**
     * Called from onDestroy to stop playback and release the player.
     */
    private fun stopVideo() {
        binding.I.stopPlayback()
    }

    /**
     * Configures the shared UploadManager (at most 10, no auto upload, logging closed) before any
     * upload, and creates the progress dialog that uploadVideoFile shows.
     */
    private fun init() {
        val widgetConfig = UploadConfig()
        widgetConfig.setMaxCount(10)
        UploadManager.setConfig(widgetConfig)
        UploadManager.setKey("")
        UploadSettings.autoUpload = false
        UploadLog.getInstance().close()
        progressDialog = ProgressDialog(this)
        // Message codes 1 to 3 hide the progress dialog, and code 4 is ignored.
        @SuppressLint("HandlerLeak") val handler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    msgCode1 -> {
                        val result = msg.obj as String
                        hideProgress()
                    }

                    msgCode2 -> hideProgress()
                    msgCode3 -> hideProgress()
                    msgCode4 -> {}
                }
            }
        }
    }

    private fun showExpireDaysDialog() {
        // Labels are built in the same order as expireDayOptions, so one row index selects both
        // the shown label and the stored value.
        val strs = expireDayOptions.map { "$it days " }.toTypedArray()

        val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
        builder.setItems(strs) { _, which ->
            binding.n.setText(strs[which])
            expireDays = expireDayOptions[which]
        }
        builder.show()
    }

    /**
     * Validates in a fixed order: a non-empty title, at most 15 characters (a 16-character title
     * is rejected) and a chosen cover. The first failure shows a toast and stops.
     */
    private fun submitVideo(publishType: Int) {
        val title = binding.m.getText().toString()
        if (title.isEmpty()) {
            ToastUtil.showText(getString(R.string.title_tab_not_empty))
            return
        }
        // 设置视频标题最大长度
        if (title.length > 15) {
            ToastUtil.showText(getString(R.string.title_max_len_tip))
            return
        }
        if (imagePath.isEmpty()) {
            ToastUtil.showText(getString(R.string.video_cover_empty_tip))
            return
        }
        // 开关 1开 2关
        val isComment = if (isCommentEnabled) 1 else 2
        // Fresh local video: a paid one needs a trimmed file and is uploaded first, while other
        // types are published with an empty coverPath.
        if (fromSource == 0) {
            if (type == 1 && TextUtils.isEmpty(shortVideoPath)) {
                ToastUtil.showResource(R.string.style_select_failed)
                return
            }
            if (type == 1) {
                uploadVideoFile(publishType, isComment, title)
            } else {
                publishVideo(publishType, isComment, title, "")
            }
        } else {
            // Edit path: needs videoInfo, keeps its existing VideoPicUrl and attaches the newly
            // picked cover as "picture".
            if (videoInfo == null) {
                return
            }
            val create = User.get()
            val httpRequest = HttpRequest("https://api.example/Vdo/EditRecordingScreenVideo")
            httpRequest.putInt("UserIdx", create.idx)
            httpRequest.putObject("Vid", videoInfo?.vid)
            httpRequest.putInt("GiftId", giftId)
            httpRequest.putInt("GiftNums", giftNums)
            httpRequest.putString("VideoTitle", title)
            httpRequest.putString("VideoPicUrl", videoInfo?.videoPicUrl)
            httpRequest.putInt("IsComment", isComment)
            httpRequest.putString("ContentTabIdList", subtitleTabId.toString())
            val file = File(imagePath)
            // The edit form is posted only when the cover file exists and is non-empty. Otherwise
            // submitVideo returns without any message.
            if (file.exists() && file.length() > 0) {
                if (file.exists() && file.length() > 0) {
                    httpRequest.putFile("picture", file)
                }
                RequestHelper.postForm(httpRequest, object : HttpCallback<UploadVideoInfoResult?>() {
                    protected override fun onSuccess(code: Int, t: UploadVideoInfoResult?) {
                        // Success needs both code 100 and res above 0. RefreshData is then posted
                        // on EventBus and this screen closes.
                        if (code == 100 && t != null) {
                            if (t.res > 0) {
                                EventBus.getDefault().post(RefreshData())
                                ToastUtil.showText(getString(R.string.recording_edit_success))
                                finish()
                                Log.e("", "")
                            } else {
                                Log.e("", "")
                                ToastUtil.showText(getString(R.string.recording_edit_fail))
                            }
                        } else {
                            Log.e("", "")
                            ToastUtil.showText(getString(R.string.recording_edit_fail))
                        }
                    }
                })
            }
        }
    }


    /**
     * Creates a new record with Vid 0 and sends it through RequestHelper.get, with the price,
     * expiry, publish status, comment switch and content tab collected above.
     */
    private fun publishVideo(publishType: Int, isComment: Int, title: String, coverPath: String) {
        val create = User.get()
        val httpRequest = HttpRequest("https://api.example/Vdo/UploadVideoInfo")
        httpRequest.putInt("Vid", 0)
        httpRequest.putInt("UserIdx", create.idx)
        httpRequest.putString("VideoTitle", title)
        httpRequest.putInt("GiftId", giftId)
        httpRequest.putInt("GiftNums", giftNums)
        httpRequest.putInt("Mtype", type)

        httpRequest.putNumber("Duration", duration)
        httpRequest.putInt("UpStatus", publishType)
        httpRequest.putInt("ExpireDays", expireDays.toInt())
        // 是否mclip
        httpRequest.putInt("isMclip", isMclip)
        httpRequest.putInt("IsComment", isComment)
        httpRequest.putString("ContentTabIdList", subtitleTabId.toString())

        RequestHelper.get(httpRequest, object : HttpCallback<UploadVideoInfoResult?>() {
            protected override fun onSuccess(code: Int, t: UploadVideoInfoResult?) {
                // Only code 100 counts. Three finish events are posted, the local details are
                // stored in UploadVideoManager, and AnchorVideoActivity opens with from_source 1
                // before this screen finishes. Other codes do nothing here.
                if (code == 100) {
                    EventBus.getDefault().post(FinishActivityInfo2())
                    EventBus.getDefault().post(FinishActivityInfo1())
                    EventBus.getDefault().post(FinishActivityInfo())
                    val uploadVideoInfo = UploadVideoInfo(
                        videoPath,
                        type,
                        giftId,
                        giftNums,
                        title,
                        imagePath,
                        t?.vid ?: 0,
                        coverImagePath,
                        isMclip,
                        coverPath
                    )
                    UploadVideoManager.getInstance().setUploadVideoInfo(uploadVideoInfo)

                    val anchorVideoActivity = Intent(this@SetVideoTitleActivity, AnchorVideoActivity::class.java)
                    anchorVideoActivity.putExtra("videoPath", videoPath)
                    anchorVideoActivity.putExtra("payType", type)
                    anchorVideoActivity.putExtra("vid", t?.vid)
                    anchorVideoActivity.putExtra("from_source", 1)
                    anchorVideoActivity.putExtra("isMclip", isMclip)
                    startActivity(anchorVideoActivity)
                    finish()
                }
            }

            // Failures are left to the base callback's handling.
            override fun onFailed(errorMsg: String?, e: Exception?) {
                super.onFailed(errorMsg, e)
            }
        })
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The picked photo becomes the cover. The result data is required here, and only the first
        // selected photo is used.
        if (requestCode == 274 && resultCode == RESULT_OK) {
            val photos = intent!!.getParcelableArrayListExtra<PhotoItem>("selectPhotoList")
            if (MediaUtil.isNotEmpty(photos)) {
                val photoPath = photos!![0].path

                // GIFs are rejected by the MIME type guessed from the file name. The Luban filter
                // below also skips paths ending in .gif.
                val mimeType = URLConnection.guessContentTypeFromName(photoPath)
                if (!TextUtils.isEmpty(mimeType) && mimeType == "image/gif") {
                    ToastUtil.showText(getString(R.string.not_support_gif))
                    return
                }
                // With ignoreBy(100), Luban leaves files under 100 KB uncompressed but still
                // passes them to onSuccess. Compression errors are ignored, which leaves imagePath
                // unchanged.
                Luban.with(this).load(photoPath).ignoreBy(100)
                    .filter { compressionPath -> !TextUtils.isEmpty(compressionPath) && !compressionPath.lowercase(Locale.getDefault()).endsWith(".gif") }
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(file: File) {
                            // The only place imagePath is set. After this, g and h are hidden and
                            // submitVideo can pass its cover check.
                            imagePath = file.getAbsolutePath()
                            binding.t.setImageURI(Uri.parse(imagePath))
                            if (!TextUtils.isEmpty(imagePath)) {
                                binding.h.setVisibility(View.GONE)
                                binding.g.setVisibility(View.GONE)
                            } else {
                                binding.h.setVisibility(View.VISIBLE)
                                binding.g.setVisibility(View.VISIBLE)
                            }
                        }

                        override fun onError(e: Throwable) {
                        }
                    }).launch()
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Result from request code 1. The text of i switches between the choose and redo
            // strings depending on whether a path came back.
            shortVideoPath = intent!!.getStringExtra("short_video_path").toString()
            if (TextUtils.isEmpty(shortVideoPath)) {
                binding.i.setText(R.string.style_choose_pic)
            } else {
                binding.i.setText(R.string.refabrication_pic)
            }
        }
    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built before initViews, which calls first() on it, and before the tab dialog indexes it.
        titleTabs = listOf(
            getString(R.string.hot_video_title),
            getString(R.string.new_video_title),
            getString(R.string.weekly_hot_video_title)
        )

        val window = getWindow()
        StatusBarHelper.setTranslucentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window)

        binding = DataBindingUtil.setContentView<ActivitySetVideoTitleBinding>(this, R.layout.activity_set_video_title)

        // On API 23 and above, C is pushed down by the status bar height plus 10 dp, since the
        // status bar is made translucent above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val layoutParams = binding.C.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10f)
            binding.C.layoutParams = layoutParams
        }

        val videoConfig = AppConfigManager.getInstance().videoConfig

        // Without video config, expireDayOptions stays empty and expireDays keeps "15".
        if (videoConfig != null) {
            val expirSlice = videoConfig.expirSlice
            expireDayOptions = expirSlice.split(",")
            expireDays = expireDayOptions.last()
            binding.n.setText("$expireDays days ")
        }
        initViews()

        init()

        // Re-applies the label because initViews may have replaced expireDays with the config
        // default.
        binding.n.setText("$expireDays days ")

        binding.o.setOnClickListener { showExpireDaysDialog() }

        // Replaces the w listener set in initViews with one that behaves the same.
        binding.w.setOnClickListener { finish() }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        stopVideo()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps the playing flag and icon matching the view when the screen is left.
        pauseVideo()
    }

    /**
     * App权限申请回调
     */
    class PhotoPermissionListener(activity: SetVideoTitleActivity) : OnPermissionCallback {
        private val activity: SetVideoTitleActivity = activity

        override fun onGranted(permissions: List<String>, all: Boolean) {
            // all is false when only some of the requested permissions were granted. In that case
            // the picker is not opened.
            if (!all) {
                ToastUtil.showResource(R.string.no_photo_permission)
                return
            }
            val photoListIntent = Intent(activity, PhotoListActivity::class.java)
            activity.startActivityForResult(photoListIntent, 274)
        }

        override fun onDenied(permissions: List<String>, never: Boolean) {
            // never is true for a permanent denial. After the toast, the app's permission settings
            // page is opened, since asking again would not show a prompt.
            if (never) {
                ToastUtil.showResource(R.string.no_photo_permission)
                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                XXPermissions.startPermissionActivity(activity, permissions)
            } else {
                ToastUtil.showResource(R.string.no_photo_permission)
            }
        }
    }
}
