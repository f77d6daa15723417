package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.StartRecordInfo;
import com.alsadex.lib_network.HttpCallback;

import app.util.ToastUtil;

class StartRecordCallback extends HttpCallback<StartRecordInfo> {
    TopLayerClickFragment fragment; boolean showConfirm; boolean showToast; int errorCode; int type;
    StartRecordCallback(TopLayerClickFragment fragment, boolean showConfirm, boolean showToast, int errorCode, int type) {
        this.fragment = fragment;
        this.showConfirm = showConfirm;
        this.showToast = showToast;
        this.errorCode = errorCode;
        this.type = type;
    }

    @Override
    protected void onSuccess(int code, final StartRecordInfo info) {
        AppHolder.getInstance().setPendingLogout(false);
        if (code == 100 && info != null) {
            if (info.getRes() == 1) {
                if (showConfirm) {
                    Dialog dialog = new AlertDialog.Builder(fragment.getActivity())
                        .setMessage(fragment.getString(2131888475))
                        .setNegativeButton(fragment.getString(2131888465), new RecordNegativeListener(this, info))
                        .setPositiveButton(fragment.getString(2131888479), new RecordPositiveListener(this, info)).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    fragment.startScreenRecord(info.getPersistentId(), type, showToast, errorCode);
                }
            } else {
                if (showToast) {
                    ToastUtil.showText(fragment.getString(2131888476));
                }
            }
        } else {
            if (showToast) {
                ToastUtil.showText(fragment.getString(2131888476));
            }
        }
    }

    @Override
    protected void onFailed(String message, Exception e) {
        super.onFailed(message, e);
    }
}
