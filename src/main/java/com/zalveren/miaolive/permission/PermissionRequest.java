/*
 * Holds one permission request's context, permission list and callbacks, and runs it. execute
 * finds or adds the headless EasyPermissionFragment in the context's fragment manager, points it
 * at this request, then hands the request to PermissionDispatcher.
 */
package com.zalveren.miaolive.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedList;
import java.util.List;

import hg.PermissionAction;

public class PermissionRequest {

    public Context context;
    public int requestCode;

    public List<String> permissions;
    PermissionAction deniedCallback;
    PermissionAction grantedCallback;
    PermissionAction rationaleCallback;

    /**
     * When true, the dispatcher requests the permissions instead of only checking them, on any
     * vendor.
     */
    public boolean forceRequest;

    EasyPermissionFragment fragment;

    private final String fragmentTag = EasyPermissionFragment.class.getSimpleName();

    public PermissionRequest() {
        permissions = new LinkedList<>();
        forceRequest = false;
    }

    /**
     * Returns null for any object that is neither a FragmentActivity nor a Fragment.
     */
    private FragmentManager getFragmentManager(Object object) {
        FragmentManager fragmentManager = null;
        if (object instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) object).getSupportFragmentManager();
        } else if (object instanceof Fragment) {
            fragmentManager = ((Fragment) object).getChildFragmentManager();
        }
        return fragmentManager;
    }

    private void attachFragment(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        // Reusing a fragment already under this tag avoids stacking helper fragments, and the
        // reused one is repointed at this request below.
        fragment = (EasyPermissionFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = new EasyPermissionFragment();
            // commitNow attaches the fragment synchronously, so it is in place before dispatch may
            // request permissions through it.
            fragmentManager.beginTransaction().add(fragment, fragmentTag).commitNow();
        }

        fragment.setRequest(this);
    }

    public void execute() {
        // Without a context nothing runs and no callback fires.
        if (context == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager(context);
        attachFragment(fragmentManager);
        PermissionDispatcher.create().dispatch(this);
    }
}
