/*
 * Wraps Android runtime permission requests for activities and both fragment kinds, and reports
 * each outcome to a PermissionCallback that the caller itself implements. requestPermissions drops
 * permissions that are already granted, then either reports a grant at once or asks the host's
 * system request for the rest. The host must pass its onRequestPermissionsResult arguments to
 * handleResult, which sorts them into a granted or a denied callback. Request is a fluent builder
 * over the same entry point that can show a rationale first, while showRationaleDialog offers a
 * route to the app settings.
 */
package com.zalveren.miaolive.third.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.SettingsLauncher;

import permissions.PermissionUtils;

public class EasyPermission {

    /**
     * Extends the system result callback, so any host implementing it already has the
     * onRequestPermissionsResult that must forward to handleResult.
     */
    public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

        /**
         * From handleResult this gets only the entries whose grant result was not
         * PERMISSION_GRANTED.
         */
        void onPermissionDenied(int requestCode, List<String> permissions);

        /**
         * Gets the whole list the caller passed, including permissions that were already granted
         * before the request.
         */
        void onPermissionGranted(int requestCode, List<String> permissions);
    }

    /**
     * Caller must be a host (either Fragment type or an Activity) and implement
     * PermissionCallback; either violation throws IllegalArgumentException.
     */
    private static void checkCaller(Object caller) {
        // The host test runs first, so an object that is neither a host nor a callback gets the
        // host message.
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

        // Activities go through ActivityCompat while each fragment type uses its own
        // requestPermissions, so the result comes back to that same object's
        // onRequestPermissionsResult.
        if (caller instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) caller, permissions, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).requestPermissions(permissions, requestCode);
        } else if (caller instanceof android.app.Fragment) {
            ((android.app.Fragment) caller).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns true without checking when runtime permissions are not needed; an empty list also
     * gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        if (!PermissionUtils.needsRuntimeCheck()) {
            return true;
        }

        // Returns at the first permission not granted; for example, with CAMERA granted and
        // RECORD_AUDIO denied, false comes on the second entry.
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
    public static void handleResult(Object caller, int requestCode, String[] permissions, int[] grantResults) {
        checkCaller(caller);
        PermissionCallback callback = (PermissionCallback) caller;

        List<String> mDeniedPermissions = new ArrayList<>();

        // Loops by the length of grantResults and reads permissions at the same index; for
        // example, {A, B} with {GRANTED, DENIED} collects only B.
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                mDeniedPermissions.add(permissions[i]);
            }
        }

        // The denied list decides the branch, but a grant still reports the full permissions
        // array.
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

        // With no runtime check needed, the grant is reported at once and no system request is
        // made.
        if (!PermissionUtils.needsRuntimeCheck()) {
            callback.onPermissionGranted(requestCode, Arrays.asList(permissions));
            return;
        }

        // Only permissions still denied are requested, yet a grant reports the full original list.
        List<String> mDeniedPermissions =
                PermissionUtils.filterDenied(PermissionUtils.findActivity(caller), permissions);

        if (PermissionUtils.allGranted(mDeniedPermissions)) {
            callback.onPermissionGranted(requestCode, Arrays.asList(permissions));
        } else {
            // Passes the same requestCode through, so handleResult later sees the code the caller
            // chose.
            requestPermissionsFor(caller,
                    mDeniedPermissions.toArray(new String[mDeniedPermissions.size()]), requestCode);
        }
    }

    /**
     * A request of the caller's own: the result comes to the caller's onRequestPermissionsResult, which hands
     * it to handleResult.
     */
    public static Request with(Object caller) {
        return new Request(caller);
    }

    /**
     * Tells why permissions are needed; confirming opens the app's settings page (request code 16061).
     */
    public static void showRationaleDialog(Object host, String rationale, @StringRes int positiveText, @StringRes int negativeText,
                                           DialogInterface.OnClickListener negativeListener, List<String> permissions) {
        // With no activity found, nothing is shown and no listener ever runs.
        Activity activity = PermissionUtils.findActivity(host);
        if (activity == null) {
            return;
        }
        // The positive button hands the original host, not the activity it resolved to, to
        // SettingsLauncher.
        new AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton(positiveText, (dialog, which) -> SettingsLauncher.openAppSettings(host))
                .setNegativeButton(negativeText, negativeListener).create().show();
    }

    public static class Request {
        private final Object caller;
        private int requestCode;
        /**
         * Until the setters run, requestCode is 0 and the array is empty, so request() with
         * nothing set asks for no permissions.
         */
        private String[] permissions = new String[0];
        private String rationale;

        Request(Object caller) {
            this.caller = caller;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /**
         * Asks for the permissions; where the user refused before, the rationale is shown first.
         */
        public void request() {
            Activity activity = PermissionUtils.findActivity(caller);
            boolean explain = false;
            // One permission that wants a rationale is enough to set explain, but only when a
            // rationale text and an activity are both present.
            for (String permission : permissions) {
                explain |= rationale != null && activity != null
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            if (explain) {
                // The dialog has only an OK button, so the request starts only from that click,
                // after request() has returned.
                new AlertDialog.Builder(activity).setMessage(rationale)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions(caller, requestCode, permissions))
                        .create().show();
            } else {
                // Without a rationale to show, this calls the same path as
                // EasyPermission.requestPermissions directly.
                requestPermissions(caller, requestCode, permissions);
            }
        }
    }
}
