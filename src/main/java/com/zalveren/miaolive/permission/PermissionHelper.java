/*
 * Static entry points for checking permissions, showing a settings dialog and starting a builder.
 * hasPermissions chooses the check by vendor: MIUI-like devices use
 * ContextCompat.checkSelfPermission, and others go through PermissionChecker.checkAll.
 */
package com.zalveren.miaolive.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

import hg.PermissionChecker;
import qg.PermissionUtils;
import app.util.AppSettings;
import app.util.VendorUtils;

public class PermissionHelper {

    /**
     * 检查权限是否通过
     *
     * @param context     上下文
     * @param permissions 权限
     * @return true：通过 false：拒绝
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        List<Boolean> all = PermissionChecker.checkAll(context, Arrays.asList(permissions));

        // Returns false at the first failed check, and an empty permission list passes.
        for (Boolean aBoolean : all) {
            if (!aBoolean) {
                return aBoolean;
            }
        }

        return true;
    }

    // Positive button opens the app settings, negative button runs the given listener
    public static void showSettingsDialog(Object object, @StringRes int message, @StringRes int positiveText,
            @StringRes int negativeText, DialogInterface.OnClickListener negativeListener) {
        // If no activity can be resolved, no dialog is shown and nothing else happens.
        Activity activity = PermissionUtils.activityOf(object);
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> onRationaleConfirmed(object, dialog, which))
                .setNegativeButton(negativeText, negativeListener).create().show();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (VendorUtils.isMiuiLikeVendor()) {
            return checkSelfPermissions(context, permissions);
        } else {
            return checkPermissions(context, permissions);
        }
    }

    /**
     * The dialog and the button index are ignored; only the object given to showSettingsDialog is
     * forwarded to AppSettings.open.
     */
    private static void onRationaleConfirmed(Object object, DialogInterface dialog, int which) {
        AppSettings.open(object);
    }


    public static boolean checkSelfPermissions(Context context, String... permissions) {
        // When needsRuntimePermission returns false, every permission counts as held without any
        // per-permission check.
        if (!PermissionUtils.needsRuntimePermission()) {
            return true;
        }

        // Stops at the first permission that is not granted, and an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * The starting point for a chained request, for example
     * builder(ctx).addPermission(p).setRequestCode(1).start().
     */
    public static PermissionBuilder builder(Context context) {
        return new PermissionBuilder(context);
    }

}
