/*
 * Serves a fixed list of fragments as ViewPager pages; the count and each page come straight from
 * the list by position.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MyPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, not a new fragment.
        return fragments.get(position);
    }
}
