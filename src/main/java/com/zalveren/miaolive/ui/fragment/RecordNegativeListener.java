/*
 * Click handler for the negative button of the recording dialog built in StartRecordCallback. It
 * asks the callback's fragment to send the follow-up recording request with type 0, passing on the
 * callback's toast flag and error code.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.DialogInterface;

import com.zalveren.miaolive.model.StartRecordInfo;

class RecordNegativeListener implements DialogInterface.OnClickListener {
    StartRecordCallback callback;
    StartRecordInfo info;
    RecordNegativeListener(StartRecordCallback callback, StartRecordInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.fragment.startScreenRecord(info.getPersistentId(), 0, callback.showToast, callback.errorCode);
    }
}
