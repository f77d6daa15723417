/*
 * Shows the user's fan clubs in two list pages, joined and waiting, inside a pager with a tab
 * strip. initView inflates the binding, builds both pages through setupViewPager, then calls
 * loadFanClubList. Each page's RecyclerView gets an adapter bound to joinedItems or waitingItems.
 * The request callback refills those shared lists and notifies the adapters, so the adapters must
 * exist before the data arrives. The divider view doubles as an empty-state panel, whose texts are
 * chosen when a page is selected.
 */
package com.zalveren.miaolive.ui.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.MyCompanyLayoutBinding
import com.zalveren.miaolive.base.BaseActivity
import com.zalveren.miaolive.model.GuardBean
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.MyCompanyAdapter
import com.zalveren.miaolive.ui.adapter.MyCompanyPagerAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.util.MediaUtil
import app.util.JsonUtils

class MyCompanyActivity : BaseActivity() {
    private lateinit var binding : MyCompanyLayoutBinding;
    /**
     * These lists are shared by reference with the adapters. They are cleared and refilled but
     * never replaced, so a notify is enough for the adapters to show new data.
     */
    private val waitingItems: MutableList<Any> = ArrayList<Any>()
    private val joinedItems: MutableList<Any> = ArrayList<Any>()

    private var waitingAdapter: MyCompanyAdapter? = null
    private var joinedAdapter: MyCompanyAdapter? = null

    private fun loadFanClubList() {
        RequestHelper.get(HttpRequest("https://api.streamhost.example/Fans/Get_MyFanClubList"),
            object : HttpCallback<String?>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onFailed(errMsg: String, e: Exception) {
                    super.onFailed(errMsg, e)
                    joinedItems.clear()
                    waitingItems.clear()
                    joinedAdapter?.notifyDataSetChanged()
                    waitingAdapter?.notifyDataSetChanged()
                    binding.divider.setVisibility(View.VISIBLE)
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(code: Int, msg: String?) {
                    // Only code 100 with a non-empty body changes the lists. Any other result just
                    // shows the panel and keeps the previous items.
                    if (code == 100) {
                        if (!TextUtils.isEmpty(msg)) {
                            joinedItems.clear()
                            waitingItems.clear()
                            val bns = JsonUtils.fromJsonList(
                                msg,
                                Array<GuardBean>::class.java
                            )
                            if (!MediaUtil.isEmpty(bns)) {
                                // mtype 0 means already joined
                                for (bn in bns) {
                                    if (bn.getMtype() == 0) {
                                        joinedItems.add(bn)
                                    } else {
                                        waitingItems.add(bn)
                                    }
                                }
                            }
                            // The panel is shown only when joined is empty and is not hidden here
                            // when it has items; hiding happens on page selection.
                            if (MediaUtil.isEmpty(joinedItems)) {
                                binding.divider.setVisibility(View.VISIBLE)
                            }
                            joinedAdapter?.notifyDataSetChanged()
                            waitingAdapter?.notifyDataSetChanged()
                        } else {
                            binding.divider.setVisibility(View.VISIBLE)
                        }
                    } else {
                        binding.divider.setVisibility(View.VISIBLE)
                    }
                }
            })
    }

    /**
     * Stores the new adapter in the matching field, which loadFanClubList later notifies.
     */
    private fun setupAdapter(isJoined: Boolean, view: RecyclerView) {
        if (isJoined) {
            joinedAdapter = MyCompanyAdapter(this, joinedItems)
            view.adapter = joinedAdapter
        } else {
            waitingAdapter = MyCompanyAdapter(this, waitingItems)
            view.adapter = waitingAdapter
        }
    }

    private fun setupViewPager() {
        val views: ArrayList<ViewGroup> = ArrayList<ViewGroup>()
        val tabTitles = ArrayList<String>()
        // The add order fixes positions: 0 is joined and 1 is waiting, which onPageSelected relies
        // on.
        tabTitles.add(getString(R.string.already_join_title))
        views.add(createPageView(true))
        tabTitles.add(getString(R.string.wait_jh_title))
        views.add(createPageView(false))
        val pagerAdapter = MyCompanyPagerAdapter(views, tabTitles)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Sets the empty-state texts for the selected page. An empty page 1 hides the second
            // line, an empty page 0 shows a join hint underneath, and a page with items hides the
            // panel. The texts are set only on selection, not on first display.
            override fun onPageSelected(position: Int) {
                val top =
                    binding.divider.findViewById<TextView>(R.id.top_text)!!
                val bottom =
                    binding.divider.findViewById<TextView>(R.id.bottom_text)!!
                if (position == 1 && waitingItems.isEmpty()) {
                    binding.divider.setVisibility(View.VISIBLE)
                    top.setText(getString(R.string.empty_wait_join))
                    bottom.setVisibility(View.GONE)
                } else if (position == 0 && joinedItems.isEmpty()) {
                    binding.divider.setVisibility(View.VISIBLE)
                    top.setText(getString(R.string.empty_joined_tips))
                    bottom.setText(getString(R.string.guard_join_tips))
                    bottom.setVisibility(View.VISIBLE)
                } else {
                    binding.divider.setVisibility(View.INVISIBLE)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun createPageView(isJoined: Boolean): ViewGroup {
        val inflater = LayoutInflater.from(this)
        // Inflated with the pager as parent, for its layout params, but not attached here.
        val pageView = inflater.inflate(
            R.layout.my_company_page_content,
            binding.viewPager,
            false
        ) as FrameLayout
        val manager = LinearLayoutManager(this)
        val view = pageView.findViewById<View>(R.id.rvList) as RecyclerView
        view.layoutManager = manager
        setupAdapter(isJoined, view)
        return pageView
    }

    override fun initTitle(): String {
        return getString(R.string.me_joined_fans_group_title)
    }

    /**
     * binding must be assigned first, because both calls below use it.
     */
    override fun initView() {
        binding = bindingInflate(
            R.layout.my_company_layout
        )
        setupViewPager()
        loadFanClubList()
    }

    override fun isShowActionBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
