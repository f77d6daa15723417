package com.zalveren.miaolive.net;

import okhttp3.Callback;

/**
 * An OkHttp callback for {@link ApiClient#requestWithRetry}: onFailure may get a null call, when
 * the request is not sent for want of a network.
 */
public interface NetCallback extends Callback {
}
