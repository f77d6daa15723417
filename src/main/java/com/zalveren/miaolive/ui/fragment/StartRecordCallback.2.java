package com.zalveren.miaolive.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.StartRecordInfo;
import com.alsadex.lib_network.HttpCallback;

import app.util.JsonUtils;
import app.util.ToastUtil;

class StartRecordCallback extends HttpCallback<String> {
    final TopPopupFragment fragment;
    final int duration;

    StartRecordCallback(TopPopupFragment fragment, int duration) {
        this.fragment = fragment;
        this.duration = duration;
    }

    @Override
    protected void onFailed(String str, Exception e) {
        super.onFailed(str, e);
    }

    @Override
    protected void onSuccess(int code, String str) {
        if (code == 100 && !TextUtils.isEmpty(str)) {
            StartRecordInfo startRecordInfo = JsonUtils.fromJson(str, StartRecordInfo.class);
            int i = startRecordInfo.getRes();
            if (i == 1) {
                AppHolder.getInstance().setPendingLogout(true);
                fragment.recordLayout.setVisibility(View.VISIBLE);
                fragment.stopRecordView.setVisibility(View.VISIBLE);
                fragment.chronometer.setVisibility(View.VISIBLE);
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
