/*
 * Drives app start-up: it asks for user-agreement consent once, then loads remote configuration
 * and login URLs, reads any dynamic link and connects the socket servers. After an
 * EventCheckUpdate event it logs in again with the stored account, then races a splash-ad request
 * against a 3-second timer. The flags hasUserSession, loginInfoReceived and loginStep are shared
 * by the EventBus handlers and tryProceed. Home opens only when both the splash stage has ended
 * and the login reply has arrived, in either order. With no stored session, LoginActivity opens
 * once instead. Banner ads and a maintenance check run alongside and can show a blocking dialog or
 * hide the ad area.
 */
package com.zalveren.miaolive.ui.activity;

import app.storage.LocalStore;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.login.LoginActivity;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.LoginUserInfo;
import com.zalveren.miaolive.model.ServerInfo;
import com.zalveren.miaolive.model.SplashAd;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.event.EventCheckUpdate;
import com.zalveren.miaolive.model.event.EventFlow;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.fragment.SplashDialogFragment;
import com.zalveren.miaolive.ui.fragment.SplashUserAgreeDialogFragment;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;
import com.alsadex.lib_network.StringCallback;

import app.login.ServerUrls;

import app.config.ConfigManager;
import app.config.LoginManager2;
import app.config.StickerManager;
import app.config.UpdateManager;
import app.config.AppConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.fastjson.JSON;

import ads.AdSizeUtils;

import org.greenrobot.eventbus.Subscribe;

import app.util.ChannelUtils;
import app.util.AppInfo;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.PrefsUtils;
import app.util.TextFormatter;
import app.util.TimeUtil;
import app.util.ToastUtil;
import app.util.AndroidUtils;

import deeplink.DeepLinkBuilder;
import deeplink.DynamicLinkData;

import crypto.CipherUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页
 */

public class SplashActivity extends MobileActivity {

    /**
     * Holds the banner AdView; its visibility is set by the skip-ads status reply, not by whether
     * an ad loaded.
     */
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Created in the EventCheckUpdate handler and cancelled in onDestroy, so its onFinish cannot
     * move the flow on after the activity is gone.
     */
    private CountDownTimer countDownTimer;
    private String className = getClass().getSimpleName();
    private FragmentManager fragmentManager;
    //已使用本地保存的账号发起登录
    private boolean hasUserSession;
    //已收到登录用户信息
    private boolean loginInfoReceived;
    /**
     * Stays -1 until the splash stage ends (timeout, ad failure, empty ad list or EventFlow), then
     * becomes 1; tryProceed does nothing for any other value, so a login reply that arrives early
     * is only recorded.
     */
    private int loginStep = -1;
    /**
     * Set once LoginActivity has been started, so repeated tryProceed calls start it only once; it
     * also stops onResume from showing the splash ad again.
     */
    private boolean loginRequested;
    private boolean adRequestDone;   //广告请求回调
    private boolean timeoutReached;  //超时

    //本地登录状态、是否重新登录
    private boolean loggedIn, relogin;
    /**
     * Set true once instance state is saved and false again in onRestart; while true, the splash
     * ad dialog is not shown, because committing a fragment after state is saved throws
     * IllegalStateException.
     */
    private boolean stopped;
    private SplashDialogFragment splashDialog;        //闪屏广告
    private SplashUserAgreeDialogFragment userAgreeDialog;//用户协议弹窗

    /**
     * Marks the splash stage as finished and tries to move on; it can be reached from the timer,
     * from the ad callbacks, from a failed skip-ads request, or through the EventFlow handler.
     */
    private void proceedAfterSplash() {
        loginStep = 1; //设置启动步骤为1
        tryProceed(1);    //继续启动流程
    }


    //显示服务器错误的对话框
    private void showServerErrorDialog(String msg) {
        //msg：错误信息
        new AlertDialog.Builder(this, io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(R.string.game_error).setMessage(msg)
                .setPositiveButton(R.string.sign_out, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss(); //点击按钮时关闭对话框
                        finish();   //finish() 用于结束当前窗口显示的 Activity
                    }
                }).setCancelable(false).show();
    }


    /**
     * Fire-and-forget check; if the service replies with status 0, a non-cancelable dialog is
     * shown whose only button closes this activity.
     */
    private void checkServerStatus() {
        /*查询服务器状态，维护中则弹出提示并退出*/
        HttpRequest req = new HttpRequest("https://status.example/status/");
        RequestHelper.get(req, new StringCallback<String>() {
            @Override //当请求成功时会调用此方法，回调有两个参数，code 表示响应码，response 是服务器返回的响应体
            protected void onSuccess(int code, String response) {
                try {
                    JSONObject json = new JSONObject(response); //将服务器返回的响应体转换为一个 JSON 对象，方便后续对数据的提取和解析
                    int status = json.getInt("status"); //从解析出的 JSON 对象里获取名为 status 的整型数值，用于确定服务器或应用的具体状态
                    String message = json.getString("message"); //从解析出的 JSON 对象里获取名为 message 的字符串，一般用来存储与服务器或应用状态相关的详细信息
                    // A reply with no "message" key makes getString throw, so no dialog is shown
                    // even when status is 0; an empty message gets the default text instead.
                    if (status == 0) { //服务器维护中
                        if (TextUtils.isEmpty(message)) {
                            message = "Server is updating, please wait...";
                        }
                        showServerErrorDialog(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Banner ads run apart from the splash ad: only a code-100 reply whose "obj" parses to a
     * VideoConfig with sysAdmob "1" starts the Mobile Ads SDK. Any parse or null error is caught
     * by the outer catch, and then ads simply stay off.
     */
    private void initAds() {
        //获取视频配置
        ApiClient.getInstance().getVdoConfig(new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                if (code == 100) {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String obj = jsonObject.optString("obj");
                        VideoConfig videoConfig = JsonUtils.fromJson2(obj, VideoConfig.class);
                        if (videoConfig != null) {
                            // SDK start-up and the skip-ads request run in parallel; the banner is
                            // built only in the initialization callback, while the skip-ads reply
                            // decides whether the container is visible.
                            if (videoConfig.getSysAdmob().equals("1")) {
                                // 广告展示
                                MobileAds.initialize(SplashActivity.this, new OnInitializationCompleteListener() {
                                    @Override
                                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                                        initAdView(initializationStatus);
                                    }
                                });
                                HttpRequest httpRequest = new HttpRequest("https://api.example/Vdo/GetSkipAdsStatus");
                                String bundleId = String.valueOf(ChannelUtils.getChannelId());
                                httpRequest.putParam("bundleid", bundleId);
                                RequestHelper.get(httpRequest, new HttpCallback<String>() {
                                    @Override
                                    protected void onFailed(String message, Exception e) {
                                        super.onFailed(message, e);
                                        // A failed skip-ads request hides the banner and also ends
                                        // the splash stage, which can move the start-up flow on
                                        // before the splash-ad timer runs out.
                                        adContainer.setVisibility(View.GONE);
                                        proceedAfterSplash();
                                    }

                                    @Override
                                    protected void onSuccess(int code, String response) {
                                        if (code == 100 && !TextUtils.isEmpty(response)) {
                                            try {
                                                JSONObject json = new JSONObject(response);
                                                int ret = json.optInt("ret");
                                                // Only ret 1 shows the container; any other value
                                                // hides it, and a non-100 or empty reply leaves its
                                                // visibility unchanged.
                                                if (ret == 1) {
                                                    Log.e("ggdgdgfdafaddaf", "ggdgdgfdafaddaf");
                                                    adContainer.setVisibility(View.VISIBLE);
                                                } else {
                                                    adContainer.setVisibility(View.GONE);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        });
    }

    /**
     * Runs after Mobile Ads initialization completes; it adds a new banner to adContainer and
     * starts loading it. onDestroy destroys the banner.
     */
    private void initAdView(InitializationStatus status) {
        //初始化广告请求
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdSize(AdSizeUtils.BANNER_SIZE);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }




    /**
     * Looks up the fragment by its simple class name and adds it only when no fragment with that
     * tag exists, so calling this twice does not stack dialogs.
     */
    private void initFragment(Fragment fragment) {
        // // 获取 SupportFragmentManager 实例
        fragmentManager = getSupportFragmentManager();
        // 根据 Fragment 的类名查找是否已经存在该 Fragment
        Fragment hasFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
        if (hasFragment != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 显示 Fragment
        showFragment(transaction, fragment);
    }


    /*登录地址*/
    private void fetchLoginUrls() {
        //获取登录地址和其他一些参数
        HttpRequest req = new HttpRequest("https://login.example/app/service/services/sdk_login_v2.php");
        req.addParam("os", "android"); //设置 os 参数为 "android"，标识请求来自 Android 操作系统，服务器可根据该参数判断请求的来源设备类型
        RequestHelper.get(req, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                // Only an empty response is skipped; a missing key becomes an empty string through
                // optString, and that empty value is still stored as the URL.
                if (!("").equals(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        //登录地址保存
                        ServerUrls.getInstance().setInternalLoginUrl(object.optString("login_url_i1"));
                        //脸书
                        ServerUrls.getInstance().setFacebookLoginUrl(object.optString("login_url_fb"));
                        //推特
                        ServerUrls.getInstance().setTwitterLoginUrl(object.optString("login_url_tw"));
                        //谷歌
                        ServerUrls.getInstance().setGoogleLoginUrl(object.optString("login_url_gp"));
                        //注册地址
                        ServerUrls.getInstance().setRegisterUrl(object.optString("regis_url_i1"));
                        //line
                        ServerUrls.getInstance().setLineLoginUrl(object.optString("login_url_line"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /*Handle an intent and start the corresponding activity based on the message type in the JSON data.*/
    private void handleLaunchIntent() {
        // When the camera flag is on, this splash is simply closed without opening Home.
        if (AppHolder.getInstance().getCameraOn()) {
            finish();
            return;
        }
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) { //这里检查从中获取的 Bundle 对象是否为 null
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            // The "json" extra carries a msgtype: 1 opens a live room, 3 opens a web page, and
            // anything else, or any parse error, just opens Home.
            String json = bundle.getString("json");
            if (TextUtils.isEmpty(json)) { //判断这个字符串是否为 null 或者空字符串，如果是则也跳转到 HomeActivity 并结束当前 Activity
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                return;
            }

            JSONObject object = new JSONObject(json);
            int msgType = object.getInt("msgtype");
            if (msgType == 1) { // 进入直播间
                Anchor anchor = new Anchor();
                anchor.setRoomId(object.getInt("roomid"));
                anchor.setUserIdx(object.getInt("useridx"));
                anchor.setServerId(object.getInt("serverid"));
                Intent intent = new Intent(this, HomeActivity.class);
                // The anchor is passed only when isLegal accepts the three ids; otherwise Home
                // opens without a room. A missing roomid, useridx or serverid key throws and falls
                // through to the plain Home start in the catch block.
                if (anchor.isLegal()) {
                    intent.putExtra(LoginManager2.FLAG_NOTIFY, anchor);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
                finish();
            } else if (msgType == 3) { // 打开网页
                User user = User.get();
                // A web link needs a logged-in user, because the appended parameters are built
                // from the user's id.
                if (user == null || !user.isLogin()) {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    return;
                }
                String url = object.optString("url");
                // Any app may start this activity with this message, so the link it names gets no password.
                String adParam = TextFormatter.buildAdParams(user.getIdx(), "", 0);
                // The query keeps the format built by buildAdParams with the language id appended,
                // for example "...&languageType=2" when detectLanguageId returns 2.
                adParam = adParam + "&languageType=" + AppHolder.getInstance().detectLanguageId();
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra(LoginManager2.FLAG_URL, url + adParam);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }

        } catch (Exception ex) {
            // Any failure while reading the extras still leads to Home, so a bad extra never
            // leaves the user on the splash screen.
            ex.printStackTrace();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }


    /**
     * Called only from tryProceed, once the splash stage has ended and the login reply has been
     * received.
     */
    private void openHome() {
        handleLaunchIntent();
    }


    /**
     * Requests the splash ads and sets adRequestDone in every callback, so the 3-second timer can
     * tell whether it must move the flow on itself. If the reply comes first with ads, the dialog
     * is shown and the timer does nothing; from then on, progress waits on an EventFlow event.
     */
    private void fetchSplashAd() {
        HttpRequest httpRequest = new HttpRequest("https://api.example/Living/GetAD");
        httpRequest.addParam("type", "2");
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
                adRequestDone = true;
                // After a timeout the timer has already called proceedAfterSplash, so a late
                // failure must not call it a second time.
                if (!timeoutReached) {
                    proceedAfterSplash();
                }
            }

            @Override
            protected void onSuccess(int code, String response) {
                adRequestDone = true;
                //超时间已到达
                if (timeoutReached) {
                    // The timer already moved the flow on, so a late ad list is dropped instead of
                    // showing an ad over the next screen.
                    return;
                }
                if (code == 100) {
                    List<SplashAd> list = JsonUtils.fromJsonList(response, SplashAd[].class);
                    if (list.size() > 0) {
                        splashDialog = new SplashDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("splash_ad_list", (ArrayList<SplashAd>) list);
                        splashDialog.setArguments(bundle);
                        // When state is already saved, the dialog is kept in splashDialog and
                        // onResume shows it later.
                        if (!stopped) {
                            try {
                                splashDialog.show(getSupportFragmentManager(), splashDialog.getClass().getSimpleName());
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // An empty list and a non-100 code both end the splash stage at once,
                        // without waiting for the timer.
                        proceedAfterSplash();
                    }
                } else {
                    proceedAfterSplash();
                }
            }
        });
    }


    /*连接一个或多个服务器，并根据服务器的响应数据对客户端的行为进行相应的处理*/
    private void connectServers() {
        // App version, device serial and model are given to BaseSocket before any server address
        // is added.
        BaseSocket.getInstance().setAppInfo(AppInfo.getAppVersion(this), AndroidUtils.getDeviceSerial(this), android.os.Build.MODEL, false);
        HttpRequest httpRequest = new HttpRequest("https://api.example/Living/GetServerInfo");
        httpRequest.addParam("servertype", "0");
        // 请求服务器列表，并逐个添加到 BaseSocket
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                if (code == 100) {
                    List<ServerInfo> list = JsonUtils.fromJsonList(response, ServerInfo[].class);
                    if (list.size() > 0) {
                        for (ServerInfo element : list) {
                            BaseSocket.getInstance().addIP(element.getIp(), element.getPort());
                        }
                    } else {
                        // With an empty server list, a fallback address is used with a random
                        // port: nextInt(3) returns 0 to 2, so the port is 7533, 7534 or 7535.
                        int port = new Random().nextInt(3) + 7533;
                        BaseSocket.getInstance().addIP("203.0.113.10", port);
                    }
                } else {
                    // On a non-100 code no address is added at all; only a short toast appears.
                    ToastUtil.showText("error");
                }
            }
        });
    }


    /**
     * Stores the "openId" query parameter of the resolved link as the pay URL; a null link or null
     * URI changes nothing.
     */
    private static void handleDynamicLink(DynamicLinkData dynamicLink) {
        if (dynamicLink != null) {
            Uri deepLink = dynamicLink.getUri();
            if (deepLink != null) {
                ConfigManager.getInstance().setPayUrl(deepLink.getQueryParameter("openId"));
            }
        }
    }


    /**
     * Agreeing removes the dialog, saves the consent so onCreate skips the dialog next time, and
     * starts initialization; declining closes the app's start screen.
     */
    private void onUserAgreeResult(boolean result) {
        if (result) {
            if (userAgreeDialog != null) {
                removeFragment(userAgreeDialog);
            }
            PrefsUtils.putBoolean("splash_user_agree", true);
            initAfterAgreement();
        } else {
            finish();
        }
    }


    /**
     * Runs after consent, either from onCreate or from the dialog callback. The configuration,
     * sticker, login URL and dynamic-link calls happen in both branches. A relogin only opens
     * LoginActivity and skips the update check, server status check, config load and socket
     * set-up.
     */
    private void initAfterAgreement() {
        AppConfigManager.getInstance().fetchConfig();
        StickerManager.getInstance().loadStickers();
        fetchLoginUrls();
        //动态连接
        DeepLinkBuilder
                .getInstance()
                .withIntent(getIntent())
                .resolve(this, data -> handleDynamicLink(data));
        if (relogin) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            UpdateManager.getInstance().checkUpdate();
            checkServerStatus();
            ConfigManager.getInstance().loadConfig();
            connectServers();
        }
    }

    /**
     * Only key 1 does anything. For example, if the splash stage ends first, loginInfoReceived is
     * still false and nothing happens; when the LoginUserInfo event arrives later, it calls this
     * again with loginStep 1 and Home opens. In the reverse order, the event call passes -1 and is
     * ignored, and proceedAfterSplash opens Home.
     */
    private void tryProceed(int key) {
        if (key == 1) {
            // hasUserSession is set only when a stored user was found and a login was sent, so
            // without it the user has to sign in through LoginActivity.
            if (hasUserSession) {
                if (loginInfoReceived && !isFinishing()) {
                    openHome();
                }
            } else if (!loginRequested) {
                // loginRequested is set after the start call; this activity is not finished here,
                // so it stays under LoginActivity.
                startActivity(new Intent(this, LoginActivity.class));
                loginRequested = true;
            }
        }
    }

    // 移除指定的 Fragment
    private void removeFragment(Fragment fragment) {
        // commitNow removes the fragment at once, so nothing can find it again by its tag after
        // this returns.
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().remove(fragment).commitNow();
    }

    // 显示 Fragment
    private void showFragment(FragmentTransaction ft, Fragment fragment) {
        // The tag check is repeated here, so showFragment is also safe to call on its own.
        if (ft == null || fragment == null) {
            return;
        }

        String tag = fragment.getClass().getSimpleName();
        Fragment hasFragment = fragmentManager.findFragmentByTag(tag);
        if (hasFragment != null) {
            return;
        }
        ft.add(com.google.android.material.R.id.container, fragment, tag);
        // commitNow adds the fragment at once instead of queuing it; this throws if state has
        // already been saved.
        ft.commitNow();
    }

    @Override
    public void onBackPressed() {
        // Ignores Back once finish has been called, so the system back action does not run a
        // second time while closing.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppHolder.legacyActivityMode = false;

        super.onCreate(savedInstanceState);

        //确保应用程序只在一个任务中运行，并且只在用户启动应用程序时启动
        // Prevent multiple launcher task instances from stacking up in recent apps.
        if (!isTaskRoot()) {
            // Finishes a second launcher-started copy when the app task already exists, so tapping
            // the icon returns to the running task.
            Intent launchIntent = getIntent();
            if (launchIntent != null) {
                String action = launchIntent.getAction();
                if (launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish(); // 结束当前的 Activity
                    return;
                }
            }
        }

        //检查Android版本是否是Android 12(API Level 31)或更高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // For Android 12 and higher, use the Splash Screen API
            SplashScreen.installSplashScreen(this);
        }
        //注册 SplashActivity 实例到事件分发器，使其能够接收相关事件
        EventBus.getDefault().register(this);
        // 设置 Activity 的布局，显示启动界面
        setContentView(R.layout.activity_splash);
        // 初始化广告容器 FrameLayout
        adContainer = findViewById(R.id.ad_container);
        // Started before the network check, so the banner set-up begins even when offline.
        initAds();
        // 创建一个 HashMap 存储日期信息，例如 date -> 当前时间
        HashMap<String, String> map = new HashMap<>();
        // 将当前时间以字符串形式放入 map 中
        map.put("date", TimeUtil.now());

        // Read before the update event can arrive; the EventCheckUpdate handler logs in again only
        // when this is true.
        loggedIn = PrefsUtils.getBoolean("isLogin", false);
        if (getIntent().hasExtra("isRelogin")) {
            relogin = true;     //重新登录
        }
        // 获取 LoginManager 实例，可能用于处理登录逻辑
        LoginManager2.getInstance(this);
        // With no network, only the toast is shown: consent, config loading and the login flow
        // never start, and the splash stays until the user leaves.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showText(getString(R.string.check_network));
            return;
        }

        // Sends the stored configuration values; each optional key is saved only when it is
        // present in the reply.
        HttpRequest httpRequest = new HttpRequest("https://api.example/About/GetSenseme");
        RequestHelper.get(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String response) {
                if (code == 100 && !TextUtils.isEmpty(response)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
                    // The "senseme" key is read without a null check, unlike the keys below it.
                    PrefsUtils.putString("sense_license", json.get("senseme").toString());
                    Object uploadToken = json.get("uploadToken");
                    Object shareVideoLink = json.get("ShareVideoLink");
                    Object liveTips = json.get("LiveTips");
                    Object vdoIsShow = json.get("VdoIsShow");
                    Object vdoVJHomePageIsShow = json.get("VdoVJHomePageIsShow");
                    Object isvdoCenter = json.get("IsvdoCenter");

                    if (uploadToken != null) {
                        ConfigManager.getInstance().setHostUrl(uploadToken.toString());
                    }
                    if (shareVideoLink != null) {
                        ConfigManager.getInstance().setServiceUrl(shareVideoLink.toString());
                    }
                    if (liveTips != null) {
                        ConfigManager.getInstance().setCdnUrl(liveTips.toString());
                    }
                    if (vdoIsShow != null) {
                        ConfigManager.getInstance().setMainSwitch(vdoIsShow.toString());
                    }
                    if (vdoVJHomePageIsShow != null) {
                        ConfigManager.getInstance().setChatSwitch(vdoVJHomePageIsShow.toString());
                    }
                    if (isvdoCenter != null) {
                        ConfigManager.getInstance().setLiveSwitch(isvdoCenter.toString());
                    }
                }
            }
        });

        // Consent saved by onUserAgreeResult skips the dialog; otherwise initialization waits for
        // the user's choice.
        if (PrefsUtils.getBoolean("splash_user_agree", false)) {
            initAfterAgreement();
        } else {
            userAgreeDialog = SplashUserAgreeDialogFragment.newInstance();
            initFragment(userAgreeDialog);
            userAgreeDialog.setListener(result -> onUserAgreeResult(result));
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling proceedAfterSplash on a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the login-and-splash stage. If a user is logged in and stored, it sends a login again
     * with the stored account and notes that a session attempt was made. Then the splash-ad
     * request and the 3-second timer start together; whichever finishes first decides how the flow
     * moves on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCheckUpdate msg) {
        //检查用户是否已登录。
        if (loggedIn) {

            //从本地存储中获取登录用户信息
            User user = LocalStore.getInstance(this).getLoginUser();

            String pwd;
            if (user != null) {
                try {
                    // The stored password is Base64 text decrypted with CipherUtil; if decoding or
                    // decryption fails, the stored value is sent as it is.
                    pwd = CipherUtil.getInstance().decrypt("YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes(), Base64.decode(user.getPassword(), Base64.NO_WRAP));
                } catch (Exception e) {
                    pwd = user.getPassword();
                    e.printStackTrace();
                }
                // 使用本地保存的账号密码登录
                LoginManager2.getInstance(this).login2(String.valueOf(user.getIdx()), pwd, user.getLoginType(), false);
                hasUserSession = true;  //“我们尝试过一次登录”，无论它是否“成功”。
            }
        }
        // Each delivery of this event starts a new ad request and a new timer.
        fetchSplashAd();
        /*用于创建一个倒计时计时器，参数 3000 表示总时间为 3000 毫秒（即 3 秒），1000 表示时间间隔为 1000 毫秒（即 1 秒）*/
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timeoutReached = true;  //超时
                //广告请求回调
                if (!adRequestDone) {
                    // The splash stage ends here only while the ad request is still pending; if it
                    // already answered, that callback has taken care of the flow.
                    proceedAfterSplash();   //继续启动流程
                }
            }
        };
        countDownTimer.start();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Showing fragments is allowed again after the activity restarts.
        stopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a splash ad that could not be shown while state was saved, unless the flow has
        // already moved on to LoginActivity.
        if (!stopped) {
            if (splashDialog != null && !splashDialog.isAdded() && !loginRequested) {
                //显示闪屏广告
                splashDialog.show(getSupportFragmentManager(), splashDialog.getClass().getSimpleName());
            }
        }
    }


    /*保存状态*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From now on fragment commits would throw, so the splash dialog is held back.
        stopped = true;
    }

    /**
     * 在主线程中订阅处理 LoginUserInfo 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInfo msg) {
        // loginStep is still -1 if the splash stage has not ended, and then this only records the
        // reply.
        loginInfoReceived = true;
        tryProceed(loginStep);
    }

    /**
     * 在主线程中订阅处理 EventFlow 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFlow msg) {
        // Ends the splash stage from outside, for example after the splash ad dialog, the same way
        // proceedAfterSplash does.
        loginStep = 1;
        tryProceed(loginStep);
    }
}
