/*
 * Base activity for the app's screens that resets the font scale before any view is created and
 * stores itself in mActivity for subclasses. It also gives subclasses helpers to dismiss dialog
 * fragments by tag, dispose Rx subscriptions through MediaUtil, and look up fragments with a
 * generic cast.
 */
package com.zalveren.miaolive.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.Disposable;

import app.util.AndroidUtils;
import app.util.MediaUtil;

/**
 * Base activity of the app's screens. It resets the font scale before creation and keeps a reference
 * to itself in mActivity.
 */
public abstract class MobileActivity extends AppCompatActivity {

    protected ViewModelProvider mViewModelProvider;
    protected FragmentActivity mActivity;

    /**
     * Applies a fresh default Configuration to the resources, so the system font-size setting does
     * not scale this screen's text. Calling super.getResources() skips any getResources override
     * in subclasses.
     */
    private void setDefaultFontSize() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * A null or empty tag array returns at once, and empty tags are skipped. Fragments that are
     * not DialogFragments are left alone, and dismissAllowingStateLoss lets this run even after
     * state has been saved.
     */
    protected void dismissDialog(String... tags) {
        if (tags == null || tags.length == 0) {
            return;
        }
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    protected final void dispose(Disposable... disposables) {
        MediaUtil.disposeAll(disposables);
    }

    /**
     * Unchecked cast: if the fragment is not a T, the ClassCastException appears where the caller
     * assigns the result.
     */
    public <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so that views inflated during creation already see the
        // default font scale.
        setDefaultFontSize();
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void setTranslucentStatusBar(Window window) {
        AndroidUtils.setFullScreenStatusBar(window);
    }
}
