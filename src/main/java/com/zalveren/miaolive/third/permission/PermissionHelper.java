package com.zalveren.miaolive.third.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

import permissions.PermissionStates;
import permissions.PermissionUtils;
import app.util.SettingsLauncher;
import app.util.VendorUtils;

public class PermissionHelper {

	/**
	 * 判断是否具备某些运行时权限
	 * @param context 执行环境
	 * @param permissions 权限
	 * @return true: 权限都已满足
	 */
	public static boolean hasAllPermissions(Context context, String... permissions) {
		// An empty list yields true.
		for (Boolean state :
				PermissionStates.checkEach(context,
						Arrays.asList(permissions))) {
			if (!state) {
				return state;
			}
		}

		return true;
	}

	/**
	 * 显示一个询问权限用途的对话框
	 *
	 * @param host host of dialog, 一般是 Activity or Fragment
	 * @param rationale 权限用途提示信息
	 * @param confirm dialog 确认按钮名称
	 * @param cancel dialog 取消按钮名称
	 * @param listener dialog 取消时的回调
	 */
	public static void showRationaleDialog(Object host, @StringRes int rationale, @StringRes int confirm, @StringRes int cancel, DialogInterface.OnClickListener listener) {
		// Without an Activity for the host, no dialog is shown.
		Activity context = PermissionUtils.findActivity(host);

		if (context == null) return;

		// Confirm opens the app settings for the host and ignores the dialog arguments. Cancel
		// goes to the caller's listener.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(rationale)
				.setPositiveButton(confirm, (dialog1, which) -> goToAppSettings(host, dialog1, which))
				.setNegativeButton(cancel, listener)
				.create();
		dialog.show();
	}

	/**
	 * 检查一系列权限是否已满足
	 *
	 * 兼容机型使用 isGranted 检查, 其他机型逐项检查权限状态
	 *
	 * @param context 执行环境
	 * @param permissions 需要检查的权限
	 * @return true: 权限都已满足
	 */
	public static boolean checkPermissions(Context context, String... permissions) {
		// MIUI-like vendors check through checkSelfPermission in isGranted. Other vendors check
		// through PermissionStates.
		if (VendorUtils.isMiuiLikeVendor()) {
			boolean granted = isGranted(context, permissions);
			return granted;
		}

		return hasAllPermissions(context, permissions);
	}

	/**
	 * 跳转到本app 权限设置界面
	 * @param host host of dialog, 一般是 Activity or Fragment
	 */
	private static void goToAppSettings(Object host, DialogInterface dialog, int which) {
		SettingsLauncher.openAppSettings(host);
	}

	/**
	 * 判断权限是否都被许可
	 * @param context 执行环境
	 * @param permissions 权限名称
	 * @return true: 权限都已被许可
	 */
	public static boolean isGranted(Context context, String... permissions) {
		// When PermissionUtils reports that no runtime check is needed, every permission counts as
		// granted.
		if (!PermissionUtils.needsRuntimeCheck()) {
			return true;
		}

		boolean granted = true;
		// The loop stops at the first denied permission. With no permissions the result is true.
		for (String permission : permissions) {
			granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
			if (!granted) {
				return false;
			}
		}
		return granted;
	}

	/**
	 * 利用PermissionBuilder, 封装一系列权限相关的回调方法
	 * @param context 执行环境
	 */
	public static PermissionBuilder with(Context context) {
		// Each call starts a fresh PermissionRequest with empty permissions and callbacks.
		return new PermissionBuilder(context);
	}
}
