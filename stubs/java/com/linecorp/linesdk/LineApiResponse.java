// Stand-in for the LINE SDK's API response (com.linecorp.linesdk.LineApiResponse): data on success, none on
// failure.
package com.linecorp.linesdk;

public class LineApiResponse<R> {

    private final R responseData;

    public LineApiResponse(R responseData) {
        this.responseData = responseData;
    }

    public boolean isSuccess() {
        return responseData != null;
    }

    public R getResponseData() {
        return responseData;
    }
}
