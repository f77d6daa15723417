// Stand-in for the LINE SDK's error data (com.linecorp.linesdk.LineApiError).
package com.linecorp.linesdk;

public class LineApiError {

    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
