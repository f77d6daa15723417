package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions (the library is not served): asks the system for runtime permissions
 * through a headless fragment and tells the callback which were granted and which denied.
 */
public final class XXPermissions {

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // Each permission goes through checkSelfPermission here, while XXPermissions checks
            // special permissions such as SYSTEM_ALERT_WINDOW by their own system calls.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.requested = new ArrayList<>(permissions);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitNow();
        // Special permissions go into this one runtime request too, while XXPermissions sends the
        // user to their settings pages instead.
        fragment.requestPermissions(missing.toArray(new String[0]), 1025);
    }

    /** Opens the app's settings page, where the user can grant what was refused for good. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is ignored here, while XXPermissions opens the settings page
        // that suits them.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static class RequestFragment extends Fragment {
        OnPermissionCallback callback;
        List<String> requested;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : requested) {
                (isGranted(requireContext(), permission) ? granted : denied).add(permission);
            }
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) {
                boolean doNotAskAgain = true;
                for (String permission : denied) {
                    if (shouldShowRequestPermissionRationale(permission)) doNotAskAgain = false;
                }
                callback.onDenied(denied, doNotAskAgain);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
