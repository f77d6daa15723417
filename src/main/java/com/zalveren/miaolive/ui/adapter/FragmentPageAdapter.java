/*
 * Supplies a fixed list of fragments and their matching titles to a ViewPager, and resumes only
 * the page on screen. Titles are read by the same index as fragments, so the titles list needs at
 * least getCount() entries.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments;
    private List<String> titles;
    private boolean initialized = false;

    public FragmentPageAdapter(FragmentManager manager, List<? extends Fragment> fragments, List<String> titles) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page reports POSITION_NONE, so on notifyDataSetChanged the pager drops and
        // re-requests each page, and replaced list contents appear.
        return POSITION_NONE;
    }

}
