/*
 * Carries one permission request: its context, code, names and listeners, filled by
 * PermissionBuilder in this package. request() attaches an EasyPermissionFragment under a fixed
 * tag to the host's fragment manager and points that fragment at this request. It then hands
 * itself to PermissionDispatcher.
 */
package com.zalveren.miaolive.third.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedList;
import java.util.List;

import permissions.PermissionListener;

public class PermissionRequest {
	// onDenied & onGranted 是基础回调, 如果没有设置onNeverAskAgain, 那么onNeverAskAgain的回调也应该走 onDenied

	private final String fragmentTag = EasyPermissionFragment.class.getSimpleName();
	/**
	 * Stays null when no fragment manager can be resolved from context.
	 */
	EasyPermissionFragment fragment;
	public Context context;
	public int requestCode;
	public List<String> permissions = new LinkedList<>();
	PermissionListener onDenied;
	PermissionListener onGranted;
	PermissionListener onNeverAskAgain;
    /**
     * When true, the dispatcher takes the EasyPermission path on every vendor.
     */
    public boolean forceRequest = false;

	private void attachFragment(FragmentManager manager) {
		if (manager == null) return;
		// Reuses a fragment already added under this tag, so repeated requests share one fragment.
		fragment = (EasyPermissionFragment) manager.findFragmentByTag(fragmentTag);
		if (fragment == null) {
			fragment = new EasyPermissionFragment();
			// commitNow attaches the fragment synchronously, before dispatchRequest may ask the
			// system through it.
			manager.beginTransaction().add(fragment, fragmentTag).commitNow();
		}
		fragment.setRequest(this);
	}

	private FragmentManager resolveFragmentManager(Object context) {
		FragmentManager fm = null;
		if (context instanceof FragmentActivity) {
			fm = ((FragmentActivity) context).getSupportFragmentManager();
		} else if (context instanceof Fragment) {
			// Inside a fragment the child manager is used, so the helper follows that fragment's
			// lifecycle.
			fm = ((Fragment) context).getChildFragmentManager();
		}

		// Null for any other host, and attachFragment then returns without a fragment.
		return fm;
	}

	public void request() {
		if (context == null) return;
		FragmentManager fm = resolveFragmentManager(context);
		attachFragment(fm);
		PermissionDispatcher.create().dispatchRequest(this);
	}

}
