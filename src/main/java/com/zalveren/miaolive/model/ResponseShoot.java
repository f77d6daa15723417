/*
 * Mutable holder pairing a result string with an error-code string; both start null and are set
 * independently.
 */
package com.zalveren.miaolive.model;

public class ResponseShoot {

    private String result;

    public String getErrorcode() {
        return errorcode;
    }

    private String errorcode;


    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
