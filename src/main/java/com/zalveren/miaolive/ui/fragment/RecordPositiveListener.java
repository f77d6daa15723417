/*
 * Click handler for the positive button of the recording dialog built in StartRecordCallback. It
 * sends the same follow-up request as the negative handler, but with type 1 instead of 0.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.DialogInterface;

import com.zalveren.miaolive.model.StartRecordInfo;

class RecordPositiveListener implements DialogInterface.OnClickListener {
    StartRecordCallback callback;
    StartRecordInfo info;
    RecordPositiveListener(StartRecordCallback callback, StartRecordInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.fragment.startScreenRecord(info.getPersistentId(), 1, callback.showToast, callback.errorCode);
    }
}
