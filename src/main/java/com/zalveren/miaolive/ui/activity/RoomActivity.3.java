package com.zalveren.miaolive.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.CountdownTimer;
import app.config.RtmpInfoManager;
import app.config.TaskManager;
import app.config.ViewState;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.live.LiveFragment;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.GameRoomInfo;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomInviteInfo;
import com.zalveren.miaolive.model.RoomSkinMountInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.RtmpInfo;
import com.zalveren.miaolive.model.SVGAGift;
import com.zalveren.miaolive.model.StickerInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.BeautyFragment;
import com.zalveren.miaolive.ui.fragment.EndFragment;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.LiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.MainDialogFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketDialogFragment;
import com.zalveren.miaolive.ui.fragment.RoomInviteSetPriceFragment;
import com.zalveren.miaolive.ui.fragment.RoomInviteUserFragment;
import com.zalveren.miaolive.ui.fragment.SVGAAnimFragment;
import com.zalveren.miaolive.ui.fragment.SelectLockRoomWayFragment;
import com.zalveren.miaolive.ui.fragment.SvgaMp4SkinAnimFragment;
import com.zalveren.miaolive.ui.fragment.VideoFragment;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;

import li.g_2;
import ni.a_2;

import app.util.AndroidUtils;
import util.AnimUtil;
import app.util.AppApi;
import app.util.ByteUtils;
import app.util.MediaUtil;

import vk.c_2;

import widget.DialogDismissCallback;
import widget.RedRainCallback;
import widget.RoomEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class RoomActivity extends MobileActivity implements EndFragment.RoomUserListener, RedRainCallback, EasyPermission.PermissionCallback, RoomEventListener, CountdownTimer.TickListener {

    public static int oneOnOneStatus = 0;
    public static int currentAnchorIndex = -1;
    public static long enterRoomTime = 0;

    public boolean hasPasswordLock;//是否有密码锁
    public boolean hasPrivateLock;

    private LiveFragment liveFragment;
    private LiveDialogFragment liveDialogFragment;

    private Room room;
    private String liveUrl;
    private String streamUrl;
    private VideoFragment videoFragment;
    private StickerInfo stickerInfo;
    private MainDialogFragment mainDialogFragment;
    private EndFragment endFragment;
    private List<DialogDismissCallback> listenerList;
    private RedPacketDialogFragment redPacketDialog;
    private LockRoomInfo lockRoomInfo;

    private Location location;

    private int chatLevel;
    public boolean isAnchorRoom;
    private boolean hasInitialized;
    private ImageView backgroundImage;
    private AlertDialog alertDialog;

    private Handler handler;
    private ArrayList<Anchor> anchorList;
    protected Timer refreshTimer;
    private BeautyFragment beautyFragment;
    public boolean isBeautyEnabled;

    private RoomInviteInfo roomInviteInfo;
    public boolean isRoomLocked;
    private boolean isAnchorOffline;
    private boolean isBackground;
    private boolean isClosed;
    private boolean isAnchorSwitching;
    private boolean isStopped;
    private final int liveBeginCode;
    private final int liveEndCode;
    private int inviteCount;
    private int lockType;


    @Override
    public void updateLiveState(boolean isLive, final boolean keepLocationInfo, boolean isShowPswLock, boolean isBackground, int chatLevel) {
        // With lock type 3 the password-lock flags are left as they were. With no lock info, or
        // any other type, they follow isShowPswLock.
        if(lockRoomInfo == null || (lockRoomInfo!=null && lockRoomInfo.getLockType() !=3)){
            hasPasswordLock = isShowPswLock;
            isRoomLocked = isShowPswLock;
        }
        this.chatLevel = chatLevel;
        User user = User.get();
        List<RtmpInfo> rtmpInfos = RtmpInfoManager.getInstance().getRtmpInfos();
        if (!isShowPswLock && user != null && rtmpInfos != null && rtmpInfos.size() > 0) {
            user.setLiveId(rtmpInfos.get(1).getRtmpId());
            user.setLiveUrl(rtmpInfos.get(1).getRtmpUrl());
        }

        this.isBackground = isBackground;
        // The location object is kept and only its coordinates are zeroed, so later readers get
        // 0,0 rather than null.
        if (!keepLocationInfo && location != null) {
            location.setLatitude(0);
            location.setLongitude(0);
        }
        if (isLive) {
            shareRoomToFacebook();
        } else {
            refreshRoomState();
        }
    }

    public void updateRoomBadge(int lockType, boolean show) {
        // A negative lockType leaves the current image in place, so show=true with -1 only makes
        // the badge visible.
        if (show && lockType >= 0) {
            if (lockType == 6 || lockType == 7 || lockType == 8|| lockType == 4|| lockType == 5|| lockType == 9|| lockType == 10) {
                // Lock types 4 to 10 share one badge image, 11 has its own, and any other value of
                // zero or more uses the default.
                backgroundImage.setImageResource(2131231012);
            }else if (lockType == 11){
                backgroundImage.setImageResource(2131231011);
            }else {
                backgroundImage.setImageResource(2131230956);
            }

        }
        if (show) {
            // Visibility is changed only when it differs from the target, which avoids redundant
            // view updates.
            if (backgroundImage.getVisibility() != View.VISIBLE) {
                backgroundImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (backgroundImage.getVisibility() != View.GONE) {
                backgroundImage.setVisibility(View.GONE);
            }
        }
    }

    public void resetRoomView() {
        // Passing show=false means the lock type is ignored and no image is loaded.
        updateRoomBadge(0, false);
        postUnlockIconStatus(false,0);
        if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(38, null);
            mainDialogFragment.updateRoomUI(36, null);
        }
    }

    public void addLiveFragment() {
        liveFragment = new LiveFragment();
        // The commit runs synchronously, so the fragment is attached before startPlayUrl and
        // setStreamListener are called on it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_area, liveFragment, LiveFragment.class.getSimpleName()).commitNowAllowingStateLoss();
        if (liveFragment != null) {
            // A missing sticker is passed as an empty URL, not null.
            liveFragment.startPlayUrl(this.liveUrl, this.streamUrl, stickerInfo == null ? "" : stickerInfo.getFileUrl());
            liveFragment.setStreamListener(this::onRoomFlagsChanged);
            g_2.H(500L, TimeUnit.MILLISECONDS)
                    .w(a_2.a())
                    .B(this::handleLiveLineChange);
        }
    }

    /**
     * 添加Dialog dismiss 回调接口
     */
    public void addListener(DialogDismissCallback listener) {
        // The list is created lazily on first use. Duplicate listeners are not filtered out.
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        listenerList.add(listener);
    }

    protected void startFloatingIdAnimation() {
        // The floating ID animation runs only while the room is not live.
        if (!room.isLive()) {
            final TextView tv = findViewById(R.id.floating_tv);
            tv.setText(String.valueOf(User.get().getIdx()));
            refreshTimer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's background thread, so all view work is
                    // posted to the UI thread.
                    runOnUiThread(() -> {
                        AnimationSet set = new AnimationSet(true);
                        AnimUtil animUtil = AnimUtil.INSTANCE;
                        set.addAnimation(animUtil.alpha(1f, 0f, 100, 0));
                        set.addAnimation(animUtil.translate(1000, 0f, (float) (Math.random() * AndroidUtils.getScreenHeightPx(RoomActivity.this)),
                                0f, (float) (Math.random() * AndroidUtils.getScreenWidthPx(RoomActivity.this)), 300));
                        set.addAnimation(animUtil.alpha(0f, 1f, 800, 300));
                        set.setRepeatCount(0);
                        tv.startAnimation(set);
                        set.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                                lp.setMargins((int) (Math.random() * (AndroidUtils.getScreenHeightPx(RoomActivity.this) - tv.getWidth())),
                                        (int) (Math.random() * (AndroidUtils.getScreenWidthPx(RoomActivity.this) - 500)), 0, 0);
                                tv.setLayoutParams(lp);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    });
                }
            };
            // The first run comes after 1 ms and then repeats every 2500 ms until refreshTimer is
            // cancelled.
            refreshTimer.schedule(tt, 1, 2500);
        }
    }

    public void postChatMessage(Chat chat) {
        if (chat != null) {
            updateMainDialogUI(5, chat);
        }
    }

    public void switchToUser(RoomUser user) {
        room.setWatchAnchorId(user.getIdx());
        // In an anchor room both lock flags are cleared, so the unlocked branch below is always
        // taken.
        if (isAnchorRoom) {
            hasPasswordLock = false;
            hasPrivateLock = false;
        }
        if (mainDialogFragment != null) mainDialogFragment.updateRoomUI(36, null);
        // This parses as (hasPasswordLock && user.isHasPassword()) || hasPrivateLock. A private
        // lock blocks playback whatever the user's password flag is.
        if (hasPasswordLock && user.isHasPassword() || hasPrivateLock) {
            if (videoFragment != null) {
                // The player is released before the fragment is removed. The reference is nulled
                // so the next unlocked switch creates a fresh VideoFragment.
                videoFragment.releasePlayer();
                removeFragment(videoFragment);
                videoFragment = null;
            }
            // -1 keeps the badge image already set and only shows it.
            updateRoomBadge(-1, true);
            postUnlockIconStatus(true,user.getLockType());
        } else {
            ViewState.getInstance().setEnabled(false);
            updateRoomBadge(0, false);
            postUnlockIconStatus(false,0);
            if (videoFragment == null) {
                // A new VideoFragment is created only while the camera is off. Otherwise nothing
                // plays until a later switch.
                if (!AppHolder.getInstance().getCameraOn()) {
                    showVideoFragment(room.getAnchor(), user);
                }
            } else {
                videoFragment.playRoom(room.getAnchor() != null ? room.getAnchor().getIsLive() : 0, user);
            }
        }
    }

    public void showLockOrInviteDialog(int switchType){
        // Switch types map to dialog modes this way: 280 gives lockRoomType 2, 288 gives 3, and
        // any value other than 291 gives 1. Each mode reports to its own result handler.
        if(switchType == 280){
            SelectLockRoomWayFragment lockRoomWayFragment = new SelectLockRoomWayFragment();
            Bundle args = new Bundle();
            args.putInt("lockRoomType",2);
            lockRoomWayFragment.setArguments(args);
            lockRoomWayFragment.show(getSupportFragmentManager(), SelectLockRoomWayFragment.class.getSimpleName());
            lockRoomWayFragment.setLockWayListener((pswType, psw)->onFirstLockInfoResult(pswType,psw));
        }else if(switchType == 288){
            SelectLockRoomWayFragment lockRoomWayFragment = new SelectLockRoomWayFragment();
            Bundle args = new Bundle();
            args.putInt("lockRoomType",3);
            lockRoomWayFragment.setArguments(args);
            lockRoomWayFragment.show(getSupportFragmentManager(), SelectLockRoomWayFragment.class.getSimpleName());
            lockRoomWayFragment.setLockWayListener((pswType, psw)->onSecondLockInfoResult(pswType,psw));
        }else if(switchType == 291){
            // Without earlier invite info the dialog opens with type 0, count 0 and price 0. The
            // type is 1 only when the saved price is above zero.
            final int[] type = {roomInviteInfo != null ? (roomInviteInfo.getPrice() > 0 ? 1 : 0) : 0};
            final int[] selectCount = {roomInviteInfo != null ? roomInviteInfo.getSelectCount() : 0};
            final int[] price = {roomInviteInfo != null ? roomInviteInfo.getPrice() : 0};
            RoomInviteSetPriceFragment roomInviteSetPriceFragment = RoomInviteSetPriceFragment.newInstance(1,type[0],selectCount[0],price[0]);
            roomInviteSetPriceFragment.show(getSupportFragmentManager());
            roomInviteSetPriceFragment.setListener(new RoomInviteSetPriceFragment.SetPriceCallback() {
                @Override
                public void onResult(int isRoom,int type,int selectCount,int totalPrice, int price) {
                    Log.e("fdfasdf","结果："+1+"-"+type+"-"+selectCount+"-"+totalPrice+"-"+price);

                    // A zero price ends the flow here and posts the same event that every other
                    // exit path posts.
                    if(price == 0){
                        c_2.c().m(new EventRoomMessage(20514,null));
                        return;
                    }

                    RoomInviteUserFragment roomInviteUserFragment = RoomInviteUserFragment.newInstance(isRoom,type,selectCount,totalPrice,price);
                    roomInviteUserFragment.show(getSupportFragmentManager());
                    roomInviteUserFragment.setListener(new RoomInviteUserFragment.OnInviteConfirmListener() {
                        @Override
                        public void onConfirm(int isRoom,int type,int minPrice, int maxPrice,int price,List<Fans> list) {
                            Log.e("fdfasdf","结果："+isRoom+"-"+type+"-"+minPrice+"-"+maxPrice+"-"+price);

                            if(price == 0){
                                c_2.c().m(new EventRoomMessage(20514,null));
                                return;
                            }
                            if(roomInviteInfo == null){
                                roomInviteInfo = new RoomInviteInfo();
                            }
                            // inviteCount only grows once the first invite has been sent. While it
                            // is still 0, the first-invite path below raises it to 1.
                            if(inviteCount != 0){
                                inviteCount++;
                            }
                            // At least one invitee is required. An empty or missing list ends the
                            // flow before roomInviteInfo is updated.
                            if(MediaUtil.isEmpty(list)){
                                //至少选择一个邀请用户
                                c_2.c().m(new EventRoomMessage(20514,null));
                                return;
                            }
                            roomInviteInfo.setIsRoom(isRoom);
                            roomInviteInfo.setType(type);
                            roomInviteInfo.setSelectCount(list.size());
                            // maxPrice from the dialog is stored as the total count.
                            roomInviteInfo.setTotalCount(maxPrice);
                            roomInviteInfo.setPrice(price);
                            roomInviteInfo.setSelectList(list);

                        int selectCount = roomInviteInfo.getSelectCount();
                        // The target IDs keep the order of the selected list, and selectCount
                        // equals list.size() as set just above.
                        Integer[] targetArray = new Integer[selectCount];
                        for (int i = 0; i < selectCount; i++) {
                            targetArray[i] = roomInviteInfo.getSelectList().get(i).getUserIdx();
                        }
                        // Only the first invite in this activity goes through send1v1Invite with
                        // the price. Later invites send just the target list via
                        // send1v1InviteSecond.
                        if(inviteCount == 0){
                                    inviteCount++;
                                    Log.e("fdfasdf","结果房间内第一次邀请:"+roomInviteInfo.toString());
                                    //发起邀请
                                    BaseSocket.getInstance().send1v1Invite(User.get().getIdx(),9158,
                                            11,roomInviteInfo.getPrice(),0,inviteCount,selectCount, ByteUtils.toByteArray(targetArray));
                        }else {
                            Log.e("fdfasdf","结果房间内第二次邀请:"+roomInviteInfo.toString());
                            BaseSocket.getInstance().send1v1InviteSecond(User.get().getIdx(),selectCount, ByteUtils.toByteArray(targetArray));

                        }
                        // Lock type 11 is the value updateRoomBadge maps to its own badge image.
                        lockType = 11;
                        AppHolder.getInstance().setThemeId(lockType);

                            c_2.c().m(new EventRoomMessage(20514,null));
                        }
                    });
                }
            });
        }else{
            SelectLockRoomWayFragment lockRoomWayFragment = new SelectLockRoomWayFragment();
            Bundle args = new Bundle();
            args.putInt("lockRoomType",1);
            lockRoomWayFragment.setArguments(args);
            lockRoomWayFragment.show(getSupportFragmentManager(), SelectLockRoomWayFragment.class.getSimpleName());
            lockRoomWayFragment.setLockWayListener((pswType, psw)->onThirdLockInfoResult(pswType,psw));
        }
    }

    public void addSvgaAnimFragment(Gift gift) {
        FragmentManager fm = getSupportFragmentManager();
        // No gift animation is started once either end screen is showing.
        if (fm.findFragmentByTag(WatchEndFragment.class.getSimpleName()) != null
                || fm.findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null) return;

        Fragment fragment = fm.findFragmentByTag(SVGAAnimFragment.class.getSimpleName());
        //检查是否已经存在
        if (fragment instanceof SVGAAnimFragment) {
            SVGAAnimFragment svgaAnimFragment = (SVGAAnimFragment) fragment;
            //存在直接调用入队接口
            svgaAnimFragment.enqueue(gift);
        } else {
            //不存在开始创建
            SVGAAnimFragment svgaAnimFragment = SVGAAnimFragment.newInstance(gift);
            FragmentTransaction bt = fm.beginTransaction();
            bt.add(R.id.fragment_area, svgaAnimFragment, SVGAAnimFragment.class.getSimpleName());
            // The synchronous commit makes the new fragment findable by tag for the next gift that
            // arrives straight after.
            bt.commitNowAllowingStateLoss();
        }
    }


    public void addSvgaMp4AnimFragment(RoomSkinMountInfo mountInfo) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(WatchEndFragment.class.getSimpleName()) != null
                || fm.findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null) return;

        Fragment fragment = fm.findFragmentByTag(SvgaMp4SkinAnimFragment.class.getSimpleName());
        if (fragment instanceof SvgaMp4SkinAnimFragment) {
            SvgaMp4SkinAnimFragment svgaMp4AnimFragment = (SvgaMp4SkinAnimFragment) fragment;
            svgaMp4AnimFragment.enqueue(mountInfo);
        } else {
            SvgaMp4SkinAnimFragment svgaAnimFragment = SvgaMp4SkinAnimFragment.newInstance(mountInfo);
            FragmentTransaction bt = fm.beginTransaction();
            bt.add(R.id.fragment_area, svgaAnimFragment, SvgaMp4SkinAnimFragment.class.getSimpleName());
            bt.commitNowAllowingStateLoss();
        }
    }

    public void leaveRoom(boolean returnHall, boolean clearHost) {
        room.setLive(false);
        CountdownTimer.getInstance().stop();
        TaskManager.getInstance().setEveryDayTask(null);
        if (clearHost) {
            Anchor anchor = room.getAnchor();
            if (anchor != null) {
                // Stay time counts from the static enterRoomTime. It is reported only when the
                // room has an anchor, and always before the socket leaves the room.
                long stayTime = System.currentTimeMillis() - enterRoomTime;
                AppApi.reportLiveLongerStay(this, User.get().getIdx(), anchor.getRoomId(), anchor.getUserIdx(), stayTime);
            }
            BaseSocket.getInstance().exitRoom();
        }
        AppHolder.getInstance().setChatEnabled(false);
        AppHolder.getInstance().setWasBackgrounded(true);

        if (videoFragment != null) videoFragment.releasePlayer();
        if (redPacketDialog != null) redPacketDialog.releaseRain();

        // With returnHall true the activity stays open after cleanup.
        if (!returnHall) finish();
    }

    public boolean isLivePlaying() {
        // The result of startPushUrl is returned. Without a live fragment this is always false.
        if (liveFragment != null) return liveFragment.startPushUrl(liveUrl);
        return false;
    }

    @Override
    public void closeRedRain() {
        if (redPacketDialog != null) {
            // The rain is released before the dialog is dismissed. Nulling the field makes repeat
            // calls do nothing.
            redPacketDialog.releaseRain();
            redPacketDialog.dismissAllowingStateLoss();
            redPacketDialog = null;
        }
    }

    public boolean enterFirstOnlineAnchor(Room data) {
        if (data == null) return false;
        List<RoomUser> roomList = data.getAnchorList();
        if (MediaUtil.isEmpty(roomList)) return false;

        // Anchors are tried in list order and the first with a non-zero online value is entered.
        // The method returns false for null data, an empty list, or no online anchor.
        for (RoomUser roomUser : roomList) {
            if (roomUser.getOnline() == 0) continue;
            enterUser(roomUser);
            return true;
        }
        return false;
    }

    public void postSvgaGift(SVGAGift svgaGift) {
        if (svgaGift != null) updateMainDialogUI(102, svgaGift);
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * 切换主播
     */
    public void switchAnchor(Anchor anchor, boolean clearRecommend) {
        if (anchor == null) return;
        // The static room state is reset because these fields outlive a single room.
        currentAnchorIndex = -1;
        oneOnOneStatus = 0;

        removeFragment(SVGAAnimFragment.class);//切房间停止萨迦动画
        removeFragment(SvgaMp4SkinAnimFragment.class);//切房间停止MP4

        if (endFragment != null) {
            removeFragment(endFragment);
            endFragment = null;
        }

        // The stay report and exitRoom run before entering the new room, which is posted 200 ms
        // later.
        long stayTime = System.currentTimeMillis() - enterRoomTime;
        AppApi.reportLiveLongerStay(this, User.get().getIdx(), anchor.getRoomId(), anchor.getUserIdx(), stayTime);
        BaseSocket.getInstance().exitRoom();

        final boolean isLive = anchor.getIsLive() == 1;
        handler.postDelayed(() -> enterAnchorRoom(isLive, anchor), 200);
        boolean showLock;
        // Only a viewer sees the lock. In an anchor room the new anchor is shown unlocked even if
        // it is marked locked.
        if (!isAnchorRoom && anchor.isLock()) {
            showLock = true;
        } else {
            showLock = false;
        }

        hasPasswordLock = showLock;
        isRoomLocked = showLock;
        hasPrivateLock = false;//切换房间肯定不是私密锁了
        // ViewState is enabled exactly when the new room is password-locked.
        ViewState.getInstance().setEnabled(hasPasswordLock);
        if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(16, anchor);
        }
        // A locked room gets no new player. An existing player is told the lock state instead of
        // being removed.
        if (videoFragment == null && !hasPasswordLock) {
            showVideoFragment(anchor, null);
        } else if (videoFragment != null) {
            videoFragment.setAnchor(anchor, hasPasswordLock);
            videoFragment.updateLayoutForRoom(new GameRoomInfo(true, 0));
        }
        isAnchorSwitching = false;

        updateRoomBadge(anchor.getLockType(), hasPasswordLock);
        postUnlockIconStatus(hasPasswordLock,anchor.getLockType());

        // Room data is cleared after the UI was pointed at the new anchor. Recommended anchors are
        // kept unless clearRecommend is set.
        room.clearRoomData();
        if (clearRecommend) room.clearRecommendAnchorData();
        room.setAnchor(anchor);
        room.setPublicAnchor(null);
        room.setWatchAnchorId(anchor.getUserIdx());
        CountdownTimer.getInstance().stop();
        AppHolder.getInstance().setCurrentAnchor(anchor);
    }

    @Override
    public void onFinished() {
        if(liveFragment != null){
            // The removals are committed asynchronously. leaveRoom then reports the stay, exits
            // the socket room and finishes the activity.
            getSupportFragmentManager().beginTransaction().remove(liveFragment).commitAllowingStateLoss();
            liveFragment = null;
        }
        if (endFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(endFragment).commitAllowingStateLoss();
            endFragment = null;
        }
        leaveRoom(false, true);
    }
}
