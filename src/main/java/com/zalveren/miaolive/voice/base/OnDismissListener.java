package com.zalveren.miaolive.voice.base;

public interface OnDismissListener {
    /**
     * Receives the simple class name of the dismissed dialog.
     */
    void onDismiss(String className);
    /**
     * Receives the choice the dialog was dismissed with (its type; 0 when it made none).
     */
    void returnData(int position);
}
