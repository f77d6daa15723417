/*
 * Pages through a fixed list of prebuilt views, one per tab, and takes each page's title from the
 * tab at the same index. Views are added to and removed from the pager container as the pager
 * asks, and each view itself serves as its page's key.
 */
package com.zalveren.miaolive.ui.gift;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalveren.miaolive.model.HomeTab;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {
    private List<ViewGroup> pageViews;
    /**
     * Must be at least as long as pageViews, since getPageTitle reads it by page position.
     */
    private List<HomeTab> tabs;

    public GiftViewPagerAdapter(List<ViewGroup> pageViews, List<HomeTab> tabs) {
        this.pageViews = pageViews;
        this.tabs = tabs;
    }

    /**
     * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pageViews.get(position));
    }

    /**
     * ViewPager中所要显示的界面数量
     */
    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabName();
    }

    /**
     * 添加一个view, 在instantiateItem返回一个Object的对象
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page view must not already have a parent, or addView throws.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    /**
     * 统一返回POSITION_NONE, 使notifyDataSetChanged时重建所有页面
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
