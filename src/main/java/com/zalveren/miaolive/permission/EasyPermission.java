package com.zalveren.miaolive.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qg.PermissionUtils;

public class EasyPermission {

    public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionDenied(int requestCode, List<String> permissions);

        void onPermissionGranted(int requestCode, List<String> permissions);
    }

    /**
     * Caller must be a host (either Fragment type or an Activity) and implement
     * PermissionCallback; either violation throws IllegalArgumentException.
     */
    private static void checkCaller(Object caller) {
        if (!(caller instanceof Fragment)
                && !(caller instanceof Activity)
                && !(caller instanceof android.app.Fragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        } else if (!(caller instanceof PermissionCallback)) {
            throw new IllegalArgumentException("Caller must implement PermissionCallback.");
        }
    }

    @TargetApi(23)
    private static void requestPermissionsFor(Object caller, String[] permissions, int requestCode) {
        checkCaller(caller);

        if (caller instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) caller, permissions, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns true without checking when runtime permissions are not needed; an empty list also
     * gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        if (!PermissionUtils.needsRuntimePermission()) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * permissions and grantResults are read by the same index. On full grant the callback gets the
     * whole requested list; otherwise only the denied ones.
     */
    public static void dispatchResult(Object caller, int requestCode, String[] permissions, int[] grantResults) {
        checkCaller(caller);
        PermissionCallback callback = (PermissionCallback) caller;

        List<String> mDeniedPermissions = new ArrayList<>();

        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                mDeniedPermissions.add(permissions[i]);
            }
        }

        if (PermissionUtils.allGranted(mDeniedPermissions)) {
            callback.onPermissionGranted(requestCode, Arrays.asList(permissions));
        } else {
            callback.onPermissionDenied(requestCode, mDeniedPermissions);
        }
    }


    /**
     * The callback may fire synchronously, before this method returns.
     */
    public static void requestPermissions(Object caller, int requestCode, String... permissions) {
        checkCaller(caller);
        PermissionCallback callback = (PermissionCallback) caller;

        if (!PermissionUtils.needsRuntimePermission()) {
            callback.onPermissionGranted(requestCode, Arrays.asList(permissions));
            return;
        }

        // Only permissions still denied are requested, yet a grant reports the full original list.
        List<String> mDeniedPermissions =
                PermissionUtils.filterDenied(PermissionUtils.activityOf(caller), permissions);

        if (PermissionUtils.allGranted(mDeniedPermissions)) {
            callback.onPermissionGranted(requestCode, Arrays.asList(permissions));
        } else {
            requestPermissionsFor(caller,
                    mDeniedPermissions.toArray(new String[mDeniedPermissions.size()]), requestCode);
        }
    }
}
