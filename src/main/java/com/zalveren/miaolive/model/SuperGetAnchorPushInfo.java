/*
 * Holds one result string under the field name reslut, with plain accessors.
 */
package com.zalveren.miaolive.model;

public class SuperGetAnchorPushInfo {
    private String reslut;

    public String getReslut() {
        return reslut;
    }

    public void setReslut(String reslut) {
        this.reslut = reslut;
    }
}
