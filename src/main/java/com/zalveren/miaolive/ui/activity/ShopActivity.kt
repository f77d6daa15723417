/*
 * Hosts three pages (shop, star and premium fragments) in a ViewPager tied to a tab strip, fed by
 * one fragment list and one title list whose indexes must line up. An incoming "type" extra equal
 * to 1 is passed on to the shop fragment as its argument. While the pager scrolls, the title of
 * the tab at the current position is shown enlarged.
 */
package com.zalveren.miaolive.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.ActivityShopBinding
import com.zalveren.miaolive.base.MobileActivity
import com.zalveren.miaolive.ui.adapter.FragmentPageAdapter
import com.zalveren.miaolive.ui.fragment.PremiumFragment
import com.zalveren.miaolive.ui.fragment.ShopFragment
import com.zalveren.miaolive.ui.fragment.VjStarFragment
import app.util.AndroidUtils
import app.util.StatusBarHelper

class ShopActivity : MobileActivity() {

    private lateinit var binding: ActivityShopBinding
    private lateinit var pagerAdapter: FragmentPageAdapter

    /**
     * Both lists are filled in the same order and handed together to FragmentPageAdapter, so entry
     * i of titles labels entry i of fragments.
     */
    private val fragments = ArrayList<Fragment>()     // 页面
    private val titles = ArrayList<String>()    // Tab 标题

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(v: View) {

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTranslucentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop)
        // On API 23 and up the top bar is pushed below the translucent status bar by its height
        // plus 10dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val layoutParams = (binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams)
            layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10F)
            binding.topLayout.layoutParams = layoutParams
        }

        binding.backImage.setOnClickListener { onBackClick(it) }


        // getIntExtra returns 0 when the extra is absent. Only an explicit 1 gives the shop
        // fragment arguments, and any other value leaves it with none.
        val type = intent?.getIntExtra("type", 0)

        val fragment1 = ShopFragment()

        if (type!=null && type ==1 ){
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment1.arguments = bundle
        }

        fragments.add(fragment1)
        titles.add(getString(R.string.shop_title))

        val fragment = VjStarFragment()
        fragments.add(fragment)
        titles.add(getString(R.string.vj_star_title))

        val payFrag = PremiumFragment()
        fragments.add(payFrag)
        titles.add(getString(R.string.premium_title))

        pagerAdapter = FragmentPageAdapter(this.supportFragmentManager, fragments, titles)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.viewPager.currentItem = 0
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {}

            // Runs on every scroll frame. All three titles are reset to 15 and the one at position
            // is set to 20. The tab indexes 0 to 2 rely on exactly the three pages added above.
            // position is the leftmost visible page, so while dragging from page 1 toward page 2
            // the middle title stays large until page 2 covers the screen.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val shopTextView: TextView = binding.tabLayout.getTitleView(0)
                val starTextView = binding.tabLayout.getTitleView(1)
                val premiumTextView = binding.tabLayout.getTitleView(2)

                shopTextView.textSize = 15F
                starTextView.textSize = 15F
                premiumTextView.textSize = 15F

                if (position == 0) {
                    shopTextView.textSize = 20F
                } else if (position == 1) {
                    starTextView.textSize = 20F
                } else if (position == 2) {
                    premiumTextView.textSize = 20F
                }
            }
        })
    }
}
