package com.zalveren.miaolive.net;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.alsadex.lib_network.ErrorCallback;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Call;

import app.util.NetworkUtils;
import app.util.ToastUtil;

/**
 * Posts every failure to ErrorCallback.mainHandler, so onFailure(String) runs on that handler
 * rather than the calling thread; final keeps all subclasses on this path.
 */
public abstract class MainThreadFailureCallback implements ErrorCallback {
    /**
     * 切回主线程回调失败信息
     */
    @Override
    public final void onFailure(final Call httpCall, final IOException e) {
        ErrorCallback.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A toast is shown only for unknown-host errors while the device is offline; the
                // subclass is told of every failure either way.
                if (e instanceof UnknownHostException) {
                    if (!NetworkUtils.isNetworkAvailable(AppHolder.getInstance())) {
                        ToastUtil.showResource(R.string.network_error);
                    }
                }
                MainThreadFailureCallback.this.onFailure(e.getMessage());
            }
        });
    }
}
