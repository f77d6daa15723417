/*
 * Base fragment with helpers shared by subclasses. Subscriptions are collected in one
 * CompositeDisposable that is cleared in onDestroyView. The soft keyboard is shown and hidden
 * through the activity's InputMethodManager. Other helpers add status bar height to a root view,
 * scroll a list back to the top, and look up child fragments by class simple name.
 */
package com.zalveren.miaolive.voice.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.MediaUtil;
import app.util.AndroidUtils;

public abstract class BaseFragment extends Fragment {


    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected ViewModelProvider mViewModelProvider;

    protected void addDisposable(Disposable... disposable) {
        mCompositeDisposable.addAll(disposable);
    }

    /**
     * On API 23 and up, adds the status bar height to the root's layout height; the height must be
     * an explicit pixel size, since MATCH_PARENT and WRAP_CONTENT are negative constants, and each
     * call adds the height again.
     */
    protected void addStatusBarHeight(View root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.height = params.height + AndroidUtils.getStatusBarHeight();
            root.setLayoutParams(params);
        }
    }

    protected void dispose(Disposable... disposables) {
        // Delegates to MediaUtil.disposeAll; nothing is removed from mCompositeDisposable.
        MediaUtil.disposeAll(disposables);
    }


    /**
     * Looks up by the class's simple name, so it finds only child fragments added under that tag;
     * the result is cast unchecked to whatever T the caller assigns.
     */
    public <T extends Fragment> T findFragmentByTag(Class<? extends Fragment> clazz) {
        return findFragmentByTag(clazz.getSimpleName());
    }

    /**
     * Restores a child fragment reference stored in the bundle under the class's simple name.
     */
    public <T extends Fragment> T getFragment(Bundle savedInstanceState, Class<? extends Fragment> clazz) {
        return getFragment(savedInstanceState, clazz.getSimpleName());
    }

    protected void hideSoftInput(View who) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(who.getWindowToken(), 0);
    }

    protected boolean isAdd() {
        // Both checks must pass before touching activity-scoped resources.
        return getActivity() != null && isAdded();
    }

    @Override
    public void onDestroyView() {
        mCompositeDisposable.clear();
        super.onDestroyView();
    }

    protected final void scrollTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // The cast assumes a LinearLayoutManager or a subclass such as GridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Far positions jump, near ones animate: a last visible item of 35 jumps to 0, 5 scrolls
        // smoothly, and 0 means the list is already at the top, so nothing happens.
        if (layoutManager.findLastVisibleItemPosition() >= 20) {
            recyclerView.scrollToPosition(0);
        } else if (layoutManager.findLastVisibleItemPosition() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    protected void showSoftInput(View who) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        imm.showSoftInput(who, InputMethodManager.SHOW_FORCED);
    }

    /**
     * No-op hook for subclasses that own a list.
     */
    public void scrollTop() {

    }

    public <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getChildFragmentManager().findFragmentByTag(tag);
    }

    public <T extends Fragment> T getFragment(@Nullable Bundle savedInstanceState, String className) {
        return (T) getChildFragmentManager().getFragment(savedInstanceState, className);
    }
}
