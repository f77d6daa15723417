package com.zalveren.miaolive.voice.base;

public interface OnDismissListener {
    /**
     * Receives the simple class name of the dismissed dialog.
     */
    void onDismiss(String className);
    /**
     * BaseDialogFragment's dismiss path never calls this.
     */
    void returnData(int position);
}
