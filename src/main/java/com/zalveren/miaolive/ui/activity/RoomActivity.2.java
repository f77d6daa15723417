package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import com.tencent.rtmp.TXLivePlayer;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.live.LiveFragment;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.model.RedPacketRanks;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomInviteInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.RtmpInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.RxRequest;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.EndFragment;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.LiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.LockInfoFragment;
import com.zalveren.miaolive.ui.fragment.MainDialogFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketDialogFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketRankDialogFragment;
import com.zalveren.miaolive.ui.fragment.SVGAAnimFragment;
import com.zalveren.miaolive.ui.fragment.SvgaMp4SkinAnimFragment;
import com.zalveren.miaolive.ui.fragment.VideoFragment;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;
import com.zalveren.miaolive.ui.view.RoomSlideLayout;
import com.zalveren.miaolive.ui.view.SuspendView;
import com.zalveren.miaolive.voice.bean.RoomTypeInfo;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import crypto.CipherUtil;
import crypto.SignUtil;
import gg.b_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.CountdownTimer;
import app.config.PlayerManager;
import app.config.RtmpInfoManager;
import app.config.ViewState;
import network.NetworkUtil;
import org.json.JSONObject;
import app.util.AppInfo;
import app.util.ChannelUtils;
import util.DialogUtils;
import app.util.JsonUtils;
import app.util.LogUtil;
import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.SoftKeyboardWatcher;
import app.util.TextFormatter;
import vk.c_2;
import widget.DialogDismissCallback;
import widget.RedRainCallback;
import widget.RoomEventListener;

public class RoomActivity extends MobileActivity implements EndFragment.RoomUserListener, RedRainCallback, EasyPermission.PermissionCallback, RoomEventListener, CountdownTimer.TickListener {

    /**
     * These statics outlive the activity. showEndLive and releaseRoomState reset them to 0 and -1.
     */
    public static int oneOnOneStatus = 0;
    public static int currentAnchorIndex = -1;

    public static long enterRoomTime;
    private boolean isGameMode;
    private AlertDialog alertDialog;
    private NetworkChangeReceiver networkReceiver;

    private int lastEnterState;

    private int couponGiftId;
    private RoomInviteInfo roomInviteInfo;
    //键盘监听器
    private SoftKeyboardWatcher roomListener;

    /**
     * The player is released and its fragment removed before the capture permissions are asked
     * for. isAnchorMuted makes refreshRoomState later install the current user as anchor.
     */
    private void startLiveRoom() {
        if (hasPasswordLock) {
            resetRoomView();
        }
        isAnchorMuted = true;
        room.setLive(true);
        if (videoFragment != null) {
            videoFragment.releasePlayer();
            getSupportFragmentManager().beginTransaction().remove(videoFragment).commitAllowingStateLoss();
            videoFragment = null;
        }
        removeMainDialog();
        requestLivePermissions();
    }

    public boolean isAnchorRoom;

    public boolean isRoomLocked;

    private ImageView livesBackground;

    private RoomSlideLayout pwdFragmentWrapper;

    private Room room;

    private VideoFragment videoFragment;

    private LiveFragment liveFragment;

    private LiveDialogFragment liveDialogFragment;

    private MainDialogFragment mainDialogFragment;

    private EndFragment endFragment;

    private RedPacketDialogFragment redPacketDialog;

    private RedPacketRankDialogFragment redPacketRankDialog;

    private LockRoomInfo lockRoomInfo;

    private int inviteCount;

    private boolean isClosed;

    private boolean isLockChecked2;

    private final int liveBeginCode;

    private final int liveEndCode;

    public boolean hasPasswordLock;

    public boolean hasPrivateLock;

    public boolean isBeautyEnabled;

    private boolean hasRedRain;

    private String liveUrl;

    private String streamUrl;

    private AlertDialog anchorDialog;

    private List<DialogDismissCallback> listenerList;

    private boolean isAnchorMuted;

    private boolean isAnchorOffline;

    private ArrayList<Anchor> anchorList;

    private int lockType;

    private boolean isLockChecked;


    private void showEndLive(LeaveInfo leaveInfo) {
        currentAnchorIndex = -1;
        oneOnOneStatus = 0;
        removeFragment(SVGAAnimFragment.class);
        removeFragment(SvgaMp4SkinAnimFragment.class);
        DialogUtils.dismissDialogs(anchorDialog, alertDialog);
        DialogUtils.clearFragments(getSupportFragmentManager());

        //释放房间监听器列表
        if (listenerList != null && listenerList.size() > 0) {
            for (DialogDismissCallback callback : listenerList) {
                if (callback == null) continue;
                callback.onDismiss();
            }
        }
        if (videoFragment != null) {
            videoFragment.hideAndPause();
            removeFragment(videoFragment);
            videoFragment = null;
        }

        // This guard comes after the cleanup, so repeated calls still dismiss dialogs and drop the
        // player, but only one end screen is ever added.
        if (endFragment != null) {
            return;
        }
        room.setLive(false);
        // The current user is the watched anchor only on their own broadcast, so they get the
        // anchor end screen and viewers get the watcher one.
        if (room.getWatchAnchorId() == User.get().getIdx()) {
            removeMainDialog();
            endFragment = EndLiveFragment.Companion.newInstance(room, leaveInfo);
        } else {
            endFragment = WatchEndFragment.Companion.newInstance((ArrayList<Anchor>)
                    room.getAnchorList(), room.getWatchAnchorId());
            if (mainDialogFragment != null) {
                mainDialogFragment.updateRoomUI(47, null);
            }
        }
        endFragment.setListener(this);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.rl_room_fragment_wrapper, endFragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * Camera, microphone and coarse location are requested together under code 103. The result
     * comes back through the PermissionCallback this class implements.
     */
    private void requestLivePermissions() {
        EasyPermission.with(this)
                .requestCode(103)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(getString(R.string.live_rationale))
                .request();
    }

    /**
     * Everything after the dialog dismissal needs liveFragment. When isAnchorMuted is set, the
     * current user's id, name and photo are written into the room's anchor before the main dialog
     * is shown.
     */
    private void refreshRoomState() {
        if (liveDialogFragment != null) {
            liveDialogFragment.dismissAllowingStateLoss();
            liveDialogFragment = null;
        }
        if (liveFragment != null) {
            liveFragment.stopCapture();
            updateLiveUrl();
            if (isAnchorMuted) {
                User user = User.get();
                room.setWatchAnchorId(user.getIdx());
                Anchor anchor = room.getAnchor();
                anchor.setAnchorName(user.getNickname());
                anchor.setBigPic(user.getPhoto());
                anchor.setSmallPic(user.getPhoto());
                anchor.setUserIdx(user.getIdx());
            }
            showMainDialogFragment();
        }
    }

    /**
     * The first branch needs a nonzero lock type from the info other than 8, and also the field
     * lockType outside 4, 5, 9 and 10, so the two sources are checked together. Type 3 goes
     * through autoLockRoomPWD with a second gift count and marks the token valid. Other types send
     * the gift amount, and the else branch sends 0 for it.
     */
    private void changeLockRoomPwd(LockRoomInfo lockRoomInfo, int roomPwd, boolean isFollow) {
        if (lockRoomInfo.getLockType() != 0 && lockType != 4 && lockType != 5 && lockType != 9 && lockType != 10 && lockRoomInfo.getLockType() != 8) {
            if (lockRoomInfo.getLockType() == 3) {

                BaseSocket.getInstance().autoLockRoomPWD(roomPwd, lockRoomInfo.getCouponOrGiftId(), lockRoomInfo.getZeroOrGiftAmount(), lockRoomInfo.getSecondGiftCount());
                AppHolder.getInstance().setTokenValid(true);
            } else {
                BaseSocket.getInstance().changeRoomPWD(roomPwd, lockRoomInfo.getLockType(), lockRoomInfo.getCouponOrGiftId(), lockRoomInfo.getZeroOrGiftAmount(), 1);
                AppHolder.getInstance().setNetworkReady(true);
            }
        } else {
            BaseSocket.getInstance().changeRoomPWD(roomPwd, lockRoomInfo.getLockType(), lockRoomInfo.getCouponOrGiftId(), 0, 1);
            AppHolder.getInstance().setNetworkReady(true);
        }

        onLockInfo(roomPwd, lockRoomInfo.getLockType(), lockRoomInfo.getCouponOrGiftId(), lockRoomInfo.getZeroOrGiftAmount(), 0, isFollow);
        // Type 3 leaves hasPasswordLock and isRoomLocked as they were, and every other type sets
        // both.
        if (lockRoomInfo.getLockType() != 3) {
            hasPasswordLock = true;
            isRoomLocked = true;
        }

        AppHolder.getInstance().setThemeId(lockRoomInfo.getLockType());
        c_2.c().m(new EventRoomMessage(20514, null));
    }

    /**
     * The floating view is built while the player can still be checked as playing, and only then
     * is the room left.
     */
    private void suspendPlayer() {
        showSuspendViewIfPlaying();
        leaveRoom(false, false);
    }

    private void showSuspendViewIfPlaying() {
        TXLivePlayer player = PlayerManager.getInstance().getPlayer();
        if (player == null || !player.isPlaying()) {
            return;
        }
        SuspendView suspendView = new SuspendView(this, room.getAnchor(), anchorList, 0, 0);
        PlayerManager.getInstance().setSuspendView(suspendView);
    }

    /**
     * isLockChecked2 makes this run once and is set near the end, so the second call returns
     * before unregisterReceiver. Unregistering the same receiver twice would throw
     * IllegalArgumentException.
     */
    private void releaseRoomState() {
        //不需要释放资源
        if (isLockChecked2) {
            return;
        }
        if (room != null) {
            room.setLive(false);
        }

        if (videoFragment != null) {
            videoFragment.releasePlayer();
        }
        if (endFragment != null) {
            endFragment = null;
        }

        AppHolder.getInstance().setHasUnread(false);
        AppHolder.getInstance().setAutoLogin(false);
        AppHolder.getInstance().setMuted(false);
        AppHolder.getInstance().setIntroSeen(false);
        AppHolder.getInstance().setScreenOn(true);
        AppHolder.getInstance().setChatEnabled(false);
        // The current anchor is cleared only when there is no network connection.
        if (!NetworkUtil.isNetworkConnected(this)) {
            AppHolder.getInstance().setCurrentAnchor(null);
        }
        c_2.c().u(this);
        PrefsUtils.putInt("enter_room_time", 0);

        if (networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
        isLockChecked2 = true;
        isRoomLocked = false;
        AppHolder.getInstance().setNetworkReady(false);
        AppHolder.getInstance().setTokenValid(false);
        AppHolder.getInstance().setThemeId(-1);
        isGameMode = false;
        enterRoomTime = 0;
        currentAnchorIndex = -1;
        oneOnOneStatus = 0;
    }

    private void removeMainDialog() {
        if (mainDialogFragment != null) {
            removeFragment(mainDialogFragment);
            mainDialogFragment = null;
        }
    }


    /**
     * The stream name is a signature of the user idx followed by the current millis, so each call
     * gives a new name. For example, idx 1234 at millis 5000 signs "12345000". When signing gives
     * null or there is no URL template, liveUrl keeps its previous value.
     */
    private void updateLiveUrl() {
        User user = User.get();
        streamUrl = SignUtil.sign("" + user.getIdx() + System.currentTimeMillis());
        if (streamUrl == null) return;
        if (user.getLiveUrl() == null) return;
        liveUrl = TextFormatter.toRtmpUrl(user.getLiveUrl().replace("%s", streamUrl));

    }

    /**
     * This does nothing while there is no main dialog.
     */
    private void updateMainDialogUI(int updateFlag, Object o) {
        if (mainDialogFragment == null) {
            return;
        }
        mainDialogFragment.updateRoomUI(updateFlag, o);
    }

    /**
     * The anchor goes in under the key "enter_room", which the receiving side must read with the
     * same key.
     */
    public static Intent createEnterRoomIntent(Context context, Anchor anchor) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("enter_room", anchor);
        return intent;
    }


    /**
     * Info passed in is used directly only when both room id and server id are nonzero. Otherwise
     * the server is asked, and the first entry with room type 1 is applied. If there is none,
     * nothing changes.
     */
    private void checkRoomPower(RoomTypeInfo info) {
        if (info != null && info.getRoomid() != 0 && info.getServerId() != 0) {
            applyRoomTypeInfo(info);
        } else {
            HttpRequest request = new HttpRequest("https://api.example/VoiceRoom/Get_Live_CheckRoomPower");
            request.addParam("userIdx", User.get().getIdx());
            RequestHelper.postEncrypted(request, new HttpCallback<String>() {
                @Override
                protected void onSuccess(int state, String data) {
                    if (TextUtils.isEmpty(data)) return;
                    List<RoomTypeInfo> roomTypeInfos = JsonUtils.fromJsonList(data, RoomTypeInfo[].class);

                    // Only state 100 with a non-empty list is accepted.
                    if (state != 100 || MediaUtil.isEmpty(roomTypeInfos) || !(roomTypeInfos.size() > 0)) {
                        return;
                    }
                    // 只使用第一个类型为1的房间
                    for (RoomTypeInfo info : roomTypeInfos) {
                        if (info.getRoomType() == 1) {
                            applyRoomTypeInfo(info);
                            return;
                        }
                    }
                }
            });
        }
    }

    /**
     * The UI update comes first, then the socket call, then the room is marked not live, and last
     * the live fragment enters PK mode if there is one.
     */
    private void onDownPhoneConfirmed(DialogInterface dialog, int which) {
        if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(203, null);
        }

        BaseSocket.getInstance().downPhone();
        room.setLive(false);

        if (null !=liveFragment) {
            liveFragment.enterPkMode();
        }
    }
    private void onEventOn() {
        updateMainDialogUI(999999, 1);
    }

    private void onEventOff() {
        updateMainDialogUI(999999, 0);
    }

    /**
     * Nothing is requested while the room is live, and the reply is handed to updateScreenFlags.
     */
    private void sendScreenShot() {
        if (room.isLive()) return;
        HttpRequest request = new HttpRequest("https://api.example/About/screenShort");
        request.addParam("useridx", User.get().getIdx());
        request.addHeader("bundleid", String.valueOf(ChannelUtils.getChannelId()));
        request.addParam("anchoridx", room.getWatchAnchorId());
        RxRequest.request(request, new b_2() {
        })
                .w(ni.a_2.a())
                .B(this::updateScreenFlags);
    }

    /**
     * The player is released before the badge and UI updates, and the view state is enabled last.
     */
    private void handleRoomExit(int code) {
        if (videoFragment != null) {
            videoFragment.releasePlayer();
            removeFragment(videoFragment);
            videoFragment = null;

        }
        updateRoomBadge(code, true);
        mainDialogFragment.updateRoomUI(40, null);
        ViewState.getInstance().setEnabled(true);
    }

    /**
     * Only code 100 is handled, and a body that decrypts to null or "" is ignored.
     */
    private void checkRoomLock() {
        ApiClient.getInstance().getOnlineUserInfo(room.getWatchAnchorId(), new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                if (code == 100) {
                    String result = CipherUtil.decrypt(msg, "<AES_KEY>", "<AES_IV>");
                    if (result == null || "".equals(result)) return;
                    Online online = JsonUtils.fromJson2(result, Online.class);
                    final int lock = online.getLock();
                    // hasPrivateLock is rewritten on every successful reply, so it is reset to
                    // false when lock is anything but 1.
                    hasPrivateLock = lock == 1;
                    if (hasPrivateLock && !isLockChecked) {
                        try {
                            // If the anchor is missing from the list, indexOf gives -1 and get
                            // throws. The catch lets handleRoomExit still run.
                            int index = anchorList.indexOf(room.getAnchor());
                            Anchor anchor = anchorList.get(index);
                            anchor.setLock(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The room is exited with code 0 only when the private lock is found and
                        // isLockChecked is still false.
                        handleRoomExit(0);
                    }
                }
            }
        });
    }

    /**
     * isLive is checked again because the room can go live between the request and this reply. A
     * missing "data" field gives "" from optString and clears the flag. Input that is not JSON
     * throws from the constructor.
     */
    private void updateScreenFlags(String s) throws Exception {
            if (room.isLive()) return;
            JSONObject jsonObject = new JSONObject(s);
            String state = jsonObject.optString("data");
            if (state.equals("0")) {
                // FLAG_SECURE blocks screenshots and screen recording of this window.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
    }

    private void updateEnterTime(long time) {
        updateRoomFlagIcons(time);
    }

    /**
     * index must be within anchorList.
     */
    private void selectAnchor(int index) {
        switchAnchor(anchorList.get(index), true);
    }

    private void showLockInfoFragment(int lockType) {
        LockInfoFragment lockInfoFragment = new LockInfoFragment();
        Bundle args = new Bundle();
        args.putInt("lockRoomType", lockType);
        args.putBoolean("lockRoomSource", true);
        args.putSerializable("lockRoomInfo", lockRoomInfo);
        lockInfoFragment.setArguments(args);
        lockInfoFragment.show(getSupportFragmentManager(), LockInfoFragment.class.getSimpleName());
        // The listener is set after show, and results go to handleLockRoomResult.
        lockInfoFragment.setListener(this::handleLockRoomResult);

    }

    private void showPacketResult(RedPacketRanks packetRanks) {
        if (packetRanks == null) return;
        int redPacketIndex = packetRanks.getIndex();
        int ownCash = packetRanks.getOwnCash();
        List<RedPacketRank> rankList = packetRanks.getRanks();
        // The ranks are sorted in place, so the room's own list is reordered too.
        Collections.sort(rankList);
        RoomUser roomUser = room.getUserIndexMap().get(room.getUserIdxFromPacketIndex(redPacketIndex));
        if (roomUser != null) {
            String nickName = roomUser.getNickname();
            String photo = roomUser.getPhoto();
            if (redPacketRankDialog == null || redPacketRankDialog.getDialog() == null || !redPacketRankDialog.getDialog().isShowing()) {
                redPacketRankDialog = new RedPacketRankDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("nickname", nickName);
                bundle.putString("photo", photo);
                bundle.putInt("red_packet_own_cash", ownCash);
                bundle.putInt("red_packet_index", redPacketIndex);
                bundle.putInt("red_id", room.getGift());
                // The gift id is read once into the bundle and then reset to 0, so a later result
                // does not reuse it.
                room.setGift(0);
                for (RedPacketRank redPacketRank : rankList) {
                    RoomUser user = room.getUserIndexMap().get(redPacketRank.getUserIdx());
                    if (user != null) {
                        redPacketRank.setPhoto(user.getPhoto());
                    } else {
                        // Ranks whose user is not in the room get an empty photo rather than a
                        // stale one.
                        redPacketRank.setPhoto("");
                    }
                }
                // The ranks are copied into an ArrayList because putSerializable needs a
                // Serializable value and List does not guarantee that.
                ArrayList<RedPacketRank> mList = new ArrayList<>();
                mList.addAll(rankList);
                bundle.putSerializable("red_packet_rank_list", mList);
                redPacketRankDialog.setArguments(bundle);
                redPacketRankDialog.show(getSupportFragmentManager(), "RedPacketRankDialogFragment");
            }
        }
    }

    private void showPasswordDialogFragment() {
        mainDialogFragment.updateRoomUI(37, null);
    }

    private void showToastMessage(String message) {
        showToastMessage(message, Toast.LENGTH_SHORT);
    }


    /**
     * Only one red packet dialog is shown at a time. A packet whose sender is not in the user map
     * is skipped by recursing, which ends when getNextRedPacket gives null or a known sender.
     */
    private void startRedRain() {
        if (redPacketDialog != null) return;
        if (!hasRedRain) {
            EventRedPacket eventRedPacket = room.getNextRedPacket();
            if (eventRedPacket == null) return;
            if (mainDialogFragment != null) {
                mainDialogFragment.refreshTopLayer();
            }
            RoomUser roomUser = room.getUserIndexMap().get(eventRedPacket.getIdx());
            if (roomUser != null) {
                String nickName = roomUser.getNickname();
                String photo = roomUser.getPhoto();
                redPacketDialog = new RedPacketDialogFragment();
                //添加红包雨监听器
                redPacketDialog.setCallback(this);
                Bundle bundle = new Bundle();
                bundle.putInt("idx", eventRedPacket.getIdx());
                bundle.putString("nickname", nickName);
                bundle.putString("photo", photo);
                bundle.putInt("red_packet_index", eventRedPacket.getIndex());
                // Both sides are booleans, so | gives the same result as || but always reads both.
                bundle.putBoolean("red_packet_password", hasPasswordLock | hasPrivateLock);
                bundle.putBoolean("is_live", room.isLive());
                bundle.putInt("red_packet_type", eventRedPacket.getRedPacketType());
                redPacketDialog.setArguments(bundle);
                redPacketDialog.show(getSupportFragmentManager(), "RedPacketDialogFragment");
            } else {
                startRedRain();
            }
        }
    }

    private void notifyLockStatus(boolean isLock, int index) {
        updateMainDialogUI(isLock ? 43 : 44, index);
    }

    /**
     * The receiver registered here is unregistered in releaseRoomState. The saved enter time is
     * reset to 0 there too.
     */
    private void subscribeRoom(Long aLong) throws Exception {
        LogUtil.print("Room", "subscribe start");
        //监听网络变化
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
        roomListener = new SoftKeyboardWatcher(pwdFragmentWrapper, true);
        roomListener.setListener(this::notifyLockStatus);
        PrefsUtils.putLong("enter_room_time", System.currentTimeMillis());
        LogUtil.print("Room", "subscribe end");
    }

    private void refreshMainDialog() {
        if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(99999, null);
        }
    }

    private static void changeLiveLine2(ChangeCdnInfo changeCdnInfo) {
        BaseSocket.getInstance().changeLiveLine(changeCdnInfo.getRtmpId(), changeCdnInfo.getRtmpUrl().getBytes());
    }

    private static void sendRtmpInfo(AnchorSendPushInfo sendPushInfo, String newMultiLine2) {
        BaseSocket.getInstance().sendRTMPInfo(sendPushInfo.getSuperIdx(), newMultiLine2.getBytes());
    }

    /**
     * The value sent is six zeros, the rtmp id, the url and the resolved IPs joined by ';'. For
     * example, id 7, url u and IPs a and b give "0,0,0,0,0,0,7,u,a;b". An empty resolution returns
     * early, which also keeps substring from getting -1.
     */
    private void sendPushInfo(String rtmpId, String rtmpUrl, AnchorSendPushInfo sendPushInfo) {
        List<String> templist = AppInfo.resolveHosts("push.live.example");
        if (MediaUtil.isEmpty(templist)) return;
        StringBuilder multiLine = new StringBuilder();
        for (String ip : templist) {
            multiLine.append(ip).append(";");
        }
        String newMultiLine2 = "0,0,0,0,0,0," + rtmpId +
                "," + rtmpUrl + "," + multiLine.substring(0, multiLine.length() - 1);
        // The socket send is posted to the UI thread, so this method may be called from another
        // thread.
        runOnUiThread(() -> sendRtmpInfo(sendPushInfo, newMultiLine2));
    }

    private static void sendEndLiveTime(DialogInterface dialog, int which) {
        // 10 * 60 = 600 is sent as the remaining time. The (DialogInterface, int) signature lets
        // this serve as a dialog button handler.
        BaseSocket.getInstance().sendEndLiveRemainTime(User.get().getIdx(), 10 * 60);
    }

    /**
     * An invite overwrites the lock state with type 11, amount 0 and the password "9158".
     * lockRoomInfo must already exist. The first RtmpInfo, if any, becomes the user's push id and
     * url.
     */
    @Override
    public void onRoomInvite(RoomInviteInfo info) {
        roomInviteInfo = info;
        Log.e("fdfasdf", "结果:" + info.toString());
        lastEnterState = 9158;
        lockType = 11;
        couponGiftId = info.getPrice();
        lockRoomInfo.setZeroOrGiftAmount(0);
        lockRoomInfo.setLockType(lockType);
        lockRoomInfo.setPassWord(String.valueOf(lastEnterState));
        inviteCount = 0;
        isBeautyEnabled = false;
        User user = User.get();
        List<RtmpInfo> mRtmpInfos = RtmpInfoManager.getInstance().getRtmpInfos();
        if (user != null && mRtmpInfos != null && mRtmpInfos.size() > 0) {
            user.setLiveId(mRtmpInfos.get(0).getRtmpId());
            user.setLiveUrl(mRtmpInfos.get(0).getRtmpUrl());
        }
    }
}
