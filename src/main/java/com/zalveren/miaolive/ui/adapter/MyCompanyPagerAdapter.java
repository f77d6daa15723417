/*
 * Pages a ViewPager through a prepared list of views, adding each to the container when it is
 * instantiated and removing it when destroyed. Each page's key object is the view itself, so
 * isViewFromObject compares by identity.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyCompanyPagerAdapter extends PagerAdapter {

    private List<? extends ViewGroup> pageViews;
    private List<String> pageTitles;

    public MyCompanyPagerAdapter(List<? extends ViewGroup> pageViews, List<String> pageTitles) {
        this.pageViews = pageViews;
        this.pageTitles = pageTitles;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Positions past the end of the list, as after it shrinks, are skipped instead of
        // throwing.
        if (position >= pageViews.size()) return;
        container.removeView(pageViews.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // pageTitles must be at least as long as pageViews, or the title lookup for a later page
        // throws IndexOutOfBoundsException.
        return pageTitles.get(position);
    }
}
