package com.zalveren.miaolive.model;

/**
 * Reply to an account delete: ret 1 deleted, 4 not allowed, 5 account not found.
 */
public class AccountDeleteInfo {
    private int ret;

    public int getRet() {
        return ret;
    }
}
