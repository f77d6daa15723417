/*
 * Runs a voice chat room screen and relays room socket traffic to its fragments. On create, the
 * room owner first sees a prepare fragment, whose listener callbacks (onClickStartLive,
 * onLockInfo, exit) land here. Every other user goes straight to initView, which adds the talk and
 * main fragments and sends the enter-room request. Socket results arrive as EventBus events on the
 * main thread. The onEvent handlers update the shared VoiceRoom singleton (user lists, index map,
 * red packet and barrage queues) and forward numeric codes through updateMainRoomUI and
 * updateTalkRoomUI. Lock settings cached in fields are replayed on code 60018, red packets are
 * shown one at a time, and closeRoom and onDestroy tear it all down.
 */
package com.zalveren.miaolive.voice.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import widget.LiveStartListener;
import widget.RedRainCallback;

import com.quatetor.mcat.databinding.ActivityVoiceBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.FollowUserInfo;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.KickOut;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.OpenLockRoom;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.model.RedPacketRanks;
import com.zalveren.miaolive.model.RoomSkinMountInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.VoiceBsInfo;
import com.zalveren.miaolive.model.VoiceBsOpt;
import com.zalveren.miaolive.model.VoiceBsOptEvent;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.model.VoiceRoomInfo;
import com.zalveren.miaolive.model.VoiceUpMicPrice;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventUnlockIconStatus;
import com.zalveren.miaolive.model.event.TakeEvent;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.model.socket.RoomMessageDeliver;
import com.zalveren.miaolive.model.socket.VoiceRoomAdmin;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.LockInfoFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketDialogFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketRankDialogFragment;
import com.zalveren.miaolive.ui.fragment.SVGAAnimFragment;
import com.zalveren.miaolive.ui.fragment.SelectLockRoomWayFragment;
import com.zalveren.miaolive.ui.fragment.SvgaMp4SkinAnimFragment;
import com.zalveren.miaolive.ui.fragment.VoiceBsDialogFragment;
import com.zalveren.miaolive.ui.fragment.VoicePrepareFragment;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;
import com.zalveren.miaolive.voice.df.MountsDF;
import com.zalveren.miaolive.voice.df.VoiceManagerDF;
import com.zalveren.miaolive.voice.fragment.VoiceEmptyFragment;
import com.zalveren.miaolive.voice.fragment.VoiceMainFragment;
import com.zalveren.miaolive.voice.fragment.VoiceTalkFragment;

import app.config.ConfigManager;
import app.config.GiftManager;
import app.config.UserIdSetManager;
import app.config.ViewState;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.SoftKeyboardWatcher;
import app.util.ToastUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.MediaUtil;
import app.util.DialogHelper;
import app.util.KeyboardUtils;
import app.util.AndroidUtils;

public class VoiceActivity extends MobileActivity implements RedRainCallback, LiveStartListener {

    /**
     * Stay null until initView creates them, and switchVoiceRoom sets them back to null, so every
     * forwarder below checks for null before calling into them.
     */
    private VoiceTalkFragment mVoiceTalkFragment;
    private VoiceMainFragment mVoiceMainFragment;
    /**
     * Only created for the room owner in init; initVoiceBs removes it from the container once the
     * room view is built.
     */
    private VoicePrepareFragment mVoicePrepareFragment;
    /**
     * Set by message 20049 and read by the next 20038 for a user present in the index map, which
     * clears it whether or not the idx matched.
     */
    private Map<String, String> specialUserMap = null;
    //語音房配置
    private VoiceRoom voiceRoom;
    /**
     * Created 300 ms after initView, so keyboard open and close reports only start after that
     * delay.
     */
    private SoftKeyboardWatcher softKeyboardHelper;
    /**
     * Reassigned by initFragment, removeAllFragment and removeFragment(Fragment); showFragment
     * reads this field instead of fetching the manager itself, so one of those must run before it.
     */
    private FragmentManager fm;
    private ActivityVoiceBinding binding;
    /**
     * True between onStop and onResume; while set, startRedRain does nothing and red packet
     * messages 20040 and 20064 are dropped rather than queued.
     */
    private boolean activityIsStop = false;
    /**
     * Created fresh in every init call, so a room switch starts with empty lock settings; it holds
     * the owner's own lock choice, which is handed to LockInfoFragment and filled by onLockInfo.
     */
    private LockRoomInfo lockRoomInfo;
    //房间密码参数
    private int lockType, roomCoupon, lockRoomGiftId, lockRoomGiftAmount;
    /**
     * Only written for lock type 3 and only sent by autoLockRoomPWD.
     */
    private int lockRoomSecondGiftAmount;
    /**
     * Holds the numeric password; onLockInfo also stores it as a string in lockRoomInfo.
     */
    private int roomPwd;
    /**
     * Starts true, so code 60018 replays no lock until onLockInfo has stored false here.
     */
    public boolean middleLockRoom = true;
    //记录加锁状态
    public boolean isLock = false;
    /**
     * Set true by every lock event (20518, 20527, 20711); onClickStartLive and the 60018 replay
     * leave it false for lock type 3.
     */
    public boolean isLockRoom;
    //密码门票和礼物密码次数
    private int lockRoomCount;
    /**
     * Non-null while a red packet dialog is showing, which is what keeps startRedRain to one
     * dialog at a time; closeRedRain and redRainEnded set it back to null.
     */
    private RedPacketDialogFragment redPacketFragment;
    private RedPacketRankDialogFragment rankDialogFragment;
    private int roomBgNo;
    /**
     * Becomes true after the first non-empty type 289 chat, so only that chat gets the nickname
     * prefix.
     */
    private boolean onceAd;
    /**
     * Makes the 60018 lock replay happen once per room session; closeRoom resets it.
     */
    private boolean isVoiceOwnerFirstLockRoom;
    /**
     * True when the enter type is 2; lock events then only send code 39 to the main fragment
     * instead of locking the UI.
     */
    private boolean isStealthEnter;
    /**
     * True after an unlock (status 1); a later 20527 with status 0 then keeps the room unlocked
     * instead of locking it again.
     */
    private boolean isSocketUnLock = false;
    private boolean isShowed = false;

    private MountsDF mountsDF;
    /**
     * Kept so showManagerDialog can refuse to stack a second invitation while one is visible.
     */
    private Dialog inviateDialog;
    private String roomName;

    private Dialog voiceUpMicPriceDialog;
    private VoiceBsDialogFragment voiceBsDialogFragment;
    /**
     * Built once on the first 102 result and re-shown on later ones instead of creating new
     * dialogs.
     */
    private AlertDialog rechargeDialog;

    /**
     * Sends the owner's lock to the server and caches it. Despite its name, the lockType parameter
     * receives the password number from showLockInfoFragment and goes out as the first socket
     * argument, which onLockInfo stores as roomPwd. The real type comes from lockInfo: type 0
     * sends the coupon id with a zero amount, type 3 uses the auto-lock call with both gift
     * amounts, and any other type sends the gift id and amount. isBushu ends up in middleLockRoom.
     */
    private void changeLockRoomPwd(LockRoomInfo lockInfo, int lockType, boolean isBushu) {
        if (lockInfo.getLockType() == 0) {
            BaseSocket.getInstance().changeRoomPWD(lockType, lockInfo.getLockType(), lockInfo.getCouponOrGiftId(), 0, 1);
            AppHolder.getInstance().setPasswordLockRoom(true);
        } else if (lockInfo.getLockType() == 3) {
            BaseSocket.getInstance().autoLockRoomPWD(lockType, lockInfo.getCouponOrGiftId(), lockInfo.getZeroOrGiftAmount(), lockInfo.getSecondGiftCount());
            AppHolder.getInstance().setAutoLockRoom(true);
        } else {
            BaseSocket.getInstance().changeRoomPWD(lockType, lockInfo.getLockType(), lockInfo.getCouponOrGiftId(), lockInfo.getZeroOrGiftAmount(), 1);
            AppHolder.getInstance().setPasswordLockRoom(true);
        }
        // The second gift amount is passed as 0 here, so onLockInfo stores 0 in
        // lockRoomSecondGiftAmount even for type 3.
        onLockInfo(lockType, lockInfo.getLockType(), lockInfo.getCouponOrGiftId(), lockInfo.getZeroOrGiftAmount(), 0, isBushu);
        // An auto lock (type 3) does not mark the room as locked in these flags, matching how
        // onClickStartLive and code 60018 treat type 3.
        if (lockInfo.getLockType() != 3) {
            isLock = true;
            isLockRoom = true;
        }
        ToastUtil.showText(getString(R.string.voice_lock_success_tip));
    }

    /**
     * Puts the UI into the locked state: cover shown on the talk fragment, code 40 on the main
     * fragment, and ViewState enabled.
     */
    private void handlePasswordRoom() {
        lockRoomCoverShow(true);
        updateMainRoomUI(40, null);
        ViewState.getInstance().setEnabled(true);
    }

    /**
     * Owners get the prepare fragment and become its listener, and initView then runs later on
     * message 1102. Everyone else builds the room at once. switchVoiceRoom sets the owner flag
     * false before calling here, so a room switch always takes the second path.
     */
    private void init() {
        lockRoomInfo = new LockRoomInfo();
        if (VoiceRoom.getInstance().isVoiceRoomOwner()) {
            mVoicePrepareFragment = new VoicePrepareFragment();
            initFragment(mVoicePrepareFragment);
            mVoicePrepareFragment.setListener(this);
        } else {
            initView();
        }
    }

    /**
     * Tags are the class simple name, so at most one fragment per class is added. If one is
     * already attached, for example restored by the system, nothing is added and the fresh
     * instance passed in stays detached.
     */
    private void initFragment(Fragment fragment) {
        fm = getSupportFragmentManager();
        Fragment shownFragment = fm.findFragmentByTag(fragment.getClass().getSimpleName());
        if (shownFragment != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        showFragment(fragmentTransaction, fragment);
    }

    /**
     * Handles taps on mic seats and must run after mVoiceTalkFragment exists. A locked seat can be
     * unlocked by a voice manager, or by a stealth entrant who is not in the user list. Tapping
     * your own seat asks before leaving: the owner closes the room and others send a down-mic
     * request. An empty seat (idx 0) opens the manager dialog for managers or starts the paid
     * up-mic check. An occupied seat shows that user's info.
     */
    private void initListener() {
        mVoiceTalkFragment.setUserCallListener(userCall -> {
            // Can be null, for instance for a stealth entrant who was never added to the room user
            // list; every branch below checks this.
            RoomUser findRoomUserById = voiceRoom.getRoom().findRoomUserById(User.get().getIdx());
            if (userCall.isLock()) {
                if (findRoomUserById != null && findRoomUserById.isVoiceManager()) {
                    BaseSocket.getInstance().voiceMicLock(userCall.getPhoneNo(), false);
                } else if (findRoomUserById == null && AppHolder.getInstance().getEnterRoomType() == 2) {
                    BaseSocket.getInstance().voiceMicLock(userCall.getPhoneNo(), false);
                } else {
                    ToastUtil.showResource(R.string.voice_is_lock);
                }
            } else {
                // The non-zero check stops an empty seat from matching, so only a seat that really
                // holds the current user counts as their own.
                if (userCall.getIdx() != 0 && userCall.getIdx() == User.get().getIdx()) {
                    if (voiceRoom.isVoiceRoomOwner()) {
                        DialogHelper.getInstance().showCustomDialog(this, getString(R.string.voice_down_lines_dialog), getString(R.string.confirm), getString(R.string.cancel), () -> closeRoom(true));
                    } else {
                        DialogHelper.getInstance().showCustomDialog(this, getString(R.string.voice_down_lines_dialog), getString(R.string.confirm), getString(R.string.cancel), () -> {
                            BaseSocket.getInstance().voiceRequestPhone(userCall.getIdx(), userCall.getPhoneNo(), false);
                        });
                    }
                    return;
                }
                if (userCall.getIdx() == 0) {
                    if (findRoomUserById != null && findRoomUserById.isVoiceManager()) {
                        VoiceManagerDF.getInstance(userCall, true).show(getSupportFragmentManager());
                    } else if (findRoomUserById != null && findRoomUserById.getLed() == 50) {
                        // Up-mic type 2 is what upMicPaiDui reads when the price reply (20811)
                        // arrives, turning that reply into a phone request for seat 0.
                        AppHolder.getInstance().setUpMicType(2);
                        BaseSocket.getInstance().queryUserIsPay(User.get().getIdx(), userCall.getPhoneNo());
                    } else if (findRoomUserById == null && AppHolder.getInstance().getEnterRoomType() == 2) {
                        // 隐身进入且不在用户列表中时不处理
                    } else {
                        AppHolder.getInstance().setUpMicType(2);
                        BaseSocket.getInstance().queryUserIsPay(User.get().getIdx(), userCall.getPhoneNo());
                    }
                } else {
                    mVoiceMainFragment.showUserInfoDialog(userCall);
                }
            }
        });
    }

    /**
     * Builds the joined-room view in a fixed order. initVoiceBs runs first because it removes the
     * prepare fragment. The talk fragment must exist before initListener attaches the seat
     * callback. The enter-room request goes out last, after both fragments are in place to receive
     * its replies.
     */
    private void initView() {
        initVoiceBs();
        Anchor anchor = new Anchor();
        anchor.setUserIdx(voiceRoom.getAnchorIdx());
        AppHolder.getInstance().setAnchor(anchor);
        mVoiceMainFragment = new VoiceMainFragment();
        mVoiceTalkFragment = new VoiceTalkFragment();
        initFragment(mVoiceTalkFragment);
        initFragment(mVoiceMainFragment);
        initListener();
        // Enter type 2 takes the super-enter call and also changes how lock events and seat taps
        // are handled later.
        isStealthEnter = AppHolder.getInstance().getEnterRoomType() == 2;
        if (isStealthEnter) {
            BaseSocket.getInstance().superEnterRoom(voiceRoom.getRoomId(), voiceRoom.getServerId(), 2);
        } else {
            BaseSocket.getInstance().enterRoom(voiceRoom.getRoomId(), voiceRoom.getServerId(), 2);
        }
        // The keyboard watcher is attached to binding.container on the main thread after 300 ms,
        // and it reports open and close as codes 43 and 44 with the keyboard height. The enter
        // time is stored under enter_room_time at the same moment.
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 监听键盘工具初始化
                    softKeyboardHelper = new SoftKeyboardWatcher(binding.container, true);
                    softKeyboardHelper.setListener((opened, softKeyboardHeight) -> {
                        updateMainRoomUI(opened ? 43 : 44, softKeyboardHeight);
                    });
                    PrefsUtils.putLong("enter_room_time", System.currentTimeMillis());
                });
    }

    /**
     * Publishes the eight voice options through LiveData, with only the first entry built with the
     * true flag. Message 20800 later searches this list by getId to find the serial number passed
     * to setAudioEffect, so ids must stay distinct for that lookup to pick one entry.
     */
    private void initVoiceBs() {
        if (mVoicePrepareFragment != null) {
            removeFragment(mVoicePrepareFragment);
        }
        ArrayList<VoiceBsInfo> list = new ArrayList<>();
        VoiceBsInfo info0 = new VoiceBsInfo(0, 0, getString(R.string.voice_bs_normal_title), R.drawable.voice_bs_normal, true, "");
        VoiceBsInfo info1 = new VoiceBsInfo(33685760, 1, getString(R.string.voice_bs_uncle_title), R.drawable.voice_bs_uncle, false, getString(R.string.voice_bs_uncle_tip));
        VoiceBsInfo info2 = new VoiceBsInfo(33686016, 2, getString(R.string.voice_bs_oldman_title), R.drawable.voice_bs_oldman, false, getString(R.string.voice_bs_uncle_tip));
        VoiceBsInfo info3 = new VoiceBsInfo(33686272, 3, getString(R.string.voice_bs_boy_title), R.drawable.voice_bs_boy, false, getString(R.string.voice_bs_uncle_tip));
        VoiceBsInfo info4 = new VoiceBsInfo(33686528, 4, getString(R.string.voice_bs_sister_title), R.drawable.voice_bs_sister, false, getString(R.string.voice_bs_sister_tip));
        VoiceBsInfo info5 = new VoiceBsInfo(33686784, 5, getString(R.string.voice_bs_girl_title), R.drawable.voice_bs_girl, false, getString(R.string.voice_bs_sister_tip));
        VoiceBsInfo info6 = new VoiceBsInfo(33687040, 6, getString(R.string.voice_bs_pigking_title), R.drawable.voice_bs_pigking, false, "");
        VoiceBsInfo info7 = new VoiceBsInfo(33687296, 7, getString(R.string.voice_bs_hulk_title), R.drawable.voice_bs_hulk, false, "");
        list.add(info0);
        list.add(info1);
        list.add(info2);
        list.add(info3);
        list.add(info4);
        list.add(info5);
        list.add(info6);
        list.add(info7);
        voiceRoom.getVoiceBsInfoListLiveData().setValue(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenLockRoom room) {
        showSelectLockRoomWayFragment();
    }

    /**
     * A new dialog is made per event, and the reference is kept so closeRoom and onDestroy can
     * dismiss the latest one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceBsOptEvent event) {
        voiceBsDialogFragment = VoiceBsDialogFragment.newInstance(event.getToIdx());
        voiceBsDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * true is used while the room is locked and false after unlock; the main fragment is told too
     * when it exists.
     */
    private void muteVoice(boolean mute) {
        voiceRoom.getMuteRoomVoiceLiveData().setValue(mute);
        if (mVoiceMainFragment != null)
            mVoiceMainFragment.setVisible(mute);
    }

    /**
     * Opens the lock details dialog seeded with the cached lockRoomInfo. Its result is ignored
     * unless the request code is 257 with non-null data. Lock type 2 uses the fixed value 9158 as
     * its password, while other types parse the typed text, and Integer.parseInt throws if that
     * text is not a number. Only the owner continues past this point.
     */
    private void showLockInfoFragment(int lockRoomType) {
        LockInfoFragment infoFragment = new LockInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("lockRoomType", lockRoomType);
        bundle.putBoolean("lockRoomSource", true);
        bundle.putSerializable("lockRoomInfo", lockRoomInfo);
        infoFragment.setArguments(bundle);
        infoFragment.show(getSupportFragmentManager(), LockInfoFragment.class.getSimpleName());
        infoFragment.setListener((requestCode, resultCode, data) -> {
            if (requestCode != 257 || data == null) return;
            int passwordInt;
            if (data.getLockType() == 2) {
                passwordInt = 9158;
            } else {
                passwordInt = Integer.parseInt(data.getPassWord());
            }
            if (VoiceRoom.getInstance().isVoiceRoomOwner()) {
                BaseConfig lockRoomTip = ConfigManager.getInstance().getSwitchConfig(SwitchId.LOCK_ROOM_TIP);
                // Without the LOCK_ROOM_TIP switch config the lock is silently not applied.
                if (lockRoomTip == null) return;
                // The config's data string is the minimum cash. For example, with data "100", a
                // total of 120 locks the room and 80 shows the config name as a toast instead.
                if (data.getTotalCash() >= Integer.parseInt(lockRoomTip.getData())) {
                    // The first lock in a session is applied directly and sets the count to 1; any
                    // later change needs confirmation through the charge-again dialog.
                    if (lockRoomInfo.getCount() == 0) {
                        changeLockRoomPwd(data, passwordInt, true);
                        lockRoomCount = 1;
                        lockRoomInfo.setCount(1);
                    } else {
                        new AlertDialog.Builder(VoiceActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setMessage(getString(R.string.charge_again))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.charge_confirm, (dialog, which) -> changeLockRoomPwd(data, passwordInt, true))
                                .show();
                    }
                } else {
                    if (!TextUtils.isEmpty(lockRoomTip.getName()))
                        ToastUtil.showText(lockRoomTip.getName());
                }
            }
        });
    }

    /**
     * The fragment is added without a container, so it only shows its own dialog, and the commit
     * tolerates a saved state. The listener is set after the commit, which is asynchronous, so the
     * fragment is not yet created when it gets its listener. A type of -1 means nothing was
     * chosen.
     */
    public void showSelectLockRoomWayFragment() {
        SelectLockRoomWayFragment infoFragment = new SelectLockRoomWayFragment();
        Bundle args = new Bundle();
        args.putInt("lockRoomType", 1);
        infoFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(infoFragment, SelectLockRoomWayFragment.class.getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
        infoFragment.setListener(new SelectLockRoomWayFragment.LockWayListener() {
            @Override
            public void onSelectLockWayDismiss(int type, int giftOrLiveType) {
                if (type != -1) {
                    showLockInfoFragment(type);
                }
            }
        });
    }

    /**
     * Asks the current user to accept an admin invite from fromIdx. Lead 50 and 60 pick the role
     * text; any other lead leaves it null in the formatted message. The sender's nickname falls
     * back to an empty string when they are not in the room. Both buttons answer the server with
     * the same idx and lead, and only the flag differs.
     */
    private void showManagerDialog(VoiceRoomAdmin voiceRoomAdmin) {
        if (inviateDialog != null && inviateDialog.isShowing())
            return;
        VoiceRoomInfo announcement = voiceRoom.getAnnouncement();
        RoomUser roomUser = voiceRoom.getRoom().findRoomUserById(voiceRoomAdmin.getFromIdx());
        String administrator = null;
        if (voiceRoomAdmin.getLead() == 50) {
            administrator = getString(R.string.voice_room_manager);
        } else if (voiceRoomAdmin.getLead() == 60) {
            administrator = getString(R.string.voice_froom_manager);
        }
        String nickName = roomUser != null ? roomUser.getNickname() : "";
        String message = getString(R.string.voice_invite_content, nickName, announcement.getRoomName(), administrator);
        inviateDialog = DialogHelper.getInstance().showConfirmDialog(this, getString(R.string.voice_invite_manager), message, () -> {
            BaseSocket.getInstance().voiceAddRoomAdminResponse(voiceRoomAdmin.getFromIdx(), voiceRoomAdmin.getLead(), true);
        }, () -> {
            BaseSocket.getInstance().voiceAddRoomAdminResponse(voiceRoomAdmin.getFromIdx(), voiceRoomAdmin.getLead(), false);
        });
    }

    private void showPacketResult(RedPacketRanks rank) {
        if (rank == null) {
            return;
        }
        // The rank index, not a cash amount, is what maps back to the packet's sender through
        // getUserIdxFromPacketIndex.
        int gotCash = rank.getIndex();
        int ownCash = rank.getOwnCash();
        List<RedPacketRank> ranks = rank.getRanks();
        // Sorts the server's list in place by RedPacketRank's own ordering before it is copied
        // into the bundle.
        Collections.sort(ranks);
        int userIdx = voiceRoom.getRoom().getUserIdxFromPacketIndex(gotCash);
        RoomUser roomUser = voiceRoom.getRoom().getUserIndexMap().get(userIdx);
        if (roomUser != null) {
            String nickname = roomUser.getNickname();
            String photo = roomUser.getPhoto();
            // If a rank dialog is already visible, the new result is dropped before the room gift
            // is read or reset.
            if (rankDialogFragment != null && rankDialogFragment.getDialog() != null) {
                if (rankDialogFragment.getDialog().isShowing()) {
                    return;
                }
            }
            rankDialogFragment = new RedPacketRankDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("nickname", nickname);
            bundle.putString("photo", photo);
            bundle.putInt("red_packet_own_cash", ownCash);
            bundle.putInt("red_packet_index", gotCash);

            // The room's current gift id goes out as red_id and is then set to 0, so the next
            // result does not carry it again.
            bundle.putInt("red_id", voiceRoom.getRoom().getGift());
            voiceRoom.getRoom().setGift(0);

            // Ranked users who have left the room get an empty photo rather than none.
            for (RedPacketRank packetRank : ranks) {
                RoomUser user = voiceRoom.getRoom().getUserIndexMap().get(packetRank.getUserIdx());
                if (user != null) {
                    packetRank.setPhoto(user.getPhoto());
                } else {
                    packetRank.setPhoto("");
                }
            }

            // Copied into an ArrayList because Bundle.putSerializable needs a Serializable value
            // and the declared List type is not one.
            ArrayList<RedPacketRank> packetRanks = new ArrayList<>();
            packetRanks.addAll(ranks);

            bundle.putSerializable("red_packet_rank_list", packetRanks);
            rankDialogFragment.setArguments(bundle);
            rankDialogFragment.show(getSupportFragmentManager(), "RedPacketRankDialogFragment");
        }
    }

    /**
     * 房间添加密码锁弹框
     */
    private void showPasswordDialogFragment() {
        // Does nothing before the talk fragment exists; code 37 asks that fragment to show the
        // lock prompt.
        if (mVoiceTalkFragment != null)
            mVoiceTalkFragment.updateRoomUI(37, null);
    }

    private void showToastMessage(String message) {
        showToastMessage(message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the next queued red packet unless one is already showing or the activity is stopped.
     * When the packet's sender is no longer in the room index, it recurses to try the next one and
     * stops once getNextRedPacket returns null. The dialog reports back through redRainEnded or
     * closeRedRain, which clear redPacketFragment and allow the next packet.
     */
    private void startRedRain() {
        if (redPacketFragment != null || activityIsStop) {
            return;
        }
        EventRedPacket redPacket = voiceRoom.getRoom().getNextRedPacket();
        if (redPacket == null) {
            return;
        }
        RoomUser roomUser = voiceRoom.getRoom().getUserIndexMap().get(redPacket.getIdx());
        if (roomUser != null) {
            String name = roomUser.getNickname();
            String photo = roomUser.getPhoto();
            redPacketFragment = new RedPacketDialogFragment();
            redPacketFragment.setCallback(this);
            Bundle args = new Bundle();
            args.putInt("idx", redPacket.getIdx());
            args.putString("nickname", name);
            args.putString("photo", photo);
            args.putInt("red_packet_index", redPacket.getIndex());
            args.putBoolean("red_packet_password", false);
            args.putBoolean("is_live", true);
            args.putInt("red_packet_type", redPacket.getRedPacketType());
            redPacketFragment.setArguments(args);
            redPacketFragment.show(getSupportFragmentManager(), "RedPacketDialogFragment");
        } else {
            startRedRain();
        }
    }

    /**
     * Moves to another voice room in the same activity. It resets up-mic state, tears down every
     * fragment, clears the singleton, writes the new room's ids and lock flag, and calls init.
     * Because the owner flag is set to false, init takes the initView path and sends a new
     * enter-room request. The ids are written after clear(), so they survive into init.
     */
    private void switchVoiceRoom(VoiceOnline voiceOnline, boolean isLock) {
        AppHolder.getInstance().setUpMicType(0);
        if (mVoiceMainFragment != null)
            mVoiceMainFragment.closeRoom();
        removeAllFragment();
        mVoiceMainFragment = null;
        mVoiceTalkFragment = null;
        voiceRoom.clear();
        voiceRoom = VoiceRoom.getInstance();
        VoiceRoom.getInstance().setRoomId(voiceOnline.getRoomid());
        VoiceRoom.getInstance().setServerId(voiceOnline.getServerid());
        VoiceRoom.getInstance().setVoiceRoomOwner(false);
        VoiceRoom.getInstance().setAnchorIdx(voiceOnline.getAnchorIdx());
        VoiceRoom.getInstance().setLock(isLock);
        init();
    }

    /**
     * Runs once the up-mic price has been accepted or was zero. Type 1 posts a TakeEvent, type 2
     * requests seat 0 for the current user, and any other type, such as the 0 set on switch or
     * destroy, does nothing.
     */
    private void upMicPaiDui() {
        if (AppHolder.getInstance().getUpMicType() == 1) {
            EventBus.getDefault().post(new TakeEvent());
        } else if (AppHolder.getInstance().getUpMicType() == 2) {
            BaseSocket.getInstance().voiceRequestPhone(User.get().getIdx(), 0, true);
        }
    }

    /**
     * Null-safe forwarder; the int codes are interpreted by the main fragment.
     */
    private void updateMainRoomUI(int type, Object object) {
        if (mVoiceMainFragment != null)
            mVoiceMainFragment.updateRoomUI(type, object);
    }

    /**
     * Same as above for the talk fragment.
     */
    private void updateTalkRoomUI(int type, Object object) {
        if (mVoiceTalkFragment != null)
            mVoiceTalkFragment.updateRoomUI(type, object);
    }

    /**
     * Plays a gift animation unless an end screen fragment is attached. A running SVGAAnimFragment
     * gets the gift queued; otherwise a new one is added and committed synchronously, so a second
     * call right after finds it by tag and enqueues instead of adding a duplicate.
     */
    public void addSvgaAnimFragment(Gift object) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(WatchEndFragment.class.getSimpleName()) != null
                || fm.findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null) {
            return;
        }
        Fragment svgaFragment = fm.findFragmentByTag(SVGAAnimFragment.class.getSimpleName());
        if (svgaFragment instanceof SVGAAnimFragment) {
            ((SVGAAnimFragment) svgaFragment).enqueue(object);
        } else {
            SVGAAnimFragment fragment = SVGAAnimFragment.newInstance(object);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(com.google.android.material.R.id.container, fragment, SVGAAnimFragment.class.getSimpleName());
            ft.commitNowAllowingStateLoss();
        }
    }

    /**
     * Same pattern as addSvgaAnimFragment for mount and skin animations, keyed by
     * SvgaMp4SkinAnimFragment's simple name.
     */
    public void addSvgaMp4AnimFragment(RoomSkinMountInfo object) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(WatchEndFragment.class.getSimpleName()) != null
                || fm.findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null) {
            return;
        }
        Fragment svgaFragment = fm.findFragmentByTag(SvgaMp4SkinAnimFragment.class.getSimpleName());
        if (svgaFragment instanceof SvgaMp4SkinAnimFragment) {
            ((SvgaMp4SkinAnimFragment) svgaFragment).enqueue(object);
        } else {
            SvgaMp4SkinAnimFragment fragment = SvgaMp4SkinAnimFragment.newInstance(object);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(com.google.android.material.R.id.container, fragment, SvgaMp4SkinAnimFragment.class.getSimpleName());
            ft.commitNowAllowingStateLoss();
        }
    }

    /**
     * Offers a jump to the room named by a server-wide type 3 barrage with a positive room id, or
     * says you are already there. The jump is refused while the user is on a mic. Room type 1
     * closes this activity and opens the room activity for that anchor. Any other room type
     * switches voice rooms in place, with getIsLock() equal to 1 meaning locked.
     */
    public void changeToAnotherRoom(Barrage barrage) {
        if (!barrage.isFullServer()) return;
        if (barrage.getType() == 3) {
            if (barrage.getRoomId() > 0) {
                if (barrage.getRoomId() == voiceRoom.getRoomId()) {
                    ToastUtil.showText(getString(R.string.live_already_in));
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.transport));
                builder.setMessage(getString(R.string.transport_msg, barrage.getFromName()));
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                });
                builder.setPositiveButton(R.string.transport_go, (dialog, which) -> {
                    if (voiceRoom.isUp()) {
                        ToastUtil.showResource(R.string.voice_trans_msg);
                        return;
                    }
                    if (barrage.getType() == 3) {
                        if (barrage.getRoomType() == 1) {
                            closeRoom(true);
                            Anchor anchor = new Anchor();
                            anchor.setRoomId(barrage.getRoomId());
                            anchor.setServerId(barrage.getServerId());
                            anchor.setUserIdx(barrage.getAnchorId());
                            startActivity(RoomActivity.createEnterRoomIntent(this, anchor));
                        } else {
                            VoiceOnline voiceOnline = new VoiceOnline(barrage.getRoomId(), barrage.getServerId(), barrage.getAnchorId());
                            voiceOnline.setServerid(barrage.getServerId());
                            voiceOnline.setRoomphoto(" ");
                            boolean isLock = barrage.getIsLock() == 1;
                            switchVoiceRoom(voiceOnline, isLock);
                        }
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Called by the red packet dialog; it releases and dismisses without showing the next packet,
     * unlike redRainEnded.
     */
    @Override
    public void closeRedRain() {
        if (redPacketFragment != null) {
            redPacketFragment.releaseRain();
            redPacketFragment.dismissAllowingStateLoss();
            redPacketFragment = null;
        }
    }

    /**
     * Tears down the room UI: red packet and rank dialogs, the voice option dialog, both animation
     * fragments, and each room fragment's closeRoom, then removes all fragments. It resets the
     * first-lock flag so the next room can replay the lock on 60018. With isFinish false (the
     * 60004 type 4 path) the activity stays open for the empty-room fragment.
     */
    public void closeRoom(boolean isFinish) {
        if (redPacketFragment != null) {
            redPacketFragment.releaseRain();
            removeFragment(redPacketFragment);
        }
        //红包排行榜相关
        if (rankDialogFragment != null) {
            removeFragment(rankDialogFragment);
        }
        if (voiceBsDialogFragment != null) {
            voiceBsDialogFragment.dismiss();
            voiceBsDialogFragment = null;
        }
        //礼物svga动效
        removeFragment(SVGAAnimFragment.class);
        //座驾svga动效
        removeFragment(SvgaMp4SkinAnimFragment.class);
        if (mVoiceMainFragment != null)
            mVoiceMainFragment.closeRoom();
        if (mVoiceTalkFragment != null)
            mVoiceTalkFragment.closeRoom();
        isVoiceOwnerFirstLockRoom = false;
        removeAllFragment();
        if (isFinish) {
            finish();
        }
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * 锁房幕布显示和隐藏
     */
    public void lockRoomCoverShow(boolean isShow) {
        if (mVoiceTalkFragment != null)
            mVoiceTalkFragment.lockRoomCoverShow(isShow);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the main fragment first, then the talk fragment.
        mVoiceMainFragment.onActivityResult(requestCode, resultCode, data);
        mVoiceTalkFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean isUp = voiceRoom != null ? voiceRoom.isUp() : false;
        if (isUp) {
            DialogHelper.getInstance().showMessageDialog(this, getString(R.string.exit_no), () -> {
                closeRoom(true);
            });
        } else {
            closeRoom(true);
        }
    }

    @Override
    public void onClickStartLive(boolean isLock, int roomBgNo, String roomName) {
        if (lockRoomInfo == null || (lockRoomInfo != null && lockRoomInfo.getLockType() != 3)) {
            this.isLock = isLock;
            isLockRoom = isLock;
        }
        this.roomBgNo = roomBgNo;
        this.roomName = roomName;
        BaseSocket.getInstance().voiceChangeRoomNameAndBg(roomName, roomBgNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EventBus.getDefault().register(this);

        AndroidUtils.setTransparentStatusBar(getWindow());
        AppHolder.getInstance().setInVoiceRoom(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice);
        voiceRoom = VoiceRoom.getInstance();
        removeAllFragment();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppHolder.getInstance().setUpMicType(0);
        AppHolder.getInstance().setInVoiceRoom(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mVoiceMainFragment != null) {
            mVoiceMainFragment = null;
        }
        if (mVoiceTalkFragment != null) {
            mVoiceTalkFragment.closeRoom();
            mVoiceTalkFragment = null;
        }
        if (voiceBsDialogFragment != null) {
            voiceBsDialogFragment.dismiss();
            voiceBsDialogFragment = null;
        }
        //房间数据清空
        if (voiceRoom != null) {
            voiceRoom.clear();
        }
        AppHolder.getInstance().setPasswordLockRoom(false);
        AppHolder.getInstance().setAutoLockRoom(false);
        AppHolder.getInstance().setMicIndex(-1);
        AppHolder.getInstance().setAnchor(null);
        //注销事件
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver roomMessageDeliver) {
        if (voiceRoom == null) return;
        switch (roomMessageDeliver.getCode()) {
            case 60004:
                // arg1 must hold an Integer for this code. Type 4 closes the room but keeps the
                // activity to show the empty fragment, type 1 marks the room as entered and
                // initialises the talk fragment, and types 2 and 5 finish, with a deleted-room
                // toast only for 2.
                int voiceMessageType = (int) roomMessageDeliver.getArg1();
                if (voiceMessageType == 4) {
                    closeRoom(false);
                    initFragment(VoiceEmptyFragment.newInstance());
                } else if (voiceMessageType == 1) {
                    voiceRoom.setEnterVoiceRoom(true);
                    if (mVoiceTalkFragment != null) {
                        Log.e("jyt", "init");
                        mVoiceTalkFragment.initVoiceRoomFragment();
                    } else {
                        Log.e("jyt", "out");
                    }
                } else if (voiceMessageType == 2 || voiceMessageType == 5) {
                    if (voiceMessageType == 2) {
                        ToastUtil.showResource(R.string.room_delete);
                    }
                    closeRoom(true);
                }
                // The bottom buttons are enabled only for types 0 and 1. This also runs after the
                // close paths, for example 4 gives false.
                boolean upMic = voiceMessageType == 0 || voiceMessageType == 1;
                if (upMic) {
                    if (mVoiceMainFragment != null)
                        mVoiceMainFragment.updateBottomBtn(true);
                } else {
                    if (mVoiceMainFragment != null)
                        mVoiceMainFragment.updateBottomBtn(false);
                }
                break;
            case 60022:
                showManagerDialog((VoiceRoomAdmin) roomMessageDeliver.getArg1());
                break;
            case 60018:
                // Replays the owner's cached lock once after the room is ready. It needs the
                // owner, no replay yet this session, and middleLockRoom false. The last socket
                // argument is 0 here, while changeLockRoomPwd sends 1. Whatever the replay does,
                // arg1 goes to both fragments as 90012 and the main fragment gets 90010.
                if (voiceRoom.isVoiceRoomOwner() && !isVoiceOwnerFirstLockRoom && lockRoomInfo != null && !middleLockRoom) {
                    if (VoiceRoom.getInstance().isVoiceRoomOwner()) {
                        if (lockType == 0) {
                            BaseSocket.getInstance().changeRoomPWD(roomPwd, lockType, roomCoupon, 0, 0);
                            AppHolder.getInstance().setPasswordLockRoom(true);
                        } else if (lockType == 3) {
                            BaseSocket.getInstance().autoLockRoomPWD(roomPwd, lockRoomGiftId, lockRoomGiftAmount, lockRoomSecondGiftAmount);
                            AppHolder.getInstance().setAutoLockRoom(true);
                        } else {
                            BaseSocket.getInstance().changeRoomPWD(roomPwd, lockType, lockRoomGiftId, lockRoomGiftAmount, 0);
                            AppHolder.getInstance().setPasswordLockRoom(true);
                        }
                        lockRoomCount = 1;
                        lockRoomInfo.setCount(1);
                        // Matches changeLockRoomPwd: an auto lock (type 3) does not count as a
                        // locked room.
                        isLockRoom = lockRoomInfo.getLockType() != 3;
                        isVoiceOwnerFirstLockRoom = true;
                    }
                }
                updateTalkRoomUI(90012, roomMessageDeliver.getArg1());
                updateMainRoomUI(90012, roomMessageDeliver.getArg1());
                updateMainRoomUI(90010, null);
                break;
            case 60020:
                updateMainRoomUI(90010, null);
                break;
            case 60049:
                // The owner automatically requests seat 0 on this code, using the same call as the
                // type 2 up-mic path.
                if (voiceRoom.isVoiceRoomOwner()) {
                    BaseSocket.getInstance().voiceRequestPhone(User.get().getIdx(), 0, true);
                }
                updateTalkRoomUI(90011, null);
                break;
            case 60007:
            case 60037:
                updateMainRoomUI(90002, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLockInfo(int roomPwd, int lockType, int roomCoupon, int lockRoomGiftAmount, int lockRoomSecondGiftAmount, boolean middleLockRoom) {
        this.roomPwd = roomPwd;
        this.lockType = lockType;
        if (lockType == 0) {
            this.roomCoupon = roomCoupon;
        } else if (lockType == 3) {
            this.lockRoomSecondGiftAmount = lockRoomSecondGiftAmount;
            this.lockRoomGiftId = roomCoupon;
            this.lockRoomGiftAmount = lockRoomGiftAmount;
            this.lockRoomInfo.setZeroOrGiftAmount(lockRoomGiftAmount);

        } else {
            this.lockRoomGiftId = roomCoupon;
            this.lockRoomGiftAmount = lockRoomGiftAmount;
            this.lockRoomInfo.setZeroOrGiftAmount(lockRoomGiftAmount);
        }
        this.lockRoomInfo.setCouponOrGiftId(lockType == 0 ? this.roomCoupon : this.lockRoomGiftId);
        this.lockRoomInfo.setLockType(this.lockType);
        this.lockRoomInfo.setPassWord(String.valueOf(this.roomPwd));
        if (this.lockRoomCount > 0) {
            this.lockRoomInfo.setCount(this.lockRoomCount++);
        }
        this.middleLockRoom = middleLockRoom;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-enters the room whose ids are already in the singleton, rebuilding all fragments as a
        // non-owner.
        super.onNewIntent(intent);
        // The singleton's room id, server id, anchor idx and lock flag are read before
        // switchVoiceRoom clears it.
        VoiceOnline voiceOnline = new VoiceOnline();
        voiceOnline.setRoomid(VoiceRoom.getInstance().getRoomId());
        voiceOnline.setServerid(VoiceRoom.getInstance().getServerId());
        voiceOnline.setAnchorIdx(VoiceRoom.getInstance().getAnchorIdx());
        switchVoiceRoom(voiceOnline, VoiceRoom.getInstance().isLock());
    }

    @Override
    protected void onResume() {
        // Clearing the flag first lets startRedRain show a packet that was queued but held back
        // while stopped.
        super.onResume();
        activityIsStop = false;
        startRedRain();
    }

    @Override
    protected void onStop() {
        super.onStop();

        activityIsStop = true;
    }

    @Override
    public void redRainEnded(int idx, int redIndex, int redPacketType) {
        RoomUser roomUser = voiceRoom.getRoom().getUserIndexMap().get(idx);
        if (roomUser != null) {
            String name = roomUser.getNickname();
            String text = redPacketType == 1 ? "bonus" : "heart";
            Chat chat = new Chat(redPacketType == 1 ? 281 : 288);
            chat.setFromUserIdx(idx);
            chat.setRedPacketIndex(redIndex);
            chat.setGiftId(redPacketType == 1 ? 30 : 41);
            chat.setContent(getString(R.string.packet_message, name, text));
            voiceRoom.getRoom().addRedPacketChat(chat);
            if (mVoiceMainFragment != null)
                mVoiceMainFragment.updateRoomUI(5, chat);
        }
        if (redPacketFragment != null) {
            redPacketFragment.releaseRain();
            redPacketFragment.dismissAllowingStateLoss();
            redPacketFragment = null;
        }
        startRedRain();
    }

    /**
     * Removes every attached fragment, dialog fragments included, each in its own transaction that
     * commits at once even after state is saved. Going from the last index down keeps the
     * remaining indexes valid if the list shrinks during removal.
     */
    public void removeAllFragment() {
        fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments.size() > 0) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.remove(fragments.get(i)).commitNowAllowingStateLoss();
            }
        }
    }

    public void removeFragment(Fragment fragment) {
        fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Runs synchronously, also after the state has been saved.
        fragmentTransaction.remove(fragment).commitNowAllowingStateLoss();
    }

    /**
     * Adds to the container with commitNow, which throws if state is already saved, so it must run
     * while the activity is active. A fragment whose tag is already present is skipped, as in
     * initFragment.
     */
    public void showFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (fragmentTransaction != null && fragment != null) {
            String fragmentTag = fragment.getClass().getSimpleName();
            Fragment fragmentByTag = fm.findFragmentByTag(fragmentTag);
            if (fragmentByTag != null) {
                return;
            }
            fragmentTransaction.add(com.google.android.material.R.id.container, fragment, fragmentTag);
            fragmentTransaction.commitNow();
        }
    }

    /**
     * The unlock icon is driven by an EventBus event rather than a direct fragment call.
     */
    public void unLockIconShow(boolean isShow) {
        EventUnlockIconStatus statusEvent = new EventUnlockIconStatus(isShow);
        EventBus.getDefault().post(statusEvent);
    }

    /**
     * Null or empty messages are skipped, so server results without text show nothing.
     */
    private void showToastMessage(String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, duration).show();
        }
    }

    /**
     * Looks fragments up by simple class name, matching how the animation fragments are tagged.
     * The commits are asynchronous, unlike the other removal helpers.
     */
    protected void removeFragment(Class... clsArr) {
        FragmentManager fm = getSupportFragmentManager();
        for (Class cls : clsArr) {
            Fragment fragment = fm.findFragmentByTag(cls.getSimpleName());
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage eventRoomMessage) {
        User user = User.get();
        switch (eventRoomMessage.getMsgType()) {
            case 10021:
                closeRoom(true);
                break;
            case 20003:
                // The content is a numeric string. 4 means this user was kicked and finishes the
                // activity. 2 and 5 are re-sent as 60004 with arg 4 (empty room, activity kept)
                // and 5 (finish without toast).
                String ret = (String) eventRoomMessage.getMsgContent();
                if (Integer.parseInt(ret) == 4) {
                    showToastMessage(getResources().getString(R.string.is_kicked_out));
                    finish();
                } else if (Integer.parseInt(ret) == 2 || Integer.parseInt(ret) == 5) {
                    RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
                    roomMessageDeliver.setCode(60004);
                    roomMessageDeliver.setArg1(Integer.parseInt(ret) == 2 ? 4 : 5);
                    onEvent(roomMessageDeliver);
                }
                break;
            case 1102:
                // The owner reaches initView only through this message, because init showed the
                // prepare fragment instead.
                initView();
                break;
            case 20004:
                // A batch of room users is added to both lists and the index map. If the current
                // user is in the batch, or entered in stealth (type 2) and may be absent, a 60004
                // type 1 is sent to start the talk fragment. The lists are sorted before code 2
                // refreshes the UI.
                List<RoomUser> list = (List<RoomUser>) eventRoomMessage.getMsgContent();
                voiceRoom.getRoom().getRoomUserList().addAll(list);
                voiceRoom.getRoom().getTempUserList().addAll(list);
                for (RoomUser roomUser : list) {
                    voiceRoom.getRoom().getUserIndexMap().put(roomUser.getIdx(), roomUser);
                    if (roomUser.getIdx() == user.getIdx()) {
                        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
                        roomMessageDeliver.setCode(60004);
                        roomMessageDeliver.setArg1(1);
                        onEvent(roomMessageDeliver);
                    }
                }
                if (AppHolder.getInstance().getEnterRoomType() == 2) {
                    RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
                    roomMessageDeliver.setCode(60004);
                    roomMessageDeliver.setArg1(1);
                    onEvent(roomMessageDeliver);
                }
                voiceRoom.getRoom().sortUserList();
                voiceRoom.getRoom().sortTempRoomUserList();
                updateMainRoomUI(2, null);
                break;
            case 20005:
                RoomUser online = (RoomUser) eventRoomMessage.getMsgContent();
                List<RoomUser> roomUserList = voiceRoom.getRoom().getRoomUserList();
                List<RoomUser> tempRoomUserList = voiceRoom.getRoom().getTempUserList();
                // Ignores the current user and anyone already in the index map, so a repeated join
                // does not duplicate list entries.
                if (online.getIdx() == User.get().getIdx()) {
                    return;
                }
                if (voiceRoom.getRoom().getUserIndexMap().get(online.getIdx()) != null)
                    return;
                roomUserList.add(online);
                tempRoomUserList.add(online);
                voiceRoom.getRoom().sortUserList();
                voiceRoom.getRoom().sortTempRoomUserList();
                voiceRoom.getRoom().getUserIndexMap().put(online.getIdx(), online);
                updateMainRoomUI(3, online);
                updateMainRoomUI(20038, new UserEnterInfo(0, voiceRoom.getRoomId(), User.get().getIdx(), ""));
                break;
            case 20006:
                // The content is the leaving user's idx; an unknown idx is ignored, otherwise the
                // user leaves both lists and the map.
                int disUserIdx = (int) eventRoomMessage.getMsgContent();
                SparseArray<RoomUser> userIndexMap = voiceRoom.getRoom().getUserIndexMap();
                RoomUser leftUser = userIndexMap.get(disUserIdx);
                if (leftUser == null) {
                    return;
                }
                List<RoomUser> roomUserList1 = voiceRoom.getRoom().getRoomUserList();
                List<RoomUser> tempRoomUserList1 = voiceRoom.getRoom().getTempUserList();
                roomUserList1.remove(leftUser);
                tempRoomUserList1.remove(leftUser);
                userIndexMap.remove(disUserIdx);
                updateMainRoomUI(3, null);
                break;
            case 20007:
            case 20013:
                Chat chatLive = (Chat) eventRoomMessage.getMsgContent();
                int chatType = chatLive.getType();
                // Type 272 chats get the sender's display data from the index map, and chats from
                // users not in the room are dropped.
                if (chatType == 272) {
                    RoomUser roomUser = voiceRoom.getRoom().getUserIndexMap().get(chatLive.getFromUserIdx());
                    if (roomUser == null) {
                        return;
                    }
                    chatLive.setFromUserName(roomUser.getNickname());
                    chatLive.setFromLevel(roomUser.getLevel());
                    chatLive.setFromGrandLevel(roomUser.getGrandLevel());
                    chatLive.setnIsVip(roomUser.getnIsVip());
                    chatLive.setFromBgChat(roomUser.getBgChat());
                }
                // Only the first non-empty type 289 chat is prefixed. For example, with no sender
                // name and content "hi", the text becomes the no_topic string, a newline, then
                // "hi". An empty 289 is dropped only until that first one.
                if (!onceAd && chatType == 289) {
                    if (chatLive.getContent().isEmpty()) {
                        return;
                    }
                    onceAd = true;
                    String sNick = "";
                    if (TextUtils.isEmpty(chatLive.getFromUserName())) {
                        sNick = getString(R.string.no_topic);
                    } else {
                        sNick = chatLive.getFromUserName();
                    }
                    String adText = sNick + "\n" + chatLive.getContent();
                    chatLive.setContent(adText);
                }
                // The same Chat object, now possibly changed, is forwarded with code 5; type 273
                // is never shown.
                if (chatType != 273) {
                    updateMainRoomUI(5, eventRoomMessage.getMsgContent());
                }
                break;
            case 20009:
                // Fills gift and user names before display. The name and unit come from
                // GiftManager, with PropManager as a fallback. An unknown gift, an unknown sender,
                // or a named receiver who is not in the room drops the message. Gift types 2 and 4
                // are not forwarded: they go to the big gift queue only when a cartoon exists.
                Gift roomGift = (Gift) eventRoomMessage.getMsgContent();
                if (roomGift.getFromUserIdx() <= 0) {
                    return;
                }
                Gift temp = GiftManager.getInstance(this).getGiftById(roomGift.getGiftId());
                if (temp == null) {
                    temp = PropManager.getPropManager(this).getGiftWithId(roomGift.getGiftId());
                }
                if (temp == null) return;
                roomGift.setName(temp.getName());
                roomGift.setUnit(temp.getUnit());

                RoomUser fromUser = voiceRoom.getRoom().findRoomUserById(roomGift.getFromUserIdx());
                if (fromUser == null) {
                    return;
                }
                roomGift.setFromName(fromUser.getNickname());
                roomGift.setFromLevel(fromUser.getLevel());
                roomGift.setFromGrandLevel(fromUser.getGrandLevel());
                roomGift.setHeadUrl(fromUser.getPhoto());

                if (roomGift.getToUserIdx() > 0) {
                    RoomUser toUser = voiceRoom.getRoom().findRoomUserById(roomGift.getToUserIdx());
                    if (toUser == null) {
                        return;
                    }
                    roomGift.setToName(toUser.getNickname());
                }

                int giftType = roomGift.getGiftType();
                if (giftType != 2 && giftType != 4) {
                    updateMainRoomUI(eventRoomMessage.getMsgType(), roomGift);
                } else if (MediaUtil.isNotEmpty(temp.getGiftCartoon())) {
                    roomGift.setGiftCartoon(temp.getGiftCartoon());
                    voiceRoom.getRoom().addBigGift(roomGift);
                }
                break;
            case 20011:
                updateMainRoomUI(9, eventRoomMessage.getMsgContent());
                break;
            case 20012:
                // roomFirstParam is the result code and roomSecondParam its text. 102 shows the
                // recharge dialog, 129 passes the text as a game to code 15, 137 and 1000 close
                // the room and show the text, and anything else just shows it.
                Map<String, String> map = (Map<String, String>) eventRoomMessage.getMsgContent();
                int nResult = Integer.valueOf(map.get("roomFirstParam"));
                if (nResult == 102) {
                    if (rechargeDialog != null) {
                        if (!rechargeDialog.isShowing()) {
                            rechargeDialog.show();
                        }
                        return;
                    }
                    rechargeDialog = new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.live_no_enough_currency))
                            .setNegativeButton(R.string.live_no_money, null)
                            .setPositiveButton(R.string.live_go_charge, (dialog, which) -> {
                                Navigator.openTopUp(this);
                            })
                            .create();
                    rechargeDialog.setCanceledOnTouchOutside(false);
                    rechargeDialog.show();
                } else if (nResult == 129) {
                    String game = map.get("roomSecondParam");
                    updateMainRoomUI(15, game);
                } else if (nResult == 101) {
                    showToastMessage(map.get("roomSecondParam"));
                } else if (nResult == 137) {
                    showToastMessage(map.get("roomSecondParam"));
                    closeRoom(true);
                } else if (nResult == 1000) {
                    closeRoom(true);
                    showToastMessage(map.get("roomSecondParam"));
                } else {
                    showToastMessage(map.get("roomSecondParam"));
                }

                break;
            case 20023:
                updateMainRoomUI(10, eventRoomMessage.getMsgContent());
                break;
            case 20079:
                updateMainRoomUI(24, eventRoomMessage.getMsgContent());
                break;
            //用户被踢出
            case 20027:
                // When the current user is the one kicked, the toast names the kicker with their
                // idx if known, the kicker's idx is added to the UserIdSetManager set once, and
                // the room closes. For someone else, the UI is refreshed only if they were found
                // in the main user list.
                KickOut kickOut = (KickOut) eventRoomMessage.getMsgContent();
                int fromUserIdx = kickOut.getFromIdx();
                int kickedUserIdx = kickOut.getKickOutIdx();

                if (kickedUserIdx == User.get().getIdx()) {
                    RoomUser roomUser = voiceRoom.getRoom().findRoomUserById(fromUserIdx);
                    String extra = "";
                    if (roomUser != null) {
                        extra = roomUser.getNickname() + "(idx:" + roomUser.getIdx() + ")";
                    }
                    showToastMessage(getResources().getString(R.string.out_home, extra), Toast.LENGTH_LONG);

                    if (!UserIdSetManager.getInstance().containsId(fromUserIdx)) {
                        UserIdSetManager.getInstance().addId(fromUserIdx);
                    }

                    closeRoom(true);

                } else {
                    boolean delSuccess = voiceRoom.getRoom().removeRoomUser(kickedUserIdx);
                    voiceRoom.getRoom().removeTempRoomUser(kickedUserIdx);
                    if (delSuccess) {
                        KeyboardUtils.hideKeyboard(this);
                        updateMainRoomUI(3, null);
                    }
                }
                break;
            case 20035:
                // Shows a "follows you" chat only for a successful follow (nRet not 0) aimed at
                // the current user, from someone still in the room.
                FollowUserInfo followInfo = (FollowUserInfo) eventRoomMessage.getMsgContent();
                if (followInfo == null) return;
                if (followInfo.getnRet() == 0) return;
                int toUserIdx = followInfo.getnToUserIDx();
                int myIdx = User.get().getIdx();
                if (toUserIdx != myIdx)
                    return;
                int userIdx = followInfo.getnFromUserIDx();
                RoomUser roomUser = voiceRoom.getRoom().getUserIndexMap().get(userIdx);
                if (roomUser == null) {
                    return;
                }
                Chat chat = new Chat(280);
                chat.setFromUserIdx(userIdx);
                chat.setFromUserName(roomUser.getNickname());
                chat.setFromLevel(roomUser.getLevel());
                chat.setFromGrandLevel(roomUser.getGrandLevel());
                chat.setFromBgChat(roomUser.getBgChat());
                chat.setContent(getResources().getString(R.string.attention_you));
                chat.setToUserIdx(toUserIdx);
                updateMainRoomUI(5, chat);
                break;
            case 20038:
                UserEnterInfo userMsg = (UserEnterInfo) eventRoomMessage.getMsgContent();
                // Only users in the index map get an entrance. A pending special-user map applies
                // its image and webp URLs if the idx matches and is cleared either way. VIPs
                // (nIsVip 1) go to the VIP queue with no chat line; everyone else gets a type 275
                // chat.
                RoomUser enteredUser = voiceRoom.getRoom().getUserIndexMap().get(userMsg.getUserIdx());
                if (enteredUser != null) {
                    if (specialUserMap != null) {
                        int idx = Integer.parseInt(specialUserMap.get("roomFirstParam"));
                        if (idx == enteredUser.getIdx()) {
                            userMsg.setImgUrl(specialUserMap.get("roomSecondParam"));
                            userMsg.setWebpUrl(specialUserMap.get("roomThridParam"));
                        }
                        specialUserMap = null;
                    }
                    if (enteredUser.getnIsVip() == 1) {
                        enteredUser.setEnterInfo(userMsg);
                        voiceRoom.getRoom().addVipUser(enteredUser);
                        updateMainRoomUI(13, null);
                        return;
                    }
                    // A banner is queued when the user has an image or webp URL, or a level of at
                    // least 30, or an idx below 10000, except that levels 130 and 36 never qualify
                    // through the last two. Example: level 35 with idx 20000 and no URLs
                    // qualifies, level 130 does not.
                    if ((userMsg.getWebpUrl() != null && userMsg.getWebpUrl().length() > 0) || (userMsg.getImgUrl() != null && userMsg.getImgUrl().length() > 0) || ((enteredUser.getLevel() >= 30 && enteredUser.getLevel() != 130 && enteredUser.getLevel() != 36) || ((enteredUser.getIdx() < 10000) && enteredUser.getLevel() != 130 && enteredUser.getLevel() != 36)
                    )) {
                        enteredUser.setEnterInfo(userMsg);
                        voiceRoom.getRoom().addVipUser(enteredUser);
                        updateMainRoomUI(13, null);
                    }
                    Chat chatMessage = new Chat(275);
                    chatMessage.setContent(getResources().getString(R.string.user_enter));
                    chatMessage.setFromUserIdx(enteredUser.getIdx());
                    chatMessage.setFromUserName(enteredUser.getNickname());
                    chatMessage.setFromLevel(enteredUser.getLevel());
                    chatMessage.setFromGrandLevel(enteredUser.getGrandLevel());
                    chatMessage.setFromBgChat(enteredUser.getBgChat());
                    updateMainRoomUI(5, chatMessage);
                }
                break;
            case 20039:
            case 90099: {
                // Barrages from users not in the room are kept only when server-wide. Every kept
                // barrage joins the room's barrage list. Types 5 to 9 are never echoed to chat.
                // Local barrages are echoed with the sender's data. Server-wide ones are echoed
                // only for types 1 and 3 with a sender in the room, addressed to the receiver, or
                // to the owner when there is no receiver.
                Barrage barrage = (Barrage) eventRoomMessage.getMsgContent();
                SparseArray<RoomUser> barrageUserMap = voiceRoom.getRoom().getUserIndexMap();
                RoomUser barrageFromUser = barrageUserMap.get(barrage.getFromIdx());
                RoomUser barrageToUser = barrageUserMap.get(barrage.getToIdx());
                if (barrageFromUser == null && !barrage.isFullServer()) {
                    break;
                }
                if (barrageFromUser != null) {
                    barrage.setFromLevel(barrageFromUser.getLevel());
                    barrage.setFromName(barrageFromUser.getNickname());
                    barrage.setFromGrandLevel(barrageFromUser.getGrandLevel());
                    barrage.setFromHead(barrageFromUser.getPhoto());
                    if (barrageToUser != null) {
                        barrage.setToName(barrageToUser.getNickname());
                    }
                }
                voiceRoom.getRoom().addBarrage(barrage);
                int barrageType = barrage.getType();
                if (barrageType != 5 && barrageType != 6 && barrageType != 7 && barrageType != 8 && barrageType != 9) {
                    if (!barrage.isFullServer()) {
                        Chat barrageChat = new Chat();
                        barrageChat.setContent(barrage.getContent());
                        barrageChat.setFromUserIdx(barrage.getFromIdx());
                        barrageChat.setFromGrandLevel(barrage.getFromGrandLevel());
                        if (barrageFromUser != null) {
                            barrageChat.setFromUserName(barrageFromUser.getNickname());
                            barrageChat.setFromLevel(barrageFromUser.getLevel());
                            barrageChat.setFromGrandLevel(barrageFromUser.getGrandLevel());
                            barrageChat.setFromBgChat(barrageFromUser.getBgChat());
                        }
                        updateMainRoomUI(5, barrageChat);
                    } else if (barrageType == 1 || barrageType == 3) {
                        Chat barrageChat = new Chat();
                        barrageChat.setContent(barrage.getContent());
                        barrageChat.setFromUserIdx(barrage.getFromIdx());
                        barrageChat.setFromGrandLevel(barrage.getFromGrandLevel());
                        if (barrageToUser != null) {
                            barrageChat.setToUserIdx(barrageToUser.getIdx());
                        } else if (voiceRoom.isVoiceRoomOwner()) {
                            barrageChat.setToUserIdx(User.get().getIdx());
                        }
                        if (barrageFromUser != null) {
                            barrageChat.setFromUserName(barrageFromUser.getNickname());
                            barrageChat.setFromLevel(barrageFromUser.getLevel());
                            barrageChat.setFromGrandLevel(barrageFromUser.getGrandLevel());
                            barrageChat.setFromBgChat(barrageFromUser.getBgChat());
                            updateMainRoomUI(5, barrageChat);
                        }
                    }
                }
                break;
            }
            case 20518:
            case 20527:
                // Lock status reply. Stealth entrants only send code 39 and stop. Otherwise both
                // fragments get the info, the coupon or gift values are cached, and ViewState is
                // enabled for every status except 1 (unlocked).
                isLockRoom = true;
                if (isStealthEnter) {
                    updateMainRoomUI(39, null);
                    return;
                }
                int msgTypeLock = eventRoomMessage.getMsgType();
                // This local variable shadows the field of the same name, so the owner's cached
                // lock settings are not overwritten here.
                LockRoomInfo lockRoomInfo = (LockRoomInfo) eventRoomMessage.getMsgContent();
                if (mVoiceMainFragment != null)
                    mVoiceMainFragment.setRoomLockInfo(lockRoomInfo);
                if (mVoiceTalkFragment != null)
                    mVoiceTalkFragment.setRoomLockInfo(lockRoomInfo);
                if (lockRoomInfo.getLockType() == 0) {
                    roomCoupon = lockRoomInfo.getCouponOrGiftId();
                } else {
                    lockRoomGiftId = lockRoomInfo.getCouponOrGiftId();
                    lockRoomGiftAmount = lockRoomInfo.getZeroOrGiftAmount();
                }
                if (1 != lockRoomInfo.getStatus()) {
                    ViewState.getInstance().setEnabled(true);
                } else {
                    ViewState.getInstance().setEnabled(false);
                }
                switch (lockRoomInfo.getStatus()) {
                    case 0:
                        // A 20527 with status 0 after this user has already unlocked keeps the
                        // unlocked UI instead of locking again.
                        if (msgTypeLock == 20527 && isSocketUnLock) {
                            isLock = false;
                            isSocketUnLock = true;
                            if (mVoiceTalkFragment != null) {
                                mVoiceTalkFragment.updateRoomUI(38, null);
                            }
                            if (mVoiceTalkFragment != null) {
                                mVoiceTalkFragment.updateRoomUI(36, null);
                            }
                            lockRoomCoverShow(false);
                            unLockIconShow(false);
                            if (mVoiceMainFragment != null) {
                                mVoiceMainFragment.updateRoomUI(39, null);
                            }
                            ViewState.getInstance().setEnabled(false);
                            return;
                        }
                        // A 20527 with status 0 and no earlier unlock shows a toast and then falls
                        // into the normal locked path: cover, lock prompt, muted voice.
                        if (msgTypeLock == 20527 && !isSocketUnLock) {
                            ToastUtil.showResource(R.string.back_lock_room_no_pay_tip);
                        }
                        isLock = true;
                        isSocketUnLock = false;
                        handlePasswordRoom();
                        showPasswordDialogFragment();
                        muteVoice(true);
                        break;
                    case 1:
                        // Unlocked: clears the lock flags, sends codes 38 and 36 to the talk
                        // fragment and 39 to the main one, hides cover and icon, and unmutes.
                        isLock = false;
                        isSocketUnLock = true;
                        if (mVoiceTalkFragment != null) {
                            mVoiceTalkFragment.updateRoomUI(38, null);
                        }
                        if (mVoiceTalkFragment != null) {
                            mVoiceTalkFragment.updateRoomUI(36, null);
                        }
                        lockRoomCoverShow(false);
                        unLockIconShow(false);
                        if (mVoiceMainFragment != null) {
                            mVoiceMainFragment.updateRoomUI(39, null);
                        }
                        ViewState.getInstance().setEnabled(false);
                        muteVoice(false);
                        break;
                    // Statuses 2 to 5 are failed unlock attempts; the lock prompt is shown again
                    // with a matching error toast.
                    case 2:
                        showPasswordDialogFragment();
                        ToastUtil.showText(getString(R.string.password_error));
                        break;
                    case 3:
                        showPasswordDialogFragment();
                        ToastUtil.showText(getString(R.string.coupon_error));
                        break;
                    case 4:
                        showPasswordDialogFragment();
                        ToastUtil.showText(getString(R.string.coupon_not_enough));
                        break;
                    case 5:
                        showPasswordDialogFragment();
                        ToastUtil.showText(getString(R.string.unKnow_error));
                        break;
                    default:
                        break;
                }
                break;
            case 20524: {
                // A type 272 chat echo is added only when the sender is in the room, addressed to
                // the owner's own idx when the owner is viewing. A barrage aimed at the current
                // user has "@nickname" replaced with "@" plus the you string. The barrage joins
                // the list either way.
                Barrage celBarrage = (Barrage) eventRoomMessage.getMsgContent();
                RoomUser celUser = voiceRoom.getRoom().getUserIndexMap().get(celBarrage.getFromIdx());
                if (celUser != null) {
                    celBarrage.setFromLevel(celUser.getLevel());
                    celBarrage.setFromName(celUser.getNickname());
                    celBarrage.setFromGrandLevel(celUser.getGrandLevel());
                    celBarrage.setFromHead(celUser.getPhoto());
                    Chat celChat = new Chat();
                    celChat.setFromUserIdx(celUser.getIdx());
                    celChat.setContent(celBarrage.getContent());
                    celChat.setFromUserName(celUser.getNickname());
                    celChat.setFromLevel(celUser.getLevel());
                    celChat.setFromGrandLevel(celUser.getGrandLevel());
                    celChat.setnIsVip(celUser.getnIsVip());
                    celChat.setFromBgChat(celUser.getBgChat());
                    if (voiceRoom.isVoiceRoomOwner()) {
                        celChat.setToUserIdx(User.get().getIdx());
                    }
                    celChat.setType(272);
                    updateMainRoomUI(5, celChat);
                }
                if (celBarrage.getToIdx() == user.getIdx()) {
                    celBarrage.setContent(celBarrage.getContent()
                            .replace("@" + user.getNickname(), "@" + getString(R.string.you)));
                }
                voiceRoom.getRoom().addCelBarrage(celBarrage);
                break;
            }
            case 20711:
                Log.e("pyy", "onEvent:\u83b7\u53d6\u5bc6\u7801\u623f\u4fe1\u606f ");
                // Handled like 20518, except that status 0 always locks the UI, with no 20527
                // already-unlocked exception.
                isLockRoom = true;
                if (isStealthEnter) {
                    updateMainRoomUI(39, null);
                    return;
                }
                LockRoomInfo lockRoomInfoMute = (LockRoomInfo) eventRoomMessage.getMsgContent();
                if (mVoiceMainFragment != null)
                    mVoiceMainFragment.setRoomLockInfo(lockRoomInfoMute);
                if (mVoiceTalkFragment != null)
                    mVoiceTalkFragment.setRoomLockInfo(lockRoomInfoMute);
                if (lockRoomInfoMute.getLockType() == 0) {
                    roomCoupon = lockRoomInfoMute.getCouponOrGiftId();
                } else {
                    lockRoomGiftId = lockRoomInfoMute.getCouponOrGiftId();
                    lockRoomGiftAmount = lockRoomInfoMute.getZeroOrGiftAmount();
                }
                if (1 != lockRoomInfoMute.getStatus()) {
                    ViewState.getInstance().setEnabled(true);
                } else {
                    ViewState.getInstance().setEnabled(false);
                }
                switch (lockRoomInfoMute.getStatus()) {
                    case 0:
                        isLock = true;
                        isSocketUnLock = false;
                        handlePasswordRoom();
                        showPasswordDialogFragment();
                        muteVoice(true);
                        break;
                    case 1:
                        isLock = false;
                        isSocketUnLock = true;
                        if (mVoiceTalkFragment != null) {
                            mVoiceTalkFragment.updateRoomUI(38, null);
                        }
                        if (mVoiceTalkFragment != null) {
                            mVoiceTalkFragment.updateRoomUI(36, null);
                        }
                        lockRoomCoverShow(false);
                        unLockIconShow(false);
                        if (mVoiceMainFragment != null) {
                            mVoiceMainFragment.updateRoomUI(39, null);
                        }
                        ViewState.getInstance().setEnabled(false);
                        muteVoice(false);
                        break;
                    case 2:
                        showPasswordDialogFragment();
                        ToastUtil.showText(getString(R.string.password_error));
                        break;
                    case 3:
                        showPasswordDialogFragment();
                        ToastUtil.showText(getString(R.string.coupon_error));
                        break;
                    case 4:
                        showPasswordDialogFragment();
                        ToastUtil.showText(getString(R.string.coupon_not_enough));
                        break;
                    case 5:
                        showPasswordDialogFragment();
                        ToastUtil.showText(getString(R.string.unKnow_error));
                        break;
                    default:
                        break;
                }
                break;

            case 20049:
                // Held until the next user entrance (20038) for a user present in the index map.
                specialUserMap = (Map<String, String>) eventRoomMessage.getMsgContent();
                break;
            case 20040:
                // Type 1 red packets are queued and started only while the activity is not
                // stopped.
                if (!activityIsStop) {
                    EventRedPacket eventRedPacket = (EventRedPacket) eventRoomMessage.getMsgContent();
                    eventRedPacket.setRedPacketType(1);
                    voiceRoom.getRoom().addRedPacket(eventRedPacket);
                    startRedRain();
                }
                break;
            case 30001:
                showPacketResult((RedPacketRanks) eventRoomMessage.getMsgContent());
                break;
            case 20064:
                // Type 2 packets use gift id 41, which redRainEnded also uses for non-type-1
                // packets.
                if (!activityIsStop) {
                    EventRedPacket eventRedPacket = (EventRedPacket) eventRoomMessage.getMsgContent();
                    eventRedPacket.setRedPacketType(2);
                    eventRedPacket.setGiftID(41);
                    voiceRoom.getRoom().addRedPacket(eventRedPacket);
                    startRedRain();
                }
                break;
            case 20048:
                // Consumed here so it does not reach the default forwarder.
                break;
            case 40015:
                updateMainRoomUI(30, eventRoomMessage.getMsgContent());
                break;
            case 20102:
                // Re-sent as 20009 first to fill in names. An early return there only ends that
                // nested call, so this case still continues. The hot icon is taken only from
                // GiftManager, so a gift missing there never reaches code 48.
                Gift hadSend = (Gift) eventRoomMessage.getMsgContent();
                onEvent(new EventRoomMessage(20009, hadSend));

                int giftId = hadSend.getGiftId();

                Gift local = GiftManager.getInstance(this).getGiftById(giftId);

                if (local == null) return;

                hadSend.setHotIcon(local.getHotIcon());

                updateMainRoomUI(48, hadSend);
                break;
            case 20800:
                // Looks up the applied voice option by id in the list from initVoiceBs and passes
                // its serial number to the talk fragment. The toast is shown when the option was
                // set by someone else.
                VoiceBsOpt voiceBsOpt = (VoiceBsOpt) eventRoomMessage.getMsgContent();
                if (voiceBsOpt == null) return;
                if (mVoiceTalkFragment != null) {
                    ArrayList<VoiceBsInfo> bsInfoList = (ArrayList<VoiceBsInfo>) voiceRoom.getVoiceBsInfoListLiveData().getValue();
                    if (!MediaUtil.isEmpty(bsInfoList)) {
                        for (VoiceBsInfo info : bsInfoList) {
                            if (info.getId() == voiceBsOpt.getVoiceNumber()) {
                                mVoiceTalkFragment.setAudioEffect(info.getSerialNumber());
                                break;
                            }
                        }
                    }
                }
                if (voiceBsOpt.getFromIdx() != User.get().getIdx()) {
                    ToastUtil.showResource(R.string.admin_set_up_give_you_tip);
                }
                break;
            case 20811:
                // A positive price asks for confirmation before upMicPaiDui, and a zero or
                // negative price proceeds at once.
                int price = ((VoiceUpMicPrice) eventRoomMessage.getMsgContent()).getPrice();
                if (price > 0) {
                    voiceUpMicPriceDialog = DialogHelper.getInstance().showConfirmDialog(this, null, getString(R.string.voice_up_mic_price, String.valueOf(price)), () -> upMicPaiDui(), () -> voiceUpMicPriceDialog.dismiss());
                } else {
                    upMicPaiDui();
                }
                break;
            case 20812:
                lockRoomCoverShow(true);
                muteVoice(true);
                break;
            case 20571:
                // Mount animations are skipped while the empty-room fragment is showing, and the
                // owner skips the anchor's own mount.
                if (getSupportFragmentManager().findFragmentByTag(VoiceEmptyFragment.class.getSimpleName()) != null) {
                    return;
                }
                RoomSkinMountInfo mountInfo = (RoomSkinMountInfo) eventRoomMessage.getMsgContent();
                if (mountInfo == null) return;
                if (voiceRoom.isVoiceRoomOwner() && mountInfo.getnUserIdx() == voiceRoom.getAnchorIdx()) {
                    return;
                }
                RoomUser mountUser = voiceRoom.getRoom().getUserIndexMap().get(mountInfo.getnUserIdx());
                if (mountUser != null) {
                    mountInfo.setUserHead(mountUser.getPhoto());
                    mountInfo.setUserName(mountUser.getNickname());
                }
                updateMainRoomUI(20571, mountInfo);
                break;
            default:
                // Any other type is passed through unchanged, with the message type used as the UI
                // code.
                updateMainRoomUI(eventRoomMessage.getMsgType(), eventRoomMessage.getMsgContent());
                break;
        }
    }
}
