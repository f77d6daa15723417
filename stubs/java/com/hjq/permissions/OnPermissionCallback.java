package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' OnPermissionCallback (the library is not served): the answer to a
 * permission request.
 */
public interface OnPermissionCallback {

    /** all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** doNotAskAgain: the user chose not to be asked again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
