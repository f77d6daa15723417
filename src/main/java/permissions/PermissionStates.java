package permissions;

import android.content.Context;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * The grant state of permissions, as the permission checker sees it (app ops included).
 */
public class PermissionStates {

    /**
     * One entry per permission, in order: true when it is granted.
     */
    public static List<Boolean> checkEach(Context context, List<String> permissions) {
        List<Boolean> states = new ArrayList<>();
        for (String permission : permissions) {
            states.add(PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED);
        }
        return states;
    }
}
