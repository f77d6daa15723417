/*
 * Runs a private chat screen with one user: it hosts the conversation fragment, reacts to bus
 * events from the chat UI, and sends gift, video and paid-album messages. Events from the chat UI
 * open pickers or choosers with request codes 100, 101 or 200, and onActivityResult turns each
 * result into a message sent through IMCenter. Media messages are uploaded through the static
 * UploadManager, whose config and key are set once by init in onCreate and whose params are reset
 * before each upload. Paid-album taps arrive as PaidAlbumInfo events and either ask for a purchase
 * through an encrypted request or show the unlocked media. targetId, read from the launching
 * intent, addresses every message and request.
 */
package com.zalveren.miaolive.rongcloud.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.quatetor.mcat.databinding.ActivityMyConversationBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.PaidAlbumInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VideoInfo;
import com.zalveren.miaolive.model.event.EventOpenGiftOrVideo;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.rongcloud.fragment.ChatPriceIntroFragment;
import com.zalveren.miaolive.rongcloud.fragment.ChatPriceNoticeTipFragment;
import com.zalveren.miaolive.rongcloud.fragment.ImMoreDF;
import com.zalveren.miaolive.rongcloud.fragment.MyConversationFragment;
import com.zalveren.miaolive.rongcloud.fragment.PaidAlbumSetPriceFragment;
import com.zalveren.miaolive.rongcloud.view.CustomPaidAlbumMessage;
import com.zalveren.miaolive.rongcloud.view.CustomVideoMessage;
import com.zalveren.miaolive.ui.fragment.ImGiftPanelDF;
import com.zalveren.miaolive.ui.fragment.ImageDialogFragment;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AppConfigManager;
import app.config.ConfigManager;

import com.hjq.permissions.XXPermissions;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.picture.PictureSelector;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.config.PictureSelectionConfig;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.picture.tools.PictureFileUtils;
import io.rong.imkit.picture.tools.SdkVersionUtils;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.sight.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import uploadcallback.UploadCallback;

import uploadconfig.UploadConfig;
import uploadconfig.UploadSettings;

import uploader.UploadManager;
import uploader.UploadParams;

import uploadfile.UploadFile;

import uploadresult.UploadResult;

import app.util.JsonUtils;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.StatusBarHelper;
import app.util.ToastUtil;
import app.util.ClickThrottle;
import app.util.AndroidUtils;

/**
 * Works only after onCreate has read targetId and registered with EventBus; onDestroy unregisters
 * it.
 */
public class MyConversationActivity extends MobileActivity {

    /**
     * Peer's id, taken from the "targetId" extra; it stays "" with no intent and becomes null if
     * the intent lacks the extra.
     */
    private String targetId = "";

    /**
     * Video size cap in megabytes from the app's video config; with no config it stays 0, so any
     * video larger than zero bytes is refused in onActivityResult.
     */
    private int maxVideoSizeMb = 0;

    private String userName;

    private ActivityMyConversationBinding binding;

    private void openMediaPicker() {
        // Opens the gallery for a single item, showing videos as well only when the conversation
        // config allows them; the picked item comes back in onActivityResult under request code
        // 200.
        PictureSelector.create(this)
                .openGallery(RongConfigCenter.conversationConfig().rc_media_selector_contain_video ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                .loadImageEngine(RongConfigCenter.featureConfig().getKitImageEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .videoDurationLimit(RongIMClient.getInstance().getVideoLimitTime())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .isGif(true)
                .forResult(200);

        // Writes the duration limit on the shared selection config singleton after the picker is
        // launched, replacing the value that videoDurationLimit set above.
        PictureSelectionConfig.getInstance().videoDurationLimit = 1000 * 1000;
    }

    private void closeActivity(View v) {
        finish();
    }

    private void showMoreDialog(View v) {
        ImMoreDF.newInstance(targetId).show(getSupportFragmentManager());
    }

    private void showChatPriceIntro(View v) {
        ChatPriceIntroFragment.newInstance(targetId).show(getSupportFragmentManager());
    }

    /**
     * Callback for the runtime permission request made from the type-3 event; the picker opens
     * only when every requested permission was granted.
     */
    private void handleStoragePermission(List<String> list, boolean allGranted) {
        if (allGranted) {
            openMediaPicker();
        } else {
            ToastUtil.showResource(R.string.no_permission);
        }
    }


    private void onBuyConfirmed(PaidAlbumInfo info, DialogInterface dialog, int which) {
        requestBuyAlbum(info);
    }

    /**
     * Converts a priced pick into a paid-album message; type 0 is video, whose duration in
     * milliseconds becomes whole seconds, e.g. 15300 becomes "15", while images always send "0".
     */
    private void onAlbumPriceSet(String localPath, LocalMedia media, int type, int coin, String fileUrl) {
        sendPaidAlbumMessage(String.valueOf(type), fileUrl, localPath, type == 0 ? String.valueOf(media.getDuration() / 1000) : "0", coin);
    }

    /**
     * Asks the server to charge the current user for a paid album; the ids, media type and paid
     * flag are parsed from the message's string fields, so a non-numeric value throws
     * NumberFormatException before anything is sent.
     */
    private void requestBuyAlbum(PaidAlbumInfo info) {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://service.example/Vdo/BuyAlbum");
        request.putInt("useridx", user.getIdx());
        request.putInt("fromuseridx", Integer.parseInt(info.getFromIdx()));
        request.putInt("mtype", Integer.parseInt(info.getType()));
        request.putInt("paid", Integer.parseInt(info.getPaid()));
        request.putString("msguid", info.getMessageId());
        request.putString("name", user.getNickname());

        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String errorMsg, Exception e) {
                super.onFailed(errorMsg, e);
            }

            @Override
            protected void onSuccess(int code, String s) {
                // Only code 100 with a non-empty body is parsed; every other reply shows the
                // payment-failed toast.
                if (code == 100 && !TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int res = jsonObject.optInt("res");
                        // res 1 means bought, res 0 means too little currency and offers a top-up,
                        // any other value shows the server's errorContent if present.
                        if (res == 1) {
                            ToastUtil.showResource(R.string.buy_success);
                        } else if (res == 0) {
                            Dialog dialog = new AlertDialog.Builder(MyConversationActivity.this)
                                    .setTitle(MyConversationActivity.this.getString(R.string.live_no_enough_currency))
                                    .setNegativeButton(R.string.live_no_money, null)
                                    .setPositiveButton(R.string.live_go_charge, this::onTopUpClick).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            String errorMsg = jsonObject.optString("errorContent");
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.showText(errorMsg);
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is rethrown unchecked instead of being
                        // shown to the user.
                        throw new RuntimeException(e);
                    }
                } else {
                    ToastUtil.showResource(R.string.pay_fail);
                }
            }

            private void onTopUpClick(DialogInterface dialog, int which) {
                Navigator.openTopUp(MyConversationActivity.this);
            }
        }) ;
    }

    /**
     * Sends a private media message carrying the album terms in its expansion map; the file is
     * uploaded by UploadManager inside onAttached instead of by the IM SDK's own uploader.
     */
    private void sendPaidAlbumMessage(String type, String fileUrl, String localPath, String duration, int coin) {
        CustomPaidAlbumMessage customPaidAlbumMessage = new CustomPaidAlbumMessage();
        customPaidAlbumMessage.setMediaUrl(Uri.parse(fileUrl));
        customPaidAlbumMessage.setLocalPath(Uri.parse(fileUrl));
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, customPaidAlbumMessage);
        // Expansion must be allowed on the message, otherwise the fileUrl update after upload
        // could not be attached to it.
        message.setCanIncludeExpansion(true);

        // isPay starts at "0" so the receiver sees the item locked; fromIdx records the sender so
        // the buy request can name the seller.
        HashMap<String, String> expansion = new HashMap<>();
        expansion.put("isPay", "0");
        expansion.put("fileUrl", fileUrl);
        expansion.put("type", type);
        expansion.put("expiration", "");
        expansion.put("vdoTime", duration);
        expansion.put("coin", String.valueOf(coin));
        expansion.put("fromIdx", String.valueOf(User.get().getIdx()));
        message.setExpansion(expansion);

        IMCenter.getInstance().sendMediaMessage(message, getString(R.string.im_paid_album_title), null, new IRongCallback.ISendMediaMessageCallbackWithUploader() {
            @Override
            public void onAttached(Message message, IRongCallback.MediaMessageUploader iMediaMessageUploader) {
                UploadParams uploadParams = new UploadParams();
                // Upload name is user idx, current millis and the last path segment, e.g. idx 42
                // with "/sdcard/DCIM/a.jpg" gives "42_<millis>_a.jpg"; a path with no slash keeps
                // the whole string because lastIndexOf returns -1.
                uploadParams.fileName = User.get().getIdx() + "_" + System.currentTimeMillis() + "_" + localPath.substring(localPath.lastIndexOf("/") + 1);
                // UploadManager holds its params statically, so they are set right before this
                // upload call.
                UploadManager.setParams(uploadParams);
                UploadManager.upload(MyConversationActivity.this, ConfigManager.getInstance().getHostUrl(), Uri.parse(fileUrl), null, new UploadCallback() {
                    @Override
                    public void onProgress(UploadFile task, long count, long sum) {
                        // Reports progress as a percentage, e.g. 512 of 2048 bytes gives 25.
                        iMediaMessageUploader.update((int) ((float) count / (float) sum * 100));
                    }

                    @Override
                    public void onSuccess(int code, JSONObject result) {
                        try {
                            Log.e("", result.get("url") + "");
                            // Hands the remote url to the IM SDK so the message is completed with
                            // it; a reply without "url" throws JSONException, which is only
                            // logged, leaving the message unfinished.
                            iMediaMessageUploader.success(Uri.parse(result.get("url").toString()));
                            // Replaces the local fileUrl in the expansion with the uploaded url
                            // and pushes it by the message's UId so the receiver can open the
                            // remote file.
                            Map<String, String> expansion = iMediaMessageUploader.getMessage().getExpansion();
                            expansion.put("fileUrl", result.get("url").toString());
                            RongIMClient.getInstance().updateMessageExpansion(expansion, message.getUId(), null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(UploadResult error) {
                        // Marks the IM message as failed when the upload fails.
                        iMediaMessageUploader.error();
                    }
                });
            }

            @Override
            public void onCanceled(Message message) {
                Log.e("", "onCanceled");

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("", "onError" + errorCode);

            }

            @Override
            public void onProgress(Message message, int progress) {
                Log.e("", "onProgress" + progress);

            }

            @Override
            public void onSuccess(Message message) {
                Log.e("", "onSuccess");

            }
        });

    }

    /**
     * Checks a picked file before asking for its price; type 1 is image and 0 is video, as passed
     * from onActivityResult.
     */
    private void handleSelectedMedia(int type, String selectedPath, LocalMedia selectedMedia) {
        String filePath;
        // From Android Q on, the selector's path is a content URI, so it is resolved to a file
        // path before the existence check.
        if (SdkVersionUtils.checkedAndroid_Q()) {
            filePath = PictureFileUtils.getPath(this, Uri.parse(selectedPath));
        } else {
            filePath = selectedPath;
        }

        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            // 文件无效/不存在
            ToastUtil.showResource(R.string.rc_file_not_exist);
            return;
        }

        if (type == 0 && !filePath.toLowerCase().endsWith("")) {
            ToastUtil.showText(getString(R.string.video_format_tip));
            return;
        }

        // The price fragment gets the unresolved selector path, while the callback sends the
        // resolved filePath as the local path.
        PaidAlbumSetPriceFragment fragment = PaidAlbumSetPriceFragment.newInstance(type, selectedPath);
        fragment.setListener((mediaType, coin, fileUrl) -> {
            // Listener values become the message's type, coin price and file url.
            onAlbumPriceSet(filePath, selectedMedia, mediaType, coin, fileUrl);
        });
        fragment.show(getSupportFragmentManager());
    }

    /**
     * Sets the upload config, key and debug flag globally in UploadManager; onCreate calls it
     * before any upload can start.
     */
    private void init() {
        UploadConfig uploadConfig = new UploadConfig();
        uploadConfig.setTimeout(10);
        UploadManager.setConfig(uploadConfig);
        UploadManager.setKey("");
        UploadSettings.debug = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is the anchor video chooser; the chosen VideoInfo is sent as JSON in a
        // custom video message without any upload.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("videoInfo");
            if (videoInfo != null) {
                CustomVideoMessage customVideoMessage = new CustomVideoMessage();
                customVideoMessage.setContent(JsonUtils.toJson2(videoInfo));

                Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, customVideoMessage);

                IMCenter.getInstance().sendMessage(myMessage, getString(R.string.tabvideo), null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        Log.e("rongcloud", "自定义视频发送成功");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Log.e("rongcloud", "onError");
                    }
                });
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // Request 101 is the local video chooser; the path becomes a file URI and "time" in
            // milliseconds becomes whole seconds, e.g. 8500 gives 8, with 0 when absent.
            String videoPath = data.getStringExtra("videoPath");
            String videoUri = "file://" + videoPath;
            int duration = data.getIntExtra("time", 0) / 1000;
            SightMessage content = SightMessage.obtain(Uri.parse(videoUri), duration);
            Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
            IMCenter.getInstance().sendMediaMessage(myMessage, getString(R.string.tabvideo), null, new IRongCallback.ISendMediaMessageCallbackWithUploader() {
                @Override
                public void onAttached(Message message, IRongCallback.MediaMessageUploader iMediaMessageUploader) {
                    UploadParams uploadParams = new UploadParams();
                    // Same naming rule as paid-album uploads: idx, current millis and file name
                    // from the path.
                    uploadParams.fileName = User.get().getIdx() + "_" + System.currentTimeMillis() + "_" + videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
                    UploadManager.setParams(uploadParams);
                    File file = new File(videoPath);
                    UploadManager.upload(MyConversationActivity.this, ConfigManager.getInstance().getHostUrl(), file, null, new UploadCallback() {
                        @Override
                        public void onProgress(UploadFile task, long count, long sum) {
                        }

                        @Override
                        public void onSuccess(int code, JSONObject result) {
                            try {
                                // The uploaded url completes the sight message; upload progress is
                                // not forwarded to the IM SDK here.
                                iMediaMessageUploader.success(Uri.parse(result.get("url").toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(UploadResult error) {
                            iMediaMessageUploader.error();
                        }
                    });
                }

                @Override
                public void onCanceled(Message message) {
                    Log.e("", "onCanceled");

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Log.e("", "onError" + errorCode);

                }

                @Override
                public void onProgress(Message message, int progress) {
                    Log.e("", "onProgress" + progress);

                }

                @Override
                public void onSuccess(Message message) {
                    Log.e("", "onSuccess");

                }
            });
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Request 200 is the gallery picker; the loop handles each item, though the picker
            // allows only one.
            List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
            if (selectedList != null && selectedList.size() > 0) {
                for (LocalMedia selectedMedia : selectedList) {
                    String mediaType = selectedMedia.getMimeType();

                    // Mime type picks the branch: images go straight to pricing, videos first pass
                    // the size cap, other types are ignored.
                    if (mediaType.startsWith("image")) {
                        String selectedPath = selectedMedia.getPath();
                        if (!TextUtils.isEmpty(selectedPath)) {
                            handleSelectedMedia(1, selectedPath, selectedMedia);
                        }
                    } else if (mediaType.startsWith("video")) {
                        String selectedPath = selectedMedia.getPath();
                        if (!TextUtils.isEmpty(selectedPath)) {
                            // Cap is converted to bytes, e.g. 20 MB is 20971520, and larger files
                            // only show the size tip.
                            if (selectedMedia.getSize() > maxVideoSizeMb * 1024 * 1024) {
                                ToastUtil.showText(getString(R.string.video_size_tip, maxVideoSizeMb));
                            } else {
                                handleSelectedMedia(0, selectedPath, selectedMedia);
                            }
                        }
                    }
                }
            }
        }
        // Passes every result on to the base class, including the codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent, light status bar only from Android M on; the input bar's top margin is then
        // pushed down by status bar height plus 10dp so content is not drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setTranslucentStatusBar(getWindow());
            StatusBarHelper.setLightStatusBar(getWindow());
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_conversation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.inputLayout.getLayoutParams();
            marginLayoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10);
            binding.inputLayout.setLayoutParams(marginLayoutParams);
        }

        // Registered before the fragments are shown so events from them are received; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("userName");
            targetId = intent.getStringExtra("targetId");
            binding.titleText.setText(userName);
        }

        // targetId must be read from the intent before this point, since both the arguments and
        // initConversation use it.
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        MyConversationFragment fragment = new MyConversationFragment();
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment.initConversation(targetId, Conversation.ConversationType.PRIVATE, null);
        transaction.replace(com.google.android.material.R.id.container, fragment);
        transaction.commit();

        binding.callImage.setOnClickListener(this::closeActivity);
        binding.moreImage.setOnClickListener(this::showMoreDialog);
        binding.avatarImage.setOnClickListener(this::showChatPriceIntro);

        // init must run before any upload; the video cap is parsed from the config string, which
        // throws NumberFormatException if it is not a whole number.
        init();
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if(videoConfig != null){
            maxVideoSizeMb = Integer.parseInt(videoConfig.getiMChatVideoLimitSize());
        }

        // The chat price tip is shown on every creation while the stored flag is false or absent.
        boolean isImPayCoinConfirm = PrefsUtils.getBoolean("impaycoinconfirm", false);
        if (!isImPayCoinConfirm) {
            ChatPriceNoticeTipFragment.newInstance().show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles chat-panel actions by event type: 0 opens the gift panel for the peer, 1 and 4 open
     * the anchor video chooser, 2 the local video chooser and 3 the gallery; repeated events in
     * quick succession are dropped first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOpenGiftOrVideo event) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        if (event.getType() == 0) { // 礼物Fragment
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setNickName(userName);
            videoInfo.setUserIdx(targetId);
            ImGiftPanelDF.newInstance(videoInfo).fasterShow(getSupportFragmentManager());
        } else if (event.getType() == 1 || event.getType() == 4) { // 视频选择
            Intent intent = new Intent(this, ImAnchorChooseVideoActivity.class);
            intent.putExtra("useridx", targetId);
            // Type 1 sends isMclip 0 and type 4 sends 1; the result returns as request 100.
            intent.putExtra("isMclip", event.getType() == 1 ? 0 : 1);
            startActivityForResult(intent, 100);
        } else if (event.getType() == 2) {
            startActivityForResult(new Intent(this, ImChooseVideoActivity.class), 101);
        } else if (event.getType() == 3) {
            String[] ps = null;
            // Picks the storage permissions to ask for by platform level: visual-user-selected
            // media as well on the newest level, separate image and video reads on Tiramisu,
            // legacy external storage read below.
            if (RongUtils.checkSDKVersionAndTargetIsUDC(this)) {
                ps = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
            } else if (RongUtils.checkSDKVersionAndTargetIsTIRAMISU(this)) {
                ps = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            } else {
                ps = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }
            // If already granted the picker opens at once; otherwise the request result goes to
            // handleStoragePermission.
            if (PermissionCheckUtil.checkPermissions(this, ps)) {
                openMediaPicker();
            } else {
                XXPermissions.with(this).permission(ps).request(this::handleStoragePermission);
            }
        }
    }

    /**
     * 发起扣费
     * @param info 相册信息
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaidAlbumInfo info) {
        // isPay "0" means locked, so purchase is confirmed first; any other value shows the media,
        // type 0 as a video player and type 1 in an image dialog; non-numeric fields throw
        // NumberFormatException.
        if (Integer.parseInt(info.getIsPay()) == 0) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.unlock_im_video_content, info.getCoin()))
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.buy_now, (dialogInterface, which) -> {
                        // Confirming sends the buy request; cancel only closes the dialog.
                        onBuyConfirmed(info, dialogInterface, which);
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            int type = Integer.parseInt(info.getType());
            if (type == 0) {
                PictureSelector.create(this).externalPictureVideo(info.getFileUrl());
            } else if (type == 1) {
                ImageDialogFragment fragment = new ImageDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("image", info.getFileUrl());
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "ImageDialogFragment");
            }
        }
    }

}
