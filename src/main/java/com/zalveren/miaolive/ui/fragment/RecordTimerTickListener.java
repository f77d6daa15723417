/*
 * Shows the elapsed screen-recording time as HH:MM:SS on each chronometer tick. Once the
 * callback's duration, counted in minutes, is reached, it ends the recording by clicking
 * gameTimerText.
 */
package com.zalveren.miaolive.ui.fragment;

import android.widget.Chronometer;

class RecordTimerTickListener implements Chronometer.OnChronometerTickListener {
    final StartRecordCallback callback;

    RecordTimerTickListener(StartRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        long elapsedTime = System.currentTimeMillis() - chronometer.getBase();
        // The time is split into whole units with the remainder carried down. For example,
        // 3,725,000 ms gives 1 hour with 125,000 ms left, then 2 minutes with 5,000 ms left, then
        // 5 seconds, and is shown as "01:02:05".
        int hours = (int) (elapsedTime / 3600000L);
        long remainingTime = elapsedTime - (hours * 3600000L);
        int minutes = (int) remainingTime / 60000;
        remainingTime = remainingTime - minutes * 60000;
        int seconds = (int) remainingTime / 1000;
        //拼接录制时长
        String date = (hours < 10 ? "0" + hours : hours + "") + ":" +
                (minutes < 10 ? "0" + minutes : minutes + "") + ":" +
                (seconds < 10 ? "0" + seconds : seconds + "");
        callback.fragment.chronometer.setText(date);
        //录制时长到达了设定时长就停止
        if (elapsedTime >= callback.duration * 60 * 1000) {
            callback.fragment.gameTimerText.performClick();
        }
    }
}
