/*
 * Extends OkHttp's Callback with a message-only failure hook and one shared main-looper Handler.
 */
package com.alsadex.lib_network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Callback;

public interface ErrorCallback extends Callback {
    Handler mainHandler = new Handler(Looper.getMainLooper());

    //数据发生错误时回调
    void onFailure(String errorMessage);
}
