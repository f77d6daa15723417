/*
 * Decides how a prepared PermissionRequest is served. On vendors that are not MIUI-like, and
 * unless forceRequest is set, it only checks the current states and reports them. Otherwise it
 * asks the system through EasyPermission and the request's fragment.
 */
package com.zalveren.miaolive.third.permission;

import permissions.PermissionStates;
import app.util.VendorUtils;

public class PermissionDispatcher {

	public static PermissionDispatcher create() {
		return new PermissionDispatcher();
	}

	public void dispatchRequest(PermissionRequest request) {
		if (!VendorUtils.isMiuiLikeVendor() && !request.forceRequest) {
			// 仅检查权限状态, 不发起请求
			for (Boolean granted : PermissionStates.checkEach(request.context, request.permissions)) {
				// One missing permission is enough: onDenied gets the whole list and onGranted is
				// not called.
				if (!granted) {
					if (request.onDenied != null) {
						request.onDenied.onResult(request.permissions);
					}
					return;
				}
			}

			if (request.onGranted != null) {
				request.onGranted.onResult(request.permissions);
			}
		} else {
			// 使用EasyPermission方式请求
			if (!EasyPermission.hasPermissions(request.context, request.permissions.toArray(new String[0]))) {
				// The result arrives later through the attached EasyPermissionFragment, not from
				// this call.
				EasyPermission.requestPermissions(request.fragment, request.requestCode,
						request.permissions.toArray(new String[0]));
			} else {
				// Everything is already granted, so the result is reported at once without a
				// system dialog.
				if (request.onGranted != null) {
					request.onGranted.onResult(request.permissions);
				}
			}
		}
	}

}
