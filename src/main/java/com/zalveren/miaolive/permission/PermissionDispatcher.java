/*
 * Decides whether a PermissionRequest is only checked or actually requested from the system, and
 * reports the outcome through the request's callbacks.
 */
package com.zalveren.miaolive.permission;

import java.util.List;

import hg.PermissionChecker;
import app.util.VendorUtils;

public class PermissionDispatcher {

    public static PermissionDispatcher create() {
        return new PermissionDispatcher();
    }

    public void dispatch(PermissionRequest request) {

        // On vendors that are not MIUI-like, and unless the request is forced, permissions are
        // only checked and never requested; one missing permission sends the whole list to the
        // denied callback.
        if (!VendorUtils.isMiuiLikeVendor() && !request.forceRequest) {
            final List<Boolean> results = PermissionChecker.checkAll(request.context, request.permissions);

            for (boolean result : results) {
                if (!result) {
                    if (request.deniedCallback != null) {
                        request.deniedCallback.invoke(request.permissions);
                    }
                    return;
                }
            }

            if (request.grantedCallback != null) {
                request.grantedCallback.invoke(request.permissions);
            }
        } else {
            // Otherwise, missing permissions are requested through the attached fragment, whose
            // result handlers fire the callbacks later; if all are already held, the granted
            // callback fires at once.
            if (!EasyPermission.hasPermissions(request.context, request.permissions.toArray(new String[0]))) {
                EasyPermission.requestPermissions(request.fragment, request.requestCode, request.permissions.toArray(new String[0]));
            } else {
                if (request.grantedCallback != null) {
                    request.grantedCallback.invoke(request.permissions);
                }
            }
        }
    }

}
