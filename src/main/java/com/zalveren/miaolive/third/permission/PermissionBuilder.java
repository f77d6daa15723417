/*
 * Fluent builder that fills one PermissionRequest, bound to the given context, with permissions, a
 * request code and grant or deny listeners. request() then starts it.
 */
package com.zalveren.miaolive.third.permission;

import android.content.Context;

import permissions.PermissionListener;

public class PermissionBuilder {

	private PermissionRequest config;

	PermissionBuilder(Context context) {
		config = new PermissionRequest();
		config.context = context;
	}

	public PermissionBuilder addPermission(String permission) {
		// Empty names are skipped, and duplicates are kept as added.
		if (!permission.isEmpty()) {
			config.permissions.add(permission);
		}

		return this;
	}

	public PermissionBuilder requestCode(int code) {
		config.requestCode = code;
		return this;
	}

	public PermissionBuilder onDenied(PermissionListener listener) {
		config.onDenied = listener;
		return this;
	}

	public PermissionBuilder onGranted(PermissionListener listener) {
		config.onGranted = listener;
		return this;
	}

	public void request() {
		config.request();
	}
}
