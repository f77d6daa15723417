package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import listener.DialogDismissCallback;
import listener.RedRainCallback;
import listener.RoomEventListener;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.live.LiveFragment;
import com.zalveren.miaolive.live.PkLiveFragment;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.EndPk;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomInviteInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.RtmpInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventInviteAgreeExitRoom;
import com.zalveren.miaolive.model.event.EventTimerTimeChange;
import com.zalveren.miaolive.model.event.EventUnlockIconStatus;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.EndFragment;
import com.zalveren.miaolive.ui.fragment.MainDialogFragment;
import com.zalveren.miaolive.ui.fragment.PkPunishmentDialogFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketDialogFragment;
import com.zalveren.miaolive.ui.fragment.VideoFragment;
import com.zalveren.miaolive.ui.view.RoomSlideLayout;
import com.zalveren.miaolive.voice.bean.RoomTypeInfo;

import app.config.CountdownTimer;
import app.config.GiftManager;
import app.config.LoginManager2;
import app.config.RtmpInfoManager;
import app.config.SettingsFlags;
import app.config.UserIdSetManager;
import app.config.ViewState;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import app.util.AppApi;
import app.util.LogUtil;
import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.RoomLauncher;
import app.util.AndroidUtils;
import app.util.ToastUtil;

import crypto.HashUtil;
import overlay.NetworkUtil;
import app.storage.LocalStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RoomActivity extends MobileActivity implements EndFragment.RoomUserListener, RedRainCallback, EasyPermission.PermissionCallback, RoomEventListener, CountdownTimer.TickListener {
    private VideoFragment videoFragment;
    private LiveFragment liveFragment;

    private MainDialogFragment mainDialogFragment;
    private EndFragment endFragment;
    private RedPacketDialogFragment redPacketDialogFragment;
    private boolean loading;
    private boolean resumedOnce;

    private String deliverToken;
    private String inviteToken;
    private Location location;

    private List<DialogDismissCallback> dismissCallbacks;
    private boolean roomOpened;

    public boolean privilegedUser;


    private Room room;
    private String gameUrl;
    private boolean stopped;
    private int fromIdx;
    private boolean loadGame;
    private int gameId;
    private PkLiveFragment pkLiveFragment;//连麦PK
    private long pkOrderId;
    public boolean enterLocked;
    public boolean playBack;
    private int lockPassword;
    private int lockType;
    private int lockCouponId;
    private int lockGiftId;
    private int lockGiftAmount;
    private int lockRole;
    public boolean isLock;
    public boolean unlocked;
    private LockRoomInfo lockRoomInfo;//房间授权类
    private int lockCount;
    private int tabId;

    private boolean micUser;

    private boolean changingRoom;
    private Handler changeRoomHandler;
    private Handler delayHandler;
    private boolean released;
    private AlertDialog alertDialog;
    private final int firstLimit;
    private final int secondLimit;
    private ArrayList<Anchor> slideAnchors;
    protected Timer timer;

    protected SVGAImageView svgaImageView;
    private ImageView ivImage;
    private TextView tvScene;
    private ImageView ivClose;
    private RoomSlideLayout roomSlideLayout;
    private LinearLayout layoutContainer;
    private RoomInviteInfo roomInviteInfo;
    /**
     * Static, so the value is shared by every instance and outlives this one; -1 until a room is
     * entered.
     */
    public static int enterLockType = -1;

    public static long liveStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.log("Room", "onCreate start");
        // Chat starts disabled on every entry into a room.
        AppHolder.getInstance().setChatEnabled(false);
        EventBus.getDefault().register(this);
        Window window = getWindow();
        AndroidUtils.setFullScreenStatusBar(window);
        window.setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        RoomLauncher.hideFloatingView(this);
        lockRoomInfo = new LockRoomInfo();
        roomInviteInfo = new RoomInviteInfo();
        layoutContainer = findViewById(io.rong.imkit.R.id.layout);
        ivImage = findViewById(R.id.image);
        tvScene = findViewById(R.id.tv_scene);
        ivClose = findViewById(R.id.close);
        roomSlideLayout = findViewById(R.id.room_slide);
        roomSlideLayout.setCanSlide(true);
        privilegedUser = AppHolder.getInstance().getUserLevel() == 2;
        room = new Room();
        room.setChatUserList(LocalStore.getInstance(this).getChatList());
        Intent intent = getIntent();
        // An enter_room extra means joining as a viewer; without it the user is starting a live
        // room.
        if (intent != null && intent.hasExtra("enter_room")) {
            tabId = intent.getIntExtra("tab_id", -1);
            Log.e("room_tab", "onCreate--: " + tabId);
            Anchor anchor = intent.getParcelableExtra("enter_room");
            isLock = anchor.isLock();
            enterLockType = anchor.getLockType();
            enterLocked = isLock;
            room.setAnchor(anchor);
            ArrayList<Anchor> anchorList = intent.getParcelableArrayListExtra("follow_list");
            if (MediaUtil.isNotEmpty(anchorList))
                for (Anchor temp : anchorList) {
                    // Room types 4 to 9, advertisements and voice rooms are left out of the slide
                    // list.
                    if (temp.getRoomType() != 9 && temp.getRoomType() != 7
                            && temp.getRoomType() != 8 && !temp.isAdvertisement()
                            && !temp.isVoiceRoom() && temp.getRoomType() != 4
                            && temp.getRoomType() != 5 && temp.getRoomType() != 6)
                        slideAnchors.add(temp);
                }
            room.setWatchAnchorId(room.getAnchor().getUserIdx());
            AppHolder.getInstance().setCurrentAnchor(room.getAnchor());
            fromIdx = intent.getIntExtra("room_from_transfer", 0);
            SettingsFlags.getInstance(this).setEnabled(false);
            roomOpened = true;
        } else {
            roomOpened = false;
            room.setLive(true);
            checkRoomPower((RoomTypeInfo) intent.getSerializableExtra("roomtypeinfo"));
            SettingsFlags.getInstance(this).setEnabled(true);
        }
        if (!room.isLive()) {
            // Privileged users, level 2, bypass the room lock.
            if (privilegedUser) isLock = false;
            ViewState.getInstance().setEnabled(isLock);
            if (isLock && !room.isLive()) {
                Anchor anchor = room.getAnchor();
                int locktype = anchor != null ? anchor.getLockType() : -1;
                updateRoomBadge(locktype, true);
            } else {
                updateRoomBadge(0, false);
                showVideoFragment(room.getAnchor(), null);
            }
            // The lock is checked only when the intent did not already mark the room locked.
            if (!isLock) checkRoomLock();
            showMainDialogFragment();
        }
        roomSlideLayout.setAnchors(slideAnchors);
        roomSlideLayout.setAnchorIndex(slideAnchors.indexOf(room.getAnchor()));
        roomSlideLayout.setOnSlideListener(this::selectAnchor);
        LoginManager2.getInstance(this);
        // Subscription to the room runs 300 ms later on the main thread.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::subscribeRoom);
        LogUtil.log("Room", "onCreate end");
        initFansWatermark();
        startFloatingIdAnimation();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Flag 0 tells the server the room is in the foreground; onPause sends 1.
        if (room != null && roomOpened) {
            Anchor anchor = room.getAnchor();
            if (anchor != null)
                BaseSocket.getInstance().roomSwitchBackGround(User.get().getIdx(), room.getWatchAnchorId(),
                        anchor.getRoomId(), 0);
        }
        stopped = false;
        startRedRain();

        // Runs on the first resume only: a live user is asked for permissions, a viewer refreshes
        // gifts.
        if (!resumedOnce) {
            if (room.isLive()) {
                requestLivePermissions();
            } else {
                GiftManager.getInstance(this).refreshIfStale();
            }
            resumedOnce = true;
        }
        if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(8888, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (room != null && roomOpened) {
            Anchor anchor = room.getAnchor();
            if (anchor != null)
                BaseSocket.getInstance().roomSwitchBackGround(User.get().getIdx(), room.getWatchAnchorId(),
                        anchor.getRoomId(), 1);
        }
        // Room state is released as soon as a finishing activity pauses.
        if (isFinishing()) releaseRoomState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeRoom event) {
        // Switching rooms is refused while the user is live.
        if (room.isLive()) {
            ToastUtil.showResource(R.string.end_live_before_change_room);
        } else {
            if (event == null) return;
            // A newer change request removes message 0 still pending from an earlier one before
            // its fields overwrite the game and source values.
            if (changingRoom) {
                changeRoomHandler.removeMessages(0);
            }
            changingRoom = true;
            fromIdx = event.getFromIdx();
            loadGame = event.isLoadGame();
            gameId = event.getGameId();
            gameUrl = event.getGameUrl();
            switchAnchor(event.getAnchor(), event.isClearRecommendAnchor());
        }
    }

    private void showToastMessage(String msg, int length) {
        ToastUtil.showText(msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }


    @Override
    public void onTick(int hour, int minute, int second, boolean isExpired) {
        if (isExpired) {
            // Once expired, the finish message goes out after 1 s; the time event below is still
            // posted on every tick, including the expired one.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseSocket.getInstance().sendTimeRedPkgForFinish();
                }
            }, 1000);
        }
        EventTimerTimeChange change = new EventTimerTimeChange(hour, minute, second);
        EventBus.getDefault().post(change);
    }


    public void removeFragment(Fragment fragment) {
        if (fragment == null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // State loss is allowed so removal works after onSaveInstanceState; such a removal can be
        // lost if the state is restored.
        fragmentTransaction.remove(fragment).commitAllowingStateLoss();
    }

    protected void removeFragment(Class... classes) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (Class clazz : classes) {
            // Fragments are looked up by simple class name, so they must be added with that tag.
            Fragment fragment = fragmentManager.findFragmentByTag(clazz.getSimpleName());
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void redRainEnded(int infoIndex, int redPacketIdx, int amount) {
        RoomUser roomUser = room.getUserIndexMap().get(infoIndex);
        if (roomUser != null) {
            // The label, chat type and gift id are all picked by the same amount == 1 test and
            // must change together.
            String format = amount == 1 ? "bonus" : "heart";
            Chat chat = new Chat(amount == 1 ? 281 : 288);
            chat.setFromUserIdx(infoIndex);
            chat.setRedPacketIndex(redPacketIdx);
            chat.setGiftId(amount == 1 ? 30 : 41);
            String message = getString(R.string.send_newbie_red_packet, roomUser.getNickname(), format);
            chat.setContent(message);
            room.addRedPacketChat(chat);
            if (mainDialogFragment != null) {
                mainDialogFragment.updateRoomUI(5, chat);
            }
        }

        // The ended rain dialog is released and dropped before startRedRain runs again.
        if (redPacketDialogFragment != null) {
            redPacketDialogFragment.releaseRain();
            redPacketDialogFragment.dismissAllowingStateLoss();
            redPacketDialogFragment = null;
        }

        startRedRain();
    }

    @Override
    public void onChangeAnchor(RoomUser user) {
        if (liveFragment != null) {
            removeFragment(liveFragment);
            liveFragment = null;
        }
        if (endFragment != null) {
            removeFragment(endFragment);
            endFragment = null;
        }
        if (redPacketDialogFragment != null) {
            removeFragment(redPacketDialogFragment);
        }
        // Only privileged users have room data cleared on anchor change.
        if (privilegedUser) {
            room.clearRoomData();
        }
        showMainDialogFragment();
        Anchor anchor = room.getAnchor();
        // The current anchor is changed in place and its stream url cleared, so code holding this
        // object sees the new user.
        anchor.setUserIdx(user.getIdx());
        anchor.setAnchorName(user.getNickname());
        anchor.setSmallPic(user.getPhoto());
        anchor.setBigPic(user.getPhoto());
        anchor.setFlv("");
        if (mainDialogFragment != null) {
            // The 800 ms delay re-checks the fragment, since it may be gone by then.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainDialogFragment != null) {
                        mainDialogFragment.changeAnchorUser(user);
                    }
                }
            }, 800);
        }
        // A new video fragment is shown only when none exists and the user has no password;
        // otherwise a live manager reconnects the existing one.
        if (videoFragment == null && !user.isHasPassword()) {
            showVideoFragment(anchor, null);
        } else if (anchor.isLiveManager()) {
            videoFragment.reconnect();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so the default back handling does not finish the
        // activity; leaving always goes through EventExitRoom.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onEvent(new EventExitRoom());
            return false;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLockInfo(int password, int ticket, int coupon, int zero, int role, boolean isPlayBack) {
        this.lockPassword = password;
        this.lockType = ticket;
        // Ticket types 0, 4, 5, 8, 9 and 10 carry a coupon id in coupon; type 3 also carries a
        // role; every other type carries a gift id plus an amount in zero.
        if (ticket == 0 || ticket == 4 || ticket == 5 ||
                ticket == 8 || ticket == 9 || ticket == 10) {
            this.lockCouponId = coupon;
        } else if (ticket == 3) {
            this.lockRole = role;
            this.lockGiftId = coupon;
            this.lockGiftAmount = zero;
            lockRoomInfo.setZeroOrGiftAmount(zero);
        } else {
            this.lockGiftId = coupon;
            this.lockGiftAmount = zero;
            lockRoomInfo.setZeroOrGiftAmount(zero);
        }
        // This ticket list must match the one above: those types report a coupon id, all others a
        // gift id.
        lockRoomInfo.setCouponOrGiftId((ticket == 0 ||
                                ticket == 4 ||
                                ticket == 5 ||
                                ticket == 8 ||
                                ticket == 9 ||
                                ticket == 10) ?
                lockCouponId : lockGiftId);
        lockRoomInfo.setLockType(this.lockType);
        lockRoomInfo.setPassWord(String.valueOf(lockPassword));
        // The count only moves once it is already positive, and postfix ++ stores the old value: a
        // lockCount of 2 stores 2 and leaves the field at 3.
        if (lockCount > 0) {
            lockRoomInfo.setCount(lockCount++);
        }
        playBack = isPlayBack;

        User user = User.get();
        // Outside a PK the first RTMP entry is the user's live id and url; onPkEnd switches to the
        // second one.
        List<RtmpInfo> rtmpInfos = RtmpInfoManager.getInstance().getRtmpInfos();
        if (user != null && rtmpInfos != null && rtmpInfos.size() > 0) {
            user.setLiveId(rtmpInfos.get(0).getRtmpId());
            user.setLiveUrl(rtmpInfos.get(0).getRtmpUrl());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("enter_room")) {
            Anchor anchor = intent.getParcelableExtra("enter_room");
            // An intent for the anchor already being watched is ignored.
            if (anchor.getUserIdx() == room.getWatchAnchorId()) return;
            onEvent(new EventChangeRoom(anchor));
        }
    }

    @Subscribe
    public void onEvent(EventInviteAgreeExitRoom event) {
        if (!AppHolder.getInstance().isInLinkMic()) {
            switchAnchor(event.getAnchor(), true);
        }
    }

    /**
     * 处理返回键
     **/
    @Subscribe
    public void onEvent(EventExitRoom eventRoom) {
        if (AppHolder.getInstance().getAutoLogin()) {
            ToastUtil.showResource(R.string.main_please_login);
            return;
        }
        // While the user is live with chat enabled, leaving needs confirmation.
        if (room.isLive() && AppHolder.getInstance().getChatEnabled()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.end_live_before_back))
                    .setNeutralButton(getString(R.string.property_sq), (dialog, which) -> {
                        sendEndLiveTime(dialog, which);
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.end_live), (dialog, which) -> exitRoomConfirmed(dialog, which)).show();
        } else if (UserIdSetManager.getInstance().containsId(room.getWatchAnchorId())) {
            leaveRoom(false, true);
        } else {
            // With overlay permission, locked rooms are left outright and others only suspend the
            // player.
            if (NetworkUtil.hasOverlayPermission(this)) {
                if (isLock) {
                    leaveRoom(false, true);
                } else {
                    suspendPlayer();
                }
            } else {
                // The overlay prompt appears at most once: the flag is saved as soon as it shows,
                // whatever the user picks, and later exits without the permission simply leave.
                if (!PrefsUtils.getBoolean("set_float_window", false)) {
                    Dialog dialog = new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.request_overlay_msg))
                            .setNegativeButton(getString(R.string.negative), null)
                            .setPositiveButton(getString(R.string.positive), new DialogInterface.OnClickListener() {
                                // A denied overlay request leaves the room; a granted one follows
                                // the same lock rule as the branch above.
                                private void handleOverlayResult(boolean granted) {
                                    if (granted) {
                                        if (isLock) {
                                            leaveRoom(false, true);
                                        } else {
                                            suspendPlayer();
                                        }
                                    } else {
                                        leaveRoom(false, true);
                                    }
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetworkUtil.requestOverlayPermission(RoomActivity.this,
                                            granted -> handleOverlayResult(granted));
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    PrefsUtils.putBoolean("set_float_window", true);
                } else {
                    leaveRoom(false, true);
                }
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Only request 103 continues to location and loading.
        if (requestCode == 103) {
            requestLocationAndLoad();
        }
    }

    @Override
    public void onPermissionDenied(final int requestCode, List<String> perms) {
        EasyPermission.showRationaleDialog(
                this,
                getString(R.string.rationale_permission_auth_failed),
                R.string.setting,
                R.string.cancel,
                (dialog, which) -> handleExitDialogClick(requestCode, dialog, which),
                perms
        );
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        EasyPermission.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the permission screen: all three permissions are needed, or the activity
        // finishes.
        if (requestCode == 16061) {
            if (EasyPermission.hasPermissions(this,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestLocationAndLoad();
            } else {
                ToastUtil.showResource(R.string.no_permission_exit);
                finish();
            }
        } else if (requestCode == 1001) {
            refreshRoomState();
            if (resultCode == Activity.RESULT_OK) {
                requestRoomStatus();
            }
        } else if(requestCode == 1002) {
            updateMainDialogUI(45, null);
            if (resultCode == Activity.RESULT_OK) {
                requestRoomStatus();
            }
        }
        // super runs last so fragments still receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (room != null && roomOpened) {
            Anchor anchor = room.getAnchor();
            if (anchor != null)
                BaseSocket.getInstance().roomSwitchBackGround(User.get().getIdx(),
                        room.getWatchAnchorId(), anchor.getRoomId(), 0);
        }
        roomOpened = true;
        releaseRoomState();
        //释放
        if (svgaImageView != null && svgaImageView.isAnimating()) svgaImageView.stopAnimation(true);
        //结束定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //释放
        LoginManager2.getInstance(this).release();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) clearSamsungClipboardContext();
        super.onDestroy();
    }

    public void finishLive() {
        if (room.isLive() && AppHolder.getInstance().getChatEnabled()) {
            // Order matters: leave the mic, stop the stream, report duration, then exit the room.
            BaseSocket.getInstance().downPhone();
            room.setLive(false);
            if (liveFragment != null) {
                liveFragment.stopLive();
            }
            Anchor anchor = room.getAnchor();
            if (anchor != null) {
                // Elapsed milliseconds since the static start time: started at 1000, now 61000
                // gives 60000.
                long duration = System.currentTimeMillis() - liveStartTime;
                AppApi.reportLiveDuration(this, User.get().getIdx(), anchor.getRoomId(), anchor.getUserIdx(), duration);
            }
            BaseSocket.getInstance().exitRoom();
        } else {
            leaveRoom(true, true);
        }
    }

    public void onPkEnd(int type, EndPk pk) {
        AppHolder.getInstance().setInPk(false);
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(PkPunishmentDialogFragment.class.getSimpleName());
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
        // 只处理当前这一场 PK 的结束
        if (pk != null && pkOrderId != 0L && pk.getnOrderId() != pkOrderId) return;
        updateMainDialogUI(type, pk);
        if (pkLiveFragment != null) {
            pkLiveFragment.stopPk();
            User user = User.get();
            List<RtmpInfo> rtmpInfos = RtmpInfoManager.getInstance().getRtmpInfos();
            // The second RTMP entry is used only when at least two are listed; otherwise the
            // user's live id and url stay as they were.
            if (user != null && rtmpInfos != null && rtmpInfos.size() > 1) {
                user.setLiveId(rtmpInfos.get(1).getRtmpId());
                user.setLiveUrl(rtmpInfos.get(1).getRtmpUrl());
            }
            restoreLiveView();
            // The push restarts only when both tokens are set. commitNow removes the PK fragment
            // before restartPush runs.
            if (!TextUtils.isEmpty(deliverToken) && !TextUtils.isEmpty(inviteToken)) {
                RTMPDeliver.token = deliverToken;
                getSupportFragmentManager().beginTransaction().remove(pkLiveFragment).commitNowAllowingStateLoss();
                pkLiveFragment = null;
                restartPush();
                updateMainDialogUI(20624, null);
            }
        }
    }

    public void postUnlockIconStatus(boolean show, int type) {
        EventUnlockIconStatus status = new EventUnlockIconStatus(show, type);
        EventBus.getDefault().post(status);
    }

    public MainDialogFragment getMainDialogFragment() {
        return mainDialogFragment;
    }

    public void inviteUpPhone(RoomUser user) {
        // Type 1 when the room has no public anchor, else 0.
        int type = room.getPublicAnchor() == null ? 1 : 0;
        if (TextUtils.isEmpty(inviteToken)) {
            // Made once and reused for later invites until cleared. The input joins idx and
            // milliseconds as text: idx 42 at 1234567890 hashes "421234567890".
            inviteToken = HashUtil.hash("" + user.getIdx() + System.currentTimeMillis());
        }
        // String.getBytes() encodes with the platform default charset.
        BaseSocket.getInstance().inviteUpPhone(user.getIdx(), type, 0, User.get().getLiveId(), inviteToken.getBytes());
    }

}
