package com.zalveren.miaolive.net;

import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.HttpUtil;

import converter.ResponseConverter;

import exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;

public class RxRequest {

    private static MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");


    public static <T> Observable<T> request(HttpRequest request, final ResponseConverter<T> api) {
        // Common params are added when request() is called, not when the result is subscribed to.
        // The HTTP call itself runs synchronously inside callApi.
        RequestHelper.addCommonParams(request);
        return Observable
                .fromCallable(() -> callApi(api, request))
                .subscribeOn(Schedulers.io());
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
