package com.zalveren.miaolive.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.live.LiveFragment;
import com.zalveren.miaolive.live.PkLiveFragment;
import com.zalveren.miaolive.model.AnchorGameRoomInfo;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.EnterWebGameInfoEvent;
import com.zalveren.miaolive.model.EventConnectFailLog;
import com.zalveren.miaolive.model.GameRoomInfo;
import com.zalveren.miaolive.model.RecvAlterRtmpInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.StickerInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.BeautyFragment;
import com.zalveren.miaolive.ui.fragment.EndFragment;
import com.zalveren.miaolive.ui.fragment.LiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.MainDialogFragment;
import com.zalveren.miaolive.ui.fragment.VideoFragment;
import com.zalveren.miaolive.ui.fragment.WaitDialog;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import app.config.CountdownTimer;
import app.config.ViewState;
import widget.RedRainCallback;
import widget.RoomEventListener;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AppApi;
import app.util.AppInfo;
import app.util.DeviceInfo;
import app.util.NetworkUtils;
import app.util.ToastUtil;

public class RoomActivity extends MobileActivity implements
        EndFragment.RoomUserListener, RedRainCallback, EasyPermission.PermissionCallback, RoomEventListener,
        CountdownTimer.TickListener {


    private String streamUrl;
    private Handler handler;
    private Handler delayHandler;
    private BeautyFragment beautyFragment;
    private LiveDialogFragment liveDialogFragment;
    private MainDialogFragment mainDialogFragment;
    private VideoFragment videoFragment;
    private LiveFragment liveFragment;
    private Room room;
    private PkLiveFragment pkLiveFragment;
    private boolean isFinishing;
    private boolean pendingReconnect;
    public boolean isAnchorRoom;
    public boolean isPlaying;
    public boolean isLinking;
    public boolean isClosing;
    private final int screenWidth;
    private final int screenHeight;
    private StickerInfo stickerInfo;


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final ChangeCdnInfo changeCdnInfo) {
        // Read into a local once, so both the expansion and setRtmpUrl below use the same value.
        String url = streamUrl;
        // The template is expanded before setRtmpUrl overwrites it. For example, "node/%s" with
        // streamUrl "abc" gives "node/abc". Every "%s" is replaced, not just the first.
        final String str = changeCdnInfo.getRtmpUrl().replace("%s", url);
        changeCdnInfo.setRtmpUrl(url);
        // The new line starts at once on this background thread, while changeLiveLine2 runs 4
        // seconds later on the handler's thread. By then the event carries the plain stream URL
        // set above, not the template.
        handler.postDelayed(() -> changeLiveLine2(changeCdnInfo), 4000L);
        if (liveFragment != null) {
            liveFragment.startLive(str);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RecvAlterRtmpInfo recvAlterRtmpInfo) {
        // Delivered on a background thread, not the main thread.
        liveFragment.startLiveOnServer(recvAlterRtmpInfo.getPushNode());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AnchorSendPushInfo anchorSendPushInfo) {
        // Both IDs are read here on the event thread. Each event then starts its own new thread
        // for sendPushInfo, so the EventBus background thread is not held by the send.
        final String snsId = AppInfo.getSnsId(this);
        final String mCode = AppInfo.getMachineCode(this);

        new Thread(() -> sendPushInfo(snsId, mCode, anchorSendPushInfo)).start();
    }


    @Subscribe
    public void onEvent(EventShare eventShare) {
        User user = User.get();
        // Nothing is sent unless the user, room and event are all present.
        if (user != null && room != null && eventShare != null) {
            BaseSocket.getInstance().shareLiveSuccess(room.getWatchAnchorId());
            AppApi.shareRecord(this, user.getIdx(), room.getAnchor().getRoomId(),
                    room.getAnchor().getUserIdx(), eventShare.getResult(), eventShare.getType());
        }
    }

    @Subscribe
    public void onEvent(EventConnectFailLog eventConnectFailLog) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads. The pattern gives 24-hour times to the second.
        SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        HttpRequest request = new HttpRequest("https://home.example/about/onEventFail");

        request.putParam("useridx", User.get().getIdx());
        request.putStringParam("failTime", DateFormat.format(System.currentTimeMillis()));
        request.putStringParam("logInfo", eventConnectFailLog.getServerInfo());

        RequestHelper.postForm(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int i, String s) {

            }


        });
    }

    /**
     * Runs on the main thread because every branch touches fragments or dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventLive eventLive) {


        switch (eventLive.getAction()) {

            case 272:

                // The PK fragment takes precedence, but only when its renderer exists.
                if (pkLiveFragment != null && pkLiveFragment.renderer != null) {
                    pkLiveFragment.renderer.startCamera();
                } else if (liveFragment != null) {
                    liveFragment.stopEngineStream();
                }

                break;
            case 273:

                // The PK path needs both auto-login and a PK fragment. Otherwise the socket is
                // told the audio state and capture is restarted.
                if (AppHolder.getInstance().getAutoLogin() && pkLiveFragment != null) {
                    pkLiveFragment.muteLocalAudioStream(eventLive.isShowEffects());
                } else {
                    BaseSocket.getInstance().changeAudioStatus(eventLive.isShowEffects());
                    liveFragment.startCapture();
                }

                break;
            case 275:

                // Actions 275, 279 and 280 share this path, and the action code is passed through.
                updateMainDialogUI(eventLive.getAction(), eventLive.isShowEffects());

                break;
            case 276:


                // Created once and then reused on later opens.
                if (beautyFragment == null) {
                    beautyFragment = new BeautyFragment();
                }

                beautyFragment.show(getSupportFragmentManager());

                // The live dialog is hidden while the beauty panel shows. Action 277 shows it
                // again.
                if (liveDialogFragment != null)
                    liveDialogFragment.hideDialog();

                break;
            case 277:

                if (liveDialogFragment != null) {
                    liveDialogFragment.showDialog();
                }

                // The room message is only posted while the room is live.
                if (room.isLive()) {
                    EventBus.getDefault().post(new EventRoomMessage(20514, null));
                }

                break;
            case 278:

                if (AppHolder.getInstance().getAutoLogin() && pkLiveFragment != null) {
                    pkLiveFragment.setRenderEnabled(eventLive.isShowEffects());
                } else if (liveFragment != null && liveFragment.isAdded()) {
                    liveFragment.setAudioMuted(eventLive.isShowEffects());
                }

                break;
            case 279:

                updateMainDialogUI(eventLive.getAction(), eventLive.isShowEffects());

                break;
            case 280:

                updateMainDialogUI(eventLive.getAction(), eventLive.isShowEffects());

                break;
            default:
                break;

        }
    }


    ///显示贴纸消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StickerInfo stickerInfo) {
        if (stickerInfo == null) {
            return;
        }

        // The latest sticker is kept even while the camera is off.
        this.stickerInfo = stickerInfo;

        // Applied only with the camera on, and it may go to both fragments if both exist.
        if (AppHolder.getInstance().getCameraOn()) {
            if (liveFragment != null)
                //加载贴纸
                liveFragment.applyChannelKey(this.stickerInfo.getFileUrl());
            if (pkLiveFragment != null) {
                //加载贴纸
                pkLiveFragment.startPkPush(this.stickerInfo.getFileUrl());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomInfo gameRoomInfo) {
        if (gameRoomInfo == null) {
            return;
        }
        // Layout changes are only applied to a visible fragment.
        if (videoFragment != null && videoFragment.isVisible()) {
            videoFragment.updateLayoutForRoom(gameRoomInfo);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnchorGameRoomInfo gameRoomInfo) {
        if (gameRoomInfo == null) {
            return;
        }
        if (liveFragment != null && liveFragment.isVisible()) {
            liveFragment.adjustVideoLayout(gameRoomInfo);
        }
    }


    private static void clearList(List list){
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterWebGameInfoEvent enterWebGameInfoEvent) {
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    /**
     * An inner class, so it reads and clears the activity's own fields.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The isFinishing flag is used up by the first broadcast that finds the network
                // available. That broadcast sends the screenshot and skips the replay and delay
                // steps below.
                if (isFinishing) {
                    isFinishing = false;

                    sendScreenShot();
                } else {
                    // 非直播状态下延迟4秒处理
                    if (!pendingReconnect && !room.isLive()) {
                        // This is only scheduled when no reconnect is pending and the room is not
                        // live. Room is read again when the task runs 4 seconds later, not when it
                        // is posted.
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewState.getInstance().setPosition(room.getWatchAnchorId());
                            }
                        }, 4000L);
                    }
                    if (videoFragment != null) {
                        // 网络恢复后恢复播放
                        if (ViewState.getInstance().isEnabled() == false) {
                            // 三星 SM-G925F 机型单独处理
                            if ("SM-G925F".equals(DeviceInfo.getModel())) {
                                videoFragment.restartPlay();
                            } else {
                                videoFragment.resumePlayback();
                            }
                        }
                    }
                }
            } else {
                ToastUtil.showText(getResources().getString(R.string.network_null));
                // 三星 SM-G925F 机型单独处理
                if ("SM-G925F".equals(DeviceInfo.getModel())) {
                    if (videoFragment != null) {
                        videoFragment.showPausedState();
                    }
                }
                // Wait dialogs are dismissed at two levels: first in the top layer's child
                // manager, then inside its VideoPlayDialogFragment. If that fragment is absent,
                // the receiver stops after the first level.
                if (mainDialogFragment != null && mainDialogFragment.isAdded()) {
                    Fragment fragment = mainDialogFragment.getTopLayer();
                    if (fragment != null && fragment.isAdded()) {

                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();

                        Fragment dialog = childFragmentManager.findFragmentByTag("WaitDialog");
                        if (dialog instanceof WaitDialog) {
                            ((WaitDialog) dialog).dismissAllowingStateLoss();
                        }
                        dialog = childFragmentManager.findFragmentByTag("VideoPlayDialogFragment");
                        if (dialog == null)
                            return;
                        childFragmentManager = dialog.getChildFragmentManager();
                        dialog = childFragmentManager.findFragmentByTag("WaitDialog");
                        if (dialog instanceof WaitDialog) {
                            ((WaitDialog) dialog).dismissAllowingStateLoss();
                        }
                    }

                }
            }
        }
    }
}
