/*
 * Offers a popup at the bottom of the screen with share targets: Facebook, WhatsApp, Line, copy
 * link and an invite deep link. Which content is shared depends on shareType. The constructor
 * stores the arguments and derives the link for some types. For types 1 and 4 it also starts a
 * request whose response later replaces the title and photo. initView() then wires the buttons and
 * hides those that the type or the deep-link switch rules out. onClick() ignores rapid repeat taps
 * and routes each click; the Facebook and copy actions also report the share to the server. The
 * invite path builds a deep link, registers it with the server and only then opens the system
 * share chooser.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.config.ConfigManager;
import app.util.ClickThrottle;
import app.util.ToastUtil;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Share;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.FacebookShareActivity;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import com.zalveren.miaolive.R;

import tasks.TaskResult;

import sharing.ShareHelper;

import deeplink.DeepLinkBuilder;
import deeplink.ShareAppBuilder;
import deeplink.ShareLinkContent2;
import deeplink.ShareTarget;

public class SharePopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private String shareUrl;
    private String shareTitle;
    private String photoUrl;
    /**
     * Set only for types 1 and 4; initView() also compares it with the current user to decide
     * whether the invite entry is shown.
     */
    private int targetUserIdx;
    /**
     * Set only for type 5. It stays 0 for other types, and reportShare() sends it in every case.
     */
    private int videoId;
    private View anchorView;
    private int shareType;
    private ClipboardManager clipboard;


    /**
     * value is stored as targetUserIdx for types 1 and 4 and as videoId for type 5; other types
     * ignore it. An empty title falls back to the app name.
     */
    public SharePopup(Activity activity, View anchorView, int value, int shareType, String shareUrl, String shareTitle) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.shareType = shareType;
        this.shareUrl = shareUrl;
        this.shareTitle = TextUtils.isEmpty(shareTitle) ? activity.getString(R.string.app_name) : shareTitle;
        if (shareType == 1) {
            this.targetUserIdx = value;
            loadRoomShareInfo();
        } else if (shareType == 4) {
            this.targetUserIdx = value;
            loadVoiceRoomShareInfo();
        } else if (shareType == 5) {
            this.videoId = value;
            // Type 5 discards the passed URL and shares the configured service URL instead.
            this.shareUrl = ConfigManager.getInstance().getServiceUrl();
        } else if (shareType == 3) {
            // Type 3 shares the image at the given URL.
            this.photoUrl = shareUrl;
        }


        // initView() runs after the type branches because it reads shareType and targetUserIdx.
        initView();
    }

    private void loadRoomShareInfo() {
        int roomId = AppHolder.getInstance().getCurrentAnchor().getRoomId();
        int useridx = targetUserIdx;
        // The share URL is built before the request, so it is ready even before the response
        // arrives; only the title and the photo wait for it.
        shareUrl = "https://web.example/Share/Play?Idx=" + roomId + "&UserIdx=" + useridx + "&shareuseridx=" + User.get().getIdx();
        HttpRequest request = new HttpRequest("https://api.example/share/index");
        request.addParam("idx", String.valueOf(roomId));
        request.addParam("useridx", String.valueOf(useridx));
        RequestHelper.get(request, new HttpCallback<Share>() {
            @Override
            protected void onSuccess(int errorCode, Share share) {
                if (errorCode == 100 && share != null) {
                    // A successful response replaces the title and the photo. A click made before
                    // the response arrives uses the constructor's title.
                    shareTitle = share.getUser();
                    photoUrl = share.getPhoto();
                } else {
                    ToastUtil.showText(activity.getResources().getString(R.string.loading_error));
                }
            }
        });
    }

    private void loadVoiceRoomShareInfo() {
        int useridx = targetUserIdx;
        // Here targetUserIdx serves as the room id, both in the URL's Idx and in the request's
        // roomid, and UserIdx is fixed to 0.
        shareUrl = "https://web.example/Share/Play?Idx=" + useridx + "&UserIdx=0&shareuseridx=" + User.get().getIdx();
        HttpRequest request = new HttpRequest("https://api.example/VoiceRoom/Index");
        request.addParam("roomid", String.valueOf(useridx));
        RequestHelper.get(request, new HttpCallback<Share>() {
            @Override
            protected void onSuccess(int errorCode, Share share) {
                if (errorCode == 100 && share != null) {
                    shareTitle = share.getUser();
                    photoUrl = share.getPhoto();
                } else {
                    ToastUtil.showText(activity.getResources().getString(R.string.loading_error));
                }
            }
        });
    }

    private void initView() {
        contentView = View.inflate(activity, R.layout.layout_share, null);
        contentView.findViewById(R.id.ll_facebook).setOnClickListener(this);
        contentView.findViewById(R.id.ll_whatsapp).setOnClickListener(this);
        contentView.findViewById(R.id.ll_line).setOnClickListener(this);
        contentView.findViewById(R.id.ll_copy).setOnClickListener(this);
        contentView.findViewById(R.id.ll_invite).setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);


        LinearLayout llInvite = contentView.findViewById(R.id.ll_invite);
        // Integer.parseInt throws on a missing or non-numeric switch value. Value 2 shows the
        // invite entry only when the shared user is not the current user; 1 and every other value
        // hide it.
        int type = Integer.parseInt(ConfigManager.getInstance().getSwitchValue(SwitchId.DEEP_LINK));
        if (type == 1) {
            llInvite.setVisibility(View.GONE);
        } else if (type == 2) {
            if (targetUserIdx == User.get().getIdx()) {
                llInvite.setVisibility(View.GONE);
            } else {
                llInvite.setVisibility(View.VISIBLE);
            }
        } else {
            llInvite.setVisibility(View.GONE);
        }

        // Type 5 hides the Line, WhatsApp and invite entries, leaving Facebook and copy among the
        // wired ones.
        if (shareType == 5) {
            LinearLayout llLine = contentView.findViewById(R.id.ll_line);
            llLine.setVisibility(View.GONE);
            llInvite.setVisibility(View.GONE);
            llInvite.setVisibility(View.GONE);
            LinearLayout llWhatsapp = contentView.findViewById(R.id.ll_whatsapp);
            llWhatsapp.setVisibility(View.GONE);
        }
    }

    private void shareFromLink(TaskResult result) {
        // A failed link result is dropped without any message.
        if (result.isSuccess()) {
            // The content is cast to ShareLinkContent2. The chooser opens only if the server
            // accepts the link with errorCode 100.
            final String linkUrl = ((ShareLinkContent2) result.getContent()).getContentUrl().toString();
            if (TextUtils.isEmpty(linkUrl)) return;
            HttpRequest request = new HttpRequest("https://api.example/upload/AddDepthLink");
            request.addParam("useridx", User.get().getIdx());
            request.addParam("url", linkUrl);
            RequestHelper.get(request, new HttpCallback<Integer>() {
                @Override
                protected void onSuccess(int errorCode, Integer data) {
                    if (errorCode == 100) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, linkUrl);
                        activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.title_share_to)));
                    }
                }
            });
        }
    }

    private void shareToPlatform(int platformType, int shareType, String shareTitle, String shareUrl) {
        new ShareHelper(activity).share(platformType, 2, shareTitle, shareUrl);
    }

    private void reportShare(int shareType) {
        // Used by the two share actions that are reported, with stype 0 for Facebook and 1 for
        // copy; the response is ignored.
        HttpRequest request = new HttpRequest("https://api.example/Vdo/ShareVideo");
        request.addParam("vid", videoId);
        request.addParam("useridx", User.get().getIdx());
        request.addParam("stype", shareType);
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int errorCode, String data) {

            }
        });
    }

    public void createInviteLink() {
        User mUser = User.get();
        // No invite is built without a current user.
        if (mUser == null) return;
        // openId is the user's idx as a decimal string, Base64-encoded with NO_WRAP so that no
        // line break ends up in the query.
        final Uri uri = Uri.parse("https://api.example" + "/User/invite?openId=" + Base64.encodeToString(String.valueOf(mUser.getIdx()).getBytes(), Base64.NO_WRAP));
        DeepLinkBuilder
                .create()
                .build()
                .setUri(uri)
                .setFallbackUrl("https://links.example/fb")
                .setAppTarget(new ShareAppBuilder.Builder("YOUR_BUNDLE_ID").setVersion("YOUR_APP_STORE_ID").build())
                .setTarget(new ShareTarget.Builder("YOUR_PACKAGE_NAME").build())
                .build()
                .share(activity, this::shareFromLink);
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) return;
        // No branch dismisses the popup, so it stays open after any share action.
        switch (v.getId()) {
            case R.id.ll_facebook:
                // The name of the extra depends on the type: video_url for types 1, 4 and 5,
                // web_url for type 2, and image_url with photoUrl for type 3. Other types send
                // only the title.
                Intent intent = new Intent(activity, FacebookShareActivity.class);
                intent.putExtra("share_title", shareTitle);
                if (shareType == 1 || shareType == 4 || shareType == 5) { // 分享视频
                    intent.putExtra("video_url", shareUrl);
                } else if (shareType == 2) {
                    intent.putExtra("web_url", shareUrl);
                } else if (shareType == 3) {
                    intent.putExtra("image_url", photoUrl);
                }
                // Request code 1002 delivers the result to the host activity, not to this popup.
                // The share is reported at once, without waiting for that result.
                activity.startActivityForResult(intent, 1002);
                reportShare(0);
                break;
            case R.id.ll_whatsapp:
                // WhatsApp and Line go through shareToPlatform() with platform types 0 and 1 and
                // are not reported.
                shareToPlatform(0, shareType, shareTitle, shareUrl);
                break;
            case R.id.ll_copy:
                // Copies shareUrl as plain text, reports it with stype 1 and confirms with a
                // toast.
                ClipData clipData = ClipData.newPlainText("text", shareUrl);
                clipboard.setPrimaryClip(clipData);
                reportShare(1);
                ToastUtil.showText(activity.getResources().getString(R.string.copied_success));
                break;
            case R.id.ll_line:
                shareToPlatform(1, shareType, shareTitle, shareUrl);
                break;
            case R.id.ll_invite:
                createInviteLink();
                break;
        }
    }

    public void show() {
        // The isShowing() check means repeated calls neither restart the animation nor show the
        // window twice.
        if (!isShowing()) {
            Animation slideUp = AnimationUtils.loadAnimation(activity, R.anim.slide_up_in);
            contentView.startAnimation(slideUp);
            showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
