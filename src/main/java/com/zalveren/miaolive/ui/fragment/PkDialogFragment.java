/*
 * Shows a bottom dialog with two tabs, a random PK page and a followed-anchor PK page, that are
 * swapped through a ViewPager. onViewCreated builds both child fragments and their titles in
 * matching order and passes them to a PkPagerAdapter on the child fragment manager. RandomPkJoin
 * events received here are forwarded to the random page, but only while that page is attached.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatetor.mcat.databinding.PkFollowDfLayoutBinding;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.RandomPkJoin;
import com.zalveren.miaolive.ui.adapter.PkPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import app.util.AndroidUtils;

public class PkDialogFragment extends BaseDialogFragment {

    private PkFollowDfLayoutBinding binding;

    private Window window;
    private WindowManager.LayoutParams layoutParams;

    public static PkDialogFragment newInstance() {
        return new PkDialogFragment();
    }

    private PkFollowAnchorFragment followFragment;
    private PkRandomFragment randomFragment;

    /**
     * Kept index-aligned with titles: entry n of each list describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_follow_df_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to both child pages when the view is destroyed; onViewCreated
        // creates new ones the next time.
        if (followFragment != null) followFragment = null;
        if (randomFragment != null) randomFragment = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RandomPkJoin randomPkJoin) {
        // isAdded keeps the event from reaching a page that is not attached to the child fragment
        // manager.
        if (randomFragment != null && randomFragment.isAdded()) randomFragment.onEvent(randomPkJoin);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        window = dialog.getWindow();
        if (window == null) {
            return;
        }
        layoutParams = window.getAttributes();
        // Anchors the window to the bottom at 270dp and full width, with the PK slide animation.
        // This is set in onStart, once the window exists.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.PkDialogAnimation;
        layoutParams.height = AndroidUtils.dpToPx(270.0F);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lists are cleared first so a recreated view does not add a second copy of each tab.
        titles.clear();
        fragments.clear();
        randomFragment = new PkRandomFragment();
        followFragment = new PkFollowAnchorFragment();
        fragments.add(randomFragment);
        titles.add(getString(R.string.random_pk_title));
        fragments.add(followFragment);
        titles.add(getString(R.string.follow_pk_title));
        PkPagerAdapter adapter = new PkPagerAdapter(getChildFragmentManager(), fragments, titles);
        // With only two tabs, a limit of 2 keeps both pages created while the user switches
        // between them.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setViewPager(binding.viewPager);
    }
}
