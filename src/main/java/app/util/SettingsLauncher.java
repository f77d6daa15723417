package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Opens this app's page in the system settings, where denied permissions can be granted; the host
 * hears of the return under request code 16061.
 */
public class SettingsLauncher {

    public static final int REQUEST_CODE = 16061;

    public static void openAppSettings(Object host) {
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            if (fragment.getContext() != null) {
                fragment.startActivityForResult(settingsIntent(fragment.getContext().getPackageName()), REQUEST_CODE);
            }
        } else if (host instanceof Activity) {
            Activity activity = (Activity) host;
            activity.startActivityForResult(settingsIntent(activity.getPackageName()), REQUEST_CODE);
        }
    }

    private static Intent settingsIntent(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }
}
