/*
 * HTTP callback shared by the end and start screen-recording requests, with the starting flag
 * choosing the mode. In end mode the String reply is parsed into StartRecordInfo. The user then
 * picks the follow-up through RecordNegativeListener or RecordPositiveListener, or it goes
 * straight to TopLayerClickFragment.startScreenRecord. In start mode a successful reply shows the
 * recording controls and starts the fragment's chronometer. In both modes, reply code 100 with res
 * 1 is the only outcome that goes on to the next step.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.StartRecordInfo;
import com.alsadex.lib_network.HttpCallback;

import app.util.JsonUtils;
import app.util.ToastUtil;

/**
 * Answers the screen-recording requests of the room's top layer: the start of a recording
 * (TopPopupFragment.startScreenRecording, with its duration in minutes) and its end
 * (TopLayerClickFragment.stopScreenRecord).
 */
class StartRecordCallback extends HttpCallback<String> {
    /**
     * End-mode settings, set only by the first constructor; the start constructor leaves them at
     * Java defaults (false and 0), and the start branch never reads them.
     */
    TopLayerClickFragment fragment; boolean showConfirm; boolean showToast; int errorCode; int type;
    /**
     * Zero in end mode; in start mode it holds the requested length, and this callback is handed
     * to RecordTimerTickListener together with it.
     */
    final int duration;
    final boolean starting;
    StartRecordCallback(TopLayerClickFragment fragment, boolean showConfirm, boolean showToast, int errorCode, int type) {
        this.fragment = fragment;
        this.showConfirm = showConfirm;
        this.showToast = showToast;
        this.errorCode = errorCode;
        this.type = type;
        this.duration = 0;
        this.starting = false;
    }

    /**
     * The cast needs the passed TopPopupFragment to also be a TopLayerClickFragment, otherwise
     * construction throws ClassCastException.
     */
    StartRecordCallback(TopPopupFragment fragment, int duration) {
        this.fragment = (TopLayerClickFragment) fragment;
        this.duration = duration;
        this.starting = true;
    }

    /**
     * An overload, not an override: the String override below feeds it the parsed info in end
     * mode. The pending-logout flag is cleared before any check, so it resets on success and on
     * failure alike.
     */
    protected void onSuccess(int code, final StartRecordInfo info) {
        AppHolder.getInstance().setPendingLogout(false);
        if (code == 100 && info != null) {
            if (info.getRes() == 1) {
                // With showConfirm, the user chooses the follow-up type: negative sends 0,
                // positive sends 1. Touching outside is disabled, so the dialog closes only
                // through a button.
                if (showConfirm) {
                    Dialog dialog = new AlertDialog.Builder(fragment.getActivity())
                        .setMessage(fragment.getString(R.string.video_title_tip))
                        .setNegativeButton(fragment.getString(R.string.video_save_title), new RecordNegativeListener(this, info))
                        .setPositiveButton(fragment.getString(R.string.video_upload_title), new RecordPositiveListener(this, info)).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // Without confirmation, the type originally given to stopScreenRecord is sent
                    // again unchanged.
                    fragment.startScreenRecord(info.getPersistentId(), type, showToast, errorCode);
                }
            } else {
                // A res other than 1 is treated like a failed reply, and the toast appears only
                // when showToast was requested.
                if (showToast) {
                    ToastUtil.showText(fragment.getString(R.string.video_upload_fail_tip));
                }
            }
        } else {
            if (showToast) {
                ToastUtil.showText(fragment.getString(R.string.video_upload_fail_tip));
            }
        }
    }

    @Override
    protected void onFailed(String message, Exception e) {
        super.onFailed(message, e);
    }

    @Override
    protected void onSuccess(int code, String str) {
        // An empty body becomes a null info, which makes the overload take its failure branch.
        if (!starting) {
            onSuccess(code, TextUtils.isEmpty(str) ? null : JsonUtils.fromJson(str, StartRecordInfo.class));
            return;
        }
        // In start mode, a non-100 code or an empty body always toasts a network error, whatever
        // showToast says. A parsed res other than 1 does nothing at all.
        if (code == 100 && !TextUtils.isEmpty(str)) {
            StartRecordInfo startRecordInfo = JsonUtils.fromJson(str, StartRecordInfo.class);
            int i = startRecordInfo.getRes();
            if (i == 1) {
                // Set to true while a recording runs; the end-mode overload sets it back to false
                // when the end request answers.
                AppHolder.getInstance().setPendingLogout(true);
                fragment.recordControlGroup.setVisibility(View.VISIBLE);
                fragment.gameTimerText.setVisibility(View.VISIBLE);
                fragment.chronometer.setVisibility(View.VISIBLE);
                // The chronometer restarts from the current time, and each tick goes to
                // RecordTimerTickListener, which is given this callback.
                fragment.chronometer.setBase(System.currentTimeMillis());
                fragment.chronometer.setOnChronometerTickListener(
                        new RecordTimerTickListener(this));
                fragment.chronometer.start();
            }
        } else {
            ToastUtil.showText(fragment.getString(R.string.live_room_network_error));
        }
    }
}
