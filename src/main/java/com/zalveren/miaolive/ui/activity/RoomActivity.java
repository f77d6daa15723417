package com.zalveren.miaolive.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.config.ConfigManager;
import app.config.CountdownTimer;
import app.config.RtmpInfoManager;

import listener.BeautyFrameListener;
import listener.RedRainCallback;
import listener.RoomCallback;
import listener.RoomEventListener;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.live.LiveFragment;
import com.zalveren.miaolive.live.PkLiveFragment;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.AnchorGameRoomInfo;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomInviteInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.RtmpInfo;
import com.zalveren.miaolive.model.Share;
import com.zalveren.miaolive.model.StickerInfo;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.ui.fragment.BeautyFragment;
import com.zalveren.miaolive.ui.fragment.EndFragment;
import com.zalveren.miaolive.ui.fragment.LiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.MainDialogFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketDialogFragment;
import com.zalveren.miaolive.ui.fragment.RedPacketRankDialogFragment;
import com.zalveren.miaolive.ui.fragment.VideoFragment;
import com.zalveren.miaolive.ui.view.RoomSlideLayout;
import com.zalveren.miaolive.voice.bean.RoomTypeInfo;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import event.EventBus;

import app.svga.util.FilePicker;
import app.svga.util.SVGAVideoEntity;
import svga.SvgaDrawable;

import app.util.LocationHelper;
import app.util.SoftKeyboardWatcher;
import app.util.ToastUtil;

public class RoomActivity extends MobileActivity implements
        EndFragment.RoomUserListener,
        RedRainCallback,
        EasyPermission.PermissionCallback,
        RoomEventListener,
        CountdownTimer.TickListener {

    public static int oneOnOneStatus;
    public static int currentAnchorIndex = -1;
    public static long enterRoomTime;
    private StickerInfo stickerInfo;
    private LinearLayout bottomLayout;
    private int gameId;
    private ImageView actionImageView;
    private TextView flagText;
    private boolean isGameMode;
    private AlertDialog lockDialog;
    private boolean isPaused;
    private NetworkChangeReceiver networkChangeReceiver;
    private int anchorRole;
    private String anchorNotice;
    private int anchorSexyStatus;
    private int chatLevel;
    protected FilePicker svgaLoader;
    private int lastEnterState;
    protected SVGAImageView svgaImageView;
    private int inviteCount;
    protected Timer refreshTimer;
    private int guardLevel;
    private int watchCount;
    private RoomInviteInfo roomInviteInfo;
    private int inviteType;
    private SoftKeyboardWatcher softKeyboardWatcher;
    public boolean isAnchorRoom;
    public boolean isPkMode;
    private ImageView backgroundImage;
    private RoomSlideLayout slideLayout;
    private Room room;
    private VideoFragment videoFragment;
    private LiveFragment liveFragment;
    private LiveDialogFragment liveDialogFragment;
    private MainDialogFragment mainDialogFragment;
    private EndFragment endFragment;
    private RedPacketDialogFragment redPacketDialogFragment;
    private RedPacketRankDialogFragment redPacketRankDialogFragment;
    private LockRoomInfo lockRoomInfo;
    private int lockRoomState;
    private BeautyFragment beautyFragment;
    private int pkStatus;
    private PkInvite pkInvite;
    private PkLiveFragment pkLiveFragment;
    private long lastSwitchTime;
    private boolean isSwitching;
    private long enterRoomTimeMillis;
    private boolean isClosed;
    private boolean isFirstEnter;
    /**
     * Matches the literal request code passed to startActivityForResult in shareRoomToFacebook.
     */
    private final int shareRequestCode = 1001;
    private final int loginRequestCode = 1002;
    public boolean isLiveEnd = false;
    public boolean isKicked = false;
    public boolean isFirstLoad = true;
    private boolean hasLocation = false;
    private String pendingUrl = null;
    private String streamUrl = null;
    private Location location = null;
    private AlertDialog tipDialog = null;
    private List<RoomCallback> roomCallbacks = new ArrayList<>();
    private Map<String, String> reportParams = null;
    private boolean isAnchorMuted = false;
    private boolean isAnchorOffline = false;
    private boolean isRoomResumed = false;
    private Handler handler = new Handler();
    private ArrayList<Anchor> anchorList = new ArrayList<>();
    private int switchIndex = -1;
    private boolean isPkStarted = false;
    private boolean isEndShown = false;
    private boolean isLockShown = false;
    private boolean canSlide = true;
    private Handler delayHandler = new Handler();
    private boolean isFirstResume = true;
    private boolean showWatermark = true;

    /**
     * Code 103 finishes the activity. The toast still shows for every code, including right after
     * finish().
     */
    private void onNoticeDialogClick(int code, DialogInterface dialog, int which) {
        if (code == 103) {
            finish();
        }
        ToastUtil.show(2131887137);
    }

    private void showRoomFlags(long flags) {
        updateRoomFlagIcons(flags);
    }

    private void handleLiveLineChange(Long changeSourceLine) throws Exception {
        if (liveFragment != null) {
            liveFragment.stopCapture();
            if (isGameMode) {
                // This local shadows the field of the same name; the else-if branch below reads
                // the field instead.
                MainDialogFragment mainDialogFragment;
                if ((mainDialogFragment = getMainDialogFragment()) != null) {
                    AnchorGameRoomInfo anchorGameRoomInfo = new AnchorGameRoomInfo(false, mainDialogFragment.getTopLayerState());
                    liveFragment.adjustVideoLayout(anchorGameRoomInfo);
                }
            } else if (mainDialogFragment.getTopLayerState() != 0) {
                if (liveFragment != null && liveFragment.isVisible()) {
                    AnchorGameRoomInfo anchorGameRoomInfo = new AnchorGameRoomInfo(true, 0);
                    liveFragment.adjustVideoLayout(anchorGameRoomInfo);
                }
            }
        }
        // Runs even when liveFragment is null. streamUrl must be non-null, and getBytes() uses the
        // platform default charset, which is UTF-8 on Android.
        BaseSocket.getInstance().changeLiveLine(User.get().getLiveId(), streamUrl.getBytes());
    }

    private void hideFlagLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    private static void onLockTipCancel(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new EventRoomMessage(20514, null));
    }

    private void onLockTipConfirm(LockRoomInfo info, int password, DialogInterface dialog, int which) {
        changeLockRoomPwd(info, password, true);
    }

    /**
     * Only command 257 is acted on. A null info posts the same 20514 room event that a refused
     * lock posts.
     */
    private void onLockRoomResult(int cmdId, int result, LockRoomInfo info) {
        if (cmdId == 257) {
            if (info != null) {
                int password;
                // These lock types carry no numeric password of their own
                if (info.getLockType() != 2 && info.getLockType() != 4 && info.getLockType() != 6
                        && info.getLockType() != 9) {
                    // parseInt throws NumberFormatException if the stored password is not a plain
                    // integer.
                    password = Integer.parseInt(info.getPassWord());
                } else {
                    password = 9158;
                }
                // Outside a live room nothing further happens once the password is resolved.
                if (room.isLive()) {
                    BaseConfig baseConfig = ConfigManager.getInstance().getSwitchConfig(SwitchId.LOCK_ROOM_TIP);
                    // Without the LOCK_ROOM_TIP switch config the result is dropped with no event
                    // posted.
                    if (baseConfig == null) {
                        return;
                    }
                    // Lock types 4 to 10 skip the cash check. Any other type needs total cash of
                    // at least the config data, parsed as an integer. Otherwise it is refused with
                    // the config name as a toast.
                    if (info.getLockType() != 9 && info.getLockType() != 10 && info.getLockType() != 4
                            && info.getLockType() != 5 && info.getLockType() != 6 && info.getLockType() != 7
                            && info.getLockType() != 8 && info.getTotalCash() < Integer.parseInt(baseConfig.getData())) {
                        if (!TextUtils.isEmpty(baseConfig.getName())) {
                            ToastUtil.showText(baseConfig.getName());
                        }
                        EventBus.getDefault().post(new EventRoomMessage(20514, null));
                        return;
                    }
                    // This reads the lockRoomInfo field, not the info argument, so the field must
                    // already be set. The first time (count 0) the password is applied without
                    // asking. Setting count to 1 makes later results ask for confirmation first.
                    if (lockRoomInfo.getCount() == 0) {
                        changeLockRoomPwd(info, password, true);
                        lockRoomState = 1;
                        lockRoomInfo.setCount(1);
                    } else {
                        new AlertDialog.Builder(this, io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setMessage(getString(2131886324))
                                .setNegativeButton(2131886294, RoomActivity::onLockTipCancel)
                                .setPositiveButton(2131886325, (dialog, which) -> onLockTipConfirm(info, password, dialog, which))
                                .show();
                    }
                }
            } else {
                EventBus.getDefault().post(new EventRoomMessage(20514, null));
            }
        }
    }

    /**
     * A cmdId of -1 posts the same 20514 event as a refused lock. Any other value is passed on as
     * the id to show. countdown is not read.
     */
    private void onFirstLockInfoResult(int cmdId, int countdown) {
        if (cmdId == -1) {
            EventBus.getDefault().post(new EventRoomMessage(20514, null));
        } else {
            showLockInfoFragment(cmdId);
        }
    }

    private void onSecondLockInfoResult(int cmdId, int countdown) {
        if (cmdId == -1) {
            EventBus.getDefault().post(new EventRoomMessage(20514, null));
        } else {
            showLockInfoFragment(cmdId);
        }
    }

    private void onThirdLockInfoResult(int cmdId, int countdown) {
        if (cmdId == -1) {
            EventBus.getDefault().post(new EventRoomMessage(20514, null));
        } else {
            showLockInfoFragment(cmdId);
        }
    }

    /**
     * Nothing happens when isEnter is false. Entry as an anchor room goes through superEnterRoom
     * with 1 and does not record the entry time.
     */
    private void enterAnchorRoom(boolean isEnter, Anchor anchor) {
        if (isAnchorRoom && isEnter) {
            BaseSocket.getInstance().superEnterRoom(anchor.getRoomId(), anchor.getServerId(), 1);
        } else if (isEnter) {
            enterRoomTimeMillis = System.currentTimeMillis();
            BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
        }
    }

    private void requestLocationAndLoad() {
        // Must be set before showLiveFragments, which returns early while isClosed is false.
        isClosed = true;
        LocationHelper locationHelper = new LocationHelper(this);
        locationHelper.requestLocation();
        location = locationHelper.getLastLocation();
        showLiveFragments();
    }

    /**
     * Builds the anchor from the current user's own profile and room type. It returns without
     * change if either is null.
     */
    private void applyRoomTypeInfo(RoomTypeInfo roomTypeInfo) {
        User user = User.get();
        if (user == null || roomTypeInfo == null) return;

        Anchor anchor = new Anchor();
        anchor.setRoomId(roomTypeInfo.getRoomid());
        anchor.setServerId(roomTypeInfo.getServerId());
        anchor.setAnchorName(user.getNickname());
        anchor.setBigPic(user.getPhoto());
        anchor.setSmallPic(user.getPhoto());
        anchor.setUserIdx(user.getIdx());
        anchor.setGameAnchor(roomTypeInfo.getIsGame());
        anchor.setIsTicketAnchor(roomTypeInfo.getIsTicket());
        // The ticket flags are written both to the anchor and to the shared User.
        User.get().setIsTicketAnchor(roomTypeInfo.getIsTicket());
        anchor.setIsTicketAnchorV2(roomTypeInfo.getIsTicketV2());
        User.get().setIsTicketAnchorV2(roomTypeInfo.getIsTicketV2());

        anchor.setIsTicket1V1(roomTypeInfo.getIsTicket1V1());
        User.get().setIsTicket1V1(roomTypeInfo.getIsTicket1V1());

        room.setAnchor(anchor);
        room.setWatchAnchorId(user.getIdx());

        BaseConfig baseConfig = ConfigManager.getInstance().getSwitchConfig(SwitchId.AUTO_LOCK_ROOM);
        // Overwrites the shared AUTO_LOCK_ROOM switch data with this room's autolock value as a
        // decimal string.
        if (baseConfig != null) baseConfig.setData(String.valueOf(roomTypeInfo.getIsautolock()));

        AppHolder.getInstance().setCurrentAnchor(anchor);

        showLiveFragments();
    }

    private void onPkInviteReceived(Object pkObj) {
        pkInvite = (PkInvite) pkObj;
        // The fragment is added only once. A later invite while it exists only replaces pkInvite.
        if (pkLiveFragment == null && pkInvite != null) {
            int selfUserId = User.get().getIdx();
            pkLiveFragment = PkLiveFragment.newInstance(pkInvite, selfUserId, 1, stickerInfo == null ? "" : stickerInfo.getFileUrl());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_container, pkLiveFragment, PkLiveFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            // The commit is applied later on the main thread, so this listener is in place before
            // the fragment's lifecycle starts.
            pkLiveFragment.setFlagListener(RoomActivity.this::updateEnterTime);
        }
    }

    private void changeLiveRtmp() {
        User user = User.get();
        List<RtmpInfo> rtmpInfoList = RtmpInfoManager.getInstance().getRtmpInfos();
        // Only the first RTMP entry is used. With a null or empty list the user's current live id
        // and url are kept.
        if (user != null && rtmpInfoList != null && rtmpInfoList.size() > 0) {
            user.setLiveId(rtmpInfoList.get(0).getRtmpId());
            user.setLiveUrl(rtmpInfoList.get(0).getRtmpUrl());
        }
        updateLiveUrl();
        BaseSocket.getInstance().changeLockRoomRtmp(User.get().getLiveId(), streamUrl.getBytes());
    }

    private void initFansWatermark() {
        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        // Loads only when openFansWaterMark is exactly "1".
        if (appConfig != null && appConfig.getOpenFansWaterMark().equals("1")) {
            svgaImageView = (SVGAImageView) findViewById(R.id.svga_view);
            svgaLoader = new FilePicker(this);
            svgaLoader.loadAsset("symcat750.svga", new FilePicker.ParseCallback() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    svgaImageView.clearAnimation();
                    final SvgaDrawable drawable = new SvgaDrawable(svgaVideoEntity);
                    svgaImageView.setImageDrawable(drawable);
                    // SVGAPlayer treats a loop count of 0 as repeating indefinitely.
                    svgaImageView.setLoops(0);
                    svgaImageView.t();
                }

                @Override
                public void onError() {
                }
            }, RoomActivity::clearList);
        }
    }

    private void showLiveFragments() {
        // Does nothing until isClosed is true and the room has an anchor.
        if (!isClosed) return;

        if (room != null && room.getAnchor() != null) {
            liveFragment = new LiveFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.video_container, liveFragment, LiveFragment.class.getSimpleName())
                    .commitAllowingStateLoss();

            liveFragment.setStreamListener(new BeautyFrameListener() {
                @Override
                public void onFlagsChanged(long roomFlag) {
                    updateRoomFlagIcons(roomFlag);
                }
            });

            // With the anchor muted, the live state is updated instead of adding
            // LiveDialogFragment.
            if (isAnchorMuted) {
                updateLiveState(false, true, false, true, 0);
            } else {
                liveDialogFragment = new LiveDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("anchor", room.getAnchor());
                liveDialogFragment.setArguments(bundle);
                liveDialogFragment.setRoomController(this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(liveDialogFragment, "LiveDialogFragment");
                ft.commitAllowingStateLoss();
            }
        }
    }

    private void clearSamsungClipboardContext() {
        try {
            // Context.getSystemService(Class) exists only from API 23, hence the version check
            // before the reflective lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.MANUFACTURER.equals("samsung")) {
                    Object systemService = getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                    // Clears the service's mContext field by reflection. Any missing class or
                    // field, or denied access, is only logged.
                    Field field = systemService.getClass().getDeclaredField("mContext");
                    field.setAccessible(true);
                    field.set(systemService, null);
                }
            }
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void showMainDialogFragment() {
        // Returns if already created, so the fragment is added at most once per activity instance.
        if (mainDialogFragment != null) return;
        mainDialogFragment = new MainDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("live_room", room);
        bundle.putParcelableArrayList("follow_list", anchorList);
        // The fragment receives isAnchorRoom under the key isStealthEnter.
        bundle.putBoolean("isStealthEnter", isAnchorRoom);
        mainDialogFragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layout_dialog, mainDialogFragment, MainDialogFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    private void shareRoomToFacebook() {
        HttpRequest httpRequest = new HttpRequest("https://home.streamhost.example/share/index");
        httpRequest.addParam("idx", String.valueOf(room.getAnchor().getRoomId()));
        httpRequest.addParam("useridx", String.valueOf(User.get().getIdx()));

        RequestHelper.postForm(httpRequest, new HttpCallback<Share>() {
            @Override
            protected void onSuccess(int code, Share shareInfo) {
                // Only code 100 with a non-null body counts as success. Anything else shows a
                // toast and refreshes the room state.
                if (code == 100 && shareInfo != null) {
                    isAnchorOffline = true;
                    User user = User.get();
                    String url = "https://login.streamhost.example/Share/Play?Idx=" + room.getAnchor().getRoomId()
                            + "&UserIdx=" + user.getIdx()
                            + "&shareuseridx=" + user.getIdx()
                            + "&serverid=" + room.getAnchor().getServerId();

                    Intent intent = new Intent(RoomActivity.this, FacebookShareActivity.class);
                    intent.putExtra("web_url", url);
                    // 1001 is the same value as shareRequestCode.
                    RoomActivity.this.startActivityForResult(intent, 1001);
                } else {
                    ToastUtil.showText(getString(2131887101));
                    refreshRoomState();
                }
            }
        });
    }

    private void showVideoFragment(Anchor anchor, RoomUser roomUser) {
        videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("anchor", anchor);
        // play_anchor comes from roomUser when one is given. Otherwise it is built from the
        // anchor's flv and big picture, but only when isLive is 0. In every other case it is left
        // out.
        if (roomUser != null) {
            bundle.putSerializable("play_anchor", roomUser);
        } else if (anchor.getIsLive() == 0) {
            RoomUser user = new RoomUser();
            user.setLiveFlv(anchor.getFlv());
            user.setPhoto(anchor.getBigPic());
            bundle.putSerializable("play_anchor", user);
        }

        videoFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Added without a tag, unlike the other fragments placed in video_container.
        ft.add(R.id.video_container, videoFragment);
        ft.commitAllowingStateLoss();
    }

    private void requestRoomStatus() {
        // Any exception, including one from a missing user or anchor, is caught and logged. The
        // reply body is ignored.
        try {
            int idx = User.get().getIdx();
            int channelId = room.getAnchor().getRoomId();
            int anchorId = room.getAnchor().getUserIdx();
            ApiClient.getInstance().shareLive(channelId, idx, anchorId, new HttpCallback<String>() {
                @Override
                protected void onSuccess(int code, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the gift or pkInvite is null. Otherwise it returns true only when the
     * intro-seen setting is on and the gift's sender or receiver is either side of the invite or
     * the current user. For example, with an invite from 5 to 7, a gift from 9 to 7 matches.
     */
    private boolean isGiftRelatedToPk(Gift gift) {
        if (null == gift || null == pkInvite) return false;
        int selfUserId = User.get().getIdx();
        boolean isGameRoomSetting = AppHolder.getInstance().getIntroSeen();
        boolean isInInviteGame =
                pkInvite.getnFromUserIdx() == gift.getFromUserIdx() || pkInvite.getnFromUserIdx() == gift.getToUserIdx();
        boolean isTargetInInviteGame =
                pkInvite.getnToUserIdx() == gift.getFromUserIdx() || pkInvite.getnToUserIdx() == gift.getToUserIdx();
        boolean isInLive = selfUserId == gift.getFromUserIdx() || selfUserId == gift.getToUserIdx();
        return isGameRoomSetting && (isInInviteGame || isTargetInInviteGame || isInLive);
    }

    // Shows the icon and label of the room flags that are set, then hides them after a second
    private void updateRoomFlagIcons(long flags) {
        if (flags != -1 && flags != 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // Cleared first so that flags with no matching bit show no icon left over from the
        // previous call.
        actionImageView.setImageDrawable(null);
        String text = "";
        // Each set bit overwrites the icon and text of any bit checked before it, so the last
        // matching check in this order wins. For example, flags 0x6 (bits 0x2 and 0x4) shows the
        // 0x4 icon and text.
        if ((flags & 0x2L) > 0) {
            actionImageView.setImageResource(2131231694);
            text = getString(2131886265);
        }
        if ((flags & 0x4L) > 0) {
            actionImageView.setImageResource(2131231707);
            text = getString(2131886705);
        }
        if ((flags & 0x8L) > 0) {
            actionImageView.setImageResource(2131231721);
            text = getString(2131888070);
        }
        if ((flags & 0x10L) > 0) {
            actionImageView.setImageResource(2131231708);
            text = getString(2131887157);
        }
        if ((flags & 0x20L) > 0) {
            actionImageView.setImageResource(2131231700);
            text = getString(2131887357);
        }
        // Bit 0x40 sets only the icon, so the text stays whatever an earlier bit chose, or empty
        // if no earlier bit matched.
        if ((flags & 0x40L) > 0) {
            actionImageView.setImageResource(2131231705);
        }
        if ((flags & 0x80L) > 0) {
            actionImageView.setImageResource(2131231704);
            text = getString(2131886350);
        }
        if ((flags & 0x1000L) > 0) {
            actionImageView.setImageResource(2131231714);
            text = getString(2131888077);
        }
        if ((flags & 0x4000L) > 0) {
            actionImageView.setImageResource(2131231703);
            text = getString(2131886747);
        }
        if ((flags & 0x8000L) > 0) {
            actionImageView.setImageResource(2131231716);
            text = getString(2131888078);
        }
        if ((flags & 0x20000L) > 0) {
            actionImageView.setImageResource(2131231696);
            text = getString(2131887895);
        }
        if ((flags & 0x40000L) > 0) {
            actionImageView.setImageResource(2131231698);
            text = getString(2131887037);
        }
        if ((flags & 0x800L) > 0) {
            actionImageView.setImageResource(2131231724);
            text = getString(2131888163);
        }
        if ((flags & 0x200L) > 0) {
            actionImageView.setImageResource(2131231710);
            text = getString(2131888173);
        }
        if ((flags & 0x400L) > 0) {
            actionImageView.setImageResource(2131231720);
            text = getString(2131887260);
        }
        if ((flags & 0x2000L) > 0) {
            actionImageView.setImageResource(2131231718);
            text = getString(2131888159);
        }
        if ((flags & 0x100000L) > 0) {
            actionImageView.setImageResource(2131231712);
            text = getString(2131887355);
        }
        if ((flags & 0x200000L) > 0) {
            actionImageView.setImageResource(2131231699);
            text = getString(2131886658);
        }
        if ((flags & 0x400000L) > 0) {
            actionImageView.setImageResource(2131231722);
            text = getString(2131888043);
        }
        if ((flags & 0x800000L) > 0) {
            actionImageView.setImageResource(2131231701);
            text = getString(2131886664);
        }
        // 0x10000000000 is bit 40, beyond the range of int, which is why every mask here is a long
        // literal.
        if ((flags & 0x10000000000L) > 0) {
            actionImageView.setImageResource(2131231706);
            text = getString(2131888582);
        }
        flagText.setText(text);
        bottomLayout.setVisibility(View.VISIBLE);
        // Every call queues its own hide and none is cancelled, so a hide queued by an earlier
        // call can close a layout that a later call has just shown.
        bottomLayout.postDelayed(() -> hideFlagLayout(), 1000);
    }
}
