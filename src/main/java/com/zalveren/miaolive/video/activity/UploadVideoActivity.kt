/*
 * Shows how many videos the user has uploaded and what the upload limit is, and opens
 * ChooseVideoActivity for a free upload (type 0) or a paid one (type 1). The isMclip extra picks
 * the mode: in mode 0 the paid entry is shown and the limit comes from the app config; otherwise
 * the paid entry is hidden and the limit is parsed from the video config. Each onResume reloads
 * the count from the server, rebinds the click listeners and refreshes the limit text. The
 * activity is subscribed to EventBus from initView until onDestroy and finishes itself when a
 * FinishActivityInfo1 event arrives.
 */
package com.zalveren.miaolive.video.activity

import android.content.Intent
import android.view.View
import app.config.AppConfigManager
import app.config.ConfigManager
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityUploadVideoBinding
import com.zalveren.miaolive.base.BaseActivity
import com.zalveren.miaolive.model.FinishActivityInfo1
import com.zalveren.miaolive.model.UserVideoCountInfo
import com.zalveren.miaolive.net.RequestHelper
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.ToastUtil

class UploadVideoActivity : BaseActivity() {
    private lateinit var binding: ActivityUploadVideoBinding
    /**
     * Set from the server's freenums and compared with the limit on a free-upload click; it stays
     * 0 until the first response, so a click before that passes the check.
     */
    private var uploadedCount = 0
    private var mclipMode = 0

    private fun loadVideoCount() {
        val request = HttpRequest("https://api.videoapp.example/Vdo/GetUserVideoCount")
        request.addParam("isMclip", mclipMode)
        RequestHelper.postEncrypted(request, object : HttpCallback<UserVideoCountInfo?>() {
            override fun onSuccess(code: Int, userVideoCountInfo: UserVideoCountInfo?) {
                if (code == 100 && userVideoCountInfo != null) {
                    uploadedCount = userVideoCountInfo.freenums
                    binding.firstText.text = getString(R.string.video_lib_info_first, userVideoCountInfo.freenums.toString())
                    if (mclipMode == 0) {
                        binding.secondText.text = getString(R.string.video_lib_info_second, userVideoCountInfo.paynums.toString())
                    }
                }
            }
        })
    }

    private fun openChooseVideo(type: Int) {
        // This replaces the activity's own intent property, so later reads of intent see this new
        // Intent rather than the one that started the activity.
        intent = Intent(this, ChooseVideoActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("isMclip", mclipMode)
        startActivity(intent)
    }

    override fun initTitle(): String {
        return getString(R.string.upload_video_lib)
    }

    override fun initView() {
        binding = bindingInflate(R.layout.activity_upload_video) as ActivityUploadVideoBinding
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        mclipMode = intent.getIntExtra("isMclip", 0)

        if (mclipMode == 0) {
            binding.secondText.visibility = View.VISIBLE
        } else {
            binding.secondText.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread; any FinishActivityInfo1 post closes this screen, whatever its
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: FinishActivityInfo1?) {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the counts after returning from ChooseVideoActivity.
        loadVideoCount()

        // Setting the listener again on each resume replaces the previous listener.
        binding.firstText.setOnClickListener {
            var freeNums = 0

            if (mclipMode == 0) {
                freeNums = ConfigManager.getInstance().appConfig.freeVideoNums
            } else {
                // Integer.parseInt throws NumberFormatException if the configured limit is not a
                // plain integer.
                freeNums = Integer.parseInt(AppConfigManager.getInstance().videoConfig.mclipVdoUpLoadLimit)
            }

            // With a limit of 3 and uploadedCount 3, the click shows the toast and nothing opens.
            if (uploadedCount >= freeNums) {
                ToastUtil.showText(getString(R.string.no_free_upload_num))
                return@setOnClickListener
            }
            openChooseVideo(0)
        }
        binding.secondText.setOnClickListener { openChooseVideo(1) }

        //有限视频数量显示
        var freeNums = 0

        if (mclipMode == 0) {
            freeNums = ConfigManager.getInstance().appConfig.freeVideoNums
        } else {
            freeNums = Integer.parseInt(AppConfigManager.getInstance().videoConfig.mclipVdoUpLoadLimit)
        }
        // The limit is computed the same way as in the click handler and shown as text on every
        // resume.
        binding.thirdText.text = getString(R.string.video_lib_info_third, freeNums.toString())

    }

    override fun isShowActionBar(): Boolean {
        return true
    }
}
