// Stand-in for the Facebook share SDK's ShareDialog (com.facebook.share.widget): there is no Facebook
// app or web dialog to hand the content to, so showing it answers the registered callback with an
// error on the main thread, as the SDK does when Facebook is missing; nothing is shared.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /** No content can be shown here. */
    public boolean canShow(ShareContent content) {
        return false;
    }

    public void show(ShareContent content) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onError(new FacebookException("Facebook is not available"));
            }
        });
    }
}
