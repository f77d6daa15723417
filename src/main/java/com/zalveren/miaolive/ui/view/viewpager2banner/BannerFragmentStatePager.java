/*
 * Feeds a ViewPager2 from a list of ready-made fragments, which replaceFragments swaps out
 * wholesale before telling the pager that all data changed.
 */
package com.zalveren.miaolive.ui.view.viewpager2banner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zalveren.miaolive.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BannerFragmentStatePager extends FragmentStateAdapter {

    /**
     * Owned by this adapter: replaceFragments copies the caller's elements in, so later changes to
     * the caller's list don't reach the pager.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    protected BannerFragmentStatePager(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public BaseFragment createFragment(int position) {
        // Hands back the stored instance rather than building a new one; the position must lie
        // within the current list.
        return fragments.get(position);
    }

    public void replaceFragments(List<BaseFragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }

}
