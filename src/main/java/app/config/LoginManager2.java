/*
 * Runs the socket login session and keeps the shared User model in step with server events.
 * doLogin stores the credentials and flags, then sends the login and starts the socket. The
 * LoginUserInfo event that follows fills User, connects the IM client, uploads the push token,
 * saves the login and can open the home screen. Failure events show a dialog and log out, send the
 * user back to login, or arm a delayed timeout on the handler, and logout2 tears the session down.
 * The single instance registers with EventBus when created and holds the last Activity given to
 * it, which the navigation helpers start from and finish.
 */
package app.config;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.login.LoginActivity;
import com.zalveren.miaolive.model.CelConfigInfo;
import com.zalveren.miaolive.model.LoginUserInfo;
import com.zalveren.miaolive.model.MessageInfo;
import com.zalveren.miaolive.model.RoomInviteAnchorInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventAccountFreezed;
import com.zalveren.miaolive.model.event.EventChangeProfile;
import com.zalveren.miaolive.model.event.EventEditNick;
import com.zalveren.miaolive.model.event.EventEditSex;
import com.zalveren.miaolive.model.event.EventEditSign;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventLoginBindPhone;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLoginFail;
import com.zalveren.miaolive.model.event.EventLoginLed;
import com.zalveren.miaolive.model.event.EventLoginNotifyLive;
import com.zalveren.miaolive.model.event.EventLoginOnline;
import com.zalveren.miaolive.model.event.EventLoginRealNameAuth;
import com.zalveren.miaolive.model.event.EventLoginTicket;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventRtmpInfo;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.RoomInviteResponseDialogFragment;
import com.zalveren.miaolive.ui.fragment.TopNumberDialogFragment;

import io.rong.imkit.RongIM;
import io.rong.push.PushManager;
import io.rong.push.PushType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.login.LineLogin;
import app.storage.LocalStore;
import crypto.CipherUtil;
import crypto.SignUtil;
import app.util.AppApi;
import app.util.ChannelUtils;
import app.util.ImConnector;
import app.util.PrefsUtils;
import app.util.ToastUtil;
import widget.OnAccountFreezeListener;

public class LoginManager2 {

    /**
     * Stops a second success event from being handled twice and lets logout2 return early when no
     * session is open; logout2 and the generic failure branch reset it.
     */
    private boolean loggedIn = false;
    private boolean newUser;
    private boolean autoEnterHome = true;
    /**
     * The screen that navigation starts from and finishes; getInstance overwrites it on every
     * call, and several handlers swap in the app's current activity when it is null or finishing.
     */
    private Activity activity;
    private int loginType;
    private String account;
    private String password;
    private OnAccountFreezeListener listener;
    public static String FLAG_URL = "flag_url";
    public static String FLAG_NOTIFY = "flag_notify";

    private static LoginManager2 instance;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * instance; this handler also runs the delayed relogin, invite-dialog and push-token steps.
     */
    private final android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // message 1: the login did not succeed in time, drop the saved login and go back to the login screen
            if (msg.what == 1) {
                if (!loggedIn) {
                    if(activity != null){
                        User user = LocalStore.getInstance(activity).getLoginUser();
                        if(user != null){
                            LocalStore.getInstance(activity).deleteLogin(user.getIdx());
                        }
                        goLogin(true);
                    }
                }
            }
        }
    };

    private LoginManager2() {
        // Registering in the private constructor ties every subscriber below to the single
        // instance, and nothing in this class unregisters it.
        EventBus.getDefault().register(this);
    }

    public static LoginManager2 getInstance(Activity act) {
        if (instance == null) {
            synchronized (LoginManager2.class) {
                if (instance == null) instance = new LoginManager2();
            }
        }

        // The stored activity is replaced even when the instance already exists, so later
        // navigation uses the last caller's activity.
        instance.activity = act;
        return instance;
    }

    /**
     * Both navigation helpers start the target from the stored activity, finish that activity, and
     * then point the field at AppHolder's current activity so later calls do not use the finished
     * screen.
     */
    private void goHome() {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
        setActivity(AppHolder.getInstance().getCurrentActivity());
    }

    private void goLogin(boolean isRelogin) {
        Intent i = new Intent(activity, LoginActivity.class);
        if (isRelogin) {
            // Every caller in this class passes true, so the login screen always receives this
            // extra.
            i.putExtra("isRelogin", true);
        }

        activity.startActivity(i);
        activity.finish();
        setActivity(AppHolder.getInstance().getCurrentActivity());
    }

    /**
     * logout2 runs this on a background executor because deleting the Firebase instance id is a
     * blocking call; any exception, including one from the logout call after it, is only printed.
     */
    private void deleteToken() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
            LineLogin.getLineClient(activity).logout();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void registerPushToken(final InstanceIdResult instanceIdResult) {
        PushManager.getInstance().onReceiveToken(activity, PushType.GOOGLE_FCM, instanceIdResult.getToken());
    }

    /**
     * Sends the FCM token bytes to the server with the user's idx and channel group, then posts
     * the same token to the push manager after 1500 ms on the handler.
     */
    private void uploadPushToken(LoginUserInfo loginUserInfo, InstanceIdResult instanceIdResult) {
        if (instanceIdResult != null) {
            BaseSocket.getInstance().sendGooglePushToken(loginUserInfo.userIdx, 1, ChannelUtils.getChannelGroup(), instanceIdResult.getToken().getBytes());
        }
        handler.postDelayed(() -> registerPushToken(instanceIdResult), 1500);
    }

    private static void deleteInstanceId() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    private void relogin() {
        goLogin(true);
    }

    /**
     * Runs 2 s after the user was taken out of a room, so it reads the current activity again
     * instead of using the one that was in front when it was posted; the cast expects a
     * FragmentActivity.
     */
    private static void showInviteDialog(RoomInviteAnchorInfo roomInviteAnchorInfo) {
        Activity act = AppHolder.getInstance().getCurrentActivity();
        if (act == null) {
            return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) act;
        RoomInviteResponseDialogFragment fragment = RoomInviteResponseDialogFragment.newInstance(roomInviteAnchorInfo);
        fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, RoomInviteResponseDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Used when a forced logout arrives while the app is in the background: it closes a room
     * screen, clears the session without sending exitLogin again and opens login through
     * logout2(true, true), then asks AppHolder to finish every activity.
     */
    private void handleLogoutAndExit() {
        if (activity == null) {
            activity = AppHolder.getInstance().getCurrentActivity();
        }
        if (activity instanceof RoomActivity) {
            activity.finish();
        }
        logout2(true, true);
        AppHolder.getInstance().finishAllActivities();
    }

    /**
     * Login success from the socket. It reads password, loginType and newUser as stored by the last
     * doLogin; the stored login keeps the user's idx, which the next start logs in with.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInfo loginUserInfo) {
        // Success events after the first are ignored until logout2 or a generic failure clears the
        // flag.
        if (loggedIn) return;

        loggedIn = true;
        AppHolder.getInstance().setAnchorSelected(false);
        String encryptPwd;
        try {
            // The password saved by doLogin is encrypted and Base64 encoded with NO_WRAP for the
            // stored login; if encryption throws, the value from doLogin is kept unchanged.
            encryptPwd = Base64.encodeToString(CipherUtil.getInstance().encrypt("YOUR_32_BYTE_ENCRYPTION_KEY_HERE".getBytes(), password), Base64.NO_WRAP);
        } catch (Exception e) {
            encryptPwd = password;
            e.printStackTrace();
        }

        PrefsUtils.putInt("user_idx", loginUserInfo.userIdx);

        User user = User.get();
        user.init(loginUserInfo);
        user.setPassword(password);
        user.setLoginType(loginType);
        user.setNewUser(newUser);

        ImConnector.registerUserInfoProvider();
        ImConnector.connectWithCachedToken(user);

        UnreadCounter.getInstance().setCount(loginUserInfo.followNum);
        BaseSocket.getInstance().setSystemLang(loginUserInfo.userIdx, AppHolder.getInstance().detectLanguageId());

        // ask only for system messages newer than the latest one stored locally
        MessageInfo messageInfo = LocalStore.getInstance(AppHolder.getInstance()).getLatestMessage();
        if (messageInfo == null) {
            BaseSocket.getInstance().getSysMessage(0);
        } else {
            BaseSocket.getInstance().getSysMessage(messageInfo.getMsgId());
        }

        // Clears the google_push pref before the new token arrives asynchronously.
        PrefsUtils.putString("google_push", "");

        // The token fetch is asynchronous, so uploadPushToken runs in the success listener after
        // this method has returned.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> uploadPushToken(loginUserInfo,instanceIdResult));

        AppApi.reserveLong(user.getIdx());
        UserInfoManager.getInstance().loadUsers();
        PrefsUtils.putBoolean("isLogin", true);
        // The saved login holds the uid, the encoded password, the user idx, the login type and
        // the current time in milliseconds.
        LocalStore.getInstance(AppHolder.getInstance()).insertLogin(loginUserInfo.uid, encryptPwd, loginUserInfo.userIdx, loginType, System.currentTimeMillis());
        // localMaxMsgId falls back to 0 when it was never saved, and that value is passed to
        // getPMCount.
        int localMaxMsgId = PrefsUtils.getInt("localMaxMsgId", 0);
        BaseSocket.getInstance().loginAppType(loginUserInfo.userIdx, ChannelUtils.getChannelGroup());
        BaseSocket.getInstance().getPMCount(localMaxMsgId);
        // Task info is not requested for loginType 0, the same type for which doLogin signs the
        // password before sending it.
        if (loginType != 0) {
            BaseSocket.getInstance().getTaskInfo();
        }
        // autoEnterHome holds the value given to the last doLogin; login2 forwards its caller's
        // value.
        if (autoEnterHome) goHome();
    }

    public void login2(String account, String password, int loginType, boolean autoEnterHome) {
        // Always starts a login for an existing user by passing newUser false.
        doLogin(account, password, loginType, false, autoEnterHome);
    }

    /**
     * The fields are set before the socket call because onEvent(LoginUserInfo) reads them when the
     * success event arrives later. For loginType 0 the password is passed through SignUtil.sign;
     * every other type sends it unchanged, and startServer is called after login.
     */
    public void doLogin(String account, String password, int loginType, boolean newUser, boolean autoEnterHome) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
        this.newUser = newUser;
        this.autoEnterHome = autoEnterHome;
        BaseSocket.getInstance().login(this.account, this.loginType == 0 ? SignUtil.sign(this.password) : this.password, this.loginType, ChannelUtils.getChannelGroup());
        BaseSocket.getInstance().startServer();
    }

    /**
     * Clears the local session.
     *
     * @param showLogin      open the login screen afterwards
     * @param autoSecondStep the socket login has already been left, so exitLogin is not sent again
     */
    public void logout2(boolean showLogin, boolean autoSecondStep) {
        // This room message is posted whenever a suspended player view exists, even when no
        // session is open and the method returns on the next check.
        if (PlayerManager.getInstance().getSuspendView() != null) {
            EventBus.getDefault().post(new EventRoomMessage(20003, "4"));
        }

        if (!loggedIn) return;

        PropManager.update = false;
        NotificationHelper.cancelAllNotifications();

        FirebaseAuth.getInstance().signOut();

        // The Firebase and login-client token cleanup runs off the calling thread because it
        // blocks.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this::deleteToken);

        TaskManager.getInstance().clear();

        ShareTaskManager.getInstance().setShareTask(null);

        // Resets a pref keyed by nickname, underscore and idx, for example "abc_1024", to 0; it
        // has to run before User.get().clear() below, which comes later in this method.
        PrefsUtils.putInt(User.get().getNickname() + "_" + User.get().getIdx(), 0);

        UserInfoManager.getInstance().clearUsers();

        UserIdSetManager.getInstance().clearIds();

        User.get().clear();

        // exitLogin is sent only when the caller has not already left the socket login, as the
        // failure handler does before it calls logout2(true, true).
        if (!autoSecondStep) BaseSocket.getInstance().exitLogin();
        PrefsUtils.putBoolean("isLogin", false);

        AppHolder.getInstance().setUserLevel(0);

        RongIM.getInstance().logout();
        loggedIn = false;

        if (showLogin) goLogin(true);
    }

    /**
     * Cancels a pending login-timeout message and drops the held activity and freeze listener.
     */
    public void release() {
        handler.removeMessages(1);
        activity = null;
        listener = null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAccountFreezed event) {
        if (listener != null) {
            listener.onAccountFreezed(event.getRemainSec());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginFail loginFail) {
        // Errors 3 and 4 share this path: stop the suspended player, store the userTopNumber pref,
        // leave any room, delete the instance id in the background and leave the socket login.
        // Only error 4 also shows the server text and clears the session, and after that the
        // screen gets the top-number dialog in the foreground or a full exit in the background.
        if (loginFail.getErrNum() == 4 || loginFail.getErrNum() == 3) {

            if (PlayerManager.getInstance().getSuspendView() != null) {
                EventBus.getDefault().post(new EventRoomMessage(20003, "4"));
            }

            PrefsUtils.putStringValue("userTopNumber", "com.quatetor.mcat_1");

            // A finishing or missing activity is swapped for AppHolder's current one; if there is
            // none, nothing past this point runs.
            if (activity == null || activity.isFinishing()) {
                activity = AppHolder.getInstance().getCurrentActivity();
            }
            if (activity == null) {
                return;
            }

            if (activity instanceof RoomActivity) {
                ((RoomActivity) activity).leaveRoom(false, true);
            }
            AsyncTask.THREAD_POOL_EXECUTOR.execute(LoginManager2::deleteInstanceId);

            BaseSocket.getInstance().exitLogin();

            // For error 3 the local session is not cleared here; only the socket login was left
            // above.
            if (loginFail.getErrNum() == 4) {
                ToastUtil.showText(loginFail.getContent());
                logout2(true, true);
            }

            if (!AppHolder.getInstance().isAppInForeground()) {
                handleLogoutAndExit();
            } else {
                // The cast expects the current screen to be a FragmentActivity, and the dialog is
                // added only when the activity is not finishing.
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                TopNumberDialogFragment topNumberDialogFragment = new TopNumberDialogFragment();
                FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                if (manager != null && !fragmentActivity.isFinishing()) {
                    manager.beginTransaction().add(topNumberDialogFragment, TopNumberDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
                }
            }

        } else if (loginFail.getErrNum() == 2) {
            ToastUtil.showText("Your Account has been banned!");
            if (activity == null) {
                activity = AppHolder.getInstance().getCurrentActivity();
            }
            handler.postDelayed(this::relogin, 3000);
        } else {
            ToastUtil.showText("Login Fail");
            loggedIn = false;
            handler.sendEmptyMessageDelayed(1, 10000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginCash cash) {
        User user = User.get();
        user.setCash(cash.getCash());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginRealNameAuth auth) {
        User user = User.get();
        user.setRealNameAuth(auth.isRealNameAuth());
        user.setIdCard(auth.getIdCard());
        user.setForce(auth.isForce());
        user.setResidueNum(auth.getResidueNum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginBindPhone event) {
        User.get().setIsBindPhone(event.isBindPhone());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginOnline event) {
        User.get().setOnline(event.getOnline());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginNotifyLive event) {
        User.get().setIsNotifyLive(event.isNotifyLive());
    }

    /**
     * With no threadMode, EventBus delivers this event on the posting thread, as it does for the
     * sign and sex edits below.
     */
    @Subscribe
    public void onEvent(EventEditNick event) {
        if (event.isSuccess()) User.get().setNick(event.getNick());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRtmpInfo event) {
        User.get().setLiveId(event.getLiveId());
        User.get().setLiveUrl(event.getLiveUrl());
    }

    @Subscribe
    public void onEvent(EventEditSign event) {
        if (event.isSuccess()) User.get().setSign(event.getSign());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventExInfo event) {
        User.get().setGradeLevel(event.getGradeLevel());
        User.get().setCurExp(event.getCurExp());
        User.get().setNextExp(event.getNextExp());
        User.get().setOldIdx(event.getnUserIDx());
        User.get().setnCheckHeadStatus(event.getnCheckHeadStatus());
        User.get().setnCloseBeauty(event.getnCloseBeauty());
        User.get().setIsVdo(event.getnIsVdo());
        User.get().setIsMclip(event.getnIsMclip());
        User.get().setAutoRecord(event.getnIsAutoRecord());
        User.get().setIsAutoRecordMclip(event.getIsAutoRecordMclip());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeProfile event) {
        User.get().setnCheckHeadStatus(event.getStatus());
        User.get().setPhoto(event.getProfileUrl());
        User.get().setBigPic(event.getProfileUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginLed led) {
        User.get().setLed(led.getLed());
    }

    @Subscribe
    public void onEvent(EventEditSex event) {
        User.get().setSex(event.getGender());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CelConfigInfo configInfo) {
        // Only config entry id 5 sets the user's cel price; other ids are ignored.
        if (configInfo.getnId() == 5)
            User.get().setCelPrice(configInfo.getnPrice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginTicket loginTicket) {
        if (loginTicket != null) {
            User.get().setTicketCount(loginTicket.getTicketCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomInviteAnchorInfo anchorInfo) {
        // The stored activity is replaced with the current one, which later navigation also uses.
        activity = AppHolder.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // When the invite comes from the anchor of the room the user is in, the user leaves the
        // room first and the dialog is shown 2 s later through showInviteDialog; otherwise the
        // dialog is added at once.
        if (fragmentActivity instanceof RoomActivity && anchorInfo.getnAnchorId() == AppHolder.getInstance().getAnchorUserIdx()) {
            ((RoomActivity) fragmentActivity).leaveRoom(false, true);
            handler.postDelayed(() -> showInviteDialog(anchorInfo), 2000);
        } else {
            RoomInviteResponseDialogFragment fragment = RoomInviteResponseDialogFragment.newInstance(anchorInfo);
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, RoomInviteResponseDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }
}
