package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the permission requests.
 */
public class PermissionUtils {

    /**
     * Whether permissions are granted at run time (Android 6 and later).
     */
    public static boolean needsRuntimeCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The activity of a host: the activity itself, or a fragment's; null for anything else.
     */
    public static Activity findActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        return null;
    }

    /**
     * The permissions not granted yet.
     */
    public static List<String> filterDenied(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Whether nothing was denied.
     */
    public static boolean allGranted(List<String> denied) {
        return denied.isEmpty();
    }
}
