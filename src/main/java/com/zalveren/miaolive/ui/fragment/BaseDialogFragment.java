/*
 * Base for the app's dialog fragments. It refuses to show a second copy in a FragmentManager that
 * already holds a fragment tagged with its simple class name, and builds a title-less, transparent
 * dialog that cancels on an outside tap. It also offers window helpers for gravity, size and
 * animation. Rx subscriptions added through addDisposable share one CompositeDisposable, which is
 * cleared when the view is destroyed. On dismissal the hosting activity is told the class name if
 * it implements OnDismissListener, then each registered listener gets the name and the type field.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.voice.base.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import app.util.StatusBarHelper;
import app.util.ClickThrottle;

/**
 * @Description base弹框
 */
public class BaseDialogFragment extends DialogFragment {
    /**
     * Holds subscriptions added by subclasses; clear() disposes them but leaves the container
     * usable, so it can be refilled after onDestroyView.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Created on the first addOnDismissListener call; null means no listener was ever added, which
     * onDismiss and removeOnDismissListener treat as nothing to do.
     */
    private List<OnDismissListener> mOnDismissListeners;
    /**
     * Closed by dismiss() before the dialog itself, even when the dialog is no longer showing.
     */
    protected AlertDialog permissionAlert;
    /**
     * The choice a subclass was dismissed with, which the dismiss listeners receive; 0 for none.
     */
    protected int type;

    /**
     * Returns false, and disposes the arguments, only if the container itself has been disposed;
     * clear() never puts it in that state.
     */
    protected final boolean addDisposable(Disposable... disposables) {
        return mDisposables.addAll(disposables);
    }

    public void addOnDismissListener(OnDismissListener onDismissListener) {
        if (mOnDismissListeners == null) {
            mOnDismissListeners = new ArrayList<>();
        }
        // Duplicates are kept, so a listener added twice is called twice per dismissal.
        mOnDismissListeners.add(onDismissListener);
    }

    /**
     * 清除订阅
     */
    protected final void clearDisposable() {
        mDisposables.clear();
    }

    /**
     * Detaches the WebView by clearing every child of its parent, which also removes any sibling
     * views, then stops loading and clears history before destroy().
     */
    protected final void destroyWebView(WebView webView) {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.destroy();
        }
    }

    @Override
    public void dismiss() {
        // The permission alert is closed first and on its own, so it goes away even when the
        // dialog has already gone.
        if (permissionAlert != null && permissionAlert.isShowing()) {
            permissionAlert.dismiss();
        }
        // With no visible dialog this returns early, so repeated calls do nothing.
        if (!isShowing()) {
            return;
        }
        // Dismisses without the saved-state check, avoiding the IllegalStateException a plain
        // dismiss throws after onSaveInstanceState.
        super.dismissAllowingStateLoss();
    }

    /**
     * Forwards a touch to the host activity; returns false when detached.
     */
    protected boolean dispatchTouchEventToActivity(MotionEvent event) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        return activity.dispatchTouchEvent(event);
    }

    /**
     * Disposes each given subscription, skipping nulls and ones already disposed; they are not
     * removed from mDisposables.
     */
    protected void dispose(Disposable... disposables) {
        if (disposables == null) {
            return;
        }
        if (disposables.length == 0) {
            return;
        }
        for (Disposable disposable : disposables) {
            if (disposable == null) {
                continue;
            }
            if (disposable.isDisposed()) {
                continue;
            }
            disposable.dispose();
        }
    }

    /**
     * 快速显示fragment，不做防重复点击检查
     */
    public boolean fasterShow(FragmentManager manager) {
        if (manager == null || isShowing()) {
            return false;
        }
        // The simple class name is the tag, so a second instance of the same class is refused by
        // the check below.
        String tag = getClass().getSimpleName();
        if (manager.findFragmentByTag(tag) != null) {
            return false;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Commits even after state is saved; the add is queued, not run immediately.
        transaction.commitAllowingStateLoss();
        return true;
    }

    public boolean isShowing() {
        // False before onCreateDialog and after the dialog is torn down, when getDialog() is null.
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title bar and lets an outside tap cancel; the transparent window background
        // leaves the visible shape to the content layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Disposes subscriptions tied to the view before the view goes away.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Listeners receive the simple class name, the same string fasterShow uses as the tag.
        String tag = getClass().getSimpleName();
        Activity activity = getActivity();
        // The activity is notified first and with the tag only; it does not get returnData.
        if (activity instanceof OnDismissListener) {
            ((OnDismissListener) activity).onDismiss(tag);
        }
        if (mOnDismissListeners == null) {
            return;
        }
        for (OnDismissListener onDismissListener : mOnDismissListeners) {
            if (onDismissListener == null) {
                continue;
            }
            // Each listener gets the tag and then the type set by the subclass, in the order
            // listeners were added; null entries are skipped.
            onDismissListener.onDismiss(tag);
            onDismissListener.returnData(type);
        }
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected final boolean remove(Disposable disposable) {
        return mDisposables.remove(disposable);
    }

    public void removeOnDismissListener(OnDismissListener onDismissListener) {
        if (mOnDismissListeners == null) {
            return;
        }
        // Removes one occurrence, so a listener added twice stays registered once.
        mOnDismissListeners.remove(onDismissListener);
    }

    //设置背景
    public void setBackgroundDrawableResource(@DrawableRes int drawable) {
        // Requires the dialog to exist; getDialog() is used here without a null check.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(drawable);
        }
    }

    public void setFullScreen() {
        Window window = getDialog().getWindow();
        StatusBarHelper.setWindowSize(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setGravityBottom() {
        // Full width, content height, pinned to the bottom, with the shared dialog animation.
        setWindowAttr(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置window属性
     */
    public void setWindowAttr(int gravity, int width, int height) {
        // Does nothing before the dialog is created.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        StatusBarHelper.setWindowGravity(window, gravity);
        StatusBarHelper.setWindowSize(window, width, height);
        // Each call through here also installs the BaseDialogFragment_Animate enter and exit
        // animations.
        window.setWindowAnimations(R.style.BaseDialogFragment_Animate);
    }

    public boolean show(FragmentManager manager) {
        // Refused when ClickThrottle reports a rapid click, so a double tap does not open the
        // dialog twice; fasterShow skips this check.
        if (ClickThrottle.isRapidClick()) {
            return false;
        }
        return fasterShow(manager);
    }
}
