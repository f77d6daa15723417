/*
 * Holds the two counts freenums and paynums, each with a plain getter and setter.
 */
package com.zalveren.miaolive.model;

public class UserVideoCountInfo {
    private int freenums;
    private int paynums;

    public int getFreenums() {
        return freenums;
    }

    public int getPaynums() {
        return paynums;
    }

    public void setFreenums(int freenums) {
        this.freenums = freenums;
    }

    public void setPaynums(int paynums) {
        this.paynums = paynums;
    }
}
