/*
 * Main screen that hosts two tab fragments, home and me, runs a long start-up sequence in
 * onCreate, and routes the user into rooms, web pages, conversations and dialogs. onCreate builds
 * the view, registers with EventBus, requests media, location and notification permissions, and
 * records per-user preferences. It then starts config, gift, sticker and user-info loads, and
 * opens either a pending push conversation or the splash ad. The start button leads through an
 * optional policy dialog to a room check whose answer opens a live room or, behind a microphone
 * permission, a voice room. Purchase results are consumed through PurchaseHelper, and each consume
 * result is reported with purchase fields cached on the activity, while currentTab drives fragment
 * transactions, saved state and the video pause/resume events posted on EventBus.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityHomeBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.FollowedUpPhone;
import com.zalveren.miaolive.model.Game;
import com.zalveren.miaolive.model.HomePopInfo;
import com.zalveren.miaolive.model.OtherPauseVideoInfo;
import com.zalveren.miaolive.model.SplashAd;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.VIPExpired;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.model.event.EventCloseBindFacebook;
import com.zalveren.miaolive.model.event.EventDestroyActivity;
import com.zalveren.miaolive.model.event.EventOpenBindFacebook;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.mytask.Reward;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.RxRequest;
import com.zalveren.miaolive.third.permission.EasyPermission;
import com.zalveren.miaolive.third.permission.PermissionHelper;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.HomeFragment;
import com.zalveren.miaolive.ui.fragment.HomePopDf;
import com.zalveren.miaolive.ui.fragment.HomePopUpMsgDf;
import com.zalveren.miaolive.ui.fragment.MeFragment;
import com.zalveren.miaolive.ui.fragment.VIPExpiredDialogFragment;
import com.zalveren.miaolive.ui.fragment.WebPolicyDialogFragment;
import com.zalveren.miaolive.voice.base.OnDismissListener;
import com.zalveren.miaolive.voice.bean.RoomTypeInfo;
import com.zalveren.miaolive.voice.df.OpenPlayDF;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.ConfigManager;
import app.config.LoginManager2;
import app.config.TaskManager;
import app.config.UserIdSetManager;
import app.config.StickerManager;
import app.config.ScreenMetrics;
import app.config.AppConfigManager;
import app.config.GiftManager;

import network.ResponseType;

import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.sight.SightExtensionModule;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.chat.gift.ChatExtensionConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtils;
import app.util.TextFormatter;
import app.util.ToastUtil;
import app.util.Navigator;
import app.util.PrefsUtils;
import app.util.MediaUtil;
import app.util.UserBadgeRes;
import app.util.AppInfo;
import app.util.StatusBarHelper;
import app.util.ClickThrottle;
import app.util.ChannelUtils;
import app.util.NetworkUtils;
import app.util.DeviceInfo;
import app.util.AndroidUtils;
import app.util.RoomLauncher;

import billing.PurchaseHelper;

/**
 * Implements PurchaseHelper.PurchaseListener for billing callbacks and
 * EasyPermission.PermissionCallback for the microphone request; billing callbacks only arrive when
 * purchaseHelper was created in onCreate.
 */
public class HomeActivity extends MobileActivity implements PurchaseHelper.PurchaseListener, EasyPermission.PermissionCallback {
    private HomeFragment homeFragment;
    private MeFragment meFragment;
    private ActivityHomeBinding binding;

    private FragmentManager fragmentManager;
    /**
     * Tab key compared as a string in onClick, switchTab, onResume, onPause and the follow event;
     * only "home" and "me" are assigned here, while "focus" is only compared. The default matches
     * the fragment added in onCreate.
     */
    private String currentTab = "home";

    private boolean skipResume = false;

    private List<RoomTypeInfo> roomTypeList;

    /**
     * Details of the purchase most recently handled in onPurchasesUpdated, kept so the
     * asynchronous onConsumeResult can report them; each new purchase overwrites them.
     */
    private String orderId, productId, purchaseState, purchaseToken, purchaseSign, purchaseOriginalJson;
    private long purchaseTime;

    /**
     * Lets onResume skip the isFromBlockLive check on the first resume after onCreate.
     */
    private boolean isFirstResume = true;
    /**
     * The social-binding prompt; isDialogShow stays true until EventCloseBindFacebook arrives, and
     * onStop uses it to show the prompt again.
     */
    private AlertDialog dialog;
    private boolean isDialogShow = false;

    private VIPExpiredDialogFragment vipExpiredFragment;
    /**
     * Read from prefs in onCreate to tell whether a different user index has logged in since the
     * last launch.
     */
    private String oldUidx;//上一次登陆
    /**
     * One field holds whichever tab cover, home or me, was animated last; both drawables are
     * stopped before any new tab animation starts.
     */
    private AnimationDrawable liveStartDrawable;
    private AnimationDrawable meStartDrawable;
    /**
     * Time in ms of the last home tab tap, used to refresh the home feed only after a gap of more
     * than 300 seconds.
     */
    private long lastClickHome;
    /**
     * Values sent as lossAcknowledge: 1 when consumption returned code 0, otherwise 0.
     */
    private static final int REPORT_FAILED = 0;
    private static final int REPORT_SUCCEED = 1;
    private PurchaseHelper purchaseHelper;

    /**
     * Billing setup and disconnect callbacks are required by the listener but take no action here.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    /**
     * 消耗结果回调
     *
     * @param result 响应码，0 表示成功
     */
    @Override
    public void onConsumeResult(String purchaseToken, int result) {
        // Any code other than 0 maps to REPORT_FAILED (0) and code 0 to REPORT_SUCCEED (1); both
        // outcomes are sent, not only failures.
        reportConsumeFailure(result == 0 ? REPORT_SUCCEED : REPORT_FAILED);
    }

    /**
     * 上报日志
     *
     * @param result 0 or 1
     */
    private void reportConsumeFailure(int result) {
        // Nothing is sent until onPurchasesUpdated has stored an order id; onDestroy resets it to
        // an empty string, which also stops here.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        int userIdx = User.get().getIdx();

        // A user index of -1 falls back to the stored user_idx preference, and to 0 when that was
        // never saved.
        if (userIdx == -1) {
            userIdx = PrefsUtils.getInt("user_idx", 0);
        }

        // Sends every cached purchase field; the response is ignored, so a failed post is neither
        // retried nor shown.
        HttpRequest httpRequest = new HttpRequest("https://home.videoapp.example/pay/consumeFailLog");
        httpRequest.putInt("lossUserIdx", userIdx);
        httpRequest.putString("lossOrderId", orderId);
        httpRequest.putString("lossProductId", productId);
        httpRequest.putLong("lossPurchaseTime", purchaseTime);
        httpRequest.putInt("lossAcknowledge", result);
        httpRequest.putString("lossPurchaseState", purchaseState);
        httpRequest.putString("lossPurchaseToken", purchaseToken);
        httpRequest.putString("lossPurchaseSign", purchaseSign);
        httpRequest.putString("lossPurchaseOriginalJson", purchaseOriginalJson);
        RequestHelper.post(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {

            }
        });
    }

    /**
     * Shows the game dot from the show_game_event preference that updateGameEventState writes;
     * called after tab changes, restarts and task updates so the dot follows the stored flag.
     */
    public void updateGameEventBadge() {
        boolean showEvent = PrefsUtils.getBoolean("show_game_event", false);
        binding.ivGameDot.setVisibility(showEvent ? View.VISIBLE : View.GONE);
    }

    private void registerChatPhotoModule() {
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        // The chat photo module is registered only when the config switch is exactly "1"; a
        // missing config skips registration.
        if (videoConfig != null && videoConfig.getiMChaPhotographSwitch().equals("1")) {
            RongExtensionManager.getInstance().registerExtensionModule(new SightExtensionModule());
        }
    }

    /**
     * Stops both running animations, reloads the tab cover only when it no longer shows the cached
     * drawable, then restarts it together with the start button animation. Both resources must be
     * animation-list drawables, or the casts throw ClassCastException.
     */
    public void startTabAnimation(ImageView liveCover, int resId, boolean isHomeAnimation) {
        stopAnimations(liveStartDrawable, meStartDrawable);
        // After updateTabIcons has set the off icon this check succeeds and the animation is
        // reloaded; on a repeat tap of the current tab the cached drawable is reused and just
        // restarted.
        if (liveCover.getDrawable() != liveStartDrawable) {
            liveCover.setImageResource(resId);
            liveStartDrawable = (AnimationDrawable) liveCover.getDrawable();
        }

        liveStartDrawable.start();
        // The start button image is reset on every call and its drawable recached when it changed.
        binding.ivStart.setImageResource(R.mipmap.img_start_me);
        if (binding.ivStart.getDrawable() != meStartDrawable) {
            meStartDrawable = (AnimationDrawable) binding.ivStart.getDrawable();
        }
        meStartDrawable.start();
    }

    /**
     * Resets both tabs to their off icons first so only the selected tab animates; a value other
     * than home or me leaves both off.
     */
    public void updateTabIcons(String currentTab) {
        binding.ivHome.setImageResource(R.mipmap.splash_live_off);
        binding.ivMe.setImageResource(R.mipmap.splash_me_off);

        if (currentTab.equals("home")) {
            startTabAnimation(binding.ivHome, R.mipmap.img_start_live, true);
        } else if (currentTab.equals("me")) {
            startTabAnimation(binding.ivMe, R.mipmap.img_start_me_off, false);
        }
        updateGameEventBadge();
    }
    public String getCurrentTab() {
        return currentTab;
    }


    /**
     * Runs from onCreate before the user null check; binds the layout, routes clicks to onClick
     * and starts socket work for the current user.
     */
    public void initView() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        binding.setClick(this::onClick);

        // Removes the window background, leaving the layout to draw its own.
        getWindow().setBackgroundDrawable(null);
        // Asks for system messages after the highest id already stored locally, 0 on first run.
        int localMaxSysMsgId = PrefsUtils.getInt("localMaxSysMsgId",0);
        BaseSocket.getInstance().getSysMessage(localMaxSysMsgId );

        uploadInviteCode();

        // Network type sent to the socket login is 2 on Wi-Fi and 1 otherwise.
        BaseSocket.getInstance().loginAppNetType (User.get().getIdx(), ChannelUtils.getChannelGroup(),
                NetworkUtils.isWifi(this) ? 2 : 1);

        syncGiftVehicleSessionSettings();
    }

    public void loadUserInfo(int mIdx) {
        ApiClient.getInstance().getUserInfo(mIdx, new HttpCallback<UserInfo>() {
            @Override
            protected void onSuccess(int code, UserInfo info) {
                // Only code 100 with a body updates the cached user; the chat extension config and
                // photo module are set up once the details arrive.
                if (code == 100 && info != null) {
                    User.get().setUserInfoDetail(info);
                    User.get().setStarLevel(info.getUserOther().getStarLevel());
                    RongExtensionManager.getInstance().setExtensionConfig(new ChatExtensionConfig());
                    registerChatPhotoModule();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {

        // Back sends the user to the launcher home screen instead of finishing, so this activity
        // and its fragments stay alive.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {

        // Both status-bar calls run before super.onCreate and initView, so the window flags are
        // set before the content view.
        setTranslucentStatusBar(getWindow());
        StatusBarHelper.setTranslucentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        initView();

        // Registered before the user null check, so the unregister in onDestroy always has a
        // matching registration.
        EventBus.getDefault().register(this);
        ScreenMetrics.loadScreenMetrics(this);

        // Config is loaded only while the games list is still null; updateGameEventState reads
        // that list later.
        if (ConfigManager.getInstance().getGames() == null) {
            ConfigManager.getInstance().loadConfig();
        }
        // The request runs only when at least one of the four permissions is missing. Partial
        // grants and denials show the same toast, a permanent denial also opens the system
        // permission page, and a full grant shows nothing.
        if (!XXPermissions.isGranted(this, android.Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.POST_NOTIFICATIONS)) {
            XXPermissions.with(this)
                    .permission(android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.POST_NOTIFICATIONS)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            if (!allGranted) {
                                ToastUtil.show(R.string.permission_picture_allow);
                            }
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                            if (doNotAskAgain) {
                                ToastUtil.show(R.string.permission_picture_allow);
                                XXPermissions.startPermissionActivity(HomeActivity.this, permissions);
                            } else {
                                ToastUtil.show(R.string.permission_picture_allow);
                            }
                        }
                    });
        }

        User user = User.get();
        // Everything after this needs a logged-in user; without one no tab fragment is added.
        if (user == null) {
            return;
        }
        addHomeFragment();

        // Users with a special title are asked whether to save the live account, unless a choice
        // is already stored.
        if (UserBadgeRes.hasSpecialTitle(user)) {
            showLoginChoiceDialog(user);
        }

        // With no stored id the preview flag is set only for eligible users; with a stored id it
        // is recomputed only when a different user logged in, and left alone for the same user.
        // Example: stored "12", current user 15 not eligible sets PrefsFile_preview to false.
        oldUidx = PrefsUtils.getString("uidx", null);
        if (oldUidx == null) {
            if (isPreviewVip())
                PrefsUtils.putBoolean("PrefsFile_preview", true);
        } else {
            if (Integer.parseInt(oldUidx) != user.getIdx()) {
                if (isPreviewVip())
                    PrefsUtils.putBoolean("PrefsFile_preview", true);
                else
                    PrefsUtils.putBoolean("PrefsFile_preview", false);
            }
        }

        // Saved after the comparison so the next launch compares against this user.
        PrefsUtils.putString("uidx", String.valueOf(user.getIdx()));
        UserIdSetManager.getInstance().loadIds(user.getIdx());
        AppConfigManager.getInstance().fetchConfig();
        PropManager.getPropManager(this).initGiftData();

        // Sets show_game_event when the server reports a newer game version; the VIP expiry dialog
        // and a one-time device report follow.
        updateGameEventState();
        showVipExpiredDialog();
        uploadDeviceInfo();

        updateGameEventBadge();

        // A sticky bind request posted before this activity existed is shown and then removed, so
        // recreation does not show it again.
        EventOpenBindFacebook openBindEvent = EventBus.getDefault().getStickyEvent(EventOpenBindFacebook.class);
        if (openBindEvent != null) {
            showBindFacebookDialog(user, openBindEvent.getLoginType());
            EventBus.getDefault().removeStickyEvent(EventOpenBindFacebook.class);
        }

        /*加入房间的入口*/
        Anchor anchor = getIntent().getParcelableExtra(LoginManager2.FLAG_NOTIFY);
        // A room target in the intent takes priority; the URL extra is used only when no anchor
        // was passed.
        if (anchor != null) {
            startActivity(RoomActivity.createEnterRoomIntent(this, anchor));
        } else {
            String url = getIntent().getStringExtra(LoginManager2.FLAG_URL);
            if (!TextUtils.isEmpty(url)) {
                WebActivity.startWithUrlAndTitle(this, url, AppHolder.getInstance().getString(R.string.app_name));
            }
        }


        // The billing helper exists only when Google Play services is available; otherwise it
        // stays null and every billing path checks for null.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            purchaseHelper = new PurchaseHelper(this, this);
        } else {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
        }
        loadScreenShot();

        //load gifts data
        GiftManager.getInstance(this).refreshIfStale();

        //load stickers data
        StickerManager.getInstance().loadStickers();
        PushNotificationMessage message = AppHolder.getInstance().getPushMessage();

        // A pending push message opens its conversation and is cleared; the splash ad is
        // considered only when there is no push message.
        if (message != null) {
            Navigator.openConversation(this, message.getSenderName(), message.getSenderId());
            AppHolder.getInstance().setPushMessage(null);
        } else {
            showSplashAd();
        }

        // User details and both pop-up requests go out last, each with the current user index.
        loadUserInfo(user.getIdx());
        loadPopMessages();
        loadNewPopMessage();


    }


    private void loadScreenShot() {
        HttpRequest httpRequest = new HttpRequest("https://home.videoapp.example/About/screenShort");

        ResponseType<String> responseType = new ResponseType<String>() {
        };
        // The result is delivered on the main thread and stored in AppHolder as the screenshot
        // URL.
        RxRequest.request(httpRequest, responseType)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(HomeActivity::saveScreenShot);
    }

    private static void saveScreenShot(String url) throws Exception {
        AppHolder.getInstance().setScreenShotUrl(url);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears cached purchase fields so a late consume result sends no report, then releases
        // the billing helper if it was created.
        orderId = "";
        productId = "";
        purchaseTime = 0;
        purchaseState = "";
        purchaseToken = "";
        purchaseSign = "";
        if (purchaseHelper != null) {
            purchaseHelper.release();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * 加载弹出消息
     */
    private void loadPopMessages() {
        HttpRequest httpRequest = new HttpRequest("https://home.videoapp.example/Room/GetPopUpMsg");
        httpRequest.putInt("useridx", User.get().getIdx());

        RequestHelper.postForm(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                // Only code 100 with a body is parsed; each entry of the list field opens its own
                // HomePopDf, so three entries show three dialogs.
                if (code == 100) {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(data);
                        List<HomePopInfo> pops = JsonUtils.toList(object.optString("list"), HomePopInfo[].class);
                        if (!MediaUtil.isEmpty(pops)) {
                            for (HomePopInfo pop : pops) {
                                HomePopDf.newInstance(pop.getContent()).show(getSupportFragmentManager());
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is rethrown as an unchecked exception rather than
                        // ignored.
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    private void loadNewPopMessage() {
        HttpRequest httpRequest = new HttpRequest("https://home.videoapp.example/Room/GetPopUpMsgNew");
        httpRequest.putInt("useridx", User.get().getIdx());

        RequestHelper.postForm(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                // A non-empty body with code 100 only triggers the dialog; the dialog is created
                // without the response data.
                if (code == 100) {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    HomePopUpMsgDf.newInstance().show(getSupportFragmentManager());
                }
            }
        });
    }


    /**
     * Null entries are skipped because both drawables stay null until the first tab animation.
     */
    private void stopAnimations(AnimationDrawable... drawables) {
        for (AnimationDrawable drawable : drawables) {
            if (drawable != null) {
                drawable.stop();
            }
        }
    }


    @Subscribe
    public void onEvent(EventCloseBindFacebook event) {
        // Also clears isDialogShow, so onStop no longer shows the bind prompt again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        isDialogShow = false;
    }


    /**
     * Asks the server which room types the user may open. A network failure or any reply other
     * than code 100 with a non-empty list opens RoomActivity with an empty RoomTypeInfo, while an
     * empty body does nothing.
     */
    private void checkRoomPower() {
        HttpRequest httpRequest = new HttpRequest("https://home.videoapp.example/VoiceRoom/Get_Live_CheckRoomPower");
        httpRequest.putInt("userIdx", User.get().getIdx());
        RequestHelper.post(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onFailed(String url, Exception e) {
                super.onFailed(url, e);
                openRoom( new RoomTypeInfo ());
                Log.e("HomeActivity", "onFailed: "  );
            }

            @Override
            protected void onSuccess(int code, String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Parsed before the code check but only used when the code is 100.
                List<RoomTypeInfo> list = JsonUtils.toList(data, RoomTypeInfo[].class);
                if (code == 100) {
                    if (!MediaUtil.isEmpty(list)) {
                        handleRoomTypes(list);
                        return;
                    }
                }

                openRoom( new RoomTypeInfo ());
            }
        });
    }

    private void handleRoomTypes(List<RoomTypeInfo> list) {
        // Stored so the permission callback and the chooser dialog read the same list later.
        this.roomTypeList = list;
        // 只有一个可以开启的房间类型
        if (!MediaUtil.isEmpty(roomTypeList) && roomTypeList.size() == 1) {
            RoomTypeInfo info =list.get(0);

            if (info != null) {
                // Room type 1 opens a live room directly; any other single type needs the
                // microphone, requested with code 103 and continued in onPermissionGranted.
                boolean isLiveType = info.getRoomType() == 1;
                if (isLiveType) {
                    openRoom(info);
                } else {
                    EasyPermission.with(this)
                            .requestCode(103).permissions(Manifest.permission.RECORD_AUDIO).request();
                }
            } else {
                // A null single entry falls back to the default room.
                openRoom( new RoomTypeInfo ());
            }
            return;
        }
        // list 超过一个，或为空，弹窗
        BaseDialogFragment openPlayDF = new OpenPlayDF();
        // Committed allowing state loss so the chooser can still be added after state was saved,
        // since this runs from a network callback.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(openPlayDF, OpenPlayDF.class.getSimpleName());
        ft.commitAllowingStateLoss();
        openPlayDF.addOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(String tag) {

            }

            @Override
            public void returnData(int rs) {
                // Choice 1 opens the first entry of room type 1 and does nothing when there is
                // none. Choice 2 enters the voice room at once when the microphone is granted,
                // otherwise requests it with code 103.
                if (rs == 1) {
                    if (roomTypeList != null && roomTypeList.size() > 0) {
                        for (RoomTypeInfo info : roomTypeList) {
                            if (info.getRoomType() == 1) {
                                openRoom(info);
                                return;
                            }
                        }
                    }
                } else if (rs == 2) {
                    if (PermissionHelper.checkPermissions(HomeActivity.this, Manifest.permission.RECORD_AUDIO)) {
                        enterVoiceRoom(roomTypeList);
                    } else {
                        EasyPermission.with(HomeActivity.this)
                                .requestCode(103).permissions(Manifest.permission.RECORD_AUDIO).request();
                    }
                }
            }
        });
    }


    /**
     * Used after the policy dialog; it runs the same room check as a direct tap.
     */
    private void reloadRoomPower() {
        checkRoomPower();
    }

    /**
     * Confirming the room alert exits the whole app.
     */
    private static void dismissRoomAlert(DialogInterface dialogInterface, int which) {
        AppInfo.exitApp();
    }

    private void showSplashAd() {
        AppHolder appHolder = AppHolder.getInstance();
        SplashAd splashAd = appHolder.getSplashAd();
        // Shown at most once: the ad is cleared from AppHolder before it is acted on.
        if (splashAd == null) {
            return;
        }

        String link=splashAd.getLink();
        int roomId=splashAd.getRoomId();
        appHolder.setSplashAd(null);
        // A non-zero room id wins over the link; the ad's user index string is parsed with
        // Integer.valueOf, which throws NumberFormatException on non-numeric text.
        if (roomId != 0) {
            Anchor anchor = new Anchor();
            anchor.setRoomId(roomId);
            anchor.setUserIdx(Integer.valueOf(splashAd.getUserIdx()));
            anchor.setServerId(splashAd.getServerId());
            startActivity(RoomActivity.createEnterRoomIntent(this, anchor));
        } else if (MediaUtil.isNotEmpty(link)) {
            Navigator.openWeb(this, "web_ad", splashAd.getTitle(), link);
        }
    }


    private void enterVoiceRoom(List<RoomTypeInfo> list) {
        if (list==null || list.size()<=0 ){
            return ;
        }
        // Only the first type-2 entry is used: a host opens with the host flag, an online room
        // opens as visitor, and anything else shows a toast. Example: entries of types 1 and 2,
        // the second with isHost 0 and isOnline 1, open that room as visitor.
        for (RoomTypeInfo info : list) {
            if (info.getRoomType() == 2) {
                VoiceOnline mVoiceOnline =
                        new VoiceOnline(info.getRoomid(), info.getServerId()
                                , User.get().getIdx(), info.getRoomName(), info.getBgPicNo());

                if (info.getIsHost() == 1) {
                    RoomLauncher.openVoiceRoom(this, mVoiceOnline, true, false);
                } else if (info.getIsOnline() == 1) {
                    RoomLauncher.openVoiceRoom(this, mVoiceOnline, false, false);
                } else {
                    ToastUtil.showText(getString(R.string.voice_zw));
                }
                return;
            }
        }
    }

    /**
     * 提示绑定社交账号
     */
    @SuppressLint("StringFormatInvalid")
    private void showBindFacebookDialog(User user, int type) {
        if (user == null) {
            return;
        }

        // Maps the login type to the app name in the message; any type other than 2, 3, 4 or 6
        // leaves the name empty.
        String socialApp = "";
        switch (type) {
            case 2:
                socialApp = "Facebook";
                break;
            case 3:
                socialApp = "Twitter";
                break;
            case 4:
                socialApp = "Google";
                break;
            case 6:
                socialApp = "Wechat";
                break;
        }

        // The prompt cannot be cancelled; a second button that only dismisses it is added just
        // when AppHolder allows skipping the bind.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage(getResources().getString(R.string.bind_social_media, socialApp))
                .setPositiveButton(getResources().getString(R.string.to_bind), (dialogInterface, which) -> openBindFacebookPage(user, dialogInterface, which))
                .setCancelable(false);
        if (AppHolder.getInstance() != null && AppHolder.getInstance().canSkipBind()) {
            builder.setNegativeButton(getResources().getString(R.string.load_up_log_out), (dialogInterface, which) -> dismissDialog(dialogInterface, which)
            );
        }

        // Kept in the field so onStop and EventCloseBindFacebook can reach it.
        dialog = builder.create();
        dialog.show();
        isDialogShow = true;
    }


    private void openBindFacebookPage(User user, DialogInterface dialogInterface, int which) {
        // Builds the bind page query from the user index and password through
        // TextFormatter.buildAuthQuery. A dialog button closes the prompt by default, but
        // isDialogShow stays true, so onStop shows it again while the page covers this activity.
        Navigator.openWeb(this, "web_ad", "", "https://www.videoapp.example/activate_fb/index_banner.php" + TextFormatter.buildAuthQuery(user.getIdx(), user.getPassword(), 0));
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private void openRoom(RoomTypeInfo info) {
        // Below API 18 only a toast is shown; otherwise RoomActivity starts when a user exists and
        // its live URL is not the empty string, with the chosen room type under roomtypeinfo.
        if (Build.VERSION.SDK_INT < 18) {
            ToastUtil.show(R.string.get_camera_failed);
        } else if (User.get() != null && !"".equals(User.get().getLiveUrl())) {
            Intent intent = new Intent(this, RoomActivity.class);
            intent.putExtra("roomtypeinfo", info);
            startActivity(intent);
        }
    }

    private static void dismissPermissionDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Shows a rationale with the given message and a cancel button that only dismisses it.
     */
    private void showPermissionDeniedDialog(int alert) {
        PermissionHelper.showRationaleDialog(this, alert, R.string.permission_title, R.string.cancel, (dialog, which) -> dismissPermissionDialog(dialog, which));
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        skipResume = false;
        // Refreshes the game dot when coming back from another activity, since the stored flag may
        // have changed meanwhile.
        updateGameEventBadge();
    }

    private void addHomeFragment() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the restored HomeFragment under its
        // tag, so it is reused rather than added twice; this method also sets fragmentManager,
        // which switchTab needs.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        homeFragment = new HomeFragment();
        transaction.add(R.id.content_fl, homeFragment, HomeFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (purchaseHelper != null) {
            // The flag is cleared before the query so lost orders are queried once per request,
            // and only when the billing helper exists.
            if (PrefsUtils.getBoolean("select_loss_order", false)) {
                PrefsUtils.putBoolean("select_loss_order", false);
                purchaseHelper.queryLossOrders();
            }
        }

        if (currentTab.equals("home") || currentTab.equals("focus")) {
            // The first resume after onCreate only clears isFirstResume; later resumes consume the
            // isFromBlockLive flag and refresh the list only on the home tab. On the focus tab the
            // flag is cleared without a refresh.
            if (!isFirstResume) {
                if (PrefsUtils.getBoolean("isFromBlockLive", false)) {
                    if (currentTab.equals("home") && homeFragment != null && homeFragment.isAdded()) {
                        homeFragment.refresh();
                    }
                    PrefsUtils.putBoolean("isFromBlockLive", false);
                }
            } else {
                isFirstResume = false;
            }
        }
        // Resume posts 1 and onPause posts 0; both are skipped on the me tab.
        if (!"me".equals(currentTab)) {
            EventBus.getDefault().post(new OtherPauseVideoInfo(1));
        }

    }

    private boolean isPreviewVip() {
        User user = User.get();
        if (user == null ) {
            return false;
        }

        // Eligible when both switches are set and the level reaches the first or the grade level
        // reaches the second. Example: switches "3" and "10" with level 2 and grade 12 give true.
        // A non-numeric switch makes Integer.valueOf throw.
        String previewVip = ConfigManager.getInstance().getSwitchValue(SwitchId.PREVIEW_VIP);
        String previewGrade = ConfigManager.getInstance().getSwitchValue(SwitchId.PREVIEW_GRADE);
        if (!TextUtils.isEmpty(previewVip) && !TextUtils.isEmpty(previewGrade)) {
            return user.getLevel() >= Integer.valueOf(previewVip) ||
                    user.getGradeLevel() >= Integer.valueOf(previewGrade);
        }
        return false;
    }

    private void uploadInviteCode() {
        // A pay URL of "0" marks the invite as done; the success branch writes that value, so the
        // upload happens once.
        if (TextUtils.equals(ConfigManager.getInstance().getPayUrl(), "0")) {
            return;
        }

        User user = User.get();
        if (user == null) {
            return;
        }

        // Only new users report an invite.
        if (!user.isNewUser()) {
            return;
        }

        // The stored value is Base64-decoded and sent as openId together with the device id.
        String openId = new String(Base64.decode(ConfigManager.getInstance().getPayUrl().getBytes(), Base64.NO_WRAP));
        HttpRequest request = new HttpRequest("https://home.videoapp.example/upload/invite");
        request.putInt("useridx", user.getIdx());
        request.putString("openId", openId);
        request.putString("equipmentId", AndroidUtils.getDeviceId(this));

        RequestHelper.postForm(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String data) {
                if (code == 100) {
                    ConfigManager.getInstance().setPayUrl("0");
                }
            }
        });
    }


    private void showLoginChoiceDialog(User user) {
        // The choice is stored under a nickname and index key; a stored 1 or 2 is applied without
        // asking, and any other value shows the dialog.
        int loginType = PrefsUtils.getInt(user.getNickname() + "_" + user.getIdx(), 0);
        if (loginType == 1 || loginType == 2) {
            AppHolder.getInstance().setUserLevel(loginType);
        } else {
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.is_save_live_account))
                    .setPositiveButton(getResources().getString(R.string.save), (dialog, which) -> chooseSaveOnePrefer(user, dialog, which))
                    .setNegativeButton(getResources().getString(R.string.no_save_live_account), (dialog, which) -> chooseSaveZeroPrefer(user, dialog, which))
                    .create()
                    .show();
        }
    }

    /**
     * Saving stores 2 and applies it as the user level.
     */
    private static void chooseSaveOnePrefer(User user, DialogInterface dialog, int which) {
        AppHolder.getInstance().setUserLevel(2);
        PrefsUtils.putInt(user.getNickname() + "_" + user.getIdx(), 2);
        dialog.dismiss();
    }

    /**
     * Not saving stores 1 and applies it as the user level.
     */
    private static void chooseSaveZeroPrefer(User user, DialogInterface dialog, int which) {
        AppHolder.getInstance().setUserLevel(1);
        PrefsUtils.putInt(user.getNickname() + "_" + user.getIdx(), 1);
        dialog.dismiss();
    }

    private void uploadDeviceInfo() {
        // The done flag is written right after the request is sent, not in the callback, so the
        // report goes out once whatever the result.
        if (!PrefsUtils.getBoolean("isUploadDeviceInfo", false)) {
            ApiClient.getInstance().reportFrameRate(String.valueOf(User.get().getIdx()), DeviceInfo.getScreenResolution(this), DeviceInfo.getSdTotalSpace(this), DeviceInfo.getSdFreeSpace(this), DeviceInfo.getMemTotal(this), DeviceInfo.getMemFree(this), false, new HttpCallback<String>() {
                @Override
                protected void onSuccess(int code, String data) {

                }
            });
            PrefsUtils.putBoolean("isUploadDeviceInfo", true);
        }
    }

    /**
     * For each of three options, big gift, vehicle and session, the user index is checked against
     * its setting_ list; when absent it is added once to the matching _open list, saved as JSON.
     * Example: setting_vehicle "[5]" and vehicle_open "[3]" for user 7 save "[3,7]".
     */
    private void syncGiftVehicleSessionSettings() {
        List<Integer> settingSession = JsonUtils.toList(PrefsUtils.getString("setting_big_gift", ""), Integer[].class);

        boolean isSetting = false;
        if (!MediaUtil.isEmpty(settingSession)) {
            for (Integer eachUserId : settingSession) {
                // The Integer unboxes against the int index, so ids compare by value.
                if (eachUserId == User.get().getIdx()) {
                    isSetting = true;
                    break;
                }
            }
        }

        //unset
        if (!isSetting) {
            settingSession = JsonUtils.toList(PrefsUtils.getString("big_gift_open", ""), Integer[].class);
            boolean haveId = false;

            // With an empty list the user index becomes its only entry.
            if (MediaUtil.isEmpty(settingSession)) {
                settingSession.add(User.get().getIdx());
                PrefsUtils.putString("big_gift_open", new Gson().toJson(settingSession));
            } else {
                if (!MediaUtil.isEmpty(settingSession)) {
                    for (Integer in : settingSession) {
                        if (in == User.get().getIdx()) {
                            haveId = true;
                            break;
                        }
                    }
                    if (!haveId) {
                        settingSession.add(User.get().getIdx());
                        PrefsUtils.putString("big_gift_open", new Gson().toJson(settingSession));
                    }
                }
            }
        }

        // Same steps for the vehicle option.
        settingSession = JsonUtils.toList(PrefsUtils.getString("setting_vehicle", ""), Integer[].class);
        isSetting = false;
        if (!MediaUtil.isEmpty(settingSession)) {
            for (Integer eachUserId : settingSession) {
                if (eachUserId == User.get().getIdx()) {
                    isSetting = true;
                    break;
                }
            }
        }

        if (!isSetting) {
            settingSession = JsonUtils.toList(PrefsUtils.getString("vehicle_open", ""), Integer[].class);
            boolean haveId = false;

            if (MediaUtil.isEmpty(settingSession)) {
                settingSession.add(User.get().getIdx());
                PrefsUtils.putString("vehicle_open", new Gson().toJson(settingSession));
            } else {
                if (!MediaUtil.isEmpty(settingSession)) {
                    for (Integer in : settingSession) {
                        if (in == User.get().getIdx()) {
                            haveId = true;
                            break;
                        }
                    }
                    if (!haveId) {
                        settingSession.add(User.get().getIdx());
                        PrefsUtils.putString("vehicle_open", new Gson().toJson(settingSession));
                    }
                }
            }
        }

        // Same steps for the session option.
        settingSession = JsonUtils.toList(PrefsUtils.getString("setting_session", ""), Integer[].class);
        isSetting = false;
        if (!MediaUtil.isEmpty(settingSession)) {
            for (Integer eachUserId : settingSession) {
                if (eachUserId == User.get().getIdx()) {
                    isSetting = true;
                    break;
                }
            }
        }

        if (!isSetting) {
            settingSession = JsonUtils.toList(PrefsUtils.getString("session_open", ""), Integer[].class);
            boolean haveId = false;

            if (MediaUtil.isEmpty(settingSession)) {
                settingSession.add(User.get().getIdx());
                PrefsUtils.putString("session_open", new Gson().toJson(settingSession));
            } else {
                if (!MediaUtil.isEmpty(settingSession)) {
                    for (Integer in : settingSession) {
                        if (in == User.get().getIdx()) {
                            haveId = true;
                            break;
                        }
                    }
                    if (!haveId) {
                        settingSession.add(User.get().getIdx());
                        PrefsUtils.putString("session_open", new Gson().toJson(settingSession));
                    }
                }
            }
        }
    }

    private void updateGameEventState() {
        int gameVersion = PrefsUtils.getInt("game_version", 0);
        List<Game> games = ConfigManager.getInstance().getGames();
        if (games == null || games.size() == 0) {
            return;
        }
        // Only the first game counts. Example: stored version 2 and server version 3 with show 1
        // set the dot flag and store 3; a later call with version 3 changes nothing.
        int serverVersion = games.get(0).getGameVersion();
        if (serverVersion > gameVersion && games.get(0).getShow() == 1) {
            PrefsUtils.putBoolean("show_game_event", true);
            PrefsUtils.putInt("game_version", serverVersion);
        }
        updateGameEventBadge();
    }


    private void showVipExpiredDialog() {
        VIPExpired vipExpired = AppHolder.getInstance().getVipExpired();
        if (vipExpired == null) {
            return;
        }
        // Only notify-flagged data opens the dialog, and a new fragment is made only when none is
        // showing; the data is then cleared so it appears once. Without the notify flag it stays
        // in AppHolder.
        if (vipExpired.isNotify()) {
            if (vipExpiredFragment == null || (vipExpiredFragment.getDialog() == null || !vipExpiredFragment.getDialog().isShowing())) {
                vipExpiredFragment = new VIPExpiredDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("vip_level", vipExpired.getLevel());
                bundle.putInt("vip_day", vipExpired.getDay());
                vipExpiredFragment.setArguments(bundle);
                vipExpiredFragment.show(getSupportFragmentManager(), "VIPExpiredDialogFragment");
                AppHolder.getInstance().setVipExpired(null);
            }
        }
    }


    /**
     * 当视频正在播放时，点击进入其他界面， 释放视频
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!"me".equals(currentTab)) {
            EventBus.getDefault().post(new OtherPauseVideoInfo(0));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppHolder instance = AppHolder.getInstance();
        if (instance == null) {
            return;
        }
        // When skipping is allowed the prompt is never brought back; otherwise a prompt closed
        // while isDialogShow is still true shows again as the activity stops.
        if (instance.canSkipBind()) {
            return;
        }
        if (dialog != null && !dialog.isShowing() && isDialogShow) {
            dialog.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab key is saved; the fragment manager restores the fragments, which are found
        // again by tag.
        outState.putString("currentTab", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        currentTab = savedInstanceState.getString("currentTab");
        homeFragment = (HomeFragment) findFragmentByTag(HomeFragment.class.getSimpleName());
        meFragment = (MeFragment) findFragmentByTag(MeFragment.class.getSimpleName());
        // Relies on fragmentManager from addHomeFragment in onCreate, which runs before this
        // callback.
        switchTab(currentTab);
    }


    public void onClick(View v) {
        // Rapid repeat taps are dropped before any tab logic runs.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        long currentTime;
        switch (v.getId()) {
            case R.id.homeLl:
                // Tapping home while on home restarts its animation, jumps to the recommend tab
                // and refreshes only after a gap over 300 seconds: 301000 ms gives 301 and
                // refreshes, 300999 ms gives 300 and does not.
                if (currentTab.equals("home")) {
                    startTabAnimation(binding.ivHome, R.mipmap.img_start_live, true);
                    if (homeFragment != null) {
                        homeFragment.switchToRecommendTab();
                        currentTime = System.currentTimeMillis();
                        if ((currentTime - lastClickHome) / 1000 > 300) {
                            homeFragment.refresh();
                        }
                        lastClickHome = currentTime;
                    }

                    // Selected home tab 3 posts 1 and gets its own background; any other tab posts
                    // 0 with the default background.
                    if (homeFragment != null && homeFragment.getSelectedTab() == 3) {
                        EventBus.getDefault().post(new OtherPauseVideoInfo(1));
                        binding.layoutBg.setBackgroundResource(R.mipmap.bg_mat_magic);

                    } else {
                        EventBus.getDefault().post(new OtherPauseVideoInfo(0));
                        binding.layoutBg.setBackgroundResource(R.mipmap.default_bg);
                    }
                    return;
                }
                currentTab = "home";
                // Coming from another tab counts as a home tap, so an immediate second tap does
                // not refresh.
                lastClickHome = System.currentTimeMillis();
                switchTab(currentTab);
                EventBus.getDefault().post(new OtherPauseVideoInfo(1));
                break;
            case R.id.meLl:
                // The me tab always uses the default background.
                binding.layoutBg.setBackgroundResource(R.mipmap.default_bg);

                if (currentTab.equals("me")) {
                    startTabAnimation(binding.ivMe, R.mipmap.img_start_me_off, false);
                    return;
                }
                currentTab = "me";
                switchTab(currentTab);
                EventBus.getDefault().post(new OtherPauseVideoInfo(0));
                break;
            case R.id.start_fl:
                // The policy dialog shows while the isOpenLive preference is true, which is the
                // default; its listener then runs the room check. Otherwise the tap goes straight
                // to the check.
                if (PrefsUtils.getBoolean("isOpenLive", true)) {
                    WebPolicyDialogFragment df = WebPolicyDialogFragment.newInstance("https://portal.example/about/en/", "isOpenLive");
                    df.show(getSupportFragmentManager(), WebPolicyDialogFragment.class.getSimpleName());
                    df.setListener(() -> {
                        reloadRoomPower();
                    });
                } else {
                    checkRoomPower();
                }
                break;
            default:
                break;
        }
    }

    private void switchTab(String type) {

        // Icons update first, then the other fragment is hidden and the target shown or created.
        // commitNowAllowingStateLoss applies this at once, so the background check below sees the
        // committed fragment. A type other than home or me only updates icons and never commits.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        updateTabIcons(type);
        if (type.equals("home")) {
            if (meFragment != null)
                transaction.hide(meFragment);

            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                transaction.add(R.id.content_fl, homeFragment, HomeFragment.class.getSimpleName());
            } else {
                transaction.show(homeFragment);
            }
            transaction.commitNowAllowingStateLoss();


            if (homeFragment != null && homeFragment.getSelectedTab() == 3) {
                binding.layoutBg.setBackgroundResource(R.mipmap.bg_mat_magic);
            } else {
                binding.layoutBg.setBackgroundResource(R.mipmap.default_bg);
            }

        } else if (type.equals("me")) {
            if (homeFragment != null)
                transaction.hide(homeFragment);

            if (meFragment == null) {
                meFragment = new MeFragment();
                transaction.add(R.id.content_fl, meFragment, MeFragment.class.getSimpleName());
            } else {
                transaction.show(meFragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
        // Code 103 is the microphone request from the room flow; it continues with the stored room
        // list.
        if (requestCode == 103) {
            enterVoiceRoom(roomTypeList);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
        // Each known code shows its own rationale text; other codes are ignored.
        if (requestCode == 101) {
            showPermissionDeniedDialog(R.string.permission_picture_allow);
        } else if (requestCode == 103) {
            showPermissionDeniedDialog(R.string.voice_open_camera_and_microphone_permission);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermission, which calls back through the two permission
        // methods above.
        EasyPermission.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<Purchase> purchaseList) {
    }


    // 记录订单信息并消耗购买
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        // Only response code 0 with at least one purchase is handled; other results are dropped.
        if (billingResult.getResponseCode() == 0
                && purchaseList != null
                && purchaseList.size() > 0) {
            for (Purchase purchase : purchaseList) {

                try {
                    // Fields are set before consuming so onConsumeResult can report them; with
                    // several purchases they end up holding the last one.
                    orderId = purchase.getOrderId();
                    // A parse failure is logged and this purchase is not consumed, with orderId
                    // already overwritten.
                    JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                    productId = jsonObject.optString("productId");
                    purchaseTime = purchase.getPurchaseTime();
                    purchaseState = String.valueOf(purchase.getPurchaseState());
                    purchaseToken = purchase.getPurchaseToken();
                    purchaseSign = purchase.getSignature();
                    purchaseOriginalJson = purchase.getOriginalJson();

                    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    if (purchaseHelper != null) {
                        purchaseHelper.consume(consumeParams);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDestroyActivity eventData) {
        // Any EventDestroyActivity closes this screen.
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage message) {
        switch (message.getMsgType()) {
            // Message type 10021 shows an alert; confirming exits the app and the dismiss listener
            // exits too, so every way of closing it ends the app.
            case 10021:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.location_other));
                builder.setPositiveButton(R.string.comfirm, (dialog, which) -> dismissRoomAlert(dialog, which));
                builder.setOnDismissListener(dialog -> dismissVoiceRoomAlert(dialog));
                builder.show();
                break;

            default:
                break;

        }
    }

    private static void dismissVoiceRoomAlert(DialogInterface dialog) {
        AppInfo.exitApp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyTask task) {
        refreshTaskState(task);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward reward) {
        // Marks the daily task whose id equals the reward type with status 2 and refreshes; the
        // search stops at the first match, and when none matches the task state is refreshed
        // anyway.
        Map<String, List<MyTask.EveryDayTask>> map = TaskManager.getInstance().getMyTask().getTaskMap();
        Iterator entryIterator = map.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry<String, List<MyTask.EveryDayTask>> entry = (Map.Entry) entryIterator.next();
            Iterator taskIterator = entry.getValue().iterator();

            while (taskIterator.hasNext()) {
                MyTask.EveryDayTask item = (MyTask.EveryDayTask) taskIterator.next();
                if (item.id == reward.getType()) {
                    item.task_status = 2;
                    refreshTaskState(TaskManager.getInstance().getMyTask());
                    return;
                }
            }
        }

        refreshTaskState(TaskManager.getInstance().getMyTask());
    }

    private void refreshTaskState(MyTask task) {
        // The me banner visibility follows task.isComplete(), and the game dot is rechecked
        // afterwards.
        boolean unfinishedTask = task.isComplete();
        if (meFragment != null) {
            meFragment.setBannerVisible(unfinishedTask);
        }
        updateGameEventState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowedUpPhone event) {
        // Outside the focus tab, the follow tab inside HomeFragment is reset, provided the
        // fragment is attached.
        if (!"focus".equals(currentTab)) {
            if (homeFragment == null || !homeFragment.isAdded()) {
                return;
            }
            homeFragment.resetFollowTab();
        }

    }
}
