/*
 * Runs the anchor's camera push stream. onViewCreated picks a capture size, builds a LiveEngine on
 * binding.relativeLayout, wires the capture and rejection listeners, reloads saved beauty settings
 * and registers a connectivity receiver. The start methods stop the engine, usually store the push
 * base in the static RTMPDeliver.pushUrl, and append useridx and token. Then, often after a delay,
 * they set the source URL, mark streaming, begin lag sampling and apply the configured rate.
 * Network loss, onStop and onResume pause the stream or rebuild it from that stored base. A server
 * rejection clears streamAllowed, so the start and reconnect methods return early, and an exit
 * dialog is shown.
 */
package com.zalveren.miaolive.live;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import widget.BeautyCallback;
import widget.BeautyFrameListener;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentLiveBinding;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.model.AnchorGameRoomInfo;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.LiveParameter;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.ChangeVideoSizeEvent;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.CornerOutlineProvider;
import com.alsadex.lib_network.HttpCallback;

import app.config.ConfigManager;

import beauty.BeautyEngine;

import java.util.HashMap;

import stream.CaptureListener;
import stream.LiveEngine;

import app.util.AndroidUtils;
import app.util.DeviceInfo;
import app.util.JsonUtils;
import app.util.PrefsUtils;

public class LiveFragment extends Fragment implements BeautyCallback {
    private FragmentLiveBinding binding;
    /**
     * Created in onViewCreated. The start methods, reconnectLive and setMirrored dereference it
     * without a null check, so they must run after the view exists.
     */
    private LiveEngine liveEngine = null;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Held per instance. onDestroy unregisters the receiver only
     * while it is true.
     */
    private boolean hasReceiverRegistered;
    // 拉流的密钥
    private String channelKey;
    // 记录开播状态
    private boolean streaming = false;
    /**
     * Receives each capture timestamp from the engine's CaptureListener; while null, timestamps
     * are dropped.
     */
    private BeautyFrameListener streamListener;
    // PK 状态
    private boolean pkStarted = false;
    // set to false once the server rejects the stream
    private boolean streamAllowed = true;

    /**
     * Loaded from the "mb_beauty_params" preference in onViewCreated and replaced whenever
     * setBeautyParams runs to its end. If it is null, initBeautyAndSize substitutes defaults.
     */
    private AnchorBeautyType beautyParams;

    /**
     * Measured size of the preview container, taken 500 ms after view creation. It stays 0 until
     * then, and big-mode layout falls back to the screen size while it is 0.
     */
    private int previewWidth;
    private int previewHeight;

    private long lastRateCheckTime;
    /**
     * When true, onStop leaves both the engine stream and the socket live session running.
     */
    private boolean keepAliveOnStop;

    // 最大流量的压力等级
    private int maxLagLevel;
    // 是否已经上传过卡顿信息
    private boolean lagInfoUploaded;

    private int reportingInterval;

    /**
     * Reacts only to connectivity broadcasts. With no usable network it pauses the push and the
     * socket session; otherwise it asks reconnectLive to rebuild, which does nothing unless a
     * stream was started and not rejected.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //获得ConnectivityManager对象
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr == null) {
                    return;
                }
                //获取ConnectivityManager对象对应的NetworkInfo对象
                //获取当前的网络连接信息
                NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                NetworkInfo otherNetWork = null;
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    //获取广播携带的网络连接信息
                    otherNetWork = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
                }

                //如果没网
                if (null == activeNetwork || !activeNetwork.isAvailable()) {
                    // pauseStream returns early when not streaming, but the socket pause below
                    // runs either way.
                    pauseStream();
                    BaseSocket.getInstance().pauseLive();
                } else if (ConnectivityManager.TYPE_WIFI == activeNetwork.getType()) {//如果是wifi
                    // On Wi-Fi, reconnect only when the broadcast carries its own network info in
                    // the same state as the active network; a missing extra skips the reconnect.
                    if (otherNetWork != null && (activeNetwork.getState() == otherNetWork.getState())) {
                        reconnectLive();
                    }
                } else {
                    reconnectLive();
                }
            }
        }
    }

    /**
     * Tail of startLive. The URL already has useridx and token appended. A fresh lag sample starts
     * from retry 0, and the channel key is left as it was.
     */
    private void startLiveUrl(String url) {
        liveEngine.setSourceUrl(url);
        monitorLag(0);
        streaming = true;
        applyRateConfig();
    }

    /**
     * Posted 500 ms after view creation so the container has been laid out before it is measured.
     * Missing saved params become defaults, and reapplying them also saves them, unless beauty is
     * turned off.
     */
    private void initBeautyAndSize() {
        if (beautyParams == null) {
            beautyParams = new AnchorBeautyType();
        }

        setBeautyParams(beautyParams);
        previewWidth = binding.relativeLayout.getWidth();
        previewHeight = binding.relativeLayout.getHeight();
    }

    /**
     * Like startLiveUrl, but also applies the channel key, which enables the engine stream only
     * when the key is non-empty.
     */
    private void startLiveWithKey(String url, String key) {
        liveEngine.setSourceUrl(url);
        applyChannelKey(key);
        monitorLag(0);
        streaming = true;
        applyRateConfig();
    }

    /**
     * Same steps as startLiveWithKey; only the caller's delay differs (500 ms instead of 100 ms).
     */
    private void startLiveWithKeyDelayed(String url, String key) {
        liveEngine.setSourceUrl(url);
        applyChannelKey(key);
        monitorLag(0);
        streaming = true;
        applyRateConfig();
    }

    /**
     * Reconnect tail. It reuses the stored channelKey and tells the socket the live session
     * resumes, which the first-start paths do not do.
     */
    private void resumeStream(String url) {
        liveEngine.setSourceUrl(url);
        applyChannelKey(channelKey);
        monitorLag(0);
        streaming = true;
        BaseSocket.getInstance().resumeLive();
        applyRateConfig();
    }

    /**
     * Rebuilds the push from the stored RTMPDeliver.pushUrl with a freshly read token, 1 s after
     * stopping. Before any start, or after a rejection, it does nothing.
     */
    private void reconnectLive() {
        if (!streaming) {
            return;
        }
        if (!streamAllowed) {
            return;
        }
        liveEngine.stopStreaming();
        // For a base B, user index 42 and token T, this yields B?useridx=42&token=T. User.get()
        // must be non-null here.
        String url = RTMPDeliver.pushUrl + "?useridx=" + User.get().getIdx() + "&token=" + BaseSocket.getInstance().getToken();
        binding.relativeLayout.postDelayed(() -> resumeStream(url), 1000);
    }

    /**
     * Without a loaded app config, the rate is left unchanged; the timestamp is recorded either
     * way.
     */
    private void applyRateConfig() {
        lastRateCheckTime = System.currentTimeMillis();
        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        if (appConfig != null) {
            liveEngine.setVideoRate(appConfig.getRateNum());
        }
    }

    /**
     * Stores url as the new base so later reconnects reuse it, then starts 2 s after stopping the
     * engine.
     */
    public void startLive(String url) {
        if (!streamAllowed) {
            return;
        }
        liveEngine.stopStreaming();
        RTMPDeliver.pushUrl = url;
        String fullUrl = RTMPDeliver.pushUrl + "?useridx=" + User.get().getIdx() + "&token=" + BaseSocket.getInstance().getToken();
        binding.relativeLayout.postDelayed(() -> startLiveUrl(fullUrl), 2000);
    }

    /**
     * Starts at once, with no delay. RTMPDeliver.pushUrl itself is not changed, so a later
     * reconnectLive goes back to the unprefixed host.
     */
    public void startLiveOnServer(String serverIp) {
        if (!streamAllowed) {
            return;
        }
        liveEngine.stopStreaming();
        String targetHost = "push.streaming.example";
        // 在推流域名前插入服务器地址
        String prefixedHost = RTMPDeliver.pushUrl.replace(targetHost, serverIp + "/" + targetHost);
        String fullUrl = prefixedHost + "?useridx=" + User.get().getIdx() + "&token=" + BaseSocket.getInstance().getToken();
        liveEngine.setSourceUrl(fullUrl);
        monitorLag(0);
        streaming = true;
        applyRateConfig();
    }

    /**
     * Once set, pkStarted stops onResume from reconnecting and onStop from pausing; nothing in
     * this class clears it.
     */
    public void enterPkMode() {
        pkStarted = true;
        if (liveEngine != null) {
            liveEngine.enablePkMode();
        }
    }

    public boolean isStreaming() {
        return streaming;
    }

    /**
     * If the user has beauty closed and a beauty engine exists, it is disabled and the method
     * returns without storing or saving. Without a beauty engine, the values are applied anyway.
     * Otherwise each index/value pair, the filter value and the filter mode go to the engine, and
     * the params are kept and saved as JSON for the next onViewCreated.
     */
    @Override
    public void setBeautyParams(AnchorBeautyType beautyType) {
        if (liveEngine == null) {
            return;
        }
        if (User.get().getnCloseBeauty()) {
            BeautyEngine beautyEngine = liveEngine.getBeautyEngine();
            if (beautyEngine != null) {
                beautyEngine.setBeautyEnabled(false);
                return;
            }
        }
        HashMap<Integer, Float> beautyMap = beautyType.getBeautyArray();
        for(int index : beautyMap.keySet()){
            Float value = beautyMap.get(index);
            liveEngine.setBeautyValue(index, value);
        }
        liveEngine.setFilterValue(beautyType.getFilterValue());
        liveEngine.setFilterMode(beautyType.getFilterMode());
        this.beautyParams = beautyType;
        PrefsUtils.putString("mb_beauty_params", JsonUtils.toJsonText(beautyType));
    }

    /**
     * Samples the engine's lag level every 100 ms and keeps the peak in maxLagLevel, which is
     * never reset. Called with 0, it samples at retries 0 to 4 (about 0 to 400 ms) and judges the
     * peak at retry 5. Each start calls it again, so chains can overlap.
     */
    public void monitorLag(final int retry) {
        if(lagInfoUploaded) {
            return;
        }
        // After five samples, a peak below 15 triggers the device report. If the fragment is
        // detached, it returns before setting lagInfoUploaded, so a later start can try again. A
        // peak of 15 or more also leaves the flag unset.
        if (retry >= 5) {
            if(maxLagLevel < 15) {
                if (getActivity() == null) {
                    return;
                }
                lagInfoUploaded = true;
                // The preference limits the report to once across fragment instances. It is set
                // right after the call, without waiting for the callback.
                if (!PrefsUtils.getBoolean("isUploadLagDeviceInfo", false)) {
                    ApiClient.getInstance().reportFrameRate(String.valueOf(User.get().getIdx()), DeviceInfo.getScreenResolution(getActivity()), DeviceInfo.getSdTotalSpace(getContext()), DeviceInfo.getSdFreeSpace(getContext()), DeviceInfo.getMemTotal(getContext()), DeviceInfo.getMemFree(getContext()), true, new HttpCallback<String>() {
                        @Override
                        protected void onSuccess(int nErrorCode, String msg) {
                        }
                    });
                    PrefsUtils.putBoolean("isUploadLagDeviceInfo", true);
                }
            }
            return;
        }
        // Without an engine the chain stops, and nothing is judged or reported.
        if (liveEngine != null) {
            int lagLevel = liveEngine.getLagLevel();
            if(lagLevel > maxLagLevel) {
                maxLagLevel = lagLevel;
            }
            binding.relativeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    monitorLag(retry + 1);
                }
            }, 100);
        }
    }

    /**
     * Stops the engine but leaves streaming true, so a later reconnectLive can rebuild the stream.
     */
    public void pauseStream() {
        if (!streaming) {
            return;
        }
        if (liveEngine != null) {
            liveEngine.stopStreaming();
        }
    }


    /**
     * Stores srcUrl as the push base and channelKey before the 100 ms delay, so a reconnect in
     * between already uses the new key. Returns false only after a rejection.
     */
    public boolean startPlayUrl(String srcUrl, String extraKey, String channelKey) {
        if (!streamAllowed) {
            return false;
        }
        liveEngine.stopStreaming();
        this.channelKey = channelKey;
        RTMPDeliver.pushUrl = srcUrl;
        String fullUrl = RTMPDeliver.pushUrl + "?useridx=" + User.get().getIdx() + "&token=" + BaseSocket.getInstance().getToken();
        binding.relativeLayout.postDelayed(() -> startLiveWithKey(fullUrl, channelKey), 100);
        return true;
    }

    /**
     * Same as startPlayUrl, but the start runs 500 ms later.
     */
    public boolean startPlayUrlDelayed(String srcUrl, String extraKey, String channelKey) {
        if (!streamAllowed) {
            return false;
        }
        liveEngine.stopStreaming();
        this.channelKey = channelKey;
        RTMPDeliver.pushUrl = srcUrl;
        String fullUrl = RTMPDeliver.pushUrl + "?useridx=" + User.get().getIdx() + "&token=" + BaseSocket.getInstance().getToken();
        binding.relativeLayout.postDelayed(() -> startLiveWithKeyDelayed(fullUrl, channelKey), 500);
        return true;
    }

    /**
     * 游戏房间调整视频尺寸
     */
    public void adjustVideoLayout(AnchorGameRoomInfo anchorGameRoomInfo) {
        // Small mode: width is half the screen width and height is the screen height minus the
        // margin and 100 dp. For example, a screen width of 1080 px gives a width of 540. The
        // event's bottom margin is the view's top edge measured from the bottom: margin plus
        // height. Big mode fills the parent, and the preview uses the measured size, or the screen
        // size where that is 0.
        if (anchorGameRoomInfo == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.relativeLayout.getLayoutParams();
        ChangeVideoSizeEvent changeVideoSizeEvent = new ChangeVideoSizeEvent();
        //小视窗模式
        if (!anchorGameRoomInfo.isBigMode()) {
            int maginBottomHeight = anchorGameRoomInfo.getMaginBottomHeight();
            binding.imageView.setVisibility(View.VISIBLE);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // Example with 50 dp as 150 px, 100 dp as 300 px, a screen height of 1920 and a margin
            // of 200: bottomMargin is 350, height is 1420, and the event's bottom margin is 1770.
            layoutParams.bottomMargin = AndroidUtils.dpToPx(50) + maginBottomHeight;
            layoutParams.width = AndroidUtils.getScreenWidthPx(getActivity()) / 2;
            layoutParams.height = AndroidUtils.getScreenHeightPx(getActivity()) - maginBottomHeight - AndroidUtils.dpToPx(100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.relativeLayout.setOutlineProvider(new CornerOutlineProvider(AndroidUtils.dpToPx(5)));
                binding.relativeLayout.setClipToOutline(true);
            }
            // The preview is given the same width and height computed for the view above.
            liveEngine.setPreviewSize(AndroidUtils.getScreenWidthPx(getActivity()) / 2, AndroidUtils.getScreenHeightPx(getActivity()) - maginBottomHeight - AndroidUtils.dpToPx(100));
            changeVideoSizeEvent.setWidth(layoutParams.width);
            changeVideoSizeEvent.setHeight(layoutParams.height);
            changeVideoSizeEvent.setBottomMargin(layoutParams.bottomMargin + layoutParams.height);
            changeVideoSizeEvent.setBigMode(false);
        } else {
            binding.imageView.setVisibility(View.GONE);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomMargin = 0;
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.relativeLayout.setOutlineProvider(new CornerOutlineProvider(0));
                binding.relativeLayout.setClipToOutline(true);
            }
            // A 0 here means initBeautyAndSize has not measured the container yet.
            liveEngine.setPreviewSize(previewWidth == 0 ? AndroidUtils.getScreenWidthPx(getActivity()) : previewWidth, previewHeight == 0 ? AndroidUtils.getScreenHeightPx(getActivity()) : previewHeight);
            changeVideoSizeEvent.setWidth(0);
            changeVideoSizeEvent.setHeight(0);
            changeVideoSizeEvent.setBottomMargin(0);
            changeVideoSizeEvent.setBigMode(true);
        }
        // The event is posted before the new params are set on the view, carrying the small box
        // or, in big mode, zeros.
        EventBus.getDefault().post(changeVideoSizeEvent);
        binding.relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is assigned here; onViewCreated and every helper that posts on relativeLayout
        // depend on it.
        return (binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live, container, false)).getRoot();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only if this instance's flag is still set.
        liveEngine.release();
        if (connectivityReceiver != null && hasReceiverRegistered) {
            getActivity().unregisterReceiver(connectivityReceiver);
            hasReceiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Outside PK, rebuilds the stream on each return to the foreground. Before the first start,
     * reconnectLive returns at once, so this starts nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!pkStarted) {
            reconnectLive();
        }
    }

    /**
     * Because pauseStream keeps streaming true, the matching onResume reconnects.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!pkStarted && !keepAliveOnStop) {
            pauseStream();
            BaseSocket.getInstance().pauseLive();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveParameter liveParameter = LiveParameter.getInstance();
        // Runs only when no capture size was set yet. With the LIVE_DPI switch on, it uses the
        // saved size, defaulting to 360x640; otherwise it uses 360x640.
        if (liveParameter.getCaptureWidth() == 0 && liveParameter.getCaptureHeight() == 0) {
            if (ConfigManager.getInstance().isSwitchEnabled(SwitchId.LIVE_DPI)) {
                liveParameter.setCaptureDpi(PrefsUtils.getInt("liveDpiWidth", 360), PrefsUtils.getInt("liveDpiHeight", 640));
            } else {
                liveParameter.setCaptureDpi(360, 640);
            }
        }

        AppConfig config = ConfigManager.getInstance().getAppConfig();
        if (config != null) {
            reportingInterval = config.getReportingInterval();
        }

        liveEngine = new LiveEngine(getActivity(), binding.relativeLayout,
                liveParameter.getCaptureWidth(), liveParameter.getCaptureHeight(),
                liveParameter.getMaxRate(), 20);
        // Forwards each capture timestamp to streamListener; capture errors are ignored.
        liveEngine.setCaptureListener(new CaptureListener() {
            @Override
            public void onCaptureTimestamp(long timestamp) {
                if (streamListener != null) {
                    streamListener.onFlagsChanged(timestamp);
                }
            }

            @Override
            public void onCaptureError(int error) {
            }
        });
        liveEngine.setStatusListener(new LiveEngine.StatusListener() {
            @Override
            public void onStreamStateChanged(int state) {
            }

            @Override
            public void onStreamRejected(final int reason) {
                // Cleared before any UI work, so start and reconnect calls stop even if the
                // fragment is detached and no dialog can be shown.
                streamAllowed = false;
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showExitDialog(reason);
                    }
                });
            }
        });
        // A license is passed to the engine only when one was saved; it must be set before
        // initEngine.
        String license = PrefsUtils.getString("sense_license", "");
        if (!license.equals("")) {
            liveEngine.setLicense(license);
        }
        liveEngine.initEngine();

        // If this yields null, initBeautyAndSize later falls back to default params.
        beautyParams = JsonUtils.fromJson2(PrefsUtils.getString("mb_beauty_params", ""), AnchorBeautyType.class);
        binding.relativeLayout.postDelayed(this::initBeautyAndSize, 500);

        // The flag set after registering lets onDestroy unregister exactly once.
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, filter);
        hasReceiverRegistered = true;
    }

    /**
     * Does nothing when the engine has no beauty engine.
     */
    public void setMirrored(boolean mirrored) {
        BeautyEngine beautyEngine = liveEngine.getBeautyEngine();
        if (beautyEngine != null) {
            beautyEngine.setMirrored(mirrored);
        }
    }

    public void setKeepAliveOnStop(boolean keepAliveOnStop) {
        this.keepAliveOnStop = keepAliveOnStop;
    }

    /**
     * Enables the engine stream only for a non-empty key, so null or an empty key disables it. The
     * key is stored for resumeStream. Before the engine exists, nothing is set or stored.
     */
    public void applyChannelKey(String key) {
        if (liveEngine != null) {
            liveEngine.setStreamEnabled(!TextUtils.isEmpty(key));
            liveEngine.setChannelKey(key);
            channelKey = key;
        }
    }

    public void setStreamListener(BeautyFrameListener listener) {
        streamListener = listener;
    }

    public void showExitDialog(int reason) {
        // Reason 2 shows the forbidden text; any other reason shows the generic exit text.
        int msgID = reason == 2 ? R.string.living_forbidden : R.string.living_dialog_exit;
        // The dialog can't be dismissed except by its one button, which casts the host to
        // RoomActivity and exits it.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(msgID)
                .setPositiveButton(R.string.register_tv_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((RoomActivity) getActivity()).exit();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void stopCapture() {
        if (liveEngine != null) {
            liveEngine.closeCapture();
        }
    }

    /**
     * Immediate form of startLive: no delay, and it returns false only after a rejection.
     */
    public boolean startPushUrl(String url) {
        if (!streamAllowed) {
            return false;
        }
        liveEngine.stopStreaming();
        RTMPDeliver.pushUrl = url;
        String fullUrl = RTMPDeliver.pushUrl + "?useridx=" + User.get().getIdx() + "&token=" + BaseSocket.getInstance().getToken();
        liveEngine.setSourceUrl(fullUrl);
        monitorLag(0);
        streaming = true;
        applyRateConfig();
        return true;
    }

    public void stopEngineStream() {
        if (liveEngine != null) {
            liveEngine.stopEngine();
        }
    }

    public void startCapture() {
        if (liveEngine != null) {
            liveEngine.startCapture();
        }
    }
}
