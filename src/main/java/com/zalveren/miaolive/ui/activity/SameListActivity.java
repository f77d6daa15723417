/*
 * Opens one home tab's content on its own screen. initView reads a HomeTab from the "data" intent
 * extra and passes it to addTabFragment. addTabFragment sets the action bar title to the tab's
 * name, picks a fragment class from the tab id, attaches the tab as arguments, and adds the
 * fragment to R.id.content. showTab runs the same path for callers holding this activity.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.ui.fragment.HomeTabListFragment;
import com.zalveren.miaolive.ui.fragment.HotFragmentJava;
import com.zalveren.miaolive.ui.fragment.LatestFragment;
import com.zalveren.miaolive.ui.fragment.PKHomeFragment;
import com.zalveren.miaolive.ui.fragment.TwAnchorListFragment;
import com.zalveren.miaolive.voice.fragment.VoiceListFragment;

import app.util.PrefsUtils;

public class SameListActivity extends BaseActivity {


    private void addTabFragment(HomeTab tabInfo) {

        // The title is set from the tab on every call, so each showTab call also changes the
        // action bar text.
        actionBar.setTitle(tabInfo.getTabName());

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The tab id picks the fragment. 99 gives LatestFragment, anything above 100 gives
        // TwAnchorListFragment, then 50, 94 and 81 have their own fragments, and every other id
        // gives HotFragmentJava. For example, 101 goes to TwAnchorListFragment, but 100 falls
        // through to HotFragmentJava because the check is strictly greater.
        if (tabInfo.getTabid() == 99) {
            //最新
            LatestFragment latestFragment = new LatestFragment();
            // LatestFragment gets no arguments bundle, so it never receives the tab.
            fragmentManager.beginTransaction().add(R.id.content, latestFragment).commit();
        } else {
            if (tabInfo.getTabid() > 100) {
                Fragment mFragment = new TwAnchorListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabInfo", tabInfo);
                bundle.putBoolean("secondary", true);
                // "onlyAd" is true only when the tab type is 1. The same three arguments are built
                // for every branch except the 99 and 94 cases.
                bundle.putBoolean("onlyAd", tabInfo.getTabType() == 1);
                mFragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .add(R.id.content, mFragment)
                        .commit();
            } else if (tabInfo.getTabid() == 50) {
                Fragment mFragment = new HomeTabListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabInfo", tabInfo);
                bundle.putBoolean("secondary", true);
                bundle.putBoolean("onlyAd", tabInfo.getTabType() == 1);
                mFragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .add(R.id.content, mFragment)
                        .commit();
            }  else if (tabInfo.getTabid() == 94) {
                // The voice list gets only the tab, without the "secondary" or "onlyAd" flags.
                Fragment mFragment = new VoiceListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabInfo", tabInfo);
                mFragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .add(R.id.content, mFragment)
                        .commit();
            } else if (tabInfo.getTabid() == 81) {
                //vs
                Fragment pKHomeFragment = new PKHomeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabInfo", tabInfo);
                bundle.putBoolean("secondary", true);
                bundle.putBoolean("onlyAd", tabInfo.getTabType() == 1);
                pKHomeFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.content, pKHomeFragment).commit();
            } else {
                //最热
                Fragment hotFragment = new HotFragmentJava();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabInfo", tabInfo);
                bundle.putBoolean("secondary", true);
                bundle.putBoolean("onlyAd", tabInfo.getTabType() == 1);
                hotFragment.setArguments(bundle);
                fragmentManager.beginTransaction()
                        .add(R.id.content, hotFragment)
                        .commit();
             }
        }

    }


    /**
     * Each call adds a new fragment with add, not replace, so fragments added earlier stay in the
     * container.
     */
    public void showTab(HomeTab tabInfo) {
        addTabFragment(tabInfo);
    }

    @Override
    public void initView() {

        // Sets the "large_mode" preference to true every time this screen opens; nothing here sets
        // it back.
        PrefsUtils.setBoolean("large_mode", true);

        setContentView(R.layout.activity_same_list);

        getWindow().setBackgroundDrawable(null);

        // The launching intent must carry a HomeTab under "data", because addTabFragment reads its
        // name and id straight away.
        HomeTab homeTab = (HomeTab) getIntent().getSerializableExtra("data");
        addTabFragment(homeTab);

    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return "";
    }

}
