package com.zalveren.miaolive.net;

import java.io.IOException;

import okhttp3.Response;

public abstract class ResponseParser<T> {

    protected int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The status code is stored before the body is parsed, so getStatusCode holds it even if
     * parseBody throws.
     */
    public T parse(Response httpResponse) throws IOException {
        this.statusCode = httpResponse.code();
        return parseBody(httpResponse);
    }

    protected abstract T parseBody(Response httpResponse) throws IOException;

}
