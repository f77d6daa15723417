/*
 * Application subclass that publishes itself in a static field, then sets up the activity tracker,
 * Fresco, the crash handler, a notification channel and the IM kit, in that order. The tracker
 * keeps the open activities, the current one and a count of started ones, which
 * finishAllActivities and isAppInForeground read. Everything else is in-memory state with getters
 * and setters: push and ad data, the watched anchor, and room, PK and voice-room flags. That state
 * starts at its field defaults in each new process.
 */
package com.zalveren.miaolive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.SplashAd;
import com.zalveren.miaolive.model.VIPExpired;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.zalveren.miaolive.rongcloud.view.CustomGiftMessage;
import com.zalveren.miaolive.rongcloud.view.CustomPaidAlbumMessage;
import com.zalveren.miaolive.rongcloud.view.CustomTimeFreeMessage;
import com.zalveren.miaolive.rongcloud.view.CustomVideoMessage;

import app.chat.gift.GiftMessageItemProvider;
import app.chat.gift.PaidAlbumMessageProvider;
import app.chat.gift.PrivateConversationMarkProvider;
import app.chat.gift.TimeFreeMessageProvider;
import app.chat.gift.VideoMessageProvider;
import app.config.NotificationHelper;
import app.util.ChannelUtils;
import app.util.CrashHandler;
import app.util.PrefsUtils;
import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationConfig;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

/**
 * The application: the one context of the app's helpers, the activities it has open, and the
 * state that screens and rooms share while the app runs.
 */
public class AppHolder extends Application {

    /**
     * Set first in onCreate; getInstance, getContext and getAppContext all return it, and it is
     * null before then.
     */
    public static AppHolder instance;

    /** Cleared by the splash screen on every start. */
    public static boolean legacyActivityMode;

    /**
     * Each created activity not yet destroyed, in creation order; the tracker adds and removes
     * entries.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Set on create and on resume, and moved to another activity when the current one is
     * destroyed.
     */
    private Activity currentActivity;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it counts activities
     * between start and stop.
     */
    private int startedCount;

    private Anchor currentAnchor;
    private SplashAd splashAd;
    private VIPExpired vipExpired;
    private PushNotificationMessage pushMessage;
    private String pushTargetId;
    private String screenShotUrl;
    /**
     * Starts true; setAdsLoaded is its only writer in this class.
     */
    private boolean adsLoaded = true;
    private boolean uploading;
    private boolean anchorSelected;
    private int userLevel;
    private boolean skipBind;
    private boolean tokenValid;
    private boolean pendingLogout;

    private boolean cameraOn;
    /**
     * -1 until setThemeId stores a theme.
     */
    private int themeId = -1;
    private int currentRoomId;
    private int enterRoomType;
    private int role;
    private int onlineMode;
    private int onlineState;
    private boolean microphoneOn;
    private boolean chatEnabled;
    private boolean guestMode;
    private boolean introSeen;
    private boolean muted;
    private boolean networkReady;
    private boolean screenOn;
    private int upMicType;
    private boolean randomPk;
    private boolean inPk;
    private boolean pkInitiator;
    private boolean pkMatched;
    private boolean pkPunishing;
    private boolean pkShowing;
    private int pkState;
    private int pkStatus;
    private boolean inVoiceRoom;
    private boolean inLinkMic;
    private boolean keepPlaying;
    private boolean screenRecording;
    private boolean showEnterBoost;
    private boolean suspendShowing;
    private boolean passwordLockRoom;
    private boolean passwordChanged;
    private boolean autoLockRoom;
    private boolean autoLocked;
    private int lockType;
    private int micIndex;
    private int payQueryType;
    private boolean wasBackgrounded;
    private boolean privacyAccepted;

    public static AppHolder getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The tracker is registered in Application.onCreate, before any activity of the process is
        // created, so the list sees every activity.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Fresco shows the pictures of every screen; its memory chunks live in Java buffers, and its Java transcoder
        // resizes and turns them, with no native part.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        CrashHandler.getInstance().init(this);
        NotificationHelper.createNotificationChannel2();
        // The IM kit is set up last, after the context, the tracker and the image pipeline are in
        // place.
        initIm();
    }

    /**
     * The IM kit with the app's message types and their rows; a tapped push keeps its message for
     * the home screen, which opens that conversation.
     */
    private void initIm() {
        IMCenter.init(this, getPackageName(), true);
        // Custom message classes are registered with the client so the kit can decode them; each
        // gets a row provider below.
        RongIMClient.registerMessageType(CustomGiftMessage.class);
        RongIMClient.registerMessageType(CustomPaidAlbumMessage.class);
        RongIMClient.registerMessageType(CustomTimeFreeMessage.class);
        RongIMClient.registerMessageType(CustomVideoMessage.class);
        ConversationConfig config = RongConfigCenter.conversationConfig();
        config.addMessageProvider(new GiftMessageItemProvider());
        config.addMessageProvider(new PaidAlbumMessageProvider());
        config.addMessageProvider(new TimeFreeMessageProvider());
        config.addMessageProvider(new VideoMessageProvider());
        // Private conversations in the list are drawn by PrivateConversationMarkProvider instead
        // of the kit's default provider.
        RongConfigCenter.conversationListConfig().getProviderManager()
                .replaceProvider(PrivateConversationProvider.class, new PrivateConversationMarkProvider());
        // Each push passed to this listener replaces the stored message, so only the latest is
        // kept; the listener always returns false.
        RongPushClient.setPushEventListener((context, pushType, message) -> {
            setPushMessage(message);
            return false;
        });
    }

    // ── Activities ──

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A new activity joins the list and becomes current at once, even before it resumes.
            activities.add(activity);
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Paired with the decrement in onActivityStopped; the count rises with each start.
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming an already listed activity, such as one returned to with the back key,
            // makes it current again.
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removal uses the activity's own equals, which for activities is identity.
            activities.remove(activity);
            if (currentActivity == activity) {
                // Example: with A then B open, destroying B makes A current; destroying the last
                // activity leaves null.
                currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            }
        }
    }

    /** The activity last resumed or created, or null when none is open. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void finishAllActivities() {
        // Loops over a copy so that removals made by onActivityDestroyed cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public boolean isAppInForeground() {
        // Example: A starts (1), B starts (2), A stops (1), so the app is still in the foreground;
        // it drops to background only when the count reaches 0.
        return startedCount > 0;
    }

    // ── Language and session ──

    /**
     * The server's language id: the one chosen in the settings (pref language_type), else the
     * system's: 8 Japanese, 7 Korean, 2 Indonesian, 3 Chinese, 9 Vietnamese, 1 English and others.
     */
    public int detectLanguageId() {
        int type = PrefsUtils.getInt("language_type", 0);
        // A stored non-zero choice wins over the system locale; the stored value is returned as it
        // is.
        if (type != 0) {
            return type;
        }
        switch (Locale.getDefault().getLanguage()) {
            case "ja":
                return 8;
            case "ko":
                return 7;
            // Both codes give 2 because Java can report Indonesian as "in" instead of "id".
            case "in":
            case "id":
                return 2;
            case "zh":
                return 3;
            case "vi":
                return 9;
            default:
                return 1;
        }
    }

    /** The language code chosen in the settings (pref language), else the system's. */
    public String getLanguage() {
        String language = PrefsUtils.getString("language", "");
        // With no stored code the default "" is read, so the locale's language is returned.
        return language.isEmpty() ? Locale.getDefault().getLanguage() : language;
    }

    /** The login flag that LoginManager2 keeps in the prefs. */
    public boolean isLoggedIn() {
        // Reads false when the flag has never been stored.
        return PrefsUtils.getBoolean("isLogin", false);
    }

    public String getChannelCode() {
        return ChannelUtils.getChannel();
    }

    public boolean canSkipBind() {
        return skipBind;
    }

    public void setAnchorSelected(boolean anchorSelected) {
        this.anchorSelected = anchorSelected;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public boolean getTokenValid() {
        return tokenValid;
    }

    public void setTokenValid(boolean tokenValid) {
        this.tokenValid = tokenValid;
    }

    public boolean getPendingLogout() {
        return pendingLogout;
    }

    public void setPendingLogout(boolean pendingLogout) {
        this.pendingLogout = pendingLogout;
    }

    /** A video upload is running (the upload service and the publish screens share it). */
    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    // ── Push, ads and the splash ──

    public PushNotificationMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushNotificationMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getPushTargetId() {
        return pushTargetId;
    }

    public void setPushTargetId(String pushTargetId) {
        this.pushTargetId = pushTargetId;
    }

    public SplashAd getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public boolean getAdsLoaded() {
        return adsLoaded;
    }

    public void setAdsLoaded(boolean adsLoaded) {
        this.adsLoaded = adsLoaded;
    }

    public VIPExpired getVipExpired() {
        return vipExpired;
    }

    public void setVipExpired(VIPExpired vipExpired) {
        this.vipExpired = vipExpired;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }

    // ── The room being watched ──

    public Anchor getCurrentAnchor() {
        return currentAnchor;
    }

    public void setCurrentAnchor(Anchor currentAnchor) {
        this.currentAnchor = currentAnchor;
    }

    public void setAnchor(Anchor anchor) {
        // setAnchor and setCurrentAnchor write the same field.
        setCurrentAnchor(anchor);
    }

    public Anchor getCurrentRoom() {
        // Another name for getCurrentAnchor: the room is the anchor object itself.
        return currentAnchor;
    }

    /** The user index of the current room's anchor, 0 out of a room. */
    public int getAnchorIdx() {
        // Example: with no anchor set, 0 is returned; otherwise the anchor's user index.
        return currentAnchor == null ? 0 : currentAnchor.getUserIdx();
    }

    public int getAnchorUserIdx() {
        // Both of these aliases return getAnchorIdx's value.
        return getAnchorIdx();
    }

    public int getWatchAnchorIdx() {
        return getAnchorIdx();
    }

    /** True while the floating player keeps a room open on the socket (VideoService). */
    public boolean isInRoom() {
        // setSuspendShowing is the only writer of the flag this returns.
        return suspendShowing;
    }

    public boolean getCameraOn() {
        return cameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getCurrentRoomId() {
        return currentRoomId;
    }

    public void setCurrentRoomId(int currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public int getEnterRoomType() {
        return enterRoomType;
    }

    public int getRole() {
        return role;
    }

    public int getOnlineMode() {
        return onlineMode;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public boolean getMicrophoneOn() {
        return microphoneOn;
    }

    public boolean getChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean getGuestMode() {
        return guestMode;
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }

    /** Whether the room's anchor started the PK it is in. */
    public boolean isPkInitiator() {
        return pkInitiator;
    }

    public boolean getIntroSeen() {
        return introSeen;
    }

    public void setIntroSeen(boolean introSeen) {
        this.introSeen = introSeen;
    }

    public boolean getMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean getNetworkReady() {
        return networkReady;
    }

    public void setNetworkReady(boolean networkReady) {
        this.networkReady = networkReady;
    }

    public boolean getScreenOn() {
        return screenOn;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public int getUpMicType() {
        return upMicType;
    }

    public void setUpMicType(int upMicType) {
        this.upMicType = upMicType;
    }

    // ── PK ──

    public boolean isRandomPk() {
        return randomPk;
    }

    public void setRandomPk(boolean randomPk) {
        this.randomPk = randomPk;
    }

    public boolean isPkMode() {
        // Reads inPk, which setInPk writes and clearPkState resets.
        return inPk;
    }

    public void setInPk(boolean inPk) {
        this.inPk = inPk;
    }

    public void setPkInitiator(boolean pkInitiator) {
        this.pkInitiator = pkInitiator;
    }

    public void setPkMatched(boolean pkMatched) {
        this.pkMatched = pkMatched;
    }

    public void setPkPunishing(boolean pkPunishing) {
        this.pkPunishing = pkPunishing;
    }

    public void setPkShowing(boolean pkShowing) {
        this.pkShowing = pkShowing;
    }

    public void setPkState(int pkState) {
        this.pkState = pkState;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public void clearPkState() {
        // The chained assignment sets all six PK flags to false, and pkState and pkStatus return
        // to 0, the same values a new process starts with.
        inPk = pkInitiator = pkMatched = pkPunishing = pkShowing = randomPk = false;
        pkState = pkStatus = 0;
    }

    // ── Voice rooms, link mic, recording ──

    public boolean isMultiRoom() {
        // Reads inVoiceRoom, which setInVoiceRoom writes.
        return inVoiceRoom;
    }

    public void setInVoiceRoom(boolean inVoiceRoom) {
        this.inVoiceRoom = inVoiceRoom;
    }

    public boolean isInLinkMic() {
        return inLinkMic;
    }

    public boolean isKeepPlaying() {
        return keepPlaying;
    }

    public boolean isScreenRecording() {
        return screenRecording;
    }

    public boolean isShowEnterBoost() {
        return showEnterBoost;
    }

    public void setSuspendShowing(boolean suspendShowing) {
        this.suspendShowing = suspendShowing;
    }

    public void setPasswordLockRoom(boolean passwordLockRoom) {
        this.passwordLockRoom = passwordLockRoom;
    }

    public void setPasswordChanged(boolean passwordChanged) {
        this.passwordChanged = passwordChanged;
    }

    public void setAutoLockRoom(boolean autoLockRoom) {
        this.autoLockRoom = autoLockRoom;
    }

    public void setAutoLocked(boolean autoLocked) {
        this.autoLocked = autoLocked;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public void setMicIndex(int micIndex) {
        this.micIndex = micIndex;
    }

    public void setPayQueryType(int payQueryType) {
        this.payQueryType = payQueryType;
    }

    public void setWasBackgrounded(boolean wasBackgrounded) {
        this.wasBackgrounded = wasBackgrounded;
    }

    public void setPrivacyAccepted(boolean privacyAccepted) {
        this.privacyAccepted = privacyAccepted;
    }
}
