/*
 * Uploads a pending video file, then registers it with a backend form post. An upload starts from
 * onStartCommand or from an UploadVideoState event with state 1. Either path reads the pending
 * UploadVideoInfo from UploadVideoManager, stores it in videoInfo and calls uploadVideo, guarded
 * by AppHolder's uploading flag. UploadManager callbacks only post messages to handler: 4 carries
 * progress text, 1 carries the uploaded file URL into submitVideoInfo, and 3 signals failure from
 * either stage. onCreate must run initHandler before any upload, since every callback needs
 * handler.
 */
package com.zalveren.miaolive.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.UploadVideoFail;
import com.zalveren.miaolive.model.UploadVideoInfo;
import com.zalveren.miaolive.model.UploadVideoInfoSuccess;
import com.zalveren.miaolive.model.UploadVideoState;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.ConfigManager;
import app.config.UploadVideoManager;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import uploadconfig.UploadConfig;
import uploadconfig.UploadSettings;

import uploader.UploadManager;
import uploader.UploadParams;

import uploadresult.UploadResult;
import uploadfile.UploadFile;
import uploadcallback.UploadCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.ToastUtil;

public class UploadVideoService extends Service {

    /**
     * Created in initHandler on the looper of the thread running onCreate, the main thread for a
     * service, so uploader callbacks are handled there whatever thread they come from.
     */
    private Handler handler;
    /**
     * Captured when an upload starts; submitVideoInfo later reads its id and cover paths once the
     * file upload finishes.
     */
    private UploadVideoInfo videoInfo;

    private void initHandler() {
        // 初始化配置
        UploadConfig config = new UploadConfig();
        // These are static setters, so the configuration applies to every later UploadManager call
        // in the process, not just this service's.
        config.setMaxCount(10);
        // 设置自定义的配置
        UploadManager.setConfig(config);
        UploadManager.setKey("");
        UploadSettings.autoUpload = false;

        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {

                // Message codes: 1 is the file URL after upload, 3 is failure, 4 is progress text;
                // any other code is ignored.
                switch (msg.what) {
                    case 1:
                        String fileUrl = (String) msg.obj;
                        submitVideoInfo(fileUrl);
                        break;

                    case 3://文件上传失败
                        // Clearing the busy flag lets a later start retry; the failure event is
                        // posted only while a pending video with a non-empty path still exists.
                        AppHolder.getInstance().setUploading(false);
                        UploadVideoInfo state = UploadVideoManager.getInstance().getUploadVideoInfo();
                        if (state != null && !TextUtils.isEmpty(state.getVideoPath())) {
                            EventBus.getDefault().post(new UploadVideoFail());
                        }

                        break;
                    case 4:
                        String msgInfo = (String) msg.obj;
                        // Progress reaches listeners as a new UploadVideoInfo built from the
                        // percentage string.
                        EventBus.getDefault().post(new UploadVideoInfo(msgInfo));
                        break;
                }
            }
        };

    }

    private void uploadVideo(String filePath) {
        UploadParams uploadParams = new UploadParams();

        // The remote name joins the user index, the current millisecond time and the local file
        // name after the last slash: for user 7 and /sdcard/a/clip.mp4 it is 7_, then the
        // timestamp, then _clip.mp4.
        uploadParams.fileName = User.get().getIdx() + "_" + System.currentTimeMillis() + "_" + filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        UploadManager.setParams(uploadParams);

        File file = new File(filePath);
        UploadManager.upload(this, ConfigManager.getInstance().getHostUrl(), file, null, new UploadCallback() {
            @Override
            public void onFailure(UploadResult uploadResult) {
                Log.e("", "");
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(UploadFile uploadFile, long percent, long total) {
                // The ratio times 100 is formatted with no decimals, so 512 of 2048 gives "25%".
                String msgInfo = String.format("%.0f", (percent / (float) total) * 100) + "%";
                Message message = new Message();
                message.what = 4;
                message.obj = msgInfo;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(int code, JSONObject response) {

                // If the response lacks a "url" key, the JSONException is only printed, no message
                // is sent and the uploading flag stays set.
                try {
                    Log.e("", "onSuccess:FileUploader上传成功 " + response.get("url"));
                    Message message = new Message();
                    message.what = 1;
                    message.obj = response.get("url");
                    handler.sendMessage(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }

    private void submitVideoInfo(String fileUrl) {
        User user = User.get();
        // With no user, a toast is shown and nothing is posted; the uploading flag is left
        // unchanged.
        if (user == null) {
            ToastUtil.showText("Get userInfo error ,please reStart!");
            return;
        }

        // Nothing is registered unless an upload start stored videoInfo first.
        if (videoInfo == null) {
            return;
        }

        HttpRequest request = new HttpRequest("https://home.videoapp.example/Vdo/UploadVideo");
        request.putParam("Vid", videoInfo.getVid());
        request.addParam("UserIdx", String.valueOf(user.getIdx()));
        request.addParam("VideoUrl", fileUrl);
        request.addParam("LockVdoCover", videoInfo.getShortVideoPath());
        File file = new File(videoInfo.getVideoCoverUrl());
        // A missing or empty cover image fails the submission through message 3 before any request
        // is sent, while the pay cover below is optional and simply left out.
        if (!file.exists() || file.length() <= 0) {
            handler.sendEmptyMessage(3);
            return;
        }

        if (file.exists() && file.length() > 0) {
            request.addFile("picture", file);
        }

        File payFile = new File(videoInfo.getPayCoverUrl());
        if (payFile.exists() && payFile.length() > 0) {
            request.addFile("PayCoverUrl", payFile);
        }


        RequestHelper.postForm(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {

                // Only code 100 with a non-empty body counts as success. stopSelf does not
                // interrupt this callback, so the cleanup and success event below still run.
                if (code == 100 && !TextUtils.isEmpty(response)) {
                    Log.e("", "");
                    stopSelf();
                } else {
                    Log.e("", "");
                    handler.sendEmptyMessage(3);
                    return;
                }

                AppHolder.getInstance().setUploading(false);
                UploadVideoManager.getInstance().clearUploadVideoInfo();
                EventBus.getDefault().post(new UploadVideoInfoSuccess());
            }

            @Override
            protected void onFailed(String errorMsg, Exception e) {
                super.onFailed(errorMsg, e);
                // A network failure takes the same failure path as a failed file upload.
                handler.sendEmptyMessage(3);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets UploadVideoState events start or cancel uploads; onDestroy unregisters
        // and clears the uploading flag so a stopped service does not leave the app marked busy.
        EventBus.getDefault().register(this);
        initHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppHolder.getInstance().setUploading(false);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadVideoState state) {
        // State 1 starts an upload; state 2 cancels UploadManager work tied to this service and
        // clears the flag; other states are ignored.
        switch (state.getState()) {
            case 1:

                //开启上传
                UploadVideoInfo videoInfo = UploadVideoManager.getInstance().getUploadVideoInfo();
                if (videoInfo != null && !AppHolder.getInstance().isUploading()) {

                    this.videoInfo = videoInfo;
                    uploadVideo(videoInfo.getVideoPath());
                }
                // This runs whether or not an upload began above, so even with nothing pending the
                // flag reads busy until a failure, success, cancel or onDestroy clears it.
                AppHolder.getInstance().setUploading(true);
                break;
            case 2:

                //取消上传
                UploadManager.cancel(this);

                //恢复状态
                AppHolder.getInstance().setUploading(false);
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            //开启上传
            UploadVideoInfo videoInfo = UploadVideoManager.getInstance().getUploadVideoInfo();
            // Unlike the event path, this requires a non-empty video path and sets the flag only
            // when it starts an upload; any exception here, including from uploadVideo, is
            // swallowed.
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideoPath())) {
                if (!AppHolder.getInstance().isUploading()) {
                    this.videoInfo = videoInfo;
                    uploadVideo(videoInfo.getVideoPath());
                    AppHolder.getInstance().setUploading(true);
                }
            }

        } catch (Exception ex) {

        }

        return super.onStartCommand(intent, flags, startId);
    }

}
