/*
 * Runs one live room screen, either for a viewer who opened it with an "enter_room" anchor extra
 * or for the local user starting a broadcast when that extra is absent. Socket traffic arrives as
 * EventBus events, mostly EventRoomMessage, whose msgType picks a branch that updates the shared
 * Room model and forwards an integer UI code and payload to MainDialogFragment.updateRoomUI.
 * Viewer playback lives in VideoFragment, the anchor's capture and push in LiveFragment, and
 * link-mic PK in PkLiveFragment, while lock state is spread over hasPasswordLock, hasPrivateLock,
 * isRoomLocked and lockRoomInfo. EventBus is registered in onCreate and released once by
 * releaseRoomState, which runs from onPause when finishing or from onDestroy. The network receiver
 * is registered 300 ms after onCreate by subscribeRoom.
 */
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
import widget.BeautyFrameListener;
import widget.RedRainCallback;
import widget.RoomCallback;
import widget.RoomEventListener;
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
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import app.util.LocationHelper;
import app.util.SoftKeyboardWatcher;
import app.util.SettingsLauncher;
import app.util.ToastUtil;
import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;
import com.tencent.rtmp.TXLivePlayer;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.Online;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.model.RedPacketRanks;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.net.PacketInfo;
import com.zalveren.miaolive.net.RxRequest;
import com.zalveren.miaolive.ui.fragment.EndLiveFragment;
import com.zalveren.miaolive.ui.fragment.LockInfoFragment;
import com.zalveren.miaolive.ui.fragment.SVGAAnimFragment;
import com.zalveren.miaolive.ui.fragment.SvgaMp4SkinAnimFragment;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;
import com.zalveren.miaolive.ui.view.SuspendView;
import crypto.CipherUtil;
import crypto.SignUtil;
import network.ResponseType;
import java.util.Collections;
import app.config.PlayerManager;
import app.config.ViewState;
import app.util.NetworkUtils;
import org.json.JSONObject;
import app.util.AppInfo;
import app.util.ChannelUtils;
import util.DialogUtils;
import app.util.JsonUtils;
import app.util.LogUtil;
import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.TextFormatter;
import widget.DialogDismissCallback;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.config.TaskManager;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.GameRoomInfo;
import com.zalveren.miaolive.model.RoomSkinMountInfo;
import com.zalveren.miaolive.model.SVGAGift;
import com.zalveren.miaolive.ui.fragment.RoomInviteSetPriceFragment;
import com.zalveren.miaolive.ui.fragment.RoomInviteUserFragment;
import com.zalveren.miaolive.ui.fragment.SelectLockRoomWayFragment;
import io.reactivex.Observable;
import app.util.AndroidUtils;
import util.AnimUtil;
import app.util.AppApi;
import app.util.ByteUtils;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.Window;
import androidx.fragment.app.DialogFragment;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.model.EndPk;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.EventInviteAgreeExitRoom;
import com.zalveren.miaolive.model.event.EventTimerTimeChange;
import com.zalveren.miaolive.model.event.EventUnlockIconStatus;
import com.zalveren.miaolive.ui.fragment.PkPunishmentDialogFragment;
import app.config.GiftManager;
import app.config.LoginManager2;
import app.config.SettingsFlags;
import app.config.UserIdSetManager;
import app.util.RoomLauncher;

import app.storage.LocalStore;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.util.SparseArray;
import com.zalveren.miaolive.model.AnchorNameBgInfo;
import com.zalveren.miaolive.model.AnchorUpInfo;
import com.zalveren.miaolive.model.AutoLockGiftInfo;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.ChangePwd;
import com.zalveren.miaolive.model.EndLiveTimeInfo;
import com.zalveren.miaolive.model.ExperienceInfo;
import com.zalveren.miaolive.model.FollowUserInfo;
import com.zalveren.miaolive.model.InviteInfo;
import com.zalveren.miaolive.model.KickOut;
import com.zalveren.miaolive.model.LigntUserInfo;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LockRoomUser;
import com.zalveren.miaolive.model.MemberKickOut;
import com.zalveren.miaolive.model.PMFromSystem;
import com.zalveren.miaolive.model.PaidInfo;
import com.zalveren.miaolive.model.PkTimeOut;
import com.zalveren.miaolive.model.PushGoogleAd;
import com.zalveren.miaolive.model.RandomPkJoin;
import com.zalveren.miaolive.model.RoomAnchorSexyInfo;
import com.zalveren.miaolive.model.RoomInviteUserInfo;
import com.zalveren.miaolive.model.SpecialGift;
import com.zalveren.miaolive.model.UserEnterInfo;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.event.EventLoginLed;
import com.zalveren.miaolive.model.game.RoomGame;
import com.zalveren.miaolive.model.mytask.WatchVJTask;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.ui.fragment.PkInviteDialogFragment;
import com.zalveren.miaolive.ui.fragment.TopBaseFragment;
import app.config.AppConfigManager;
import app.config.UserInfoManager;
import app.config.WeekStarManager;
import java.util.Iterator;
import app.util.KeyboardUtils;
import app.util.Navigator;
import android.content.BroadcastReceiver;
import com.zalveren.miaolive.model.EnterWebGameInfoEvent;
import com.zalveren.miaolive.model.EventConnectFailLog;
import com.zalveren.miaolive.model.RecvAlterRtmpInfo;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.ui.fragment.WaitDialog;
import java.text.SimpleDateFormat;
import java.util.Locale;
import app.util.DeviceInfo;

/**
 * 直播间页面（主播与观众），处理房间 socket 消息、礼物、PK 与锁房。
 */
public class RoomActivity extends MobileActivity implements
        EndFragment.RoomUserListener,
        RedRainCallback,
        EasyPermission.PermissionCallback,
        RoomEventListener,
        CountdownTimer.TickListener {

    /**
     * These statics outlive the activity. showEndLive and releaseRoomState reset them to 0 and -1.
     * Static, so the value is shared by every RoomActivity and survives between rooms.
     */
    public static int oneOnOneStatus = 0;
    /**
     * Every write to this in this class sets -1: showEndLive, switchAnchor and releaseRoomState.
     */
    public static int currentAnchorIndex = -1;
    /**
     * Set to the clock when the 20003 enter acknowledgement arrives; leaveRoom and switchAnchor
     * report stay time as now minus this value, so entering at time t and leaving 90000 ms later
     * reports 90000. A broadcaster's liveStartTime is copied from it.
     */
    public static long enterRoomTime = 0;
    /**
     * Last sticker received by onEvent(StickerInfo); its file URL is handed to LiveFragment and
     * PkLiveFragment, and "" is passed while it is still null.
     */
    private StickerInfo stickerInfo;
    /**
     * Row that briefly shows a recognised gesture icon and label; updateRoomFlagIcons makes it
     * visible and hideFlagLayout hides it one second later.
     */
    private LinearLayout bottomLayout;
    /**
     * Copied from EventChangeRoom; the 20003 enter acknowledgement uses it, only when greater than
     * 0, to post a RoomGame, and then clears it to 0.
     */
    private int gameId;
    /**
     * Bound to the R.id.close view in onCreate, the same object as ivClose, and used by
     * updateRoomFlagIcons as the gesture icon.
     */
    private ImageView actionImageView;
    private TextView flagText;
    /**
     * Set true when a 20096 game message is handled; handleLiveLineChange and the 20543 PK end
     * branch choose their video layout from it, and releaseRoomState puts it back to false.
     */
    private boolean isGameMode;
    private AlertDialog lockDialog;
    private boolean isPaused;
    private NetworkChangeReceiver networkChangeReceiver;
    private int anchorRole;
    private String anchorNotice;
    private int anchorSexyStatus;
    /**
     * Chosen at broadcast start and passed in through onStartLive; a nonzero value is sent with
     * chatLevel and logged when the 20003 enter acknowledgement arrives while live.
     */
    private int chatLevel;
    /**
     * Parser and view for the looping watermark set up by initFansWatermark; onDestroy stops the
     * view if it is still animating.
     */
    protected SVGAParser svgaLoader;
    /**
     * onRoomInviteSet sets this to 9158 and writes it into lockRoomInfo as the password string.
     */
    private int lastEnterState;
    protected SVGAImageView svgaImageView;
    /**
     * Rounds sent in the current invite set-up: 0 makes the next confirm in showLockOrInviteDialog
     * send send1v1Invite, any other value makes it send send1v1InviteSecond. onRoomInviteSet
     * resets it to 0.
     */
    private int inviteCount;
    /**
     * Timer behind startFloatingIdAnimation; onDestroy cancels it and drops the reference so the
     * task stops touching views.
     */
    protected Timer refreshTimer;
    private int guardLevel;
    private int watchCount;
    /**
     * Paid invite settings: created empty in onCreate, replaced by onRoomInviteSet, filled by the
     * invite dialogs in showLockOrInviteDialog, and read by the 20016 branch when it sends the
     * invite again.
     */
    private RoomInviteInfo roomInviteInfo;
    private int inviteType;
    private SoftKeyboardWatcher softKeyboardWatcher;
    /**
     * When true, room entry uses superEnterRoom, switchToUser clears both lock flags, the lock
     * messages 20518, 20527 and 20711 only send UI code 39, and MainDialogFragment receives the
     * value as "isStealthEnter".
     */
    public boolean isAnchorRoom;
    public boolean isPkMode;
    /**
     * Same view as ivImage (R.id.image); updateRoomBadge shows the lock badge in it.
     */
    private ImageView backgroundImage;
    /**
     * Same RoomSlideLayout object as roomSlideLayout and pwdFragmentWrapper; collapsed when an
     * up-mic invite dialog opens.
     */
    private RoomSlideLayout slideLayout;
    /**
     * Model of the current room: user lists and index map, anchor list, watched anchor id, queues
     * for red packets, barrages and big gifts, and the live flag that separates the broadcaster
     * path from the viewer path in most branches.
     */
    private Room room;
    /**
     * Viewer player, null while a lock hides the stream. It is added without a tag, so it is
     * reached only through this field and removeFragment(Fragment), never through
     * removeFragment(Class...).
     */
    private VideoFragment videoFragment;
    /**
     * Anchor's camera capture and RTMP push; created by showLiveFragments, or by addLiveFragment
     * after a push line switch.
     */
    private LiveFragment liveFragment;
    /**
     * Pre-broadcast setup dialog whose answer comes back through onStartLive; refreshRoomState
     * dismisses it.
     */
    private LiveDialogFragment liveDialogFragment;
    /**
     * Room overlay that receives integer UI codes through updateRoomUI; showMainDialogFragment
     * adds it at most once while this field is set.
     */
    private MainDialogFragment mainDialogFragment;
    /**
     * End screen; non-null means one is showing, which stops showEndLive from adding a second one
     * and makes several message branches return early.
     */
    private EndFragment endFragment;
    private RedPacketDialogFragment redPacketDialogFragment;
    private RedPacketRankDialogFragment redPacketRankDialogFragment;
    /**
     * Created in onCreate and filled by onLockInfo and onRoomInviteSet; its password, type and
     * amounts are what the 20016 branch sends again when the anchor list arrives, and its count
     * tells onLockRoomResult whether a repeat charge needs confirming.
     */
    private LockRoomInfo lockRoomInfo;//房间授权类
    private int lockRoomState;
    /**
     * Created the first time SWITCH_BAEUTY arrives and reused afterwards.
     */
    private BeautyFragment beautyFragment;
    private int pkStatus;
    /**
     * Latest PK invite from 20530, 20546 or 20531; isGiftRelatedToPk compares gift parties against
     * its from and to user ids.
     */
    private PkInvite pkInvite;
    private PkLiveFragment pkLiveFragment;//连麦PK
    private long lastSwitchTime;
    private boolean isSwitching;
    private long enterRoomTimeMillis;
    /**
     * Set by requestLocationAndLoad after the live permissions pass; showLiveFragments does
     * nothing until it is true, and messages 40000 to 40002 reach the overlay only while it is
     * false.
     */
    private boolean isClosed;
    private boolean isFirstEnter;
    /**
     * The share flow and onActivityResult use the literals 1001 and 1002, which equal these two
     * fields.
     */
    private final int shareRequestCode = 1001;
    private final int loginRequestCode = 1002;
    public boolean isLiveEnd = false;
    public boolean isKicked = false;
    public boolean isFirstLoad = true;
    private boolean hasLocation = false;
    private String pendingUrl = null;
    /**
     * Signed token from updateLiveUrl; it replaces "%s" in the push URL and is sent as bytes in
     * line changes, mic invites and replies, so every such call carries the token from the most
     * recent updateLiveUrl.
     */
    private String streamUrl = null;
    /**
     * Last known location read by requestLocationAndLoad; onStartLive zeroes its coordinates when
     * location should not be kept, and 20010 sends it with setUserPosition when the local user
     * goes on mic.
     */
    private Location location = null;
    private AlertDialog tipDialog = null;
    private List<RoomCallback> roomCallbacks = new ArrayList<>();
    private Map<String, String> reportParams = null;
    /**
     * Set by startLiveRoom after a viewer accepts an up-mic invite. showLiveFragments then skips
     * the setup dialog, refreshRoomState copies the local profile into the room's anchor, and
     * mic-invite calls send micOn as 0.
     */
    private boolean isAnchorMuted = false;
    private boolean isAnchorOffline = false;
    private boolean isRoomResumed = false;
    /**
     * Built while the activity is constructed on the main thread, so the delayed room entry, the
     * 2.5 s overlay refresh and other posts through it run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Swipe list from the "follow_list" extra with room types 4 to 9, advertisements and voice
     * rooms removed in onCreate; RoomSlideLayout and selectAnchor index into it.
     */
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
     * Insufficient-currency dialog from message 20012 with first parameter 102; kept so a repeated
     * message only shows it again instead of building another.
     */
    private AlertDialog alertDialog;
    /**
     * Registered by subscribeRoom and unregistered by releaseRoomState when non-null.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * Coupon or gift id for lock types 0, 4, 5, 8, 9 and 10, and the invite price after
     * onRoomInviteSet; the 20016 branch sends it as the id in changeRoomPWD for those types.
     */
    private int couponGiftId;
    //键盘监听器
    private SoftKeyboardWatcher roomListener;

    /**
     * While true, big-gift animations, mount animations and VIP entry effects are suppressed,
     * 20023 is not forwarded, and 20549 counts are shown.
     */
    public boolean isRoomLocked;

    private ImageView livesBackground;

    /**
     * Same view as roomSlideLayout; subscribeRoom attaches the soft keyboard watcher to it.
     */
    private RoomSlideLayout pwdFragmentWrapper;

    /**
     * Red rain currently on screen; startRedRain starts nothing while it is non-null, and
     * closeRedRain or redRainEnded release and clear it.
     */
    private RedPacketDialogFragment redPacketDialog;

    private RedPacketRankDialogFragment redPacketRankDialog;

    /**
     * Makes releaseRoomState run once and stops subscribeRoom from registering a receiver after
     * the room has been released.
     */
    private boolean roomReleased;

    private int liveBeginCode;

    private int liveEndCode;

    /**
     * Set from the entry anchor's lock, by switchAnchor and by lock status messages; while true in
     * someone else's room, the listed message types are dropped at the top of
     * onEvent(EventRoomMessage).
     */
    public boolean hasPasswordLock;//是否有密码锁

    /**
     * Set by checkRoomLock when the online info reports lock 1; cleared by switchAnchor and by an
     * unlock status.
     */
    public boolean hasPrivateLock;

    /**
     * onRoomInviteSet sets it false; while true, the 20016 branch does not send the saved lock
     * again and 20010 skips one of its auto-record conditions.
     */
    public boolean isBeautyEnabled;

    /**
     * While true, 20040 and 20064 red packets are neither queued nor started, and startRedRain
     * shows nothing.
     */
    private boolean hasRedRain;

    /**
     * Push address built by updateLiveUrl from the user's live URL template.
     */
    private String liveUrl;

    /**
     * Up-mic invite dialog from 20017; while non-null, further invites are ignored, and a button
     * click sets it back to null.
     */
    private AlertDialog anchorDialog;

    /**
     * Callbacks registered through addListener; showEndLive calls each non-null one.
     */
    private List<DialogDismissCallback> listenerList;

    /**
     * Lock type last recorded by onLockInfo, or 11 after the invite set-up; the 20016 branch picks
     * its socket call from it.
     */
    private int lockType;

    private boolean isLockChecked;
    private boolean hasInitialized;
    private boolean isBackground;
    private boolean isAnchorSwitching;
    private boolean isStopped;
    private boolean loading;
    private boolean resumedOnce;

    private String deliverToken;
    /**
     * Signed once by inviteUpPhone and reused for every later invite from this activity.
     */
    private String inviteToken;

    private List<DialogDismissCallback> dismissCallbacks;
    /**
     * True on the viewer path; only then do onResume, onPause and onDestroy report foreground or
     * background through roomSwitchBackGround.
     */
    private boolean roomOpened;

    /**
     * True when the user level is 2; such a user enters without the entry lock and has room data
     * cleared when picking a user from the end screen.
     */
    public boolean privilegedUser;
    private String gameUrl;
    private boolean stopped;
    /**
     * Taken from the "room_from_transfer" extra or from EventChangeRoom.
     */
    private int fromIdx;
    private boolean loadGame;
    /**
     * Order id of the PK started by 20531; while nonzero, onPkEnd ignores end messages for other
     * orders.
     */
    private long pkOrderId;
    public boolean enterLocked;
    public boolean playBack;
    private int lockPassword;
    private int lockRole;
    /**
     * Lock flag of the entry anchor, cleared for privileged users; in the back flow it makes the
     * room close instead of floating the player.
     */
    public boolean isLock;
    public boolean unlocked;
    private int lockCount;
    private int tabId;

    private boolean micUser;

    /**
     * Set on every EventChangeRoom; when it is already true, pending what-0 messages on
     * changeRoomHandler are removed first.
     */
    private boolean changingRoom;
    private Handler changeRoomHandler = new Handler();
    private boolean released;
    private int firstLimit;
    private int secondLimit;
    /**
     * These five fields are second names for views bound in onCreate; each refers to the same
     * object as the field assigned beside it.
     */
    private ImageView ivImage;
    private TextView tvScene;
    private ImageView ivClose;
    private RoomSlideLayout roomSlideLayout;
    private LinearLayout layoutContainer;
    public static int enterLockType = -1;

    /**
     * Enter time of a broadcaster's room, copied on the 20003 acknowledgement; finishLive reports
     * now minus this value as the duration.
     */
    public static long liveStartTime;

  // 当前观看房间的锁房类型
  public static int currentLockType = -1;
  /**
   * A value greater than 0 is sent once by travelWormhole after a successful enter and then reset
   * to 0.
   */
  private int roomStatus;
  /**
   * Together with currentPassword and a positive gameId, makes the 20003 acknowledgement post a
   * 20096 game; all three are cleared afterwards.
   */
  private boolean hasPendingGame;
  private String currentPassword;
  /**
   * Gift id and amount for lock types that are not coupon-based; the 20016 branch sends them when
   * applying the lock again.
   */
  private int giftId;
  private int giftAmount;
  private int lockSetCount;
  private int firstRequestCode;
  private int secondRequestCode;
  /**
   * Parameters from 20049, kept for the next 20038 entry message only, which applies them if the
   * user matches and clears them either way.
   */
  private Map<String, String> extraParams;
  /**
   * Set when a status-1 unlock arrives; a later 20527 while it is true applies the unlocked view
   * again.
   */
  private boolean isUnlocked;
  private boolean isPreviewShown;
  private boolean hasLockInfo;
    /**
     * This field is not Activity.isFinishing(): onPause calls the method, while
     * NetworkChangeReceiver reads and clears this field.
     */
    private boolean isFinishing;
    private boolean pendingReconnect;
    public boolean isPlaying;
    public boolean isLinking;
    public boolean isClosing;
    private int screenWidth;
    private int screenHeight;

    /**
     * Click handler of the permission-denied rationale dialog. For request code 103, the live
     * permission request, the activity finishes; the no-permission toast is shown for every code.
     */
    private void onNoticeDialogClick(int code, DialogInterface dialog, int which) {
        if (code == 103) {
            finish();
        }
        ToastUtil.show(R.string.no_permission);
    }

    /**
     * Used as the stream listener in addLiveFragment, so flag values from the live stream reach
     * the gesture display.
     */
    private void showRoomFlags(long flags) {
        updateRoomFlagIcons(flags);
    }

    /**
     * Runs 500 ms after addLiveFragment through Observable.timer; the Long is the timer tick and
     * the throws clause lets it serve as an RxJava consumer. Capture stops, the video layout is
     * adjusted from game mode or the overlay's top-layer state, and the socket is told the current
     * live id and stream token.
     */
    private void handleLiveLineChange(Long changeSourceLine) throws Exception {
        if (liveFragment != null) {
            liveFragment.stopCapture();
            if (isGameMode) {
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
        // Sends whatever token updateLiveUrl last stored in streamUrl, so the line change matches
        // the URL the live fragment was started with.
        BaseSocket.getInstance().changeLiveLine(User.get().getLiveId(), streamUrl.getBytes());
    }

    private void hideFlagLayout() {
        // Posted one second after updateRoomFlagIcons shows the row.
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Posts code 20514, the same code every lock and invite set-up flow in this class posts when
     * it ends or is cancelled.
     */
    private static void onLockTipCancel(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new EventRoomMessage(20514, null));
    }

    private void onLockTipConfirm(LockRoomInfo info, int password, DialogInterface dialog, int which) {
        changeLockRoomPwd(info, password, true);
    }

    /**
     * Result listener of LockInfoFragment; only command 257 is handled. A null info just posts
     * 20514. While live, the LOCK_ROOM_TIP switch config must exist, otherwise nothing happens.
     * The first lock (count 0 in the lockRoomInfo field) is applied at once and marks count 1; a
     * later one asks for confirmation before charging again.
     */
    private void onLockRoomResult(int cmdId, int result, LockRoomInfo info) {
        if (cmdId == 257) {
            if (info != null) {
                int password;
                // These lock types carry no numeric password of their own
                if (info.getLockType() != 2 && info.getLockType() != 4 && info.getLockType() != 6
                        && info.getLockType() != 9) {
                    // Integer.parseInt throws NumberFormatException for a password string that is
                    // not numeric.
                    password = Integer.parseInt(info.getPassWord());
                } else {
                    password = 9158;
                }
                if (room.isLive()) {
                    BaseConfig baseConfig = ConfigManager.getInstance().getSwitchConfig(SwitchId.LOCK_ROOM_TIP);
                    if (baseConfig == null) {
                        return;
                    }
                    // Minimum-cash rule for lock types outside 4 to 10: totalCash must reach the
                    // integer in the config data. With data "200", type 1 and totalCash 150, the
                    // config name is toasted and the flow ends with 20514.
                    if (info.getLockType() != 9 && info.getLockType() != 10 && info.getLockType() != 4
                            && info.getLockType() != 5 && info.getLockType() != 6 && info.getLockType() != 7
                            && info.getLockType() != 8 && info.getTotalCash() < Integer.parseInt(baseConfig.getData())) {
                        if (!TextUtils.isEmpty(baseConfig.getName())) {
                            ToastUtil.showText(baseConfig.getName());
                        }
                        EventBus.getDefault().post(new EventRoomMessage(20514, null));
                        return;
                    }
                    if (lockRoomInfo.getCount() == 0) {
                        changeLockRoomPwd(info, password, true);
                        lockRoomState = 1;
                        lockRoomInfo.setCount(1);
                    } else {
                        new AlertDialog.Builder(this, io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setMessage(getString(R.string.charge_again))
                                .setNegativeButton(R.string.cancel, RoomActivity::onLockTipCancel)
                                .setPositiveButton(R.string.charge_confirm, (dialog, which) -> onLockTipConfirm(info, password, dialog, which))
                                .show();
                    }
                }
            } else {
                EventBus.getDefault().post(new EventRoomMessage(20514, null));
            }
        }
    }

    /**
     * The three SelectLockRoomWayFragment listeners behave alike: -1 ends the flow with 20514, any
     * other value opens LockInfoFragment with it as the lock type.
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
     * Posted 200 ms after exitRoom in switchAnchor. Nothing is sent for an anchor that is not
     * live; anchor rooms enter with superEnterRoom, viewers with enterRoom after recording the
     * enter time.
     */
    private void enterAnchorRoom(boolean isEnter, Anchor anchor) {
        if (isAnchorRoom && isEnter) {
            BaseSocket.getInstance().superEnterRoom(anchor.getRoomId(), anchor.getServerId(), 1);
        } else if (isEnter) {
            enterRoomTimeMillis = System.currentTimeMillis();
            BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
        }
    }

    /**
     * Reached when permission 103 is granted or the settings screen returns with all three
     * permissions. isClosed must be set before showLiveFragments, which returns early without it.
     */
    private void requestLocationAndLoad() {
        isClosed = true;
        LocationHelper locationHelper = new LocationHelper(this);
        locationHelper.requestLocation();
        location = locationHelper.getLastLocation();
        showLiveFragments();
    }

    /**
     * Builds the broadcaster's Anchor from the local user and the RoomTypeInfo, copies the ticket
     * flags to both the anchor and the User singleton, and stores the auto-lock flag into the
     * AUTO_LOCK_ROOM switch config data. When this runs from onCreate, before any permission
     * result, isClosed is still false and showLiveFragments returns; requestLocationAndLoad calls
     * it again later.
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
        User.get().setIsTicketAnchor(roomTypeInfo.getIsTicket());
        anchor.setIsTicketAnchorV2(roomTypeInfo.getIsTicketV2());
        User.get().setIsTicketAnchorV2(roomTypeInfo.getIsTicketV2());

        anchor.setIsTicket1V1(roomTypeInfo.getIsTicket1V1());
        User.get().setIsTicket1V1(roomTypeInfo.getIsTicket1V1());

        room.setAnchor(anchor);
        room.setWatchAnchorId(user.getIdx());

        BaseConfig baseConfig = ConfigManager.getInstance().getSwitchConfig(SwitchId.AUTO_LOCK_ROOM);
        if (baseConfig != null) baseConfig.setData(String.valueOf(roomTypeInfo.getIsautolock()));

        AppHolder.getInstance().setCurrentAnchor(anchor);

        showLiveFragments();
    }

    /**
     * Creates the PK fragment once; later invites only replace pkInvite. The timestamp listener
     * feeds values into the gesture display through updateEnterTime.
     */
    private void onPkInviteReceived(Object pkObj) {
        pkInvite = (PkInvite) pkObj;
        if (pkLiveFragment == null && pkInvite != null) {
            int selfUserId = User.get().getIdx();
            pkLiveFragment = PkLiveFragment.newInstance(pkInvite, selfUserId, 1, stickerInfo == null ? "" : stickerInfo.getFileUrl());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.video_container, pkLiveFragment, PkLiveFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
            pkLiveFragment.setTimestampListener(RoomActivity.this::updateEnterTime);
        }
    }

    /**
     * Of the RTMP entries, the lock paths in this class (this method, onLockInfo, onRoomInviteSet)
     * pick entry 0, while onStartLive without a password lock, onPkEnd and the 20529 line switch
     * pick entry 1. A fresh stream token is made before the change is sent.
     */
    private void changeLiveRtmp() {
        User user = User.get();
        List<RtmpInfo> rtmpInfoList = RtmpInfoManager.getInstance().getRtmpInfos();
        if (user != null && rtmpInfoList != null && rtmpInfoList.size() > 0) {
            user.setLiveId(rtmpInfoList.get(0).getRtmpId());
            user.setLiveUrl(rtmpInfoList.get(0).getRtmpUrl());
        }
        updateLiveUrl();
        BaseSocket.getInstance().changeLockRoomRtmp(User.get().getLiveId(), streamUrl.getBytes());
    }

    /**
     * Runs only when the app config's OpenFansWaterMark is "1"; the asset animation is decoded,
     * then set to loop with setLoops(0) and started on the watermark view.
     */
    private void initFansWatermark() {
        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        if (appConfig != null && appConfig.getOpenFansWaterMark().equals("1")) {
            svgaImageView = (SVGAImageView) findViewById(R.id.svga_view);
            svgaLoader = new SVGAParser(this);
            svgaLoader.decodeFromAssets("symcat750.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    svgaImageView.clearAnimation();
                    final SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.setLoops(0);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                }
            }, RoomActivity::clearList);
        }
    }

    /**
     * Needs isClosed and a room anchor. The live fragment goes into video_container and reports
     * gesture flags back. An anchor who came from an up-mic invite (isAnchorMuted) skips the setup
     * dialog and goes straight through onStartLive to refreshRoomState; others get
     * LiveDialogFragment with this activity as room controller.
     */
    private void showLiveFragments() {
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

            if (isAnchorMuted) {
                onStartLive(false, true, false, true, 0);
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

    /**
     * On API 23 and later, for one device manufacturer string, looks up that vendor's clipboard
     * service class by name and clears its private mContext field through reflection, so the
     * service no longer refers to this activity; the three reflection exceptions are only printed.
     * Called from onDestroy.
     */
    private void clearSamsungClipboardContext() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.MANUFACTURER.equals("samsung")) {
                    Object systemService = getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"));
                    Field field = systemService.getClass().getDeclaredField("mContext");
                    field.setAccessible(true);
                    field.set(systemService, null);
                }
            }
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the room, the swipe list and isAnchorRoom as "isStealthEnter"; returns at once when
     * an overlay already exists.
     */
    private void showMainDialogFragment() {
        if (mainDialogFragment != null) return;
        mainDialogFragment = new MainDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("live_room", room);
        bundle.putParcelableArrayList("follow_list", anchorList);
        bundle.putBoolean("isStealthEnter", isAnchorRoom);
        mainDialogFragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.layout_dialog, mainDialogFragment, MainDialogFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Requests a share page for the room. On code 100 with data, a play URL is built from room id,
     * user id and server id and opened in the share activity with request code 1001, whose result
     * goes back to refreshRoomState in onActivityResult. On failure a network toast is shown and
     * refreshRoomState runs directly, so both outcomes reach it.
     */
    private void shareRoomToFacebook() {
        HttpRequest httpRequest = new HttpRequest("https://home.streamhost.example/share/index");
        httpRequest.addParam("idx", String.valueOf(room.getAnchor().getRoomId()));
        httpRequest.addParam("useridx", String.valueOf(User.get().getIdx()));

        RequestHelper.get(httpRequest, new HttpCallback<Share>() {
            @Override
            protected void onSuccess(int code, Share shareInfo) {
                if (code == 100 && shareInfo != null) {
                    isAnchorOffline = true;
                    User user = User.get();
                    String url = "https://login.streamhost.example/Share/Play?Idx=" + room.getAnchor().getRoomId()
                            + "&UserIdx=" + user.getIdx()
                            + "&shareuseridx=" + user.getIdx()
                            + "&serverid=" + room.getAnchor().getServerId();

                    Intent intent = new Intent(RoomActivity.this, FacebookShareActivity.class);
                    intent.putExtra("web_url", url);
                    RoomActivity.this.startActivityForResult(intent, 1001);
                } else {
                    ToastUtil.showText(getString(R.string.network_error));
                    refreshRoomState();
                }
            }
        });
    }

    /**
     * A given RoomUser becomes "play_anchor". Without one, an anchor that is not live (getIsLive
     * 0) gets a RoomUser built from its flv and big picture; a live anchor with no RoomUser gets
     * no "play_anchor" entry.
     */
    private void showVideoFragment(Anchor anchor, RoomUser roomUser) {
        videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("anchor", anchor);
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
        ft.add(R.id.video_container, videoFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Reports a share to the server after the share or login screen returns OK; the reply is
     * ignored and exceptions are printed.
     */
    private void requestRoomStatus() {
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
     * True only when the intro-seen flag is set and the gift's sender or receiver is one of the PK
     * parties or the local user. With an invite from 10 to 20, a gift from 30 to 20 counts; with
     * no invite stored, nothing does.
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
        // Each matching bit replaces icon and label, so the last match in code order wins, and
        // that order is not numeric (0x800, 0x200, 0x400 and 0x2000 come after 0x40000). Flags
        // 0x12 end on the nod icon; -1 has every bit set, so the final branch decides; 0x40 alone
        // sets an icon and leaves the label "".
        if (flags != -1 && flags != 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        actionImageView.setImageDrawable(null);
        String text = "";
        if ((flags & 0x2L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_blinking_eyes);
            text = getString(R.string.blinking_eyes);
        }
        if ((flags & 0x4L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_gape);
            text = getString(R.string.gape);
        }
        if ((flags & 0x8L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_shook_your_heads);
            text = getString(R.string.shook_your_heads);
        }
        if ((flags & 0x10L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_nod);
            text = getString(R.string.nod);
        }
        if ((flags & 0x20L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_raise_your_eyebrows);
            text = getString(R.string.raise_your_eyebrows);
        }
        if ((flags & 0x40L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_flag_40);
        }
        if ((flags & 0x80L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_chuu);
            text = getString(R.string.chuu);
        }
        if ((flags & 0x1000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_show_your_hand);
            text = getString(R.string.show_your_hand);
        }
        if ((flags & 0x4000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_heart_hand);
            text = getString(R.string.heart_hand);
        }
        if ((flags & 0x8000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_show_your_palm);
            text = getString(R.string.show_your_palm);
        }
        if ((flags & 0x20000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_reverence);
            text = getString(R.string.reverence);
        }
        if ((flags & 0x40000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_mini_heart);
            text = getString(R.string.mini_heart);
        }
        if ((flags & 0x800L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_thumps_up);
            text = getString(R.string.thumps_up);
        }
        if ((flags & 0x200L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_tip_ok);
            text = getString(R.string.tip_ok);
        }
        if ((flags & 0x400L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_peace);
            text = getString(R.string.peace);
        }
        if ((flags & 0x2000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_that_is_right);
            text = getString(R.string.that_is_right);
        }
        if ((flags & 0x100000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_quiet);
            text = getString(R.string.quiet);
        }
        if ((flags & 0x200000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_fist);
            text = getString(R.string.fist);
        }
        if ((flags & 0x400000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_shaka);
            text = getString(R.string.shaka);
        }
        if ((flags & 0x800000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_folded);
            text = getString(R.string.folded);
        }
        if ((flags & 0x10000000000L) > 0) {
            actionImageView.setImageResource(R.drawable.gesture_you_rock);
            text = getString(R.string.you_rock);
        }
        flagText.setText(text);
        bottomLayout.setVisibility(View.VISIBLE);
        // The row is shown for one second each time, whatever the flags were.
        bottomLayout.postDelayed(() -> hideFlagLayout(), 1000);
    }

    /**
     * Runs when a viewer accepts an up-mic invite: clears the lock view, marks the anchor role and
     * live flag, releases and removes the viewer player, drops the overlay, then asks for the live
     * permissions whose grant leads to showLiveFragments.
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


    /**
     * Resets the one-on-one statics, stops gift and mount animations, dismisses dialogs, runs the
     * registered dismiss callbacks and hides the player on every call; the end screen itself is
     * added only once. The local user's own room gets EndLiveFragment and loses the overlay; a
     * watched room gets WatchEndFragment with the anchor list and UI code 47.
     */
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

        if (endFragment != null) {
            return;
        }
        room.setLive(false);
        if (room.getWatchAnchorId() == User.get().getIdx()) {
            removeMainDialog();
            endFragment = EndLiveFragment.Companion.newInstance(room, leaveInfo);
        } else {
            endFragment = WatchEndFragment.Companion.newInstance((ArrayList<RoomUser>)
                    room.getAnchorList(), room.getWatchAnchorId());
            if (mainDialogFragment != null) {
                mainDialogFragment.updateRoomUI(47, null);
            }
        }
        endFragment.setListener(this);
        // commitNow attaches the end fragment synchronously, so the isAdded check in the 20513
        // branch sees it straight away.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.rl_room_fragment_wrapper, endFragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * Request code 103 for camera, audio and coarse location; results come back through
     * onRequestPermissionsResult to onPermissionGranted or onPermissionDenied.
     */
    private void requestLivePermissions() {
        EasyPermission.with(this)
                .requestCode(103)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(getString(R.string.live_rationale))
                .request();
    }

    /**
     * Ends the setup step: dismisses the setup dialog and, with a live fragment, stops capture and
     * makes a new stream token. For an anchor who came from an up-mic invite, the room's anchor
     * object still describes the previously watched anchor, so the local profile is copied into it
     * before the overlay is shown.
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
     * Sends the lock to the socket. The first test reads the lock type of the passed info and also
     * the lockType field, which still holds the previous type because onLockInfo updates it only
     * afterwards. Type 3 uses autoLockRoomPWD; gift-style types send amount 0; the rest send their
     * amount. Type 3 does not set the password lock flags.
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
        if (lockRoomInfo.getLockType() != 3) {
            hasPasswordLock = true;
            isRoomLocked = true;
        }

        AppHolder.getInstance().setThemeId(lockRoomInfo.getLockType());
        EventBus.getDefault().post(new EventRoomMessage(20514, null));
    }

    /**
     * Floats the player when it is playing, then finishes without telling the socket that the room
     * was left.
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
     * roomReleased makes this run once and is set near the end, so the second call returns
     * before unregisterReceiver. Unregistering the same receiver twice would throw
     * IllegalArgumentException.
     */
    private void releaseRoomState() {
        //不需要释放资源
        if (roomReleased) {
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

        AppHolder.getInstance().setPkInitiator(false);
        AppHolder.getInstance().setInPk(false);
        AppHolder.getInstance().setMuted(false);
        AppHolder.getInstance().setIntroSeen(false);
        AppHolder.getInstance().setScreenOn(true);
        AppHolder.getInstance().setChatEnabled(false);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AppHolder.getInstance().setCurrentAnchor(null);
        }
        // After this no further EventBus events reach this activity.
        EventBus.getDefault().unregister(this);
        PrefsUtils.putLong("enter_room_time", 0);

        if (networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
        roomReleased = true;
        isRoomLocked = false;
        AppHolder.getInstance().setNetworkReady(false);
        AppHolder.getInstance().setTokenValid(false);
        AppHolder.getInstance().setThemeId(-1);
        isGameMode = false;
        enterRoomTime = 0;
        currentAnchorIndex = -1;
        oneOnOneStatus = 0;
    }

    /**
     * The overlay is removed and its field cleared, so showMainDialogFragment can add a new one.
     */
    private void removeMainDialog() {
        if (mainDialogFragment != null) {
            removeFragment(mainDialogFragment);
            mainDialogFragment = null;
        }
    }


    /**
     * The token is the signature of the user id followed by the clock digits, so user 42 at time t
     * signs "42" with t appended. A null token or a null live URL template returns before liveUrl
     * changes; otherwise "%s" in the template is replaced and converted by
     * TextFormatter.toRtmpUrl.
     */
    private void updateLiveUrl() {
        User user = User.get();
        streamUrl = SignUtil.sign("" + user.getIdx() + System.currentTimeMillis());
        if (streamUrl == null) return;
        if (user.getLiveUrl() == null) return;
        liveUrl = TextFormatter.toRtmpUrl(user.getLiveUrl().replace("%s", streamUrl));

    }

    private void updateMainDialogUI(int updateFlag, Object object) {
        if (mainDialogFragment == null) {
            return;
        }
        mainDialogFragment.updateRoomUI(updateFlag, object);
    }

    /**
     * The "enter_room" extra selects the viewer path in onCreate; without a "follow_list" extra
     * the swipe list stays empty.
     */
    public static Intent createEnterRoomIntent(Context context, Anchor anchor) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("enter_room", anchor);
        return intent;
    }


    /**
     * A RoomTypeInfo with room id and server id is applied directly. Otherwise an encrypted
     * request lists the user's rooms, and the first entry with room type 1 is applied; empty data,
     * a state other than 100 or no such entry leaves the room without an anchor.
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
     * Sends UI code 203, tells the socket the local user leaves the mic, marks the room not live
     * and switches the live fragment to PK mode.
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

    /**
     * These two send UI code 999999 with 1 or 0.
     */
    private void onEventOn() {
        updateMainDialogUI(999999, 1);
    }

    private void onEventOff() {
        updateMainDialogUI(999999, 0);
    }

    /**
     * Viewers only. The server's reply decides the window's FLAG_SECURE: data "0" sets it, which
     * blocks screenshots and screen recording, anything else clears it. Triggered from
     * NetworkChangeReceiver.
     */
    private void sendScreenShot() {
        if (room.isLive()) return;
        HttpRequest request = new HttpRequest("https://api.example/About/screenShort");
        request.addParam("useridx", User.get().getIdx());
        request.addHeader("bundleid", String.valueOf(ChannelUtils.getChannelId()));
        request.addParam("anchoridx", room.getWatchAnchorId());
        RxRequest.request(request, new ResponseType<String>() {
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateScreenFlags);
    }

    /**
     * Stops the viewer stream for a lock found after entry: player released, badge shown with the
     * given type, UI code 40, and ViewState enabled.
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
     * Asks for the watched anchor's online info and decrypts it. Lock 1 marks a private lock,
     * flags the matching swipe-list anchor (a missing one throws inside the try and is printed)
     * and stops playback through handleRoomExit.
     */
    private void checkRoomLock() {
        ApiClient.getInstance().getOnlineUserInfo(room.getWatchAnchorId(), new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String msg) {
                if (code == 100) {
                    String result = CipherUtil.decrypt(msg, CipherUtil.KEY, CipherUtil.IV);
                    if (result == null || "".equals(result)) return;
                    Online online = JsonUtils.fromJson2(result, Online.class);
                    final int lock = online.getLock();
                    hasPrivateLock = lock == 1;
                    if (hasPrivateLock && !isLockChecked) {
                        try {
                            int index = anchorList.indexOf(room.getAnchor());
                            Anchor anchor = anchorList.get(index);
                            anchor.setLock(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handleRoomExit(0);
                    }
                }
            }
        });
    }

    private void updateScreenFlags(String s) throws Exception {
            if (room.isLive()) return;
            JSONObject jsonObject = new JSONObject(s);
            String state = jsonObject.optString("data");
            if (state.equals("0")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
    }

    /**
     * Values from PkLiveFragment's timestamp listener are shown through the same gesture display.
     */
    private void updateEnterTime(long time) {
        updateRoomFlagIcons(time);
    }

    /**
     * Swipe listener: the index picks an entry of anchorList and switches to it, clearing
     * recommended anchors.
     */
    private void selectAnchor(int index) {
        switchAnchor(anchorList.get(index), true);
    }

    /**
     * Opens the lock detail dialog with the chosen type and the current lockRoomInfo; its result
     * comes back to onLockRoomResult.
     */
    private void showLockInfoFragment(int lockType) {
        LockInfoFragment lockInfoFragment = new LockInfoFragment();
        Bundle args = new Bundle();
        args.putInt("lockRoomType", lockType);
        args.putBoolean("lockRoomSource", true);
        args.putSerializable("lockRoomInfo", lockRoomInfo);
        lockInfoFragment.setArguments(args);
        lockInfoFragment.show(getSupportFragmentManager(), LockInfoFragment.class.getSimpleName());
        lockInfoFragment.setListener(this::onLockRoomResult);

    }

    /**
     * Ranks are sorted by RedPacketRank's natural order. The sender is found through the packet
     * index; an unknown sender shows nothing. A new dialog is built only when none is showing, and
     * room.getGift() is passed then reset to 0 so that gift id goes to one dialog. Missing photos
     * become "", and the list is copied into an ArrayList for the bundle.
     */
    private void showPacketResult(RedPacketRanks packetRanks) {
        if (packetRanks == null) return;
        int redPacketIndex = packetRanks.getIndex();
        int ownCash = packetRanks.getOwnCash();
        List<RedPacketRank> rankList = packetRanks.getRanks();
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
                room.setGift(0);
                for (RedPacketRank redPacketRank : rankList) {
                    RoomUser user = room.getUserIndexMap().get(redPacketRank.getUserIdx());
                    if (user != null) {
                        redPacketRank.setPhoto(user.getPhoto());
                    } else {
                        redPacketRank.setPhoto("");
                    }
                }
                ArrayList<RedPacketRank> mList = new ArrayList<>();
                mList.addAll(rankList);
                bundle.putSerializable("red_packet_rank_list", mList);
                redPacketRankDialog.setArguments(bundle);
                redPacketRankDialog.show(getSupportFragmentManager(), "RedPacketRankDialogFragment");
            }
        }
    }

    /**
     * Code 37 asks the overlay to show the password entry; the 20518, 20527 and 20711 error
     * statuses reach it through here.
     */
    private void showPasswordDialogFragment() {
        mainDialogFragment.updateRoomUI(37, null);
    }

    private void showToastMessage(String message) {
        showToastMessage(message, Toast.LENGTH_SHORT);
    }


    /**
     * Shows one red rain at a time, triggered from onResume, 20040, 20064 and redRainEnded. When
     * the next packet's sender is not in the user map, the method calls itself for the following
     * packet; the chain stops when getNextRedPacket returns null or a known sender is found. The
     * password flag is the OR of both lock flags.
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

    /**
     * Keyboard watcher callback: true sends UI code 43, false sends 44, each with the index.
     */
    private void notifyLockStatus(boolean isLock, int index) {
        updateMainDialogUI(isLock ? 43 : 44, index);
    }

    /**
     * Runs 300 ms after onCreate. The roomReleased check matters because releaseRoomState
     * unregisters only a receiver that already exists, so one registered after release would stay
     * registered. The enter time written here is reset to 0 on release.
     */
    private void subscribeRoom(Long aLong) throws Exception {
        if (roomReleased) return;
        LogUtil.log("Room", "subscribe start");
        //监听网络变化
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
        roomListener = new SoftKeyboardWatcher(pwdFragmentWrapper, true);
        roomListener.setListener(this::notifyLockStatus);
        PrefsUtils.putLong("enter_room_time", System.currentTimeMillis());
        LogUtil.log("Room", "subscribe end");
    }

    private void refreshMainDialog() {
        if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(99999, null);
        }
    }

    /**
     * Sent 4 s after onEvent(ChangeCdnInfo), which overwrote the info's URL with the stream token,
     * so the token bytes are what goes out.
     */
    private static void changeLiveLine2(ChangeCdnInfo changeCdnInfo) {
        BaseSocket.getInstance().changeLiveLine(changeCdnInfo.getRtmpId(), changeCdnInfo.getRtmpUrl().getBytes());
    }

    private static void sendRtmpInfo(AnchorSendPushInfo sendPushInfo, String pushInfo) {
        BaseSocket.getInstance().sendRTMPInfo(sendPushInfo.getSuperIdx(), pushInfo.getBytes());
    }

    /**
     * Runs on its own thread. The comma-separated string has six zero fields, the id, the URL and
     * the resolved addresses joined by ";" with the trailing separator removed: addresses a and b
     * give "a;b". With no addresses nothing is sent; the socket call goes back to the UI thread.
     */
    private void sendPushInfo(String rtmpId, String rtmpUrl, AnchorSendPushInfo sendPushInfo) {
        List<String> hostIps = AppInfo.resolveHosts("push.live.example");
        if (MediaUtil.isEmpty(hostIps)) return;
        StringBuilder multiLine = new StringBuilder();
        for (String ip : hostIps) {
            multiLine.append(ip).append(";");
        }
        String pushInfo = "0,0,0,0,0,0," + rtmpId +
                "," + rtmpUrl + "," + multiLine.substring(0, multiLine.length() - 1);
        runOnUiThread(() -> sendRtmpInfo(sendPushInfo, pushInfo));
    }

    /**
     * Neutral button of the end-live dialog; sends the value 10 * 60 = 600 as the remaining time.
     */
    private static void sendEndLiveTime(DialogInterface dialog, int which) {
        BaseSocket.getInstance().sendEndLiveRemainTime(User.get().getIdx(), 10 * 60);
    }

    /**
     * Records a paid invite set-up: lock type 11 with the fixed password 9158, the price kept in
     * couponGiftId, amount 0, and inviteCount reset so the next confirm sends a first invite. RTMP
     * entry 0 is chosen.
     */
    @Override
    public void onRoomInviteSet(RoomInviteInfo info) {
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


    /**
     * The lock flags follow isShowPswLock unless the current lock is type 3, which keeps its own
     * flags. Without a password lock RTMP entry 1 is chosen. Coordinates are zeroed when location
     * should not be kept, so a later setUserPosition sends 0, 0. A live start goes through the
     * share flow, otherwise straight to refreshRoomState.
     */
    @Override
    public void onStartLive(boolean isLive, final boolean keepLocationInfo, boolean isShowPswLock, boolean isBackground, int chatLevel) {
        if(lockRoomInfo == null || (lockRoomInfo!=null && lockRoomInfo.getLockType() !=3)){
            hasPasswordLock = isShowPswLock;
            isRoomLocked = isShowPswLock;
        }
        this.chatLevel = chatLevel;
        User user = User.get();
        List<RtmpInfo> rtmpInfos = RtmpInfoManager.getInstance().getRtmpInfos();
        if (!isShowPswLock && user != null && rtmpInfos != null && rtmpInfos.size() > 1) {
            user.setLiveId(rtmpInfos.get(1).getRtmpId());
            user.setLiveUrl(rtmpInfos.get(1).getRtmpUrl());
        }

        this.isBackground = isBackground;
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

    /**
     * Gift lock types 4 to 10 show the gift badge, 11 the ticket badge, other non-negative types
     * the default one. A negative type with show true keeps whatever image was there and only
     * makes the badge visible, as switchToUser does with -1.
     */
    public void updateRoomBadge(int lockType, boolean show) {
        if (show && lockType >= 0) {
            if (lockType == 6 || lockType == 7 || lockType == 8|| lockType == 4|| lockType == 5|| lockType == 9|| lockType == 10) {
                backgroundImage.setImageResource(R.drawable.lock_badge_gift);
            }else if (lockType == 11){
                backgroundImage.setImageResource(R.drawable.lock_badge_ticket);
            }else {
                backgroundImage.setImageResource(R.drawable.lock_badge_default);
            }

        }
        if (show) {
            if (backgroundImage.getVisibility() != View.VISIBLE) {
                backgroundImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (backgroundImage.getVisibility() != View.GONE) {
                backgroundImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the badge and unlock icon and sends UI codes 38 and 36 to the overlay.
     */
    public void resetRoomView() {
        updateRoomBadge(0, false);
        postUnlockIconStatus(false,0);
        if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(38, null);
            mainDialogFragment.updateRoomUI(36, null);
        }
    }

    /**
     * Unlike showLiveFragments, this adds to fragment_area. commitNow attaches the fragment
     * synchronously before its playback and listener are set up; 500 ms later handleLiveLineChange
     * runs.
     */
    public void addLiveFragment() {
        liveFragment = new LiveFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_area, liveFragment, LiveFragment.class.getSimpleName()).commitNowAllowingStateLoss();
        if (liveFragment != null) {
            liveFragment.startPlayUrl(this.liveUrl, this.streamUrl, stickerInfo == null ? "" : stickerInfo.getFileUrl());
            liveFragment.setStreamListener(this::showRoomFlags);
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleLiveLineChange);
        }
    }

    /**
     * 添加Dialog dismiss 回调接口
     */
    public void addListener(DialogDismissCallback listener) {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        listenerList.add(listener);
    }

    /**
     * Viewers only. A timer starting after 1 ms and repeating every 2500 ms shows the local user
     * id, fading it, moving it by a random offset and fading it back on the UI thread. When an
     * animation ends, the margins are set to a random point: on a 1080 px wide screen with a 200
     * px label, the left margin falls in 0 to 879.
     */
    protected void startFloatingIdAnimation() {
        if (!room.isLive()) {
            final TextView tv = findViewById(R.id.floating_tv);
            tv.setText(String.valueOf(User.get().getIdx()));
            refreshTimer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        AnimationSet set = new AnimationSet(true);
                        AnimUtil animUtil = AnimUtil.INSTANCE;
                        set.addAnimation(animUtil.alpha(1f, 0f, 100, 0));
                        set.addAnimation(animUtil.translate(1000, 0f, (float) (Math.random() * AndroidUtils.getScreenWidthPx(RoomActivity.this)),
                                0f, (float) (Math.random() * AndroidUtils.getScreenHeightPx(RoomActivity.this)), 300));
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
                                lp.setMargins((int) (Math.random() * (AndroidUtils.getScreenWidthPx(RoomActivity.this) - tv.getWidth())),
                                        (int) (Math.random() * (AndroidUtils.getScreenHeightPx(RoomActivity.this) - 500)), 0, 0);
                                tv.setLayoutParams(lp);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    });
                }
            };
            refreshTimer.schedule(tt, 1, 2500);
        }
    }

    /**
     * Null chats are dropped; others go to the overlay as UI code 5.
     */
    public void postChatMessage(Chat chat) {
        if (chat != null) {
            updateMainDialogUI(5, chat);
        }
    }

    /**
     * Makes the user the watched anchor; an anchor room drops both locks first. The lock test
     * groups as (password lock and the user has a password) or a private lock. Locked: the player
     * is released and the badge shown keeping its image; unlocked: a player is created unless the
     * camera is on, or the existing one plays the user.
     */
    public void switchToUser(RoomUser user) {
        room.setWatchAnchorId(user.getIdx());
        if (isAnchorRoom) {
            hasPasswordLock = false;
            hasPrivateLock = false;
        }
        if (mainDialogFragment != null) mainDialogFragment.updateRoomUI(36, null);
        if (hasPasswordLock && user.isHasPassword() || hasPrivateLock) {
            if (videoFragment != null) {
                videoFragment.releasePlayer();
                removeFragment(videoFragment);
                videoFragment = null;
            }
            updateRoomBadge(-1, true);
            postUnlockIconStatus(true,user.getLockType());
        } else {
            ViewState.getInstance().setEnabled(false);
            updateRoomBadge(0, false);
            postUnlockIconStatus(false,0);
            if (videoFragment == null) {
                if (!AppHolder.getInstance().getCameraOn()) {
                    showVideoFragment(room.getAnchor(), user);
                }
            } else {
                videoFragment.playRoom(room.getAnchor() != null ? room.getAnchor().getIsLive() : 0, user);
            }
        }
    }

    /**
     * 280, 288 and any other value open the lock-way picker with types 2, 3 and 1; 291 starts the
     * paid invite flow. Its price dialog is prefilled from the last invite, with type 1 when that
     * price was above 0. A price of 0 or an empty selection ends the flow with 20514.
     */
    public void showLockOrInviteDialog(int switchType){
        if(switchType == 280){
            SelectLockRoomWayFragment lockRoomWayFragment = new SelectLockRoomWayFragment();
            Bundle args = new Bundle();
            args.putInt("lockRoomType",2);
            lockRoomWayFragment.setArguments(args);
            lockRoomWayFragment.show(getSupportFragmentManager(), SelectLockRoomWayFragment.class.getSimpleName());
            lockRoomWayFragment.setListener((pswType, psw)->onFirstLockInfoResult(pswType,psw));
        }else if(switchType == 288){
            SelectLockRoomWayFragment lockRoomWayFragment = new SelectLockRoomWayFragment();
            Bundle args = new Bundle();
            args.putInt("lockRoomType",3);
            lockRoomWayFragment.setArguments(args);
            lockRoomWayFragment.show(getSupportFragmentManager(), SelectLockRoomWayFragment.class.getSimpleName());
            lockRoomWayFragment.setListener((pswType, psw)->onSecondLockInfoResult(pswType,psw));
        }else if(switchType == 291){
            // One-element arrays only carry the prefilled values into the dialog factory.
            final int[] type = {roomInviteInfo != null ? (roomInviteInfo.getPrice() > 0 ? 1 : 0) : 0};
            final int[] selectCount = {roomInviteInfo != null ? roomInviteInfo.getSelectCount() : 0};
            final int[] price = {roomInviteInfo != null ? roomInviteInfo.getPrice() : 0};
            RoomInviteSetPriceFragment roomInviteSetPriceFragment = RoomInviteSetPriceFragment.newInstance(1,type[0],selectCount[0],price[0]);
            roomInviteSetPriceFragment.show(getSupportFragmentManager());
            roomInviteSetPriceFragment.setListener(new RoomInviteSetPriceFragment.SetPriceCallback() {
                @Override
                public void onResult(int isRoom,int type,int selectCount,int totalPrice, int price) {
                    Log.e("fdfasdf","结果："+1+"-"+type+"-"+selectCount+"-"+totalPrice+"-"+price);

                    if(price == 0){
                        EventBus.getDefault().post(new EventRoomMessage(20514,null));
                        return;
                    }

                    RoomInviteUserFragment roomInviteUserFragment = RoomInviteUserFragment.newInstance(isRoom,type,selectCount,totalPrice,price);
                    roomInviteUserFragment.fasterShow(getSupportFragmentManager());
                    roomInviteUserFragment.setListener(new RoomInviteUserFragment.OnInviteConfirmListener() {
                        @Override
                        public void onConfirm(int isRoom,int type,int minPrice, int maxPrice,int price,List<Fans> list) {
                            Log.e("fdfasdf","结果："+isRoom+"-"+type+"-"+minPrice+"-"+maxPrice+"-"+price);

                            if(price == 0){
                                EventBus.getDefault().post(new EventRoomMessage(20514,null));
                                return;
                            }
                            if(roomInviteInfo == null){
                                roomInviteInfo = new RoomInviteInfo();
                            }
                            // Trace: the first confirm finds 0, skips this step and sends
                            // send1v1Invite with count 1; the second finds 1, steps to 2 and sends
                            // send1v1InviteSecond.
                            if(inviteCount != 0){
                                inviteCount++;
                            }
                            if(MediaUtil.isEmpty(list)){
                                //至少选择一个邀请用户
                                EventBus.getDefault().post(new EventRoomMessage(20514,null));
                                return;
                            }
                            roomInviteInfo.setIsRoom(isRoom);
                            roomInviteInfo.setType(type);
                            roomInviteInfo.setSelectCount(list.size());
                            roomInviteInfo.setTotalCount(maxPrice);
                            roomInviteInfo.setPrice(price);
                            roomInviteInfo.setSelectList(list);

                        // Target user ids are taken in selection order and packed by
                        // ByteUtils.toByteArray for the socket.
                        int selectCount = roomInviteInfo.getSelectCount();
                        Integer[] targetArray = new Integer[selectCount];
                        for (int i = 0; i < selectCount; i++) {
                            targetArray[i] = roomInviteInfo.getSelectList().get(i).getUserIdx();
                        }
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
                        lockType = 11;
                        AppHolder.getInstance().setThemeId(lockType);

                            EventBus.getDefault().post(new EventRoomMessage(20514,null));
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
            lockRoomWayFragment.setListener((pswType, psw)->onThirdLockInfoResult(pswType,psw));
        }
    }

    /**
     * Skipped while an end screen is showing. An existing animation fragment just queues the gift.
     * commitNow matters because findFragmentByTag finds only attached fragments, so two gifts in
     * one frame would otherwise build two fragments.
     */
    public void addSvgaAnimFragment(Gift gift) {
        FragmentManager fm = getSupportFragmentManager();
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
            bt.commitNowAllowingStateLoss();
        }
    }


    /**
     * Same reuse rule as addSvgaAnimFragment, for mount and skin animations.
     */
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

    /**
     * returnHall true keeps the activity open. clearHost reports the stay time and tells the
     * socket the room was left. In all cases the countdown stops, the daily task is cleared, chat
     * is disabled, the backgrounded flag is set, and the player and red rain are released.
     */
    public void leaveRoom(boolean returnHall, boolean clearHost) {
        room.setLive(false);
        CountdownTimer.getInstance().stop();
        TaskManager.getInstance().setEveryDayTask(null);
        if (clearHost) {
            Anchor anchor = room.getAnchor();
            if (anchor != null) {
                long stayTime = System.currentTimeMillis() - enterRoomTime;
                AppApi.reportLiveLongerStay(this, User.get().getIdx(), anchor.getRoomId(), anchor.getUserIdx(), stayTime);
            }
            BaseSocket.getInstance().exitRoom();
        }
        AppHolder.getInstance().setChatEnabled(false);
        AppHolder.getInstance().setWasBackgrounded(true);

        if (videoFragment != null) videoFragment.releasePlayer();
        if (redPacketDialog != null) redPacketDialog.releaseRain();

        if (!returnHall) finish();
    }

    /**
     * Starts pushing to liveUrl through the live fragment and returns what startPushUrl returns;
     * false when there is no live fragment.
     */
    public boolean isLivePlaying() {
        if (liveFragment != null) return liveFragment.startPushUrl(liveUrl);
        return false;
    }

    @Override
    public void closeRedRain() {
        if (redPacketDialog != null) {
            redPacketDialog.releaseRain();
            redPacketDialog.dismissAllowingStateLoss();
            redPacketDialog = null;
        }
    }

    /**
     * Switches to the first anchor in list order whose online value is not 0; returns false for
     * null data, an empty list or no online anchor.
     */
    public boolean enterFirstOnlineAnchor(Room data) {
        if (data == null) return false;
        List<RoomUser> roomList = data.getAnchorList();
        if (MediaUtil.isEmpty(roomList)) return false;

        for (RoomUser roomUser : roomList) {
            if (roomUser.getOnline() == 0) continue;
            switchToUser(roomUser);
            return true;
        }
        return false;
    }

    /**
     * Non-null gifts go to the overlay as UI code 102.
     */
    public void postSvgaGift(SVGAGift svgaGift) {
        if (svgaGift != null) updateMainDialogUI(102, svgaGift);
    }

    /**
     * EndFragment listener callback that finishes the activity.
     */
    @Override
    public void exit() {
        finish();
    }

    /**
     * 切换主播
     */
    public void switchAnchor(Anchor anchor, boolean clearRecommend) {
        // A null anchor changes nothing. The stay on the old anchor is reported and the room left
        // before entry to the new one is posted 200 ms later. Only viewers see a lock, and only
        // when the new anchor is locked. The overlay receives UI code 16 with the new anchor
        // before the room model is cleared and pointed at it.
        if (anchor == null) return;
        currentAnchorIndex = -1;
        oneOnOneStatus = 0;

        removeFragment(SVGAAnimFragment.class);//切房间停止萨迦动画
        removeFragment(SvgaMp4SkinAnimFragment.class);//切房间停止MP4

        if (endFragment != null) {
            removeFragment(endFragment);
            endFragment = null;
        }

        long stayTime = System.currentTimeMillis() - enterRoomTime;
        Anchor leftAnchor = room.getAnchor();
        if (leftAnchor != null) {
            AppApi.reportLiveLongerStay(this, User.get().getIdx(), leftAnchor.getRoomId(), leftAnchor.getUserIdx(), stayTime);
        }
        BaseSocket.getInstance().exitRoom();

        final boolean isLive = anchor.getIsLive() == 1;
        handler.postDelayed(() -> enterAnchorRoom(isLive, anchor), 200);
        boolean showLock;
        if (!isAnchorRoom && anchor.isLock()) {
            showLock = true;
        } else {
            showLock = false;
        }

        hasPasswordLock = showLock;
        isRoomLocked = showLock;
        hasPrivateLock = false;//切换房间肯定不是私密锁了
        ViewState.getInstance().setEnabled(hasPasswordLock);
        if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(16, anchor);
        }
        if (videoFragment == null && !hasPasswordLock) {
            showVideoFragment(anchor, null);
        } else if (videoFragment != null) {
            videoFragment.setAnchor(anchor, hasPasswordLock);
            videoFragment.updateLayoutForRoom(new GameRoomInfo(true, 0));
        }
        isAnchorSwitching = false;

        updateRoomBadge(anchor.getLockType(), hasPasswordLock);
        postUnlockIconStatus(hasPasswordLock,anchor.getLockType());

        room.clearRoomData();
        if (clearRecommend) room.clearRecommendAnchorData();
        room.setAnchor(anchor);
        room.setPublicAnchor(null);
        room.setWatchAnchorId(anchor.getUserIdx());
        CountdownTimer.getInstance().stop();
        AppHolder.getInstance().setCurrentAnchor(anchor);
    }

    /**
     * Removes the live and end fragments, then leaves the room with a socket exit and finishes.
     */
    @Override
    public void onFinished() {
        if(liveFragment != null){
            getSupportFragmentManager().beginTransaction().remove(liveFragment).commitAllowingStateLoss();
            liveFragment = null;
        }
        if (endFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(endFragment).commitAllowingStateLoss();
            endFragment = null;
        }
        leaveRoom(false, true);
    }

    /**
     * EventBus registration here is undone only by releaseRoomState. The view fields are bound in
     * pairs to the same objects. With "enter_room" the viewer path loads the anchor and the
     * filtered swipe list; otherwise the broadcaster path marks the room live and resolves its
     * room through checkRoomPower from the "roomtypeinfo" extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.log("Room", "onCreate start");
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
        layoutContainer = bottomLayout = findViewById(io.rong.imkit.R.id.layout);
        ivImage = backgroundImage = findViewById(R.id.image);
        tvScene = flagText = findViewById(R.id.tv_scene);
        ivClose = actionImageView = findViewById(R.id.close);
        roomSlideLayout = slideLayout = pwdFragmentWrapper = findViewById(R.id.room_slide);
        roomSlideLayout.setCanSlide(true);
        // A level-2 user is privileged: the entry lock is cleared for them below.
        privilegedUser = AppHolder.getInstance().getUserLevel() == 2;
        room = new Room();
        room.setChatUserList(LocalStore.getInstance(this).getChatList());
        Intent intent = getIntent();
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
                    if (temp.getRoomType() != 9 && temp.getRoomType() != 7
                            && temp.getRoomType() != 8 && !temp.isAdvertisement()
                            && !temp.isVoiceRoom() && temp.getRoomType() != 4
                            && temp.getRoomType() != 5 && temp.getRoomType() != 6)
                        this.anchorList.add(temp);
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
        // Viewer start-up: a locked entry shows the badge with the anchor's lock type and no
        // player; an unlocked one hides the badge, starts the player and checks for a private
        // lock.
        if (!room.isLive()) {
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
            if (!isLock) checkRoomLock();
            showMainDialogFragment();
        }
        roomSlideLayout.setAnchors(anchorList);
        // indexOf gives -1 when the entry anchor is not in the swipe list.
        roomSlideLayout.setAnchorIndex(anchorList.indexOf(room.getAnchor()));
        roomSlideLayout.setOnSlideListener(this::selectAnchor);
        LoginManager2.getInstance(this);
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::subscribeRoom);
        LogUtil.log("Room", "onCreate end");
        initFansWatermark();
        startFloatingIdAnimation();
    }

    /**
     * Viewers report foreground (0) to the socket. A queued red rain may start. On the first
     * resume only, a broadcaster is asked for the live permissions and a viewer's gift list is
     * refreshed when stale.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (room != null && roomOpened) {
            Anchor anchor = room.getAnchor();
            if (anchor != null)
                BaseSocket.getInstance().roomSwitchBackGround(User.get().getIdx(), room.getWatchAnchorId(),
                        anchor.getRoomId(), 0);
        }
        stopped = false;
        startRedRain();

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

    /**
     * Viewers report background (1). Releasing here when finishing does the cleanup before
     * onDestroy, where the roomReleased guard makes the second call do nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (room != null && roomOpened) {
            Anchor anchor = room.getAnchor();
            if (anchor != null)
                BaseSocket.getInstance().roomSwitchBackGround(User.get().getIdx(), room.getWatchAnchorId(),
                        anchor.getRoomId(), 1);
        }
        if (isFinishing()) releaseRoomState();
    }

    /**
     * A live broadcaster is told to end the broadcast first. Otherwise the game details are kept
     * for the 20003 enter acknowledgement and the room switches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeRoom event) {
        if (room.isLive()) {
            ToastUtil.showResource(R.string.end_live_before_change_room);
        } else {
            if (event == null) return;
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

    /**
     * The length is not passed on; every toast in this class goes through ToastUtil.showText.
     */
    private void showToastMessage(String msg, int length) {
        ToastUtil.showText(msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }


    /**
     * Listener of the countdown started by the 20412 watch task. When it expires, the finish
     * message is sent one second later; every tick posts the time as EventTimerTimeChange.
     */
    @Override
    public void onTick(int hour, int minute, int second, boolean isExpired) {
        if (isExpired) {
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


    /**
     * Removal allows state loss, so it also works after onSaveInstanceState.
     */
    public void removeFragment(Fragment fragment) {
        if (fragment == null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Finds fragments by simple class name as tag, so it works only for fragments added with that
     * tag, such as the animation fragments.
     */
    protected void removeFragment(Class... classes) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (Class clazz : classes) {
            Fragment fragment = fragmentManager.findFragmentByTag(clazz.getSimpleName());
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * The index is used as a user id in the user map. Amount 1 makes a chat of type 281 with gift
     * 30 and the word "bonus"; other amounts make type 288 with gift 41 and "heart". The rain is
     * then released and the next queued one started.
     */
    @Override
    public void redRainEnded(int infoIndex, int redPacketIdx, int amount) {
        RoomUser roomUser = room.getUserIndexMap().get(infoIndex);
        if (roomUser != null) {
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

        if (redPacketDialog != null) {
            redPacketDialog.releaseRain();
            redPacketDialog.dismissAllowingStateLoss();
            redPacketDialog = null;
        }

        startRedRain();
    }

    /**
     * End-screen user pick: live, end and red packet fragments are removed, the room anchor takes
     * the picked user's id, name and photos with an empty flv, and the overlay switches anchor 800
     * ms later, checking again that it still exists. A player is created only when none exists and
     * the user has no password.
     */
    @Override
    public void onUserSelected(RoomUser user) {
        if (liveFragment != null) {
            removeFragment(liveFragment);
            liveFragment = null;
        }
        if (endFragment != null) {
            removeFragment(endFragment);
            endFragment = null;
        }
        if (redPacketDialog != null) {
            removeFragment(redPacketDialog);
        }
        if (privilegedUser) {
            room.clearRoomData();
        }
        showMainDialogFragment();
        Anchor anchor = room.getAnchor();
        anchor.setUserIdx(user.getIdx());
        anchor.setAnchorName(user.getNickname());
        anchor.setSmallPic(user.getPhoto());
        anchor.setBigPic(user.getPhoto());
        anchor.setFlv("");
        if (mainDialogFragment != null) {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainDialogFragment != null) {
                        mainDialogFragment.changeWatchAnchor(user);
                    }
                }
            }, 800);
        }
        if (videoFragment == null && !user.isHasPassword()) {
            showVideoFragment(anchor, null);
        } else if (videoFragment != null && anchor.isLiveManager()) {
            videoFragment.resetLiveManager();
        }
    }

    /**
     * super.onKeyDown is skipped for the back key, so the default back handling is not started;
     * onEvent(EventExitRoom) decides what leaving means.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onEvent(new EventExitRoom());
            return false;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * The parameter ticket is the lock type, coupon the coupon or gift id, zero the amount. Types
     * 0, 4, 5, 8, 9 and 10 keep the id in couponGiftId, type 3 also records the role, other types
     * keep gift id and amount. RTMP entry 0 is chosen afterwards.
     */
    @Override
    public void onLockInfo(int password, int ticket, int coupon, int zero, int role, boolean isPlayBack) {
        this.lockPassword = password;
        this.lockType = ticket;
        if (ticket == 0 || ticket == 4 || ticket == 5 ||
                ticket == 8 || ticket == 9 || ticket == 10) {
            this.couponGiftId = coupon;
        } else if (ticket == 3) {
            this.lockRole = role;
            this.giftId = coupon;
            this.giftAmount = zero;
            lockRoomInfo.setZeroOrGiftAmount(zero);
        } else {
            this.giftId = coupon;
            this.giftAmount = zero;
            lockRoomInfo.setZeroOrGiftAmount(zero);
        }
        lockRoomInfo.setCouponOrGiftId((ticket == 0 ||
                                ticket == 4 ||
                                ticket == 5 ||
                                ticket == 8 ||
                                ticket == 9 ||
                                ticket == 10) ?
                couponGiftId : giftId);
        lockRoomInfo.setLockType(this.lockType);
        lockRoomInfo.setPassWord(String.valueOf(lockPassword));
        // Post-increment stores the old value: with lockCount 2 the count becomes 2 and the field
        // 3.
        if (lockCount > 0) {
            lockRoomInfo.setCount(lockCount++);
        }
        playBack = isPlayBack;

        User user = User.get();
        List<RtmpInfo> rtmpInfos = RtmpInfoManager.getInstance().getRtmpInfos();
        if (user != null && rtmpInfos != null && rtmpInfos.size() > 0) {
            user.setLiveId(rtmpInfos.get(0).getRtmpId());
            user.setLiveUrl(rtmpInfos.get(0).getRtmpUrl());
        }
    }

    /**
     * A new intent for the anchor already watched is ignored; any other goes through the
     * room-change event, which refuses while broadcasting.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("enter_room")) {
            Anchor anchor = intent.getParcelableExtra("enter_room");
            if (anchor.getUserIdx() == room.getWatchAnchorId()) return;
            onEvent(new EventChangeRoom(anchor));
        }
    }

    /**
     * Default POSTING mode runs on the poster's thread; switchAnchor touches views, so this must
     * be posted from the main thread.
     */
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
        // In PK mode leaving is refused with a toast. A live broadcaster with chat enabled chooses
        // between reporting the remaining time, cancelling, or ending the broadcast. Anchors in
        // the id set and locked rooms close; others float the player when overlay permission
        // exists, ask once for it (remembered under "set_float_window"), or close.
        if (AppHolder.getInstance().isPkMode()) {
            ToastUtil.showResource(R.string.main_please_login);
            return;
        }
        if (room.isLive() && AppHolder.getInstance().getChatEnabled()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.end_live_before_back))
                    .setNeutralButton(getString(R.string.property_sq), (dialog, which) -> {
                        sendEndLiveTime(dialog, which);
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.end_live), (dialog, which) -> finishLive()).show();
        } else if (UserIdSetManager.getInstance().containsId(room.getWatchAnchorId())) {
            leaveRoom(false, true);
        } else {
            if (NetworkUtils.hasOverlayPermission(this)) {
                if (isLock) {
                    leaveRoom(false, true);
                } else {
                    suspendPlayer();
                }
            } else {
                if (!PrefsUtils.getBoolean("set_float_window", false)) {
                    Dialog dialog = new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.request_overlay_msg))
                            .setNegativeButton(getString(R.string.negative), null)
                            .setPositiveButton(getString(R.string.positive), new DialogInterface.OnClickListener() {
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
                                    NetworkUtils.requestOverlayPermission(RoomActivity.this,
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

    /**
     * Only request 103, the live permission request, leads on to loading the live screen.
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        if (requestCode == 103) {
            requestLocationAndLoad();
        }
    }

    /**
     * Shows a rationale dialog with settings and cancel buttons; clicks go to onNoticeDialogClick
     * with the request code.
     */
    @Override
    public void onPermissionDenied(final int requestCode, List<String> perms) {
        EasyPermission.showRationaleDialog(
                this,
                getString(R.string.rationale_permission_auth_failed),
                R.string.setting,
                R.string.cancel,
                (dialog, which) -> onNoticeDialogClick(requestCode, dialog, which),
                perms
        );
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        EasyPermission.handleResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Returning from settings rechecks all three live permissions and closes if any is missing.
     * 1001 is the share screen, 1002 sends UI code 45; both report the share to the server only on
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SettingsLauncher.REQUEST_CODE) {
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
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Viewers report foreground (0) once more before release. The release does nothing when
     * onPause already did it. Then the watermark animation and floating-id timer stop and the
     * login manager is released.
     */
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
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        //释放
        LoginManager2.getInstance(this).release();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) clearSamsungClipboardContext();
        super.onDestroy();
    }

    /**
     * A live broadcaster with chat enabled leaves the mic, stops the stream, reports the time
     * since liveStartTime and exits the socket room while the activity stays open. Otherwise the
     * room is left with returnHall true, which also keeps the activity.
     */
    public void finishLive() {
        if (room.isLive() && AppHolder.getInstance().getChatEnabled()) {
            BaseSocket.getInstance().downPhone();
            room.setLive(false);
            if (liveFragment != null) {
                liveFragment.stopEngineStream();
            }
            Anchor anchor = room.getAnchor();
            if (anchor != null) {
                long duration = System.currentTimeMillis() - liveStartTime;
                AppApi.reportLiveDuration(this, User.get().getIdx(), anchor.getRoomId(), anchor.getUserIdx(), duration);
            }
            BaseSocket.getInstance().exitRoom();
        } else {
            leaveRoom(true, true);
        }
    }

    /**
     * The punishment dialog is dismissed and the in-PK flag cleared before the order check, so an
     * end for another order still does both. With pkOrderId 77, an end for order 76 returns there.
     * Without a live URL and stream token the PK fragment stays attached.
     */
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
            pkLiveFragment.resetPk();
            User user = User.get();
            List<RtmpInfo> rtmpInfos = RtmpInfoManager.getInstance().getRtmpInfos();
            if (user != null && rtmpInfos != null && rtmpInfos.size() > 1) {
                user.setLiveId(rtmpInfos.get(1).getRtmpId());
                user.setLiveUrl(rtmpInfos.get(1).getRtmpUrl());
            }
            restoreLiveView();
            // The push restarts only when her live's address and stream name are set, as on a line
            // change (20529). commitNow removes the PK fragment before restartPush runs.
            if (!TextUtils.isEmpty(liveUrl) && !TextUtils.isEmpty(streamUrl)) {
                RTMPDeliver.rtmpUrl = liveUrl;
                getSupportFragmentManager().beginTransaction().remove(pkLiveFragment).commitNowAllowingStateLoss();
                pkLiveFragment = null;
                restartPush();
                updateMainDialogUI(20624, null);
            }
        }
    }

    /** After a PK the anchor's own live view shows again. */
    private void restoreLiveView() {
        if (liveFragment != null) {
            getSupportFragmentManager().beginTransaction().show(liveFragment).commitAllowingStateLoss();
        }
    }

    /** After a PK the anchor's stream is pushed to its own address again. */
    private void restartPush() {
        if (liveFragment != null && !TextUtils.isEmpty(RTMPDeliver.pushUrl)) {
            liveFragment.startPushUrl(RTMPDeliver.pushUrl);
        }
    }

    /** The camera preview starts again after the stream restarted. */
    private void refreshPreview() {
        if (liveFragment != null) {
            liveFragment.startCapture();
        }
    }

    /** The anchor locked the room while it is watched. */
    private void onRoomLocked() {
        isRoomLocked = true;
    }

    /**
     * Listeners of EventUnlockIconStatus show or hide the unlock icon for the given lock type.
     */
    public void postUnlockIconStatus(boolean show, int type) {
        EventUnlockIconStatus status = new EventUnlockIconStatus(show, type);
        EventBus.getDefault().post(status);
    }

    public MainDialogFragment getMainDialogFragment() {
        return mainDialogFragment;
    }

    /**
     * Type 1 when no public anchor is set, else 0. The token is made from the first invited user's
     * id and the clock, then reused for later invites.
     */
    public void inviteUpPhone(RoomUser user) {
        int type = room.getPublicAnchor() == null ? 1 : 0;
        if (TextUtils.isEmpty(inviteToken)) {
            inviteToken = SignUtil.sign("" + user.getIdx() + System.currentTimeMillis());
        }
        BaseSocket.getInstance().inviteUpPhone(user.getIdx(), type, 0, User.get().getLiveId(), inviteToken.getBytes());
    }

  @SuppressWarnings("unchecked")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventRoomMessage eventRoomMessage) {
    // Dispatches room socket messages by msgType on the main thread; most branches fill sender
    // details from the room's user map and forward a UI code to the overlay.
    AppHolder appHolder = (AppHolder) getApplication();
    User user = User.get();
    int msgType = eventRoomMessage.getMsgType();

    // 密码房未解锁时忽略部分消息
    if (hasPasswordLock && room.getAnchor().getUserIdx() != user.getIdx()) {
      // Applies only in another anchor's room; the local user's own room receives every type.
      if (msgType == 40015 || msgType == 20009 || msgType == 20078 || msgType == 20014
          || msgType == 20020 || msgType == 20039 || msgType == 20043 || msgType == 20044
          || msgType == 20098) {
        return;
      }
    }

    switch (msgType) {
      // Account signed in elsewhere: toast, hide the keyboard, leave the room.
      case 20022:
        showToastMessage(getResources().getString(R.string.account_relogin));
        KeyboardUtils.hideKeyboard(this);
        leaveRoom(false, true);
        break;
      case 20023:
        if (mainDialogFragment != null && !isRoomLocked) {
          mainDialogFragment.updateRoomUI(10, eventRoomMessage.getMsgContent());
        }
        break;
      // A failed parse leaves sender 0; an unknown sender adds no chat line of type 276.
      case 20026: {
        LigntUserInfo lightUserInfo = (LigntUserInfo) eventRoomMessage.getMsgContent();
        int fromUserIdx;
        try {
          fromUserIdx = lightUserInfo.getnFromUserIDx();
        } catch (NumberFormatException e1) {
          e1.printStackTrace();
          fromUserIdx = 0;
        }
        RoomUser fromUser = room.getUserIndexMap().get(fromUserIdx);
        if (fromUser != null) {
          Chat chat = new Chat(276);
          chat.setFromLevel(fromUser.getLevel());
          chat.setFromUserIdx(fromUser.getIdx());
          chat.setFromUserName(fromUser.getNickname());
          chat.setContent(getResources().getString(R.string.love_press));
          chat.setFromGrandLevel(fromUser.getGrandLevel());
          chat.setFromBgChat(fromUser.getBgChat());
          chat.setFansClubLevel(lightUserInfo.getFansClubLevel());
          chat.setFansClubName(lightUserInfo.getFansClubName());
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(5, chat);
          }
        }
        break;
      }
      case 20027: {
        if (hasPasswordLock) {
          resetRoomView();
        }
        KickOut kickOut = (KickOut) eventRoomMessage.getMsgContent();
        int fromIdx = kickOut.getFromIdx();
        int kickOutIdx = kickOut.getKickOutIdx();
        // The local user was kicked: the kicker's name and id are shown, or "" when unknown, and
        // the room is left.
        if (kickOutIdx == user.getIdx()) {
          RoomUser fromUser = room.findRoomUserById(fromIdx);
          String fromName =
              fromUser != null ? fromUser.getNickname() + "(idx:" + fromUser.getIdx() + ")" : "";
          showToastMessage(getResources().getString(R.string.out_home, fromName), 1);
          leaveRoom(false, true);
          return;
        }
        // The user leaves both lists; the overlay is refreshed only when the main list held the
        // user.
        boolean removeRoomUser = room.removeRoomUser(kickOutIdx);
        room.removeTempRoomUser(kickOutIdx);
        if (removeRoomUser) {
          KeyboardUtils.hideKeyboard(this);
          updateMainDialogUI(3, null);
        }
        break;
      }
      case 10021:
        leaveRoom(false, true);
        break;
      // Enter acknowledgement. The banner request uses the local user's id as room id while live,
      // else the watched anchor's id.
      case 20003: {
        enterRoomTime = System.currentTimeMillis();
        int roomID = room.isLive() ? User.get().getIdx() : room.getWatchAnchorId();
        BaseSocket.getInstance()
            .sendRoomGameBanner(User.get().getIdx(), roomID, ChannelUtils.getChannelId());
        if (!room.isLive() && !isAnchorRoom) {
          BaseSocket.getInstance()
              .showEnterLiveRoom(
                  -1, room.getWatchAnchorId(), User.get().getIdx(),
                  10, room.getAnchor() == null ? 0 : room.getAnchor().getTabid());

          // The lock messages 20518, 20527 and 20711 compare their room against this position.
          ViewState.getInstance().setPosition(room.getWatchAnchorId());

          // 预约游戏后进房
          if (hasPendingGame && !TextUtils.isEmpty(currentPassword) && gameId > 0) {
            // The reserved game is posted as 20096 so it goes through the game branch below.
            RoomGame roomGame = new RoomGame(gameId, User.get().getIdx(), currentPassword);
            EventRoomMessage msg = new EventRoomMessage(20096, roomGame);
            EventBus.getDefault().post(msg);
          }
        }
        hasPendingGame = false;
        gameId = 0;
        currentPassword = null;

        if (room.isLive()) {
          liveStartTime = enterRoomTime;
          BaseSocket.getInstance()
              .setStarRoomNotice(0, 0, 0.0, 0.0, 0.0, 0.0, 0.0, "nulll".getBytes());
          if (chatLevel != 0) { // 设置聊天等级
            BaseSocket.getInstance().chatLevel(chatLevel);
            AppApi.logSetting(0, chatLevel);
          }
        }

        // On a repeated acknowledgement with chat already enabled, room data is cleared before
        // lists arrive again.
        if (appHolder.getChatEnabled()) {
          room.clearRoomData();
        }

        // Integer.parseInt of the content: 4 closes with the 24-hour kick toast, 2 for a viewer
        // shows the end screen, anything else enables chat.
        String kickTime = (String) eventRoomMessage.getMsgContent();
        if (Integer.parseInt(kickTime) == 4) {
          showToastMessage(getResources().getString(R.string.kicked_for_24h));
          finish();
        } else if (Integer.parseInt(kickTime) == 2 && !room.isLive()) {
          showEndLive(null);
        } else {
          appHolder.setChatEnabled(true);
          if (roomStatus > 0) {
            BaseSocket.getInstance().travelWormhole(roomStatus);
            roomStatus = 0;
          }
        }

        if (WeekStarManager.getInstance().isWeekStar(room.getWatchAnchorId())) {
          if (mainDialogFragment != null) {
            mainDialogFragment.showWeekStarIcon(room.getWatchAnchorId());
          }
        }
        if (room.isLive()) {
          BaseSocket.getInstance().enterVoiceTab(room.getAnchor().getTheVoice());
        }
        break;
      }
      // User list batch: every user goes into both lists and the index map. The local user's own
      // entry posts its LED value; in an anchor room other users post LED 100.
      case 20004: {
        List<RoomUser> userList = (List<RoomUser>) eventRoomMessage.getMsgContent();
        room.getRoomUserList().addAll(userList);
        room.getTempUserList().addAll(userList);
        for (RoomUser roomUser : userList) {
          room.getUserIndexMap().put(roomUser.getIdx(), roomUser);

          if (roomUser.getIdx() == user.getIdx()) {
            EventLoginLed eventLoginLed = new EventLoginLed();
            eventLoginLed.setLed(roomUser.getLed());
            EventBus.getDefault().post(eventLoginLed);

            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(4, null);
            }
          } else {
            if (isAnchorRoom) {
              EventLoginLed eventLoginLed = new EventLoginLed();
              eventLoginLed.setLed(100);
              EventBus.getDefault().post(eventLoginLed);
            }
          }
        }
        room.sortUserList();
        room.sortTempRoomUserList();
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(2, null);
        }
        break;
      }
      case 20005: {
        RoomUser roomUser = (RoomUser) eventRoomMessage.getMsgContent();
        List<RoomUser> roomUserList = room.getRoomUserList();
        List<RoomUser> tempRoomUserList = room.getTempUserList();
        // The local user and users already listed are skipped; contains relies on RoomUser.equals.
        if (roomUser.getIdx() == User.get().getIdx() || roomUserList.contains(roomUser)) {
          return;
        }
        roomUserList.add(roomUser);
        tempRoomUserList.add(roomUser);
        room.sortUserList();
        room.sortTempRoomUserList();
        room.getUserIndexMap().put(roomUser.getIdx(), roomUser);

        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(3, roomUser);
        }
        break;
      }
      // A user id not in the index map changes nothing.
      case 20006: {
        int userIdx = (Integer) eventRoomMessage.getMsgContent();
        SparseArray<RoomUser> userInfoSparseArray = room.getUserIndexMap();
        RoomUser userInfo = userInfoSparseArray.get(userIdx);
        if (userInfo == null) {
          return;
        }
        List<RoomUser> roomUserList = room.getRoomUserList();
        List<RoomUser> tempRoomUserList = room.getTempUserList();
        roomUserList.remove(userInfo);
        tempRoomUserList.remove(userInfo);
        userInfoSparseArray.remove(userIdx);
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(3, null);
        }
        break;
      }
      // 20905 reaches the overlay only as its own code 20905, never as 5, 7 or 11.
      case 20007:
      case 20905:
      case 20013: {
        Chat chatAck = (Chat) eventRoomMessage.getMsgContent();
        int chatType = chatAck.getType();
        // Type 273: senders in UserInfoManager are dropped, sender 0 gets the system name, another
        // sender fills the from-fields, the local user's own message fills the to-fields. A needed
        // user missing from the map drops the chat.
        if (chatType == 273) {
          if (UserInfoManager.getInstance().hasUser(chatAck.getFromUserIdx())) {
            return;
          }
          // 系统消息
          if (chatAck.getFromUserIdx() == 0) {
            chatAck.setFromUserName(getString(R.string.system_name));
            chatAck.setToUserIdx(user.getIdx());
          } else if (chatAck.getFromUserIdx() != user.getIdx()) {
            RoomUser roomUser = room.getUserIndexMap().get(chatAck.getFromUserIdx());
            if (roomUser == null) {
              return;
            }
            chatAck.setFromUserName(roomUser.getNickname());

            chatAck.setFromHead(roomUser.getPhoto());
            chatAck.setFromSex(roomUser.getSex());
            chatAck.setFromLevel(roomUser.getLevel());
            chatAck.setFromGrandLevel(roomUser.getGrandLevel());
          } else {
            chatAck.setFromHead(User.get().getPhoto());

            RoomUser roomUser = room.getUserIndexMap().get(chatAck.getToUserIdx());
            if (roomUser == null) {
              return;
            }
            chatAck.setToUserName(roomUser.getNickname());

            chatAck.setToHead(roomUser.getPhoto());
            chatAck.setToSex(roomUser.getSex());
            chatAck.setToLevel(roomUser.getLevel());
            chatAck.setFromGrandLevel(roomUser.getGrandLevel());
          }
          if (mainDialogFragment != null && eventRoomMessage.getMsgType() != 20905) {
            mainDialogFragment.updateRoomUI(7, chatAck);
          }
        } else {
          // Type 272 fills sender details and drops the chat when the sender is unknown; type 278
          // goes out as code 11, other types as 5.
          if (chatType == 272) {
            RoomUser roomUser = room.getUserIndexMap().get(chatAck.getFromUserIdx());
            if (roomUser == null) {
              return;
            }
            chatAck.setFromUserName(roomUser.getNickname());
            chatAck.setFromLevel(roomUser.getLevel());
            chatAck.setFromGrandLevel(roomUser.getGrandLevel());
            chatAck.setnIsVip(roomUser.getnIsVip());
            chatAck.setFromBgChat(roomUser.getBgChat());
          }

          if (chatType == 278) {
            if (mainDialogFragment != null && eventRoomMessage.getMsgType() != 20905) {
              mainDialogFragment.updateRoomUI(11, chatAck);
            }
          } else if (mainDialogFragment != null && eventRoomMessage.getMsgType() != 20905) {
            mainDialogFragment.updateRoomUI(5, chatAck);
          }

          if (mainDialogFragment != null) {
            if (eventRoomMessage.getMsgType() == 20905) {
              mainDialogFragment.updateRoomUI(20905, chatAck);
            } else {
              mainDialogFragment.updateRoomUI(222222222, chatAck);
            }
          }
        }
        break;
      }
      // Gift: sender id 0 or below is dropped. The definition comes from GiftManager or else
      // PropManager, and an unknown gift is dropped, as are a sender not in the room and a
      // positive recipient not in the room.
      case 20009: {
        Gift giftAck = (Gift) eventRoomMessage.getMsgContent();
        if (giftAck.getFromUserIdx() <= 0) {
          return;
        }
        Gift gift = GiftManager.getInstance(this).getGiftById(giftAck.getGiftId());
        if (gift == null) {
          gift = PropManager.getPropManager(this).getGiftWithId(giftAck.getGiftId());
        }
        if (gift == null) {
          return;
        }
        giftAck.setName(gift.getName());
        giftAck.setUnit(gift.getUnit());
        RoomUser fromUser = room.findRoomUserById(giftAck.getFromUserIdx());
        if (fromUser == null) {
          return;
        }
        giftAck.setFromName(fromUser.getNickname());
        giftAck.setFromLevel(fromUser.getLevel());
        giftAck.setFromGrandLevel(fromUser.getGrandLevel());
        giftAck.setHeadUrl(fromUser.getPhoto());
        if (giftAck.getToUserIdx() > 0) {
          RoomUser toUser = room.findRoomUserById(giftAck.getToUserIdx());
          if (toUser == null) {
            return;
          }
          giftAck.setToName(toUser.getNickname());
        }
        // PK房只处理与PK相关的礼物
        if (AppHolder.getInstance().isPkMode() && !isGiftRelatedToPk(giftAck)) {
          return;
        }
        int giftType = giftAck.getGiftType();
        // Only gift types 2 and 4 go through the big-gift handling below.
        if (giftType != 2 && giftType != 4) {
          updateMainDialogUI(eventRoomMessage.getMsgType(), giftAck);
          return;
        }
        // "big_gift_open" holds a JSON list of user ids: with "[5,42]" and local user 42 the
        // animation setting is on.
        String bigGiftIdx = PrefsUtils.getString("big_gift_open", "");
        boolean isAudio = false;
        if (!TextUtils.isEmpty(bigGiftIdx)) {
          List<Integer> userIdx = JsonUtils.fromJsonList(bigGiftIdx, Integer[].class);
          if (!MediaUtil.isEmpty(userIdx)) {
            for (Integer integer : userIdx) {
              if (integer.intValue() == user.getIdx()) {
                isAudio = true;
                break;
              }
            }
          }
        }
        // A gift with an animation is queued as a big gift when the setting is on and the room
        // unlocked; otherwise it becomes a chat line.
        if (MediaUtil.isNotEmpty(gift.getGiftCartoon())) {
          if (isAudio && !isRoomLocked) {
            giftAck.setGiftCartoon(gift.getGiftCartoon());
            room.addBigGift(giftAck);
          } else {
            postChatMessage(new Chat(giftAck));
          }
        }
        updateMainDialogUI(eventRoomMessage.getMsgType(), giftAck);
        break;
      }
      // Anchor on mic. The local broadcaster without a running stream starts pushing, and under
      // either auto-record condition the overlay gets UI code 99999 after 2.5 s.
      case 20010: {
        AnchorUpInfo anchorUpInfo = (AnchorUpInfo) eventRoomMessage.getMsgContent();
        if (room.isLive() && room.getWatchAnchorId() == user.getIdx() && pkLiveFragment == null) {
          if (liveFragment == null || !liveFragment.isStreaming()) {
            isLivePlaying();

            if (!AppHolder.getInstance().getMuted() && User.get().getIsMclip() == 1
                && User.get().getIsAutoRecordMclip() == 1 && lockType == -1) {
              handler.postDelayed(() -> updateMainDialogUI(99999, null), 2500L);
            } else if (!AppHolder.getInstance().getMuted() && User.get().isAutoRecord() == 1
                && lockRoomInfo != null && !isBeautyEnabled) {
              handler.postDelayed(() -> updateMainDialogUI(99999, null), 2500L);
            }
          }
        }

        // Ids in UserIdSetManager are not shown as anchors.
        if (UserIdSetManager.getInstance().containsId(anchorUpInfo.getToIdx())) {
          return;
        }

        RoomUser roomUser = room.getAnchorWithId(anchorUpInfo.getToIdx());
        RoomUser watchRoomUser = room.getUserIndexMap().get(anchorUpInfo.getToIdx());

        // A user already in the room either lends its LED value to the anchor entry or, when no
        // anchor entry exists, becomes one.
        if (watchRoomUser != null) {
          if (roomUser != null) {
            roomUser.setLed(watchRoomUser.getLed());
          } else {
            room.getAnchorList().add(watchRoomUser);
            roomUser = watchRoomUser;
          }
        }
        // The local user going on mic sends the stored location; the inviter gets a toast when the
        // result is positive and the type is not -1.
        if (roomUser != null) {
          if (anchorUpInfo.getToIdx() == user.getIdx() && location != null) {
            BaseSocket.getInstance()
                .setUserPosition(location.getLongitude(), location.getLatitude());
          } else if (anchorUpInfo.getFromIdx() == user.getIdx()
              && anchorUpInfo.getFromIdx() != anchorUpInfo.getToIdx()
              && anchorUpInfo.getRet() > 0 && anchorUpInfo.getnType() != -1) {
            showToastMessage(getString(R.string.hadentety_youaddicon));
          }
          roomUser.setOnline(1);
          roomUser.setLiveFlv(anchorUpInfo.getPlayFlv());
          roomUser.setAudioOn(true);
          // An LED value of 0 becomes 50.
          if (roomUser.getLed() == 0) {
            roomUser.setLed(50);
          }
          // A public-mic anchor other than the watched one opens a preview unless an end screen is
          // showing.
          if (anchorUpInfo.isPublic()) {
            roomUser.setPublicMic(true);
            room.setPublicAnchor(roomUser);
            if (roomUser.getIdx() != room.getWatchAnchorId() && endFragment == null) {
              if (mainDialogFragment != null) {
                mainDialogFragment.showWatchPreview(roomUser);
              }
            }
          } else {
            roomUser.setPublicMic(false);
          }
          room.sortAnchorList();
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(4, null);
          }
          // 断线重连后流地址变化时重新切换
          if (anchorUpInfo.getnType() == -1 && !room.isLive()
              && roomUser.getIdx() == room.getWatchAnchorId()
              && roomUser.getLiveFlv().compareTo(room.getAnchor().getFlv()) != 0) {
            switchToUser(roomUser);
          }
        }
        break;
      }
      case 20011:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(9, eventRoomMessage.getMsgContent());
        }
        break;
      // String parameters from the socket; Integer.valueOf throws on text that is not a number.
      case 20012: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int firstParam = Integer.valueOf((String) params.get("roomFirstParam"));
        // 102 shows the insufficient-currency dialog, built once and then only shown again. A
        // dismiss callback is registered with each build so showEndLive can close it.
        if (firstParam == 102) {
          if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
              alertDialog.show();
            }
            return;
          }
          alertDialog =
              new AlertDialog.Builder(this)
                  .setTitle(getString(R.string.live_no_enough_currency))
                  .setNegativeButton(R.string.live_no_money, null)
                  .setPositiveButton(R.string.live_go_charge, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      Navigator.openTopUp(RoomActivity.this);
                    }
                  })
                  .create();
          alertDialog.setCanceledOnTouchOutside(false);
          alertDialog.show();
          addListener(new DialogDismissCallback() {
            @Override
            public void onDismiss() {
              if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
              }
            }
          });
          return;
        }
        if (firstParam == 129) {
          String secondParam = (String) params.get("roomSecondParam");
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(15, secondParam);
          }
          return;
        }
        // 1000 leaves the room and still continues to the toast of the second parameter.
        if (firstParam == 1000) {
          leaveRoom(false, true);
        }
        String secondParam = (String) params.get("roomSecondParam");
        showToastMessage(secondParam);
        if (mainDialogFragment != null && secondParam != null
            && secondParam.contains(getResources().getString(R.string.box_lose))) {
          mainDialogFragment.updateRoomUI(23, null);
        }
        break;
      }
      // Anchor left the mic: the local user removed by someone else gets a toast, the anchor entry
      // goes offline without audio or password, and the public mic is released when it was theirs.
      case 20015: {
        LeaveInfo leaveInfo = (LeaveInfo) eventRoomMessage.getMsgContent();
        int archorId = leaveInfo.getArchorId();
        if (archorId == user.getIdx() && archorId != leaveInfo.getFromIdx()) {
          showToastMessage(getString(R.string.hadkicked_upicon));
        }

        for (RoomUser user1 : room.getAnchorList()) {
          if (archorId == user1.getIdx()) {
            user1.setOnline(0);
            user1.setAudioOn(false);
            user1.setHasPassword(false);
            room.sortAnchorList();
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(4, null);
            }
            break;
          }
        }
        RoomUser publicAnchor = room.getPublicAnchor();
        if (publicAnchor != null && publicAnchor.getIdx() == archorId) {
          publicAnchor.setPublicMic(false);
          room.setPublicAnchor(null);
          room.sortAnchorList();
          if (mainDialogFragment != null) {
            mainDialogFragment.setLiveMode(false);
          }
        }
        // The watched anchor left: the lock view resets, the end screen shows and the exit
        // broadcast goes out.
        if (archorId == room.getWatchAnchorId()) {
          if (hasPasswordLock) {
            resetRoomView();
          }
          showEndLive(leaveInfo);
          sendBroadcast(new Intent("exit_room_back_action"));
        }
        break;
      }
      // Anchor list. For a broadcaster with a saved lock and beauty off, the lock is sent again by
      // type: 3 auto-locks and invites to the mic, 11 sends the invite again, other types change
      // the password, and gift-style types send amount 0.
      case 20016: {
        if (lockRoomInfo.getPassWord() != null && !isBeautyEnabled) {
          if (room.isLive()) {
            if (lockType != 0 && lockType != 4 && lockType != 5 && lockType != 8
                && lockType != 9 && lockType != 10) {
              if (lockType == 3) {
                BaseSocket.getInstance().autoLockRoomPWD(lockPassword, giftId, giftAmount, lockRole);
                AppHolder.getInstance().setAutoLocked(true);
                if (!room.getAnchor().isLiveManager() && room.isLive()) {
                  RoomUser publicAnchor = room.getPublicAnchor();
                  int hasPublicAnchor;
                  if (publicAnchor != null && publicAnchor.getOnline() > 0) {
                    hasPublicAnchor = 1;
                  } else {
                    hasPublicAnchor = 0;
                  }
                  if (hasPublicAnchor != 0) {
                    showToastMessage(getString(R.string.live_public_online));
                  }
                  int micOn = !isAnchorMuted ? 1 : 0;
                  BaseSocket.getInstance()
                      .inviteUpPhone(user.getIdx(), hasPublicAnchor, micOn,
                          user.getLiveId(), streamUrl.getBytes());
                }
              } else if (lockType == 11) {
                // The invite is sent again with count 0 and the fixed password 9158 to the saved
                // selection.
                RoomInviteInfo inviteInfo = roomInviteInfo;
                if (inviteInfo != null) {
                  int selectCount = inviteInfo.getSelectCount();
                  Integer[] integers = new Integer[selectCount];
                  for (int index = 0; index < selectCount; index++) {
                    integers[index] = ((Fans) roomInviteInfo.getSelectList().get(index)).getUserIdx();
                  }
                  BaseSocket.getInstance()
                      .send1v1Invite(User.get().getIdx(), 9158, 11, roomInviteInfo.getPrice(),
                          0, 0, selectCount, ByteUtils.toByteArray(integers));
                }
              } else {
                BaseSocket.getInstance().changeRoomPWD(lockPassword, lockType, giftId, giftAmount, 0);
                AppHolder.getInstance().setPasswordChanged(true);
              }
            } else {
              BaseSocket.getInstance().changeRoomPWD(lockPassword, lockType, couponGiftId, 0, 0);
              AppHolder.getInstance().setPasswordChanged(true);
            }
            // Recording count 1 means a later onLockRoomResult asks for confirmation before
            // charging again.
            AppHolder.getInstance().setLockType(lockType);
            lockSetCount = 1;
            lockRoomInfo.setCount(1);
            isRoomLocked = lockRoomInfo.getLockType() != 3;
          }
        } else if (!room.getAnchor().isLiveManager() && room.isLive()) {
          // No saved lock: a broadcaster who is not a live manager invites itself to the mic,
          // noting whether a public anchor is online.
          RoomUser publicAnchor = room.getPublicAnchor();
          int hasPublicAnchor;
          if (publicAnchor != null && publicAnchor.getOnline() > 0) {
            hasPublicAnchor = 1;
          } else {
            hasPublicAnchor = 0;
          }
          if (hasPublicAnchor != 0) {
            showToastMessage(getString(R.string.live_public_online));
          }
          int micOn = !isAnchorMuted ? 1 : 0;
          BaseSocket.getInstance()
              .inviteUpPhone(user.getIdx(), hasPublicAnchor, micOn,
                  user.getLiveId(), streamUrl.getBytes());
        }
        // Removal walks a copy so the original list can change during the loop.
        List<RoomUser> anchors = (List<RoomUser>) eventRoomMessage.getMsgContent();
        List<RoomUser> copyList = new ArrayList<>();
        copyList.addAll(anchors);
        if (copyList.size() > 0) {
          for (RoomUser user1 : copyList) {
            if (UserIdSetManager.getInstance().containsId(user1.getIdx())) {
              anchors.remove(user1);
            }
          }
        }
        List<RoomUser> anchorList = room.getAnchorList();
        anchorList.addAll(anchors);
        room.sortAnchorList();
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(4, null);
        }
        // Anchors marked can-not-see are removed, except the local user.
        Iterator<RoomUser> iterator = anchorList.iterator();
        while (iterator.hasNext()) {
          RoomUser user1 = iterator.next();
          if (user1.getIdx() != user.getIdx() && user1.getCanNotSee() == 1) {
            iterator.remove();
          }
        }
        RoomUser watchUser = null;
        for (RoomUser user2 : anchorList) {
          if (user2.isPublicMic()) {
            room.setPublicAnchor(user2);
          }
          if (user2.getIdx() == room.getWatchAnchorId() && user2.getOnline() != 0) {
            watchUser = user2;
          }
        }
        // Viewer of an ordinary room: with the watched anchor offline, the first online anchor is
        // taken, or the end screen shown when none exists. Online value 2 pauses playback, and a
        // changed flv switches streams.
        if (!room.getAnchor().isLiveManager()) {
          if (!room.isLive()) {
            if (watchUser == null) {
              int watchAnchorId = room.getWatchAnchorId();
              if (!enterFirstOnlineAnchor(room)) {
                showEndLive(null);
              } else if (watchAnchorId > 0) {
                showToastMessage(getResources().getString(R.string.anchor_left));
              }
              return;
            }
            if (watchUser.getOnline() == 2) {
              if (videoFragment != null) {
                videoFragment.pausePlayback();
              }
            }
            if (watchUser.getLiveFlv().compareTo(room.getAnchor().getFlv()) != 0) {
              switchToUser(watchUser);
            }
            room.setWatchAnchorId(watchUser.getIdx());
            if (isAnchorRoom) {
              BaseSocket.getInstance()
                  .showEnterLiveRoom(-1, watchUser.getIdx(), user.getIdx(), 10, 0);
              ViewState.getInstance().setPosition(room.getWatchAnchorId());
            }
            if (mainDialogFragment != null) {
              mainDialogFragment.updateMiaoBoIdx(watchUser.getIdx());
              RoomUser publicAnchor = room.getPublicAnchor();
              if (publicAnchor != null && watchUser.getIdx() != publicAnchor.getIdx()) {
                mainDialogFragment.showWatchPreview(publicAnchor);
              }
            }
          }
        } else if (!room.isLive()) {
          // A live manager's room only switches to the first online anchor.
          enterFirstOnlineAnchor(room);
        }
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(4, null);
        }
        break;
      }
      // Up-mic invite: ignored when null, when a dialog is already open, or when meant for someone
      // else. A fresh stream token is made first.
      case 20017: {
        InviteInfo inviteInfo = (InviteInfo) eventRoomMessage.getMsgContent();
        if (inviteInfo == null || anchorDialog != null) {
          return;
        }
        if (inviteInfo.getToIdx() != user.getIdx()) {
          return;
        }
        updateLiveUrl();

        final int fromIdx = inviteInfo.getFromIdx();
        final int inviteType = inviteInfo.getInviteType();
        final int liveUrlId = user.getLiveId();

        // With an end screen showing, the invite is refused at once with result 0.
        if (endFragment != null) {
          BaseSocket.getInstance()
              .replyUpPhone(fromIdx, inviteType, 0, liveUrlId, streamUrl.getBytes());
          return;
        }

        RoomUser currentUser = room.getUserIndexMap().get(fromIdx);
        if (currentUser == null) {
          return;
        }

        String nickName = currentUser.getNickname();
        String inviteMsg = null;
        // Result 2 and result 1 pick the invite text; with result 1 and an LED value of 100 or 50
        // a different text is chosen. Any other result shows nothing.
        if (inviteInfo.getResult() == 2) {
          inviteMsg = getString(R.string.invite_general, nickName);
        } else if (inviteInfo.getResult() == 1) {
          inviteMsg = getString(R.string.invite_micro_mode, nickName);

          int micMode = user.getLed();
          if (micMode == 100 || micMode == 50) {
            inviteMsg = getString(R.string.invite_male_only, nickName);
          }
        }
        if (TextUtils.isEmpty(inviteMsg)) {
          return;
        }
        // Both buttons share this listener; positive starts broadcasting and replies 1, negative
        // replies 0.
        DialogInterface.OnClickListener onClickListener =
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                anchorDialog = null;

                if (mainDialogFragment != null) {
                  mainDialogFragment.updateRoomUI(29, Boolean.FALSE);
                }

                int result;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  startLiveRoom();
                  result = 1;
                } else {
                  result = 0;
                }
                BaseSocket.getInstance()
                    .replyUpPhone(fromIdx, inviteType, result, liveUrlId, streamUrl.getBytes());
              }
            };

        anchorDialog =
            new AlertDialog.Builder(this)
                .setTitle(inviteMsg)
                .setCancelable(false)
                .setNegativeButton(R.string.refuse, onClickListener)
                .setPositiveButton(R.string.agree, onClickListener)
                .create();
        anchorDialog.setCanceledOnTouchOutside(false);
        anchorDialog.show();
        slideLayout.collapse();

        // UI code 29 with TRUE while the dialog is open and FALSE after a click.
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(29, Boolean.TRUE);
        }
        break;
      }
      case 20020: {
        Like like = (Like) eventRoomMessage.getMsgContent();
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(6, like);
        }
        break;
      }
      // Removes an anchor entry named by the second parameter.
      case 20029: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int anchorIdx = (Integer) params.get("roomSecondParam");
        RoomUser anchorWithId = room.getAnchorWithId(anchorIdx);
        if (anchorWithId != null) {
          room.getAnchorList().remove(anchorWithId);
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(4, null);
          }
        }
        break;
      }
      // Audio state of an anchor: second parameter 1 means on.
      case 20030: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int anchorIdx = (Integer) params.get("roomFirstParam");
        RoomUser anchorWithId = room.getAnchorWithId(anchorIdx);
        if (anchorWithId != null) {
          anchorWithId.setAudioOn(((Integer) params.get("roomSecondParam")).intValue() == 1);
          room.sortAnchorList();
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(4, null);
          }
        }
        break;
      }
      // Only the watched anchor's video state matters: 1 pauses playback, any other value resumes
      // it.
      case 20031: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int videoState = (Integer) params.get("roomSecondParam");
        if (((Integer) params.get("roomFirstParam")).intValue() == room.getWatchAnchorId()) {
          if (videoFragment != null) {
            if (videoState == 1) {
              videoFragment.pausePlayback();
            } else {
              videoFragment.resumePlayback();
            }
          }
        }
        break;
      }
      // 20032 updates the cash count, 20033 both baby counts; the overlay hears of it only for the
      // watched anchor.
      case 20032:
      case 20033: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int anchorIdx = Integer.valueOf((String) params.get("roomFirstParam"));
        RoomUser anchorWithId = room.getAnchorWithId(anchorIdx);
        if (anchorWithId != null) {
          if (eventRoomMessage.getMsgType() == 20032) {
            anchorWithId.setCashCount(Long.valueOf((String) params.get("roomSecondParam")));
          } else {
            anchorWithId.setBabyCount(Integer.valueOf((String) params.get("roomSecondParam")));
            anchorWithId.setMkBabyCount(Integer.valueOf((String) params.get("roomThridParam")));
          }
          if (anchorIdx == room.getWatchAnchorId()) {
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(8, anchorWithId);
            }
          }
        }
        break;
      }
      // Follow notice: result 0 is dropped, and a chat line of type 280 is made only when the
      // local user was followed by a known user.
      case 20035: {
        FollowUserInfo followUserInfo = (FollowUserInfo) eventRoomMessage.getMsgContent();
        if (followUserInfo == null) {
          return;
        }
        if (followUserInfo.getnRet() == 0) {
          return;
        }
        int toUserIdx = followUserInfo.getnToUserIDx();
        if (toUserIdx == user.getIdx()) {
          int fromUserIdx = followUserInfo.getnFromUserIDx();
          RoomUser fromUser = room.getUserIndexMap().get(fromUserIdx);
          if (fromUser == null) {
            return;
          }
          Chat chat = new Chat(280);
          chat.setFromUserIdx(fromUserIdx);
          chat.setFromUserName(fromUser.getNickname());
          chat.setFromLevel(fromUser.getLevel());
          chat.setFromGrandLevel(fromUser.getGrandLevel());
          chat.setFromBgChat(fromUser.getBgChat());
          chat.setContent(getResources().getString(R.string.attention_you));
          chat.setToUserIdx(toUserIdx);
          chat.setFansClubLevel(followUserInfo.getFansClubLevel());
          chat.setFansClubName(followUserInfo.getFansClubName());
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(5, chat);
          }
        }
        break;
      }
      // Public mic moves to another anchor: the old one loses the flag, and the overlay previews
      // the new one unless it is the watched anchor.
      case 20037: {
        String anchorIdx = (String) eventRoomMessage.getMsgContent();
        RoomUser anchorWithId = room.getAnchorWithId(Integer.parseInt(anchorIdx));
        RoomUser publicAnchor = room.getPublicAnchor();
        if (anchorWithId != null && !anchorWithId.equals(publicAnchor)) {
          anchorWithId.setPublicMic(true);
          if (publicAnchor != null) {
            publicAnchor.setPublicMic(false);
          }
          if (mainDialogFragment != null) {
            if (anchorWithId.getIdx() != room.getWatchAnchorId()) {
              mainDialogFragment.showWatchPreview(anchorWithId);
            } else {
              mainDialogFragment.setLiveMode(false);
            }
          }
          room.setPublicAnchor(anchorWithId);
          room.sortAnchorList();
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(4, null);
          }
        }
        break;
      }
      // User entry effect; an unknown user shows nothing.
      case 20038: {
        UserEnterInfo userEnterInfo = (UserEnterInfo) eventRoomMessage.getMsgContent();
        RoomUser enterUser = room.getUserIndexMap().get(userEnterInfo.getUserIdx());
        if (enterUser == null) {
          return;
        }
        if (extraParams != null) {
          if (Integer.valueOf(extraParams.get("roomFirstParam")).intValue() == enterUser.getIdx()) {
            userEnterInfo.setImgUrl(extraParams.get("roomSecondParam"));
            userEnterInfo.setWebpUrl(extraParams.get("roomThridParam"));
          }
          extraParams = null;
        }
        // VIP users get the entry effect and no chat line.
        if (enterUser.getnIsVip() == 1) {
          enterUser.setEnterInfo(userEnterInfo);
          room.addVipUser(enterUser);
          if (mainDialogFragment != null && !isRoomLocked) {
            mainDialogFragment.updateRoomUI(13, null);
          }
          return;
        }
        // Non-VIP users get the effect with an image, at level 30 or above, or with an id below
        // 10000, but levels 130 and 36 need an image: level 35 qualifies, level 36 without image
        // does not.
        if (userEnterInfo.getWebpUrl() != null && userEnterInfo.getWebpUrl().length() > 0
            || userEnterInfo.getImgUrl() != null && userEnterInfo.getImgUrl().length() > 0
            || enterUser.getLevel() >= 30 && enterUser.getLevel() != 130 && enterUser.getLevel() != 36
            || enterUser.getIdx() < 10000 && enterUser.getLevel() != 130 && enterUser.getLevel() != 36) {
          enterUser.setEnterInfo(userEnterInfo);
          room.addVipUser(enterUser);
          if (mainDialogFragment != null && !isRoomLocked) {
            mainDialogFragment.updateRoomUI(13, null);
          }
        }
        Chat chat = new Chat(275);
        if (userEnterInfo.getNextAnchorId() == user.getIdx()) {
          chat.setToUserIdx(User.get().getIdx());
          chat.setContent(getString(R.string.live_enter_for_you));
        } else {
          chat.setContent(getResources().getString(R.string.user_enter));
        }
        chat.setFromUserIdx(enterUser.getIdx());
        chat.setFromUserName(enterUser.getNickname());
        chat.setFromLevel(enterUser.getLevel());
        chat.setFromGrandLevel(enterUser.getGrandLevel());
        chat.setFromBgChat(enterUser.getBgChat());
        chat.setFansClubLevel(userEnterInfo.getFansClubLevel());
        chat.setFansClubName(userEnterInfo.getFansClubName());
        // An entry toward the local user is hidden when support is 0.
        if (userEnterInfo.getNextAnchorId() == user.getIdx() && userEnterInfo.getnSupport() == 0) {
          return;
        }
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(5, chat);
        }
        break;
      }
      // Barrage. Types 1 and 3 pass only when their sexy flag equals the value from 20917; other
      // types always pass this test.
      case 20039:
      case 90099: {
        Barrage barrage = (Barrage) eventRoomMessage.getMsgContent();
        if (barrage.getType() != 1 && barrage.getType() != 3
            || barrage.getIsSexy() == anchorSexyStatus) {
          SparseArray<RoomUser> userIndexMap = room.getUserIndexMap();
          RoomUser fromUser = userIndexMap.get(barrage.getFromIdx());
          RoomUser toUser = userIndexMap.get(barrage.getToIdx());
          // An unknown sender is dropped unless the barrage is full-server or type 11.
          if (fromUser == null && !barrage.isFullServer() && barrage.getType() != 11) {
            return;
          }
          if (fromUser != null) {
            barrage.setFromLevel(fromUser.getLevel());
            barrage.setFromName(fromUser.getNickname());
            barrage.setFromGrandLevel(fromUser.getGrandLevel());
            barrage.setFromHead(fromUser.getPhoto());
            if (toUser != null) {
              barrage.setToName(toUser.getNickname());
            }
          }
          room.addBarrage(barrage);
          int barrageType = barrage.getType();
          // Types 5 to 9 are only queued. Room barrages become chat lines; full-server ones do so
          // only for types 1, 3 and 12 with a known sender.
          if (barrageType != 5 && barrageType != 6 && barrageType != 7 && barrageType != 8
              && barrageType != 9) {
            if (!barrage.isFullServer()) {
              Chat chat = new Chat();
              chat.setContent(barrage.getContent());
              chat.setFromUserIdx(barrage.getFromIdx());
              chat.setFromGrandLevel(barrage.getFromGrandLevel());
              if (fromUser != null) {
                chat.setFromUserName(fromUser.getNickname());
                chat.setFromLevel(fromUser.getLevel());
                chat.setFromGrandLevel(fromUser.getGrandLevel());
                chat.setFromBgChat(fromUser.getBgChat());
                chat.setFansClubLevel(barrage.getFansClubLevel());
                chat.setFansClubName(barrage.getFansClubName());
              }
              if (toUser != null) {
                chat.setToUserIdx(toUser.getIdx());
              }
              if (mainDialogFragment != null) {
                mainDialogFragment.updateRoomUI(5, chat);
              }
              return;
            }
            if (barrageType != 1 && barrageType != 3 && barrageType != 12) {
              return;
            }
            Chat chat = new Chat();
            chat.setContent(barrage.getContent());
            chat.setFromUserIdx(barrage.getFromIdx());
            chat.setFromGrandLevel(barrage.getFromGrandLevel());
            if (toUser != null) {
              chat.setToUserIdx(toUser.getIdx());
            } else if (room.isLive()) {
              chat.setToUserIdx(User.get().getIdx());
            }
            if (fromUser != null) {
              chat.setFromUserName(fromUser.getNickname());
              chat.setFromLevel(fromUser.getLevel());
              chat.setFromGrandLevel(fromUser.getGrandLevel());
              chat.setFromBgChat(fromUser.getBgChat());
              chat.setFansClubLevel(barrage.getFansClubLevel());
              chat.setFansClubName(barrage.getFansClubName());
              if (mainDialogFragment != null) {
                mainDialogFragment.updateRoomUI(5, chat);
              }
            }
          }
        }
        break;
      }
      // Red packets from 20040 are queued as type 1, from 20064 as type 2 with gift 41.
      case 20040:
        if (!hasRedRain) {
          EventRedPacket eventRedPacket = (EventRedPacket) eventRoomMessage.getMsgContent();
          eventRedPacket.setRedPacketType(1);
          room.addRedPacket(eventRedPacket);
          startRedRain();
        }
        break;
      // Big gift: animated only with the big-gift setting on and the room unlocked, after the PK
      // filter; otherwise a chat line.
      case 20043: {
        String bigGiftIdx = PrefsUtils.getString("big_gift_open", "");
        boolean isAudio = false;
        if (!TextUtils.isEmpty(bigGiftIdx)) {
          List<Integer> userIdx = JsonUtils.fromJsonList(bigGiftIdx, Integer[].class);
          if (!MediaUtil.isEmpty(userIdx)) {
            for (Integer integer : userIdx) {
              if (integer.intValue() == user.getIdx()) {
                isAudio = true;
                break;
              }
            }
          }
        }
        Gift giftAck = (Gift) eventRoomMessage.getMsgContent();
        if (isAudio && !isRoomLocked) {
          if (AppHolder.getInstance().isPkMode() && !isGiftRelatedToPk(giftAck)) {
            return;
          }
          Gift gift = GiftManager.getInstance(this).getGiftById(giftAck.getGiftId());
          if (gift != null) {
            giftAck.setName(gift.getName());
          }
          if (gift != null && MediaUtil.isNotEmpty(gift.getGiftCartoon())) {
            giftAck.setGiftCartoon(gift.getGiftCartoon());
            room.addBigGift(giftAck);
          }
          return;
        }
        postChatMessage(new Chat(giftAck));
        break;
      }
      case 20044:
        break;
      case 20045: {
        int anchorIdx = Integer.valueOf((String) eventRoomMessage.getMsgContent());
        RoomUser anchorWithId = room.getAnchorWithId(anchorIdx);
        if (anchorWithId != null && anchorWithId.getOnline() != 0) {
          if (mainDialogFragment != null) {
            mainDialogFragment.showWatchPreview(anchorWithId);
          }
        }
        break;
      }
      case 20047: {
        ExperienceInfo experienceInfo = (ExperienceInfo) eventRoomMessage.getMsgContent();
        RoomUser roomUser = room.getUserIndexMap().get(experienceInfo.getUserIdx());
        if (roomUser != null) {
          roomUser.setGrandLevel(experienceInfo.getGradeLevel());
          if (user.getIdx() == roomUser.getIdx()) {
            User.get().setGradeLevel(roomUser.getGrandLevel());
            User.get().setCurExp(experienceInfo.getCurExp());
            User.get().setNextExp(experienceInfo.getNextExp());
          }
        }
        break;
      }
      case 20048:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(14, eventRoomMessage.getMsgContent());
        }
        break;
      // Stored for the next 20038 entry message only.
      case 20049:
        extraParams = (Map<String, String>) eventRoomMessage.getMsgContent();
        break;
      // Share mention shown when the local user was the one mentioned and both users are known.
      case 20052: {
        Map<String, Object> params = (Map<String, Object>) eventRoomMessage.getMsgContent();
        int firstParam = (Integer) params.get("roomFirstParam");
        int secondParam = (Integer) params.get("roomSecondParam");
        if (firstParam == User.get().getIdx()) {
          RoomUser toUser = room.getUserIndexMap().get(firstParam);
          RoomUser fromUser = room.getUserIndexMap().get(secondParam);
          if (toUser != null && fromUser != null) {
            Chat chat = new Chat();
            chat.setFromUserIdx(secondParam);
            chat.setFromUserName(fromUser.getNickname());
            chat.setFromLevel(fromUser.getLevel());
            chat.setFromGrandLevel(fromUser.getGrandLevel());
            chat.setFromBgChat(fromUser.getBgChat());
            chat.setToUserIdx(firstParam);
            chat.setContent("@" + toUser.getNickname() + getString(R.string.live_share_you));
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(5, chat);
            }
          }
        }
        break;
      }
      // Lock change acknowledgement: a positive count marks the room locked, otherwise the
      // broadcaster invites itself to the mic. UI code 50000 then tells whether lock type is 4, 5,
      // 9 or 10.
      case 20062: {
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(9999, null);
        }
        if (((ChangePwd) eventRoomMessage.getMsgContent()).getCount() > 0) {
          onRoomLocked();
        } else if (!room.getAnchor().isLiveManager() && room.isLive()) {
          RoomUser publicAnchor = room.getPublicAnchor();
          int hasPublicAnchor;
          if (publicAnchor != null && publicAnchor.getOnline() > 0) {
            hasPublicAnchor = 1;
          } else {
            hasPublicAnchor = 0;
          }
          if (hasPublicAnchor != 0) {
            showToastMessage(getString(R.string.live_public_online));
          }
          int micOn = !isAnchorMuted ? 1 : 0;
          BaseSocket.getInstance()
              .inviteUpPhone(user.getIdx(), hasPublicAnchor, micOn,
                  user.getLiveId(), streamUrl.getBytes());
        }
        if (mainDialogFragment != null) {
          int currentType = lockType;
          mainDialogFragment.updateRoomUI(50000,
              currentType == 4 || currentType == 5 || currentType == 9 || currentType == 10);
        }
        break;
      }
      case 20063:
        break;
      case 20064:
        if (!hasRedRain) {
          EventRedPacket eventRedPacket = (EventRedPacket) eventRoomMessage.getMsgContent();
          eventRedPacket.setRedPacketType(2);
          eventRedPacket.setGiftID(41);
          room.addRedPacket(eventRedPacket);
          startRedRain();
        }
        break;
      case 20070: {
        MemberKickOut memberKickOut = (MemberKickOut) eventRoomMessage.getMsgContent();
        EventBus.getDefault().post(memberKickOut);
        leaveRoom(false, true);
        break;
      }
      case 20079:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(24, eventRoomMessage.getMsgContent());
        }
        break;
      // Room game; for one store channel with room games set to 1 in the app config it is ignored.
      case 20096: {
        if (ChannelUtils.isChannelIn("GooglePlay")
            && ConfigManager.getInstance().getAppConfig().getRoomGame() == 1) {
          return;
        }
        RoomGame roomGame = (RoomGame) eventRoomMessage.getMsgContent();
        mainDialogFragment.updateRoomUI(20096, roomGame);
        isGameMode = true;
        break;
      }
      case 20098:
      case 20706:
        break;
      case 20102: {
        Gift giftAck = (Gift) eventRoomMessage.getMsgContent();
        // Handled through the 20009 gift branch first, directly and not through EventBus, so the
        // gift already has its name filled before UI code 48 adds the hot icon.
        onEvent(new EventRoomMessage(20009, giftAck));
        Gift gift = GiftManager.getInstance(this).getGiftById(giftAck.getGiftId());
        if (gift == null) {
          return;
        }
        giftAck.setHotIcon(gift.getHotIcon());
        updateMainDialogUI(48, giftAck);
        break;
      }
      // Watch task for viewers with login type 2; a watch time of 0 is ignored, otherwise the
      // countdown restarts with this activity as listener.
      case 20412: {
        if (room.isLive() || user.getLoginType() != 2) {
          return;
        }
        WatchVJTask watchVJTask = (WatchVJTask) eventRoomMessage.getMsgContent();
        if (watchVJTask.getWatchTime() == 0) {
          return;
        }
        TaskManager.getInstance().setEveryDayTask(TaskManager.getInstance().findTaskById(watchVJTask.getTaskId()));
        CountdownTimer.getInstance().stop();
        CountdownTimer.getInstance().start(watchVJTask.getTaskId(), watchVJTask.getWatchTime(), this);
        break;
      }
      // Each system message is wrapped as a chat packet and posted as 20007; the id of the last
      // list element is stored as "localMaxMsgId".
      case 20513: {
        if (endFragment != null && endFragment.isAdded()) {
          return;
        }
        List<PMFromSystem> systemMessages = (List<PMFromSystem>) eventRoomMessage.getMsgContent();
        if (systemMessages != null && systemMessages.size() > 0) {
          for (PMFromSystem system : systemMessages) {
            PacketInfo packet = new PacketInfo();
            packet.type = 0;
            packet.seq = User.get().getIdx();
            packet.flag = 1;
            packet.payload = system.getContent().getBytes();
            Chat chat = new Chat(packet);
            EventRoomMessage msg = new EventRoomMessage(20007, chat);
            EventBus.getDefault().post(msg);
          }
          PrefsUtils.putInt("localMaxMsgId",
              systemMessages.get(systemMessages.size() - 1).getMsgId());
        }
        break;
      }
      // Marks a listed anchor as password-locked with its lock type and remembered password, 0
      // when the password is empty.
      case 20515: {
        LockRoomInfo lockInfo = (LockRoomInfo) eventRoomMessage.getMsgContent();
        if (lockInfo == null) {
          return;
        }
        RoomUser anchorById = room.getAnchorById(lockInfo.getStarIdx());
        if (anchorById == null) {
          return;
        }
        int indexOf = room.getAnchorList().indexOf(anchorById);
        room.getAnchorList().get(indexOf).setHasPassword(true);
        room.getAnchorList().get(indexOf)
            .setRememberedPassword(TextUtils.isEmpty(lockInfo.getPassWord()) ? 0
                : Integer.parseInt(lockInfo.getPassWord()));
        room.getAnchorList().get(indexOf).setLockType(lockInfo.getLockType());
        mainDialogFragment.updateRoomUI(4, null);
        break;
      }
      // Restarts the live fragment's playback and the camera preview 1.5 s later.
      case 20517:
        if (liveFragment != null) {
          liveFragment.startPlayUrl(liveUrl, streamUrl,
              stickerInfo != null ? stickerInfo.getFileUrl() : "");
        }
        handler.postDelayed(() -> refreshPreview(), 1500L);
        break;
      // Lock status for viewers. In an anchor room only UI code 39 is sent. A status for a room
      // other than the ViewState position is dropped.
      case 20518:
      case 20527: {
        isRoomLocked = true;
        hasLockInfo = true;
        if (isAnchorRoom) {
          mainDialogFragment.updateRoomUI(39, null);
          return;
        }
        if (ViewState.getInstance().getPosition() != room.getWatchAnchorId()) {
          return;
        }
        int lockMsgType = eventRoomMessage.getMsgType();
        LockRoomInfo lockInfo = (LockRoomInfo) eventRoomMessage.getMsgContent();
        int roomLockType = lockInfo.getLockType();
        // 礼物锁房类型
        boolean isGiftLock = roomLockType == 4 || roomLockType == 5 || roomLockType == 9
            || roomLockType == 10;
        currentLockType = roomLockType;
        // For type 11 the top layer gets the lock info only when the one-on-one status is nonzero.
        if (roomLockType != 11 || oneOnOneStatus != 0) {
          mainDialogFragment.getTopLayer().setRoomLockInfo(lockInfo);
        }
        // Non-gift, non-zero lock types store gift id and amount; types 0 and 4, 5, 9, 10 store
        // the coupon id.
        if (roomLockType != 0 && !isGiftLock) {
          giftId = lockInfo.getCouponOrGiftId();
          giftAmount = lockInfo.getZeroOrGiftAmount();
        } else {
          couponGiftId = lockInfo.getCouponOrGiftId();
        }
        ViewState.getInstance().setLockState(lockInfo.getStatus() != 1);
        // Status 1 unlocks, only when a lock was on; 2 to 5 reopen password entry with an error
        // toast; 0 falls through to the lock view; other values do nothing.
        switch (lockInfo.getStatus()) {
          case 0:
            break;
          case 1: {
            if (!hasPasswordLock && !hasPrivateLock) {
              return;
            }
            hasPasswordLock = false;
            hasPrivateLock = false;
            isUnlocked = true;
            mainDialogFragment.updateRoomUI(38, null);
            mainDialogFragment.updateRoomUI(36, null);
            updateRoomBadge(roomLockType, false);
            postUnlockIconStatus(false, roomLockType);
            if (videoFragment == null) {
              Anchor anchor = room.getAnchor();
              showVideoFragment(anchor, room.getAnchorWithId(room.getWatchAnchorId()));
            }
            mainDialogFragment.updateRoomUI(39, null);
            ViewState.getInstance().setLockState(false);
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(50000, isGiftLock);
            }
            return;
          }
          case 2:
            showPasswordDialogFragment();
            ToastUtil.show(getString(R.string.password_error));
            return;
          case 3:
            showPasswordDialogFragment();
            ToastUtil.show(getString(isGiftLock ? R.string.ticket_error : R.string.coupon_error));
            return;
          case 4:
            showPasswordDialogFragment();
            ToastUtil.show(getString(isGiftLock ? R.string.ticket_not_enough : R.string.coupon_not_enough));
            return;
          case 5:
            showPasswordDialogFragment();
            ToastUtil.show(getString(R.string.unKnow_error));
            return;
          default:
            return;
        }
        // A 20527 after an unlock applies the unlocked view again.
        if (lockMsgType == 20527 && isUnlocked) {
          hasPasswordLock = false;
          hasPrivateLock = false;
          isUnlocked = true;
          mainDialogFragment.updateRoomUI(38, null);
          mainDialogFragment.updateRoomUI(36, null);
          updateRoomBadge(roomLockType, false);
          postUnlockIconStatus(false, roomLockType);
          if (videoFragment == null) {
            Anchor anchor = room.getAnchor();
            showVideoFragment(anchor, room.getAnchorWithId(room.getWatchAnchorId()));
          }
          mainDialogFragment.updateRoomUI(39, null);
          ViewState.getInstance().setLockState(false);
          return;
        }
        if (lockMsgType == 20527 && !isUnlocked) {
          ToastUtil.showRes(R.string.back_lock_room_no_pay_tip);
        }
        // Locks the view: badge and unlock icon shown and, except an invite lock with one-on-one
        // status 0, password entry opened.
        hasPasswordLock = true;
        isUnlocked = false;
        updateRoomBadge(roomLockType, true);
        postUnlockIconStatus(true, roomLockType);
        if (roomLockType != 11 || oneOnOneStatus != 0) {
          showPasswordDialogFragment();
        }
        // 每分钟最多展示一次锁房预览
        long lastPreviewTime = PrefsUtils.getLong(
            "lockRoomLastPreviewTime_" + room.getAnchor().getUserIdx(),
            System.currentTimeMillis() - 60000L);
        // The stored default is now minus 60000, so the first check shows the preview. A preview
        // 30000 ms ago gives 30000 < 60000 and is skipped.
        isPreviewShown = System.currentTimeMillis() - lastPreviewTime < 60000L;
        if (!isPreviewShown) {
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(35, room.getAnchor());
            isPreviewShown = true;
            PrefsUtils.putLong("lockRoomLastPreviewTime_" + room.getAnchor().getUserIdx(),
                System.currentTimeMillis());
          }
        }
        // Gift locks also get UI code 500001 with the gift id.
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(50000, isGiftLock);
          if (!isGiftLock) {
            return;
          }
          mainDialogFragment.updateRoomUI(500001, lockInfo.getCouponOrGiftId());
        }
        break;
      }
      // Opens the watch-ads screen when the video config flag is "1" and the message names the
      // local user as a viewer.
      case 20519: {
        VideoConfig config = AppConfigManager.getInstance().getVideoConfig();
        if (config != null && config.getSysAdmob().equals("1")) {
          User currentUser = User.get();
          if (currentUser == null) {
            return;
          }
          if (((PushGoogleAd) eventRoomMessage.getMsgContent()).getUserIdx() == currentUser.getIdx()
              && !room.isLive()) {
            Navigator.openWatchAds(this, false, 0, 0);
          }
        }
        break;
      }
      // End-time info goes to the overlay only for the watched anchor or the local user.
      case 20520: {
        EndLiveTimeInfo endLiveTimeInfo = (EndLiveTimeInfo) eventRoomMessage.getMsgContent();
        if (endLiveTimeInfo != null) {
          int anchorIdx = endLiveTimeInfo.getAnchorIdx();
          if (anchorIdx != room.getWatchAnchorId() && anchorIdx != User.get().getIdx()) {
            return;
          }
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(20520, endLiveTimeInfo);
          }
        }
        break;
      }
      case 20521: {
        PaidInfo paidInfo = (PaidInfo) eventRoomMessage.getMsgContent();
        if (paidInfo != null) {
          mainDialogFragment.updateRoomUI(20521, paidInfo);
        }
        break;
      }
      case 20522:
        AppHolder.getInstance().setAutoLocked(true);
        break;
      // When the local anchor has received at least the total, such as 5 of 5, the room counts as
      // locked.
      case 20523: {
        AutoLockGiftInfo autoLockGiftInfo = (AutoLockGiftInfo) eventRoomMessage.getMsgContent();
        if (autoLockGiftInfo != null && autoLockGiftInfo.getnAnchorIdx() == User.get().getIdx()
            && autoLockGiftInfo.getnRecvCount() >= autoLockGiftInfo.getnTotalCount()) {
          isRoomLocked = true;
          hasPasswordLock = true;
        }
        mainDialogFragment.updateRoomUI(20523, autoLockGiftInfo);
        break;
      }
      // Celebration barrage shown as a type-272 chat. The "@" mention of the local user is then
      // replaced in the barrage text before it is queued.
      case 20524: {
        Barrage barrageAck = (Barrage) eventRoomMessage.getMsgContent();
        RoomUser currentUser = room.getUserIndexMap().get(barrageAck.getFromIdx());
        if (currentUser != null) {
          barrageAck.setFromLevel(currentUser.getLevel());
          barrageAck.setFromName(currentUser.getNickname());
          barrageAck.setFromGrandLevel(currentUser.getGrandLevel());
          barrageAck.setFromHead(currentUser.getPhoto());
          if (mainDialogFragment != null) {
            Chat chat = new Chat();
            chat.setFromUserIdx(currentUser.getIdx());
            chat.setContent(barrageAck.getContent());

            chat.setFromUserName(currentUser.getNickname());
            chat.setFromLevel(currentUser.getLevel());
            chat.setFromGrandLevel(currentUser.getGrandLevel());
            chat.setnIsVip(currentUser.getnIsVip());
            chat.setFromBgChat(currentUser.getBgChat());
            chat.setFansClubLevel(barrageAck.getFansClubLevel());
            chat.setFansClubName(barrageAck.getFansClubName());
            if (room.isLive()) {
              chat.setToUserIdx(User.get().getIdx());
            }
            chat.setType(272);
            mainDialogFragment.updateRoomUI(5, chat);
          }
        }
        if (barrageAck.getToIdx() == user.getIdx()) {
          barrageAck.setContent(
              barrageAck
                  .getContent()
                  .replace(
                      "@" + user.getNickname(),
                      "@" + getString(R.string.miao_xiong)));
        }
        room.addCelBarrage(barrageAck);
        break;
      }
      case 20525:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(46, eventRoomMessage.getMsgContent());
        }
        break;
      // Push line switch for a broadcaster: RTMP entry 1, a new token, the stream paused, and
      // after 1 s the live fragment is replaced and the socket told the new line.
      case 20529: {
        if (liveFragment == null) {
          return;
        }
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(203, null);
        }
        User currentUser = User.get();
        List<RtmpInfo> rtmpList = RtmpInfoManager.getInstance().getRtmpInfos();
        if (currentUser != null && rtmpList != null && rtmpList.size() > 1) {
          currentUser.setLiveId(rtmpList.get(1).getRtmpId());
          currentUser.setLiveUrl(rtmpList.get(1).getRtmpUrl());
        }
        updateLiveUrl();
        if (!TextUtils.isEmpty(liveUrl) && !TextUtils.isEmpty(streamUrl)) {
          if (liveFragment != null) {
            liveFragment.setKeepAliveOnStop(true);
            liveFragment.pauseStream();
            liveFragment.adjustVideoLayout(new AnchorGameRoomInfo(true, 0));
          }
          RTMPDeliver.rtmpUrl = liveUrl;
          // 切换推流线路
          delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              getSupportFragmentManager().beginTransaction()
                  .remove(liveFragment).commitNowAllowingStateLoss();
              liveFragment = null;
              addLiveFragment();
              BaseSocket.getInstance()
                  .changeLiveLine(User.get().getLiveId(), streamUrl.getBytes());
            }
          }, 1000L);
        }
        break;
      }
      // PK invite shown only while broadcasting and when no invite dialog is open.
      case 20530:
      case 20546: {
        if (!room.isLive()) {
          return;
        }
        String simpleName = PkInviteDialogFragment.class.getSimpleName();
        if (getSupportFragmentManager().findFragmentByTag(simpleName) != null) {
          return;
        }
        pkInvite = (PkInvite) eventRoomMessage.getMsgContent();
        PkInviteDialogFragment.newInstance((PkInvite) eventRoomMessage.getMsgContent())
            .show(getSupportFragmentManager());
        break;
      }
      // The order id kept here lets onPkEnd ignore ends of other PKs; resetPk 0 also sends UI code
      // 20624.
      case 20531: {
        pkInvite = (PkInvite) eventRoomMessage.getMsgContent();
        pkOrderId = pkInvite.getOrderId();
        if (room.isLive()) {
          onPkInviteReceived(pkInvite);
        }
        updateMainDialogUI(eventRoomMessage.getMsgType(), eventRoomMessage.getMsgContent());
        if (pkInvite.getResetPk() == 0) {
          updateMainDialogUI(20624, null);
        }
        if (videoFragment != null && videoFragment.isVisible()) {
          videoFragment.updateLayoutForRoom(new GameRoomInfo(true, 0));
        }
        break;
      }
      // The timed-out initiator gets a toast and, after a random PK, a new random join; the
      // invited side has its invite dialog dismissed.
      case 20538: {
        PkTimeOut pkTimeOut = (PkTimeOut) eventRoomMessage.getMsgContent();
        if (pkTimeOut.getResetPk() == 1) {
          updateMainDialogUI(20538, eventRoomMessage.getMsgContent());
        }
        if (pkTimeOut.getnMajorUserIdx() == User.get().getIdx()) {
          ToastUtil.showRes(R.string.pk_time_out);
          if (AppHolder.getInstance().isRandomPk()) {
            AppHolder.getInstance().setRandomPk(false);
            EventBus.getDefault().post(new RandomPkJoin());
          }
          return;
        }
        if (pkTimeOut.getnMinorUserIdx() == User.get().getIdx()) {
          String simpleName = PkInviteDialogFragment.class.getSimpleName();
          PkInviteDialogFragment fragment =
              (PkInviteDialogFragment) getSupportFragmentManager().findFragmentByTag(simpleName);
          if (fragment != null && fragment.isAdded() && fragment.isShowing()) {
            fragment.dismissAllowingStateLoss();
          }
        }
        break;
      }
      // After the PK ends, the viewer layout follows game mode or whether the top layer shows a
      // game.
      case 20543: {
        onPkEnd(eventRoomMessage.getMsgType(), (EndPk) eventRoomMessage.getMsgContent());
        if (isGameMode) {
          if (mainDialogFragment != null) {
            int roomGameId = mainDialogFragment.getRoomGameId();
            if (roomGameId != 0) {
              if (videoFragment != null && videoFragment.isVisible()) {
                videoFragment.updateLayoutForRoom(new GameRoomInfo(!isGameMode, roomGameId));
              }
            }
          }
          return;
        }
        if (mainDialogFragment != null) {
          TopBaseFragment topFragment = mainDialogFragment.getTopLayer();
          if (topFragment != null) {
            if (topFragment.isGameShowing()) {
              int roomGameId = mainDialogFragment.getRoomGameId();
              if (roomGameId != 0) {
                if (videoFragment != null && videoFragment.isVisible()) {
                  videoFragment.updateLayoutForRoom(new GameRoomInfo(false, roomGameId));
                }
              }
              return;
            }
            if (videoFragment != null) {
              videoFragment.updateLayoutForRoom(new GameRoomInfo(true, 0));
            }
          }
        }
        break;
      }
      // Lock user counts are shown only while locked and for the watched anchor or the local user.
      case 20549: {
        LockRoomUser lockRoomUser = (LockRoomUser) eventRoomMessage.getMsgContent();
        if (lockRoomUser == null) {
          return;
        }
        List<LockRoomUser> lockRoomUserList = lockRoomUser.getLockRoomUserList();

        if (lockRoomUserList != null && lockRoomUserList.size() > 0) {
          for (LockRoomUser lockUser : lockRoomUserList) {
            int anchorIdx = lockUser.getnAnchorIdx();
            if ((AppHolder.getInstance().getWatchAnchorIdx() == anchorIdx
                || User.get().getIdx() == anchorIdx) && isRoomLocked) {
              if (mainDialogFragment != null) {
                mainDialogFragment.updateRoomUI(10, "" + lockUser.getnNum());
              }
            }
          }
        }
        break;
      }
      case 20560: {
        AnchorNameBgInfo anchorNameBgInfo = (AnchorNameBgInfo) eventRoomMessage.getMsgContent();
        if (anchorNameBgInfo == null) {
          return;
        }
        if (room != null) {
          RoomUser anchorWithId = room.getAnchorWithId(anchorNameBgInfo.getnUserIdx());
          if (anchorWithId != null) {
            anchorWithId.setAnchorViewBg(anchorNameBgInfo.getBgName());
          }
        }
        break;
      }
      // Mount animation: needs no end screen, the local id in the "vehicle_open" list and an
      // unlocked room.
      case 20571: {
        // 座驾
        if (endFragment != null) {
          return;
        }
        String vehicles = PrefsUtils.getString("vehicle_open", "");
        boolean isVehicles = false;
        if (!TextUtils.isEmpty(vehicles)) {
          List<Integer> userIdx = JsonUtils.fromJsonList(vehicles, Integer[].class);
          if (!MediaUtil.isEmpty(userIdx)) {
            for (Integer integer : userIdx) {
              if (integer.intValue() == user.getIdx()) {
                isVehicles = true;
                break;
              }
            }
          }
        }
        if (!isVehicles || isRoomLocked) {
          return;
        }

        RoomSkinMountInfo roomSkinMountInfo =
            (RoomSkinMountInfo) eventRoomMessage.getMsgContent();
        if (roomSkinMountInfo == null) {
          return;
        }
        // 主播房忽略自己
        if (room.isLive() && roomSkinMountInfo.getnUserIdx() == room.getWatchAnchorId()) {
          return;
        }
        // Head and name are filled when the user is known; the animation plays either way.
        RoomUser roomUserInfo = room.getUserIndexMap().get(roomSkinMountInfo.getnUserIdx());
        if (roomUserInfo != null) {
          roomSkinMountInfo.setUserHead(roomUserInfo.getPhoto());
          roomSkinMountInfo.setUserName(roomUserInfo.getNickname());
        }
        addSvgaMp4AnimFragment(roomSkinMountInfo);
        break;
      }
      case 20702:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(31, eventRoomMessage.getMsgContent());
        }
        break;
      case 20703: {
        SpecialGift specialGift = (SpecialGift) eventRoomMessage.getMsgContent();
        room.addSpecialGift(specialGift);
        break;
      }
      case 20704:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(32, eventRoomMessage.getMsgContent());
        }
        break;
      case 20707:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(33, eventRoomMessage.getMsgContent());
        }
        break;
      // Works like 20518, but type 8 also stores the coupon id and there is no 20527 branch.
      case 20711: {
        isRoomLocked = true;
        hasLockInfo = true;
        if (isAnchorRoom) {
          mainDialogFragment.updateRoomUI(39, null);
          return;
        }
        int position = ViewState.getInstance().getPosition();
        LogUtil.log("RoomActivity", "getID:" + position + "  watchId:" + room.getWatchAnchorId());
        if (position != room.getWatchAnchorId()) {
          return;
        }
        LockRoomInfo lockInfo = (LockRoomInfo) eventRoomMessage.getMsgContent();
        int roomLockType = lockInfo.getLockType();
        // 礼物锁房类型
        boolean isGiftLock = roomLockType == 4 || roomLockType == 5 || roomLockType == 9
            || roomLockType == 10;
        currentLockType = roomLockType;
        if (roomLockType != 11 || oneOnOneStatus != 0) {
          mainDialogFragment.getTopLayer().setRoomLockInfo(lockInfo);
        }
        if (roomLockType != 0 && !isGiftLock && roomLockType != 8) {
          giftId = lockInfo.getCouponOrGiftId();
          giftAmount = lockInfo.getZeroOrGiftAmount();
        } else {
          couponGiftId = lockInfo.getCouponOrGiftId();
        }
        ViewState.getInstance().setLockState(lockInfo.getStatus() != 1);
        switch (lockInfo.getStatus()) {
          case 0:
            break;
          case 1: {
            if (!hasPasswordLock && !hasPrivateLock) {
              return;
            }
            hasPasswordLock = false;
            hasPrivateLock = false;
            isUnlocked = true;
            mainDialogFragment.updateRoomUI(38, null);
            mainDialogFragment.updateRoomUI(36, null);
            updateRoomBadge(roomLockType, false);
            postUnlockIconStatus(false, roomLockType);
            if (videoFragment == null) {
              Anchor anchor = room.getAnchor();
              showVideoFragment(anchor, room.getAnchorWithId(room.getWatchAnchorId()));
            }
            mainDialogFragment.updateRoomUI(39, null);
            ViewState.getInstance().setLockState(false);
            if (mainDialogFragment != null) {
              mainDialogFragment.updateRoomUI(50000, isGiftLock);
            }
            return;
          }
          case 2:
            showPasswordDialogFragment();
            ToastUtil.show(getString(R.string.password_error));
            return;
          case 3:
            showPasswordDialogFragment();
            ToastUtil.show(getString(isGiftLock ? R.string.ticket_error : R.string.coupon_error));
            return;
          case 4:
            showPasswordDialogFragment();
            ToastUtil.show(getString(isGiftLock ? R.string.ticket_not_enough : R.string.coupon_not_enough));
            return;
          case 5:
            showPasswordDialogFragment();
            ToastUtil.show(getString(R.string.unKnow_error));
            return;
          default:
            return;
        }
        hasPasswordLock = true;
        isUnlocked = false;
        updateRoomBadge(roomLockType, true);
        postUnlockIconStatus(true, roomLockType);
        if (roomLockType != 11 || oneOnOneStatus != 0) {
          showPasswordDialogFragment();
        }
        // 每分钟最多展示一次锁房预览
        long lastPreviewTime = PrefsUtils.getLong(
            "lockRoomLastPreviewTime_" + room.getAnchor().getUserIdx(),
            System.currentTimeMillis() - 60000L);
        isPreviewShown = System.currentTimeMillis() - lastPreviewTime < 60000L;
        if (!isPreviewShown) {
          if (mainDialogFragment != null) {
            mainDialogFragment.updateRoomUI(35, room.getAnchor());
            isPreviewShown = true;
            PrefsUtils.putLong("lockRoomLastPreviewTime_" + room.getAnchor().getUserIdx(),
                System.currentTimeMillis());
          }
        }
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(50000, isGiftLock);
          if (!isGiftLock) {
            return;
          }
          mainDialogFragment.updateRoomUI(500001, lockInfo.getCouponOrGiftId());
        }
        break;
      }
      case 20906:
        leaveRoom(false, true);
        break;
      // Stores the one-on-one status for the local user, which controls the type-11 lock dialogs.
      case 20914: {
        RoomInviteUserInfo inviteUserInfo = (RoomInviteUserInfo) eventRoomMessage.getMsgContent();
        Log.e("fdfasdf", "ROOM_IS_1V1_INVITE_USER\u7ed3\u679c:" + inviteUserInfo.toString());
        if (inviteUserInfo.getnUserId() == User.get().getIdx()) {
          oneOnOneStatus = inviteUserInfo.getnStat();
        }
        break;
      }
      // Sexy status compared against barrage types 1 and 3.
      case 20917:
        anchorSexyStatus = ((RoomAnchorSexyInfo) eventRoomMessage.getMsgContent()).getnIsSexy();
        break;
      case 30000:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(12, null);
        }
        break;
      case 30001:
        showPacketResult((RedPacketRanks) eventRoomMessage.getMsgContent());
        break;
      // 40000 to 40002 reach the overlay only while isClosed is false.
      case 40000:
        if (mainDialogFragment != null && !isClosed) {
          mainDialogFragment.updateRoomUI(17, eventRoomMessage.getMsgContent());
        }
        break;
      case 40001:
        if (mainDialogFragment != null && !isClosed) {
          mainDialogFragment.updateRoomUI(18, eventRoomMessage.getMsgContent());
        }
        break;
      case 40002:
        if (mainDialogFragment != null && !isClosed) {
          mainDialogFragment.updateRoomUI(19, eventRoomMessage.getMsgContent());
        }
        break;
      case 40010:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(25, eventRoomMessage.getMsgContent());
        }
        break;
      case 40011:
        if (mainDialogFragment != null && room != null) {
          mainDialogFragment.showWeekStarIcon(room.getWatchAnchorId());
        }
        break;
      case 40013:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(28, eventRoomMessage.getMsgContent());
        }
        break;
      case 40015:
        if (mainDialogFragment != null) {
          mainDialogFragment.updateRoomUI(30, eventRoomMessage.getMsgContent());
        }
        break;
      // Other types go to the overlay with their own msgType as the UI code.
      default:
        updateMainDialogUI(eventRoomMessage.getMsgType(), eventRoomMessage.getMsgContent());
        break;
    }
  }


    /**
     * Background thread. The push URL is the CDN template with "%s" replaced by the token and
     * starts at once; the info's URL is overwritten with the token, which the main-thread handler
     * sends 4 s later.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final ChangeCdnInfo changeCdnInfo) {
        String url = streamUrl;
        final String lineUrl = changeCdnInfo.getRtmpUrl().replace("%s", url);
        changeCdnInfo.setRtmpUrl(url);
        handler.postDelayed(() -> changeLiveLine2(changeCdnInfo), 4000L);
        if (liveFragment != null) {
            liveFragment.startLive(lineUrl);
        }
    }

    /**
     * Restarts the push on the node given by the server.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(RecvAlterRtmpInfo recvAlterRtmpInfo) {
        liveFragment.startLiveOnServer(recvAlterRtmpInfo.getPushNode());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AnchorSendPushInfo anchorSendPushInfo) {
        // Both values are read here on the event thread. Each event then starts its own new thread
        // for sendPushInfo, so the EventBus background thread is not held by the send.
        final String rtmpId = String.valueOf(User.get().getLiveId());
        final String rtmpUrl = streamUrl;

        new Thread(() -> sendPushInfo(rtmpId, rtmpUrl, anchorSendPushInfo)).start();
    }


    /**
     * Reports a share to the socket and the server with its result and type.
     */
    @Subscribe
    public void onEvent(EventShare eventShare) {
        User user = User.get();
        if (user != null && room != null && eventShare != null) {
            BaseSocket.getInstance().shareLiveSuccess(room.getWatchAnchorId());
            AppApi.shareRecord(this, user.getIdx(), room.getAnchor().getRoomId(),
                    room.getAnchor().getUserIdx(), eventShare.getResult(), eventShare.getType());
        }
    }

    /**
     * Sends the failure time and server info to the server; the reply is ignored.
     */
    @Subscribe
    public void onEvent(EventConnectFailLog eventConnectFailLog) {
        SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        HttpRequest request = new HttpRequest("https://home.example/about/onEventFail");

        request.putParam("useridx", User.get().getIdx());
        request.putStringParam("failTime", DateFormat.format(System.currentTimeMillis()));
        request.putStringParam("logInfo", eventConnectFailLog.getServerInfo());

        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {

            }


        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventLive eventLive) {


        switch (eventLive.getAction()) {

            // During PK the PK renderer restarts its camera; otherwise the live fragment stops its
            // engine stream.
            case EventLive.SWITCH_CAMERA:

                if (pkLiveFragment != null && pkLiveFragment.renderer != null) {
                    pkLiveFragment.renderer.startCamera();
                } else if (liveFragment != null) {
                    liveFragment.stopEngineStream();
                }

                break;
            case EventLive.SWITCH_AUDIO:

                // The PK path needs the in-PK flag and a PK fragment. Otherwise the socket is
                // told the audio state and capture is restarted.
                if (AppHolder.getInstance().isPkMode() && pkLiveFragment != null) {
                    pkLiveFragment.muteLocalAudioStream(eventLive.isSwitchOn());
                } else {
                    BaseSocket.getInstance().changeAudioStatus(eventLive.isSwitchOn());
                    liveFragment.startCapture();
                }

                break;
            case EventLive.SWITCH_EFFECTS:

                updateMainDialogUI(eventLive.getAction(), eventLive.isSwitchOn());

                break;
            // The beauty panel is built once; the setup dialog hides while it shows and comes back
            // on SWITCH_BAEUTY_DIS, which during a broadcast also posts 20514.
            case EventLive.SWITCH_BAEUTY:


                if (beautyFragment == null) {
                    beautyFragment = new BeautyFragment();
                }

                beautyFragment.show(getSupportFragmentManager());

                if (liveDialogFragment != null)
                    liveDialogFragment.hideDialog();

                break;
            case EventLive.SWITCH_BAEUTY_DIS:

                if (liveDialogFragment != null) {
                    liveDialogFragment.showDialog();
                }

                if (room.isLive()) {
                    EventBus.getDefault().post(new EventRoomMessage(20514, null));
                }

                break;
            // Mirroring goes to the PK fragment in PK mode, otherwise to the live fragment when it
            // is added.
            case EventLive.SWITCH_MIRROR_INVERSION:

                if (AppHolder.getInstance().isPkMode() && pkLiveFragment != null) {
                    pkLiveFragment.setMirrored(eventLive.isSwitchOn());
                } else if (liveFragment != null && liveFragment.isAdded()) {
                    liveFragment.setMirrored(eventLive.isSwitchOn());
                }

                break;
            case EventLive.SWITCH_MDOLL_INVERSION:

                updateMainDialogUI(eventLive.getAction(), eventLive.isSwitchOn());

                break;
            case EventLive.SWITCH_LG_REWARD_EFFECTS:

                updateMainDialogUI(eventLive.getAction(), eventLive.isSwitchOn());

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

        this.stickerInfo = stickerInfo;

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

    /**
     * Layout changes for viewers reach a visible player only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameRoomInfo gameRoomInfo) {
        if (gameRoomInfo == null) {
            return;
        }
        if (videoFragment != null && videoFragment.isVisible()) {
            videoFragment.updateLayoutForRoom(gameRoomInfo);
        }


    }

    /**
     * Layout changes for broadcasters reach a visible live fragment only.
     */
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


    /**
     * Without a super call, neither the view hierarchy nor the fragment manager state is written
     * to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Registered in subscribeRoom for connectivity broadcasts.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // When the isFinishing field is set, it is cleared and the screen-capture flag is
                // fetched again.
                if (isFinishing) {
                    isFinishing = false;

                    sendScreenShot();
                } else {
                    // 非直播状态下延迟4秒处理
                    if (!pendingReconnect && !room.isLive()) {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewState.getInstance().setPosition(room.getWatchAnchorId());
                            }
                        }, 4000L);
                    }
                    // With ViewState disabled, the player resumes, and one device model restarts
                    // playback instead.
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
                // Offline: a toast, a paused view for one device model, and any waiting dialogs in
                // the top layer and its video dialog dismissed.
                ToastUtil.showText(getResources().getString(R.string.network_null));
                // 三星 SM-G925F 机型单独处理
                if ("SM-G925F".equals(DeviceInfo.getModel())) {
                    if (videoFragment != null) {
                        videoFragment.showPausedState();
                    }
                }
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
