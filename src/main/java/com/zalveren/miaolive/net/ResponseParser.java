package com.zalveren.miaolive.net;

import java.io.IOException;

import sk.d0_2;

public abstract class ResponseParser<T> {

    protected int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The status code is stored before the body is parsed, so getStatusCode holds it even if
     * parseBody throws.
     */
    public T parse(d0_2 httpResponse) throws IOException {
        this.statusCode = httpResponse.h();
        return parseBody(httpResponse);
    }

    protected abstract T parseBody(d0_2 httpResponse) throws IOException;

}
