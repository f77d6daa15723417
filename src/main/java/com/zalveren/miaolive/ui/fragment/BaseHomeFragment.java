/*
 * Home-screen base fragment that inflates a shared layout containing an AppBarLayout. On API 23
 * and later it makes that bar taller by the status bar height, then hands the bar to the subclass
 * through setupAppBar. The findViewById helper searches inside rootView, so it returns null until
 * onCreateView has assigned it.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.quatetor.mcat.R;

import app.util.AndroidUtils;

/**
 * 首页，基础Fragment
 */

public abstract class BaseHomeFragment extends Fragment {

    protected View rootView;


    protected <T extends View> T findViewById(@IdRes int resId) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(resId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base_home, container, false);
        AppBarLayout toolbar = findViewById(R.id.app_bar);
        // On M and later the bar's height grows by the status bar height; for example, a 56px bar
        // with a 24px status bar becomes 80px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            lp.height += AndroidUtils.getStatusBarHeight();
            toolbar.setLayoutParams(lp);
        }

        // Called after the resize, so the subclass sees the bar's final layout params.
        setupAppBar(toolbar);

        return rootView;
    }

    protected abstract void setupAppBar(AppBarLayout appBar);
}
