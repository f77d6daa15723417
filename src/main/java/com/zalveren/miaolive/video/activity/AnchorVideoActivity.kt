/*
 * Shows an anchor's videos in a two-page tabbed pager and offers an upload entry in the header.
 * onCreate registers with EventBus, reads isMclip from the intent, wires the two header buttons
 * and then calls setupViewPager. That order matters, because setupViewPager copies isMclip into
 * both fragments' arguments and uses it to choose the first tab's title. Later, EventBus events on
 * the main thread either call lazyData on the attached fragments or close the screen.
 */
package com.zalveren.miaolive.video.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.config.UploadVideoManager
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityAnchorVideoBinding
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.model.FinishActivityInfo2
import com.zalveren.miaolive.model.RefreshData
import com.zalveren.miaolive.model.UploadVideoEvent
import com.zalveren.miaolive.ui.adapter.FragmentPageAdapter
import com.zalveren.miaolive.video.fragment.AnchorNoPublishVideoFragment
import com.zalveren.miaolive.video.fragment.AnchorPublishVideoFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AndroidUtils
import app.util.StatusBarHelper
import app.util.ToastUtil

class AnchorVideoActivity : MobileActivity() {
    private lateinit var binding: ActivityAnchorVideoBinding
    /**
     * Parallel to fragments: the title at index i labels the fragment at index i, so both lists
     * must be appended in the same order.
     */
    private val titles: ArrayList<String> = ArrayList()
    private val fragments: MutableList<Fragment> = ArrayList()

    private var publishFragment: AnchorPublishVideoFragment? = null
    private var noPublishFragment: AnchorNoPublishVideoFragment? = null

    /**
     * Read from the launching intent in setupViewPager and forwarded to the publish fragment only
     * when videoPath is non-empty.
     */
    private var videoPath: String? = null
    private var payType = 0
    private var vid = 0
    private var fromSource = 0
    private var isMclip = 0

    private fun setupViewPager() {
        videoPath = intent?.getStringExtra("videoPath")
        payType = intent.getIntExtra("payType", 0)
        vid = intent.getIntExtra("vid", 0)
        fromSource = intent.getIntExtra("from_source", 0)

        publishFragment = AnchorPublishVideoFragment()
        // With a non-empty videoPath, the publish fragment gets all five values. With a null or
        // empty one, it gets only isMclip, so its other arguments are absent rather than zero.
        if (!TextUtils.isEmpty(videoPath)) {
            publishFragment?.arguments =
                Bundle().apply {
                    putString("videoPath", videoPath)
                    putInt("payType", payType)
                    putInt("vid", vid)
                    putInt("from_source", fromSource)
                    putInt("isMclip", isMclip)
                }
        } else {
            publishFragment?.arguments =
                Bundle().apply {
                    putInt("isMclip", isMclip)
                }
        }
        noPublishFragment = AnchorNoPublishVideoFragment()
        noPublishFragment?.arguments =
            Bundle().apply {
                putInt("isMclip", isMclip)
            }

        fragments.add(publishFragment!!)
        // The first tab's label depends on isMclip: 0 gives audit_pass, and any other value, such
        // as 1, gives published.
        if (isMclip == 0) {
            titles.add(getString(R.string.audit_pass))
        } else {
            titles.add(getString(R.string.published))
        }
        fragments.add(noPublishFragment!!)
        titles.add(getString(R.string.oneself_video))

        // The adapter is set on the pager before the tab strip is attached to it at the next step.
        val adapter = FragmentPageAdapter(supportFragmentManager, fragments, titles)
        binding.viewPager.apply {
            this.adapter = adapter
        }

        binding.tabLayout.setViewPager(binding.viewPager)

        binding.viewPager.apply {
            currentItem = 0
            // With only two pages, a limit of 2 keeps both fragments alive while the user switches
            // tabs.
            offscreenPageLimit = 2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val window = window
        StatusBarHelper.setTranslucentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_anchor_video)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Push the divider below the translucent status bar
            val layoutParams = binding.divider.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin =
                AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10f)
            binding.divider.layoutParams = layoutParams
        }

        // Must be read before setupViewPager runs further down, and before any tap on imageLeft
        // forwards it to UploadVideoActivity.
        isMclip = intent.getIntExtra("isMclip", 0)

        binding.imageRight.setOnClickListener { finish() }
        binding.imageLeft.setOnClickListener {
            val uploadVideoInfo = UploadVideoManager.getInstance().uploadVideoInfo

            // While an upload runs, the tap is refused before any pending upload is checked, so
            // neither the dialog nor the upload screen shows.
            if (AppHolder.getInstance().isUploading) {
                ToastUtil.showText(this@AnchorVideoActivity.getString(R.string.account_not_supported_upload_video))
                return@setOnClickListener
            }

            // A stored upload with a non-empty path shows a confirm dialog instead of opening the
            // upload screen. Its discard button posts an UploadVideoEvent for other subscribers,
            // and its cancel button only dismisses. With no stored upload, or an empty path,
            // UploadVideoActivity opens and receives isMclip.
            if (uploadVideoInfo != null && !TextUtils.isEmpty(uploadVideoInfo.videoPath)) {
                AlertDialog.Builder(this@AnchorVideoActivity)
                    .setMessage(this@AnchorVideoActivity.getString(R.string.video_upload_message))
                    .setNegativeButton(
                        R.string.discard_edit_confirm
                    ) { di, _ ->
                        EventBus.getDefault().post(UploadVideoEvent())
                        di.dismiss()
                    }
                    .setPositiveButton(R.string.cancel) { di, _ -> di.dismiss() }
                    .show()
            } else {
                val intent = Intent(this@AnchorVideoActivity, UploadVideoActivity::class.java)
                intent.putExtra("isMclip", isMclip)
                startActivity(intent)
            }
        }
        setupViewPager()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshData: RefreshData) {
        // Each fragment gets lazyData only when it exists and isAdded is true, so a refresh that
        // arrives before a fragment is attached does nothing for that fragment.
        if (noPublishFragment != null) {
            if (noPublishFragment!!.isAdded) {
                noPublishFragment!!.lazyData()
            }
        }

        if (publishFragment != null) {
            if (publishFragment!!.isAdded) {
                publishFragment!!.lazyData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(infoLog: FinishActivityInfo2?) {
        finish()
    }
}
