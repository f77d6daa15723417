/*
 * A fluent builder that fills a PermissionRequest for a context and runs it on start; each setter
 * returns the builder so calls can be chained.
 */
package com.zalveren.miaolive.permission;

import android.content.Context;

import hg.PermissionAction;

public class PermissionBuilder {

    private PermissionRequest request;

    PermissionBuilder(Context context) {
        request = new PermissionRequest();
        request.context = context;
    }

    public PermissionBuilder addPermission(String permission) {

        // Empty strings are skipped, and a null permission throws NullPointerException at isEmpty.
        if (!permission.isEmpty()) {
            request.permissions.add(permission);
        }
        return this;
    }

    public PermissionBuilder setRequestCode(int requestCode) {
        request.requestCode = requestCode;
        return this;
    }

    public PermissionBuilder setDeniedCallback(PermissionAction deniedCallback) {
        request.deniedCallback = deniedCallback;
        return this;
    }

    public PermissionBuilder setGrantedCallback(PermissionAction grantedCallback) {
        request.grantedCallback = grantedCallback;
        return this;
    }

    /**
     * Hands the request to execute, which attaches the helper fragment and then dispatches.
     */
    public void start() {
        request.execute();
    }


}
