/*
 * Serves a fixed list of prebuilt views to a ViewPager, one per tab. The page object is the view
 * itself, so instantiateItem and destroyItem only add that view to the container or remove it, and
 * isViewFromObject compares by identity. Titles are read from tabs at the same index as pageViews.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zalveren.miaolive.model.HomeTab;

import java.util.List;

/**
 * ViewPager适配器
 */
public class GiftViewPagerAdapter extends PagerAdapter {

    // Tab页面列表
    private List<? extends View> pageViews = null;
    /**
     * Parallel to pageViews by index, so it needs at least as many entries as there are pages for
     * getPageTitle to succeed.
     */
    private List<HomeTab> tabs;

    /**
     * 构造函数
     *
     * @param pageViews Tab页面List
     */
    public GiftViewPagerAdapter(List<? extends View> pageViews, List<HomeTab> tabs) {
        this.pageViews = pageViews;
        this.tabs = tabs;
    }

    /**
     * 销毁指定位置的页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    /**
     * 获取页面数量
     */
    @Override
    public int getCount() {
        // The page count comes from the views only, not from the tabs.
        return pageViews.size();
    }

    /**
     * 获取指定标题
     *
     * @param position Tab位置
     * @return 返回Tab的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabName();
    }


    /**
     * 实例化指定位置的页面，并将其添加到viewGroup中
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    /**
     * 判断page是否与显示对象一致
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
