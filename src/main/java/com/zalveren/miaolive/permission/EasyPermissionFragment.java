/*
 * A headless fragment that receives the system's permission results and routes them, through
 * EasyPermission.dispatchResult, to the granted, denied or rationale callbacks of its current
 * PermissionRequest. setRequest must be called before any result arrives, because both handlers
 * read request without a null check.
 */
package com.zalveren.miaolive.permission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.voice.base.BaseFragment;

import java.util.List;

public class EasyPermissionFragment extends BaseFragment implements EasyPermission.PermissionCallback {

    private PermissionRequest request;

    public void setRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance, and the request it holds, across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> denied) {
        if (requestCode != request.requestCode) {
            return;
        }

        // This ends false as soon as one denied permission has no rationale to show; an empty list
        // leaves it true, so the denied callback runs.
        boolean allRationalShow = true;
        for (String permission : denied) {
            allRationalShow = shouldShowRequestPermissionRationale(permission);
            if (!allRationalShow) {
                break;
            }
        }

        // When a rationale callback is set, it takes priority over the denied callback only if
        // some permission shows no rationale.
        if (!allRationalShow && request.rationaleCallback != null) {
            request.rationaleCallback.invoke(denied);
        } else if (request.deniedCallback != null) {
            request.deniedCallback.invoke(denied);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> grantedPermissions) {
        if (requestCode != request.requestCode) {
            return;
        }

        if (request.grantedCallback != null) {
            request.grantedCallback.invoke(grantedPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission.dispatchResult(this, requestCode, permissions, grantResults);
    }
}
