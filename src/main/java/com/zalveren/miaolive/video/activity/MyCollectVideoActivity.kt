/*
 * Shows the user's collected and purchased videos as two pager pages linked to a tab strip.
 * onCreate styles the status bar and inflates the binding. On API 23 and above it also moves the
 * content below the status bar. Then it wires the back button and builds the pages.
 */
package com.zalveren.miaolive.video.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.util.AndroidUtils
import app.util.StatusBarHelper
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityMyCollectVideoBinding
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.ui.adapter.FragmentPageAdapter
import com.zalveren.miaolive.video.fragment.MyCollectVideoFragment
import com.zalveren.miaolive.video.fragment.MyPurchaseVideoFragment

class MyCollectVideoActivity : MobileActivity() {

    private lateinit var binding: ActivityMyCollectVideoBinding

    private lateinit var myCollectFragment: MyCollectVideoFragment
    private lateinit var myPurchaseFragment: MyPurchaseVideoFragment

    private val titles = ArrayList<String>()
    /**
     * fragments and titles are filled in the same order, so the adapter pairs each page with its
     * title by index.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    private fun setupViewPager() {
        myCollectFragment = MyCollectVideoFragment()
        myPurchaseFragment = MyPurchaseVideoFragment()

        fragments.add(myCollectFragment)
        titles.add(getString(R.string.my_collect_video))
        fragments.add(myPurchaseFragment)
        titles.add(getString(R.string.my_purchase_video))

        val adapter = FragmentPageAdapter(
            supportFragmentManager,
            fragments,
            titles
        )

        binding.viewPager.adapter = adapter
        val tabLayout = binding.tabLayout
        // The strip is linked after the adapter is assigned, so the two pages and titles already
        // exist when it reads them.
        tabLayout.setViewPager(binding.viewPager)
        binding.viewPager.currentItem = 0
        // With two pages, this limit keeps both retained while the user switches between them.
        binding.viewPager.offscreenPageLimit = 2
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Unlike MainVideoActivity, the status-bar styling here runs without an API-level check;
        // only the margin change below is gated.
        val window = window
        StatusBarHelper.setTranslucentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_collect_video)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Adds the status bar height plus 10 dp to contentLayout's top margin so it sits below
            // the translucent bar.
            val params = binding.contentLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10f)
            binding.contentLayout.setLayoutParams(params)
        }

        binding.backImage.setOnClickListener { v -> onBackClick(v) }
        setupViewPager()
    }
}
