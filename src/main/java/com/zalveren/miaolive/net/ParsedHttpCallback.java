/*
 * Adapts an OkHttp Callback so that a ResponseParser turns each response into a T, then hands the
 * outcome to onSuccess or onError on the main thread. Every path posts through a shared
 * main-looper Handler, because OkHttp invokes these callbacks off the UI thread.
 */
package com.zalveren.miaolive.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求封装回调，自动解析返回值
 */
public abstract class ParsedHttpCallback<T> implements Callback {

    /**
     * One Handler is shared by all instances, and posting to it moves each callback onto the main
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private ResponseParser<T> parser;

    public ParsedHttpCallback(ResponseParser<T> parser) {
        if (parser == null) {
            throw new IllegalArgumentException("Parser can't be null");
        }

        this.parser = parser;
    }

    @Override
    public void onFailure(Call call, final IOException e) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        // This is taken from the parser, not from response, and it becomes the message of the
        // error posted below.
        final int statusCode = parser.getStatusCode();

        try {
            final T result = parser.parse(response);

            // A non-successful response or a null parse result both count as failure, even when
            // the other check passes.
            if (!response.isSuccessful() || result == null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(new Exception(Integer.toString(statusCode)));
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(result);
                    }
                });
            }
        } catch (final Exception e) {
            // Any exception thrown by parse goes to onError unchanged, and its trace is printed on
            // the main thread after onError returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                    e.printStackTrace();
                }
            });
        }
    }

    public abstract void onSuccess(T data);

    /**
     * By default errors are ignored, so subclasses override this to handle them.
     */
    public void onError(Throwable error) {
    }
}
