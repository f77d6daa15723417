/*
 * Hosts a tabbed video browser whose tabs and ad entry depend on a clip mode read from the
 * launching intent's "isMclip" extra. onCreate reads that mode and styles the status bar. It then
 * decides from the current user whether the anchor-video button shows, and builds the tabs before
 * querying ad state. The tab strip and ViewPager keep each other on the same index through two
 * listeners. A RefreshData event reloads the tab on screen, and both back paths post
 * RecommendEventTab.
 */
package com.zalveren.miaolive.video.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.config.AdManager
import app.config.AppConfigManager
import app.util.AndroidUtils
import app.util.StatusBarHelper
import app.util.ToastUtil
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityMainVideoBinding
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.model.AdVideoInfo
import com.zalveren.miaolive.model.RefreshData
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.event.RecommendEventTab
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.ui.adapter.MyPageAdapter
import com.zalveren.miaolive.ui.view.AdWatchPopupWindow
import com.zalveren.miaolive.video.fragment.BuffetFragment
import com.zalveren.miaolive.video.fragment.FollowVideoFragment
import com.zalveren.miaolive.video.fragment.HotVideoFragment
import com.zalveren.miaolive.video.fragment.MainCollectVideoFragment
import com.zalveren.miaolive.video.fragment.MovieFragment
import com.zalveren.miaolive.video.fragment.NewVideoFragment
import com.zalveren.miaolive.video.fragment.SubTitleVideoFragment
import com.zalveren.miaolive.video.fragment.WeeklyHotVideoFragment
import com.alsadex.lib_network.HttpCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainVideoActivity : MobileActivity() {
    private lateinit var binding: ActivityMainVideoBinding
    private lateinit var newVideoFragment: NewVideoFragment
    private lateinit var hotVideoFragment: HotVideoFragment
    private lateinit var followVideoFragment: FollowVideoFragment
    private lateinit var mainCollectVideoFragment: MainCollectVideoFragment
    private lateinit var weeklyHotVideoFragment: WeeklyHotVideoFragment
    private lateinit var subTitleVideoFragment: SubTitleVideoFragment
    private lateinit var buffetFragment: BuffetFragment
    private lateinit var movieFragment: MovieFragment

    private var adWatchPopupWindow: AdWatchPopupWindow? = null

    /**
     * Set once in onCreate from "isMclip" and passed on to every tab fragment and launched
     * activity. 0 selects the banner-ad path with request type 1, and any other value selects the
     * popup-ad path with type 2.
     */
    private var clipMode: Int = 0
    /**
     * setupTabs fills these lists in parallel, so index i of titles, fragments and iconResIds
     * describes the same tab. The tab entities and adapter positions rely on that. Each call
     * appends, so setupTabs runs once per activity.
     */
    private val titles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    private val iconResIds = ArrayList<Int>()
    private val tabEntities = ArrayList<CustomTabEntity>()

    /**
     * Decides whether titleView, the ad entry, is shown. If AdManager reports the current mode's
     * ad as unavailable, the view is hidden and nothing is requested. Otherwise the mode's flag is
     * set to true and the view is hidden. The server is then asked for the watch list. The view
     * only becomes visible after a successful response with code 100.
     */
    private fun updateAdVisibility() {
        if (clipMode == 0) {
            if (!AdManager.getInstance().canShowAd()) {
                binding.titleView.setVisibility(View.GONE)
                return
            }
        } else {
            if (!AdManager.getInstance().canPlayAd()) {
                binding.titleView.setVisibility(View.GONE)
                return
            }
        }

        // With no current user, nothing is requested, and the view keeps whatever visibility it
        // had.
        val user = User.get() ?: return

        if (clipMode == 0) {
            AdManager.getInstance().setAdShown(true)
        } else {
            AdManager.getInstance().setAdLoaded(true)
        }

        binding.titleView.setVisibility(View.GONE)

        // Mode 0 asks for type 1 and any other mode for type 2; onAdWatchClick uses the same
        // mapping.
        val type = if (clipMode == 0) 1 else 2

        ApiClient.getInstance().getVideoWatchList(user.idx, type, object : HttpCallback<AdVideoInfo>() {
            override fun onSuccess(code: Int, adVideoInfo: AdVideoInfo) {
                // Responses with any other code change nothing here, so the view stays hidden.
                if (code == 100) {
                    if (clipMode == 0) {
                        AdManager.getInstance().setBannerAd(adVideoInfo)
                        // A wcount of -1 hides the entry and calls setCanShowAd(false); any other
                        // value shows it. In both cases the stored banner info is replaced first.
                        if (adVideoInfo.wcount == -1) {
                            binding.titleView.setVisibility(View.GONE)
                            AdManager.getInstance().setCanShowAd(false)
                        } else {
                            binding.titleView.setVisibility(View.VISIBLE)
                        }
                        AdManager.getInstance().setAdShown(false)
                    } else {
                        AdManager.getInstance().setPopupAd(adVideoInfo)
                        // Same handling as the banner branch, but the info goes into the popup
                        // slot and the flag cleared is setCanPlayAd.
                        if (adVideoInfo.wcount == -1) {
                            binding.titleView.setVisibility(View.GONE)
                            AdManager.getInstance().setCanPlayAd(false)
                        } else {
                            binding.titleView.setVisibility(View.VISIBLE)
                        }
                        AdManager.getInstance().setAdLoaded(false)
                    }
                }
            }
        })
    }

    /**
     * Builds the tab list for the current mode. Hot, New and Weekly hot are always added, and
     * Follow only when isVdo is false. Subtitle, Buffet and Movie depend on videoConfig flags for
     * the mode. Example: clipMode 0, isVdo false, subtitleStatus 1, buffetTabShow 0 and
     * movieButtonDisplay "1" give six tabs: Hot, New, Follow, Weekly hot, Subtitle, Movie.
     */
    private fun setupTabs(isVdo: Boolean) {
        // Initialize Fragments
        val bundle = Bundle()
        // One Bundle instance is shared by every fragment below, so all of them read the same
        // isMclip value.
        bundle.putInt("isMclip", clipMode)

        newVideoFragment = NewVideoFragment().apply { arguments = bundle }
        hotVideoFragment = HotVideoFragment().apply { arguments = bundle }
        followVideoFragment = FollowVideoFragment().apply { arguments = bundle }
        mainCollectVideoFragment = MainCollectVideoFragment().apply { arguments = bundle }
        weeklyHotVideoFragment = WeeklyHotVideoFragment().apply { arguments = bundle }
        subTitleVideoFragment = SubTitleVideoFragment().apply { arguments = bundle }
        buffetFragment = BuffetFragment().apply { arguments = bundle }
        movieFragment = MovieFragment().apply { arguments = bundle }

        // Add Default Tabs
        fragments.add(hotVideoFragment)
        titles.add(getString(R.string.short_video_hot))
        iconResIds.add(R.drawable.icon_hot_video)

        fragments.add(newVideoFragment)
        titles.add(getString(R.string.short_video_new))
        iconResIds.add(R.drawable.icon_new_video)

        if (!isVdo) {
            fragments.add(followVideoFragment)
            titles.add(getString(R.string.short_video_follow))
            iconResIds.add(R.drawable.icon_follow_video)
        }

        fragments.add(weeklyHotVideoFragment)
        titles.add(getString(R.string.short_video_weekly_hot))
        iconResIds.add(R.drawable.icon_weekly_hot_video)

        val videoConfig = AppConfigManager.getInstance().videoConfig

        // Buffet is offered only in mode 0. Mode 1 can add only the subtitle tab, and any other
        // mode adds neither here.
        if (clipMode == 0) {
            if (videoConfig != null && videoConfig.subtitleStatus.toInt() == 1) {
                fragments.add(subTitleVideoFragment)
                titles.add(getString(R.string.live_subtitle))
                iconResIds.add(R.drawable.icon_sub_title_video)
            }
            
            if (videoConfig != null && videoConfig.buffetTabShow.toInt() == 1) {
                fragments.add(buffetFragment)
                titles.add(getString(R.string.buffet))
                iconResIds.add(R.drawable.icon_buffet_video)
            }
        } else if (clipMode == 1) {
            if (videoConfig != null && videoConfig.mclipSubtitleStatus.toInt() == 1) {
                fragments.add(subTitleVideoFragment)
                titles.add(getString(R.string.live_subtitle))
                iconResIds.add(R.drawable.icon_sub_title_video)
            }
        }

        // This check uses a plain else, so every non-zero mode reads mclipMovieButtonDisplay, not
        // only mode 1.
        if (clipMode == 0) {
            // Movie Tab
            if (videoConfig != null && videoConfig.movieButtonDisplay.equals("1")) {
                 fragments.add(movieFragment)
                titles.add(getString(R.string.take_off))
                iconResIds.add(R.drawable.movie_icon)
            }
        } else {
             if (videoConfig != null && videoConfig.mclipMovieButtonDisplay.equals("1")) {
                 fragments.add(movieFragment)
                titles.add(getString(R.string.take_off))
                iconResIds.add(R.drawable.movie_icon)
            }
        }
        
        // Build tab entities
        for (i in titles.indices) {
            // Each entity captures its index i and reads titles and iconResIds when asked. The
            // selected and unselected icons are the same drawable.
            tabEntities.add(object : CustomTabEntity {
                override fun getTabTitle(): String = titles[i]
                override fun getTabSelectedIcon(): Int = iconResIds[i]
                override fun getTabUnselectedIcon(): Int = iconResIds[i]
            })
        }

        binding.tabLayout.setTabData(tabEntities)

        // Adapter positions follow the order of fragments, which matches the tab indices built
        // above.
        val adapter = MyPageAdapter(supportFragmentManager, fragments)
        binding.viewPager.setAdapter(adapter)

        if (isVdo) {
            if (videoConfig != null) videoConfig.subtitleStatus.toInt()
        } else {
            if (videoConfig != null) videoConfig.subtitleStatus.toInt()
        }

        // Set Listeners
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            // Selecting a tab moves the pager, and the page listener below moves the tab back.
            // This keeps both on one index whichever the user touches.
            override fun onTabSelect(position: Int) {
                binding.viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                binding.tabLayout.setCurrentTab(position)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // A limit equal to the tab count keeps every page retained once created, so switching tabs
        // does not rebuild them.
        binding.viewPager.offscreenPageLimit = titles.size
        binding.viewPager.currentItem = 0
    }

    /**
     * Posts RecommendEventTab and then finishes. onBackPressed posts the same event, but after
     * calling super.
     */
    private fun onBackClick(v: View) {
        EventBus.getDefault().post(RecommendEventTab())
        finish()
    }

    /**
     * Forwards clipMode under the same "isMclip" key this activity was started with.
     */
    private fun onAnchorVideoClick(v: View) {
        val intent = Intent(this, AnchorVideoActivity::class.java)
        intent.putExtra("isMclip", clipMode)
        startActivity(intent)
    }

    private fun onSearchClick(v: View) {
        val intent = Intent(this, SearchVideoActivity::class.java)
        intent.putExtra("isMclip", clipMode)
        startActivity(intent)
    }

    /**
     * Opens the ad-watch popup for the current mode. It stops with a toast when no ad info is
     * stored for the mode. It also stops with a different toast when the mode's flag reads true.
     * The popup is created on first use and afterwards reused with updated info and type.
     */
    private fun onAdWatchClick(v: View) {
        if (clipMode == 0) {
            if (AdManager.getInstance().bannerAd == null) {
                ToastUtil.showResource(R.string.now_nobody_publish)
                return
            } else if (AdManager.getInstance().isAdShown()) {
                ToastUtil.showResource(R.string.you_has_clock)
                return
            }
        } else {
             if (AdManager.getInstance().popupAd == null) {
                ToastUtil.showResource(R.string.now_nobody_publish)
                return
            } else if (AdManager.getInstance().isAdLoaded()) {
                ToastUtil.showResource(R.string.you_has_clock)
                return
            }
        }

        val type: Int
        val info: AdVideoInfo?
        if (clipMode == 0) {
            type = 1
            info = AdManager.getInstance().bannerAd
        } else {
            type = 2
            info = AdManager.getInstance().popupAd
        }

        // Reusing one popup instance avoids stacking windows on repeated taps. updateData
        // refreshes its content for the current info and type.
        if (adWatchPopupWindow == null) {
            adWatchPopupWindow = AdWatchPopupWindow(this, info, type)
        } else {
            adWatchPopupWindow?.updateData(info, type)
        }
        adWatchPopupWindow?.show(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(RecommendEventTab())
    }

    /**
     * The order matters. clipMode must be read before setupTabs and updateAdVisibility use it. The
     * binding must exist before the margin change and the click listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clipMode = intent.getIntExtra("isMclip", 0)

        // Registration is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             val window = window
             StatusBarHelper.setTranslucentStatusBar(window)
             StatusBarHelper.setLightStatusBar(window)
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_video)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Pushes leftLayout below the translucent status bar by the bar's height plus 10 dp.
            val params = binding.leftLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10f)
            binding.leftLayout.setLayoutParams(params)
        }

        binding.secondImage.setOnClickListener { v -> onBackClick(v) }

        val user = User.get()
        // Mode 0 checks user.isVdo and other modes check user.isMclip. A value of 1 shows the
        // anchor button and also drops the Follow tab in setupTabs.
        val canAnchorVdo = if (clipMode == 0) (user.isVdo == 1) else (user.isMclip == 1)

        binding.firstImage.visibility = if (canAnchorVdo) View.VISIBLE else View.GONE
        binding.firstImage.setOnClickListener { v -> onAnchorVideoClick(v) }

        binding.thirdImage.setOnClickListener { v -> onSearchClick(v) }

        setupTabs(canAnchorVdo)
        updateAdVisibility()
        
        binding.titleView.setOnClickListener { v -> onAdWatchClick(v) }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread for each RefreshData event and asks only the visible tab to reload.
     * Buffet and Movie tabs are outside the type chain and ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: RefreshData) {
       val fragment = fragments[binding.viewPager.currentItem] ?: return
       if (fragment is HotVideoFragment) {
           fragment.lazyData()
       } else if (fragment is NewVideoFragment) {
           fragment.lazyData()
       } else if (fragment is FollowVideoFragment) {
           fragment.lazyData()
       } else if (fragment is WeeklyHotVideoFragment) {
           fragment.lazyData()
       } else if (fragment is SubTitleVideoFragment) {
           fragment.lazyData()
       }
    }
}
