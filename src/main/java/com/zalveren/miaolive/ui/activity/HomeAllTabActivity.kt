/*
 * Shows a pager of home tabs fetched from the server, starting on the tab passed in the launching
 * intent. onCreate reads that tab from the intent and calls loadHotTabs. Its success callback
 * parses the tab list and hands it to setupTabs, which filters the list, builds one fragment and
 * title per tab, and wires the pager and tab strip. Landing on a tab whose isRequestTabPermission
 * is 1 calls requestTabPermission, which sets adsLoaded and pushTargetId on AppHolder and may show
 * a dialog. onResume reloads the current page when a stored flag is set.
 */
package com.zalveren.miaolive.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityHomeAllTabBinding
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.model.HomeTab
import com.zalveren.miaolive.model.Response
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.FragmentPageAdapter
import com.zalveren.miaolive.ui.fragment.CommonFragment
import com.zalveren.miaolive.ui.fragment.LazyFragment
import com.zalveren.miaolive.ui.fragment.NoRealAnchorDialogFragment
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.TabFragmentFactory
import okhttp3.Call
import okhttp3.Callback
import app.util.Navigator
import app.util.PrefsUtils
import app.util.MediaUtil
import app.util.AndroidUtils
import app.util.JsonUtils
import app.util.StatusBarHelper
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.ArrayList

class HomeAllTabActivity : MobileActivity() {
    private lateinit var binding : ActivityHomeAllTabBinding;
    private val tabTitles: MutableList<String> = ArrayList()
    private val tabs: MutableList<HomeTab> = ArrayList()
    private val fragments: MutableList<LazyFragment> = ArrayList()
    /**
     * Tab to open on. onCreate sets it from the intent, and if it is still null when setupTabs
     * builds the pages, it becomes a placeholder with tabid 1.
     */
    private var selectedTab: HomeTab? = null

    private var pagerAdapter: FragmentPageAdapter? = null
    private var noRealAnchorDialog: NoRealAnchorDialogFragment? = null
    /**
     * Lets onResume skip the reload on the first resume, which follows onCreate.
     */
    private var firstResume = true
    /**
     * A data value of 1 sets adsLoaded to true. Any other value sets it to false, stores msg as
     * pushTargetId and shows the dialog with msg. On failure nothing changes, so the AppHolder
     * flags keep their last values.
     */
    private fun requestTabPermission(tab: HomeTab) {
        val request = HttpRequest("https://api.streamhost.example/Room/GetTabGlobalPermission")
        RequestHelper.get(request, object : Callback {
            override fun onResponse(call: Call, response: okhttp3.Response) {
                val body = response.body()
                val ret =
                    JsonUtils.fromJson2(body?.string(), Response::class.java)
                if (ret.data.toInt() == 1) {
                    AppHolder.getInstance().adsLoaded = true
                } else {
                    showNoRealAnchorDialog(ret.msg)
                    AppHolder.getInstance().adsLoaded = false
                    AppHolder.getInstance().pushTargetId = ret.msg
                }
            }

            override fun onFailure(call: Call, e: IOException) {}
        })
    }

    /**
     * Nothing happens unless the code is 100 and the body is non-empty. A missing tabList key ends
     * in the caught JSONException, so the pager stays empty.
     */
    private fun loadHotTabs() {
        val request = HttpRequest("https://api.streamhost.example/Room/GetHotTab")
        request.addParam("devicetype", "android");
        request.addParam("version", "2.1.6");

        RequestHelper.get(request, object : HttpCallback<String?>() {
            override fun onSuccess(code: Int, response: String?) {
                if (code != 100) return
                if (response.isNullOrEmpty()) return
                try {
                    val jsonObject = JSONObject(response!!)
                    val tabJson = jsonObject.getString("tabList")
                    val homeTabs = JsonUtils.fromJsonList(
                        tabJson,
                        Array<HomeTab>::class.java
                    )
                    // Returns without building any pages when the parsed list is empty.
                    if (MediaUtil.isEmpty(homeTabs) || homeTabs.size < 1) return
                    setupTabs(homeTabs)
                } catch (e: JSONException) {
                    e.printStackTrace();
                }
            }

            override fun onFailed(errMsg: String, e: Exception) {
            }
        })
    }

    /**
     * Modifies the given list in place by removing the filtered tabs, then copies what is left
     * into tabs.
     */
    private fun setupTabs(tab: MutableList<HomeTab>) {
        if (!MediaUtil.isNotEmpty(tab)) return;
        // Tabs that are not listed on this page
        tab.removeAll { bean -> bean.tabid == 100 || bean.tabType == 2 || bean.tabType == 3 || bean.tabid == 88 || bean.tabid == 77 };
        tabs.clear();
        tabs.addAll(tab);
        var hasSelected = false
        for (temp in tabs) {
            if (selectedTab != null && temp.tabid == selectedTab!!.tabid) {
                hasSelected = true
                break
            }
        }
        // If the intent's tab is not in the filtered list, it is appended at the end so it can
        // still be opened. For example, server tabs [1, 5] with a selected tabid of 88 become [1,
        // 5, 88], even though 88 was just filtered out.
        if (!hasSelected) {
            if (selectedTab != null) {
                tabs.add(selectedTab!!)
            }
        }
        var position = 0
        for (i in tabs.indices) {
            val homeTab = tabs[i]
            tabTitles.add(homeTab.tabName)
            fragments.add(TabFragmentFactory().create(homeTab))
            // With no tab from the intent, tabid 1 is targeted. A server tab with id 1 then
            // becomes the start page; if there is none, position stays 0.
            if (selectedTab == null) {
                selectedTab = HomeTab()
                selectedTab!!.tabid = 1
            }
            if (selectedTab != null && homeTab.tabid == selectedTab!!.tabid) {
                // Index of the matching title. With duplicate ids the last match wins.
                position = tabTitles.size - 1
            }
        }
        pagerAdapter = FragmentPageAdapter(supportFragmentManager, fragments, tabTitles)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setViewPager(binding.viewPager)
        binding.viewPager.currentItem = position
        // Retains every page rather than only its neighbours, so fragments are not recreated while
        // swiping.
        binding.viewPager.offscreenPageLimit = tabs.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Each selection first resets adsLoaded to true; the permission request may then set
            // it back to false.
            override fun onPageSelected(position: Int) {
                AppHolder.getInstance().adsLoaded = true
                val tab = tabs[position]
                if (tab.isRequestTabPermission == 1) {
                    requestTabPermission(tab)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The listener was added after currentItem was set, so it did not fire for the start page.
        // That page's permission is therefore checked here directly.
        tabs.getOrNull(position)?.let { if (it.isRequestTabPermission == 1) requestTabPermission(it) }
    }

    /**
     * The dialog is built with each call's message; the listener opening top-up is set before
     * each show.
     */
    private fun showNoRealAnchorDialog(msg: String) {
        noRealAnchorDialog = NoRealAnchorDialogFragment.newInstance(msg, this)
        if (noRealAnchorDialog != null) {
            noRealAnchorDialog!!.setListener {
                Navigator.openTopUp(
                    this@HomeAllTabActivity
                )
            }
        }
        if (noRealAnchorDialog != null) {
            noRealAnchorDialog!!.show(
                supportFragmentManager,
                NoRealAnchorDialogFragment::class.java.simpleName
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        StatusBarHelper.setTranslucentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window)
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_home_all_tab
        )
        // Only on API 23 and above is the content pushed down by the status bar height plus 10dp,
        // clearing the translucent status bar set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val margin =
                binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            margin.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10f)
            binding.contentLayout.layoutParams = margin
        }
        binding.middleLayout.setOnClickListener { finish() }
        // The key is HomeTab's simple class name, the same one createIntent uses. A missing extra
        // leaves selectedTab null.
        selectedTab =
            getIntent()?.getParcelableExtra<HomeTab>(HomeTab::class.java.simpleName);
        loadHotTabs();
    }

    override fun onDestroy() {
        super.onDestroy()
        // Puts adsLoaded back to true on leaving, since a refused tab may have set it to false.
        AppHolder.getInstance().adsLoaded = true
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            // The current page is reloaded, and its sticky layout reset if it is a CommonFragment,
            // only when the stored flag is true. The flag is then cleared, so it triggers once.
            val isFromBlockLive = PrefsUtils.getBoolean("isFromBlockLive", false)
            if (isFromBlockLive && !MediaUtil.isEmpty(fragments)) {
                val fragment = fragments[binding.viewPager.currentItem]
                fragment?.lazyData()
                if (fragment is CommonFragment) fragment.resetStickyLayout()
                PrefsUtils.putBoolean("isFromBlockLive", false)
            }
        }
    }

    companion object {
        private var firstLaunch = true

        @JvmStatic
        fun createIntent(context: Context?, tab: HomeTab?): Intent {
            val intent =
                Intent(context, HomeAllTabActivity::class.java)
            intent.putExtra(HomeTab::class.java.simpleName, tab as Parcelable?)
            return intent
        }
    }
}
