/*
 * Shows an app update prompt built from its arguments: an info message, an update URL and a force
 * flag. The update button views the URL in a browser or store when it does not end in .apk, and
 * otherwise downloads the APK through UpdateManager. A forced update has no later button and stops
 * after starting the update. A non-forced one hands control back to UpdateManager's splash check,
 * either after a download starts or when the user picks later.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;

import app.config.UpdateManager;

import app.util.ToastUtil;

public class UpdateDialogFragment extends DialogFragment {

	private String updateUrl;
	private String updateInfo;
	private boolean openInStore;
	/**
	 * A value of 1 means forced; any other value, including the default 0, allows later.
	 */
	private int forceUpdate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, every field keeps its default: no message, no URL, and not forced.
		if (bundle == null) return;

		forceUpdate = bundle.getInt("force_update");
		updateInfo = bundle.getString("update_info");
		updateUrl = bundle.getString("update_url");
		if (updateUrl == null) {
			// With no URL given, the app's store listing is used.
			updateUrl = "https://play.google.com/store/apps/details?id=com.quatetor.mcat";
		}
		// Only a URL ending in .apk is downloaded in the app; anything else is opened with
		// ACTION_VIEW.
		if (!updateUrl.endsWith(".apk")) {
			openInStore = true;
		} else {
			openInStore = false;
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert)
				.setTitle(R.string.alert_update)
				.setMessage(updateInfo)
				.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (openInStore) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(updateUrl));
							getActivity().startActivity(intent);
						} else {
							UpdateManager.getInstance().startDownload(getActivity(), updateUrl);
						}

						// 强制更新
						if (forceUpdate == 1) {
							if (!openInStore) {
								UpdateManager.getInstance().showUpdateTip(getActivity());
							}
							return;
						}

						// After a non-forced APK download starts, the user is told and the splash
						// check continues; the store path does nothing more.
						if (!openInStore) {
							ToastUtil.showText(getResources().getString(R.string.update_tips));
							UpdateManager.getInstance().checkUpdateFromSplash(getActivity());
						}
					}
				})
				.setCancelable(false);

		// 非强制更新时可以稍后再说
		if (forceUpdate != 1) {
			builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UpdateManager.getInstance().checkUpdateFromSplash(getActivity());
				}
			});
		}

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		// DialogFragment applies its own cancelable flag to the dialog, so it is cleared here as
		// well as on the builder.
		setCancelable(false);
		return dialog;
	}
}
