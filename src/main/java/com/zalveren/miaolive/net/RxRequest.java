package com.zalveren.miaolive.net;

import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;

import converter.ResponseConverter;

import exception.ApiException;

import li.g_2;

import sk.x_2;

public class RxRequest {

    private static x_2 formMediaType = x_2.f("application/x-www-form-urlencoded");


    public static <T> g_2<T> request(HttpRequest request, final ResponseConverter<T> api) {
        // Common params are added when request() is called, not when the result is subscribed to.
        // The HTTP call itself runs synchronously inside callApi.
        RequestHelper.addCommonParams(request);
        return g_2
                .p(() -> callApi(api, request))
                .E(ej.a_2.b());
    }

    private static <T> T callApi(ResponseConverter<T> api, HttpRequest request) throws Exception {
        T t = api.convert(request.getUrl(), HttpUtil.getSync(request));
        // A null conversion becomes an error instead of an emitted null.
        if (t == null) {
            throw new ApiException("empty response");
        }
        return t;
    }

}
