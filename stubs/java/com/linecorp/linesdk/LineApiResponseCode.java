// Stand-in for the LINE SDK's response codes (com.linecorp.linesdk.LineApiResponseCode): the stand-in sign-in
// either succeeds or is cancelled.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL
}
