// Stand-in for the Facebook SDK's error (com.facebook.FacebookException).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
