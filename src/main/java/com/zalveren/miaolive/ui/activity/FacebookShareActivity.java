/*
 * Opens the Facebook share dialog for content passed in through intent extras, then closes once
 * the dialog reports back. onCreate sets up the SDK, a callback manager and the dialog, builds the
 * content from the extras, and shows it. onActivityResult forwards results to the callback manager
 * so the registered callback fires. Success finishes at once with RESULT_OK, while cancel and
 * error show a toast and finish after a short delay.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.quatetor.mcat.R;

import app.util.ToastUtil;

public class FacebookShareActivity extends FragmentActivity {
    private CallbackManager callbackManager;
    /**
     * Uses the main looper, so the delayed finish runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String imageUrl;
    private ShareDialog shareDialog;
    private ShareContent shareContent;
    private String shareTitle;
    private String videoUrl;
    private String webUrl;

    /**
     * Finishes after 500 ms rather than at once; the cancel and error paths use this.
     */
    private void finishDelayed() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FacebookShareActivity.this.finish();
            }
        }, 500);
    }

    /**
     * Picks the content by priority. A non-empty image URL becomes a photo share; otherwise a
     * non-empty video URL, then a web URL, becomes a link share. If all three are null or empty,
     * shareContent stays null.
     */
    private void buildShareContent() {
        if (this.imageUrl != null && !"".equals(this.imageUrl)) {
            this.shareContent = new SharePhotoContent.Builder().addPhoto(new SharePhoto.Builder().setImageUrl(Uri.parse(this.imageUrl)).build()).build();
        } else if (this.videoUrl != null && !"".equals(this.videoUrl)) {
            this.shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(this.videoUrl)).build();
        } else if (this.webUrl != null && !"".equals(this.webUrl)) {
            this.shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(this.webUrl)).build();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This forwarding is what delivers the share outcome to the FacebookCallback registered in
        // onCreate.
        this.callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The SDK is initialised only when needed, before the callback manager and dialog are
        // created from it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }
        this.callbackManager = CallbackManager.Factory.create();
        this.shareDialog = new ShareDialog(this);
        Intent intent = getIntent();
        this.shareTitle = intent.getStringExtra("share_title");
        this.imageUrl = intent.getStringExtra("image_url");
        this.videoUrl = intent.getStringExtra("video_url");
        this.webUrl = intent.getStringExtra("web_url");
        buildShareContent();
        // The callback is registered before show, so the outcome of this share reaches it.
        this.shareDialog.registerCallback(this.callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ToastUtil.showResource(R.string.share_success);
                FacebookShareActivity.this.setResult(RESULT_OK);
                FacebookShareActivity.this.finish();
            }

            @Override
            public void onCancel() {
                ToastUtil.showResource(R.string.share_cancelled);
                FacebookShareActivity.this.shareDialog.canShow(FacebookShareActivity.this.shareContent);
                FacebookShareActivity.this.finishDelayed();
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                ToastUtil.showResource(R.string.fb_install_or_update);
                ToastUtil.showText(error.getMessage());
                FacebookShareActivity.this.shareDialog.canShow(FacebookShareActivity.this.shareContent);
                FacebookShareActivity.this.finishDelayed();
            }
        });
        this.shareDialog.show(this.shareContent);
    }
}
