/*
 * Headless fragment that receives the system's permission result and routes it to the listeners of
 * the PermissionRequest last set through setRequest. onRequestPermissionsResult hands the raw
 * arrays to EasyPermission.handleResult and passes itself as the callback. The results then come
 * back through onPermissionGranted or onPermissionDenied, and each of these ignores request codes
 * other than the request's own.
 */
package com.zalveren.miaolive.third.permission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.voice.base.BaseFragment;

import java.util.List;

public class EasyPermissionFragment extends BaseFragment implements EasyPermission.PermissionCallback {

    /**
     * Set by PermissionRequest.attachFragment before dispatch. Each new request replaces it, so
     * only the latest request's listeners are called.
     */
    private PermissionRequest request;

    public void setRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the request and its listeners stay
        // attached while the system dialog is open.
        setRetainInstance(true);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        if (requestCode != request.requestCode) return;
        // Starts true, so an empty denied list goes to onDenied. The loop stops at the first
        // permission with no rationale to show; for example, answers true then false leave
        // shouldShow false.
        boolean shouldShow = true;
        for (String permission : deniedPermissions)  {
            shouldShow = shouldShowRequestPermissionRationale(permission);
            if (!shouldShow) {
                break;
            }
        }

        if (shouldShow) {
            if (request.onDenied != null) {
                request.onDenied.onResult(deniedPermissions);
            }
        } else {
            // At least one denied permission has no rationale to show. onNeverAskAgain takes the
            // list, and onDenied is used when onNeverAskAgain is unset.
            if (request.onNeverAskAgain != null) {
                request.onNeverAskAgain.onResult(deniedPermissions);
            } else if (request.onDenied != null) {
                request.onDenied.onResult(deniedPermissions);
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> grantPermissions) {
        if (requestCode != request.requestCode) return;
        if (request.onGranted != null) {
            request.onGranted.onResult(grantPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission.handleResult(this, requestCode, permissions, grantResults);
    }
}
