/*
 * Shows a centered dialog that cannot be dismissed by back or outside taps and whose only action
 * is a logout text. onCreateView inflates the layout, onViewCreated wires the click to logout, and
 * onStart sizes and places the dialog window. Logout closes a room screen if one hosts the dialog,
 * signs the user out, then finishes every open activity.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ViewDeviceLogoutBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import app.config.LoginManager2;

import app.util.AndroidUtils;

public class TopNumberDialogFragment extends BaseDialogFragment {

	//布局
	private ViewDeviceLogoutBinding binding;
	private Window window;
	private WindowManager.LayoutParams windowParams;

	/**
	 * 退出登录并关闭所有页面
	 */
	private void logout(Context context) {
		// getContext() is null once the fragment is detached, so a late click does nothing.
		if (context == null) return;

		// The cast requires the fragment to be hosted by an Activity.
		Activity activity = (Activity) context;
		if (activity instanceof RoomActivity) {
			//退出房间activity
			activity.finish();
		}
		LoginManager2.getInstance(activity).logout2(true, true);
		AppHolder.getInstance().finishAllActivities();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.view_device_logout, container, false);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		if (dialog == null) return;

		// Both flags are cleared, so the logout action is the only way out of this dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		window = dialog.getWindow();
		if (window == null) return;

		//对话框Gravity居中
		windowParams = window.getAttributes();
		windowParams.gravity = Gravity.CENTER;

		windowParams.windowAnimations = R.style.DialogAnimations;
		windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The width is a fixed 280dp converted to pixels for the host activity, while the height
		// follows the content.
		windowParams.width = AndroidUtils.dpToPxWithContext(getActivity(), 280.0F);

		// Edits to the attributes object only take effect once they are written back to the
		// window.
		window.setAttributes(windowParams);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// binding is assigned in onCreateView, which runs before this method, so it is never null
		// here.
		binding.logoutText.setOnClickListener(v -> logout(getContext()));
	}
}
