package com.zalveren.miaolive.model;

import app.util.TextFormatter;

/**
 * A gift sent from a web page that the server refused (socket message 1032): the server's text.
 */
public class WebSendGiftError {
    private final String message;

    public WebSendGiftError(byte[] body) {
        message = TextFormatter.bytesToString(body);
    }

    public String getMessage() {
        return message;
    }
}
