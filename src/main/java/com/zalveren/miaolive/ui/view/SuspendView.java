/*
 * Shows a live stream in a draggable overlay window that reuses the player held by PlayerManager.
 * The constructor registers for EventBus room messages, then initViews binds the shared player to
 * the inflated video view, then addToWindow sizes and adds the overlay. initViews sets the click,
 * drag and player callbacks only when that player is already playing. Player events drive the
 * loading and status indicator through handlePlayEvent, and room messages can pause, resume, lock
 * or tear down the overlay. A tap reopens the room: in mode 1 the stream stays paused and joined,
 * and otherwise the room is left first. close, stopPlayback and removeFromWindow share the
 * teardown of unregistering and removing the window, each behind its own guard.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatetor.mcat.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.KickOut;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.MemberKickOut;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoStop;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.service.VideoService;

import app.config.PlayerManager;
import app.util.AndroidUtils;
import app.util.AppApi;
import app.util.RoomLauncher;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频悬浮框
 */
public class SuspendView extends ConstraintLayout {

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private TXCloudVideoView videoView;
    private ImageView lockCover;
    private ImageView loadingView;
    private LinearLayout statusLayout;
    private AnimationDrawable loadingAnimation;
    private TextView statusText;
    private String defaultText;
    private String pausedText;
    private String currentText;
    private View dragView;
    private ImageView backButton;
    private ImageView muteButton;
    private TXLivePlayer player;
    /**
     * Holds the last event code that handlePlayEvent stored. It starts at -1 so that the first
     * event with any other code is not treated as a repeat.
     */
    private int playState = -1;
    private Anchor anchor;
    private ArrayList<Anchor> anchors;
    /**
     * lastRawX and lastRawY hold the pointer position at the previous move, which gives each
     * move's delta. downRawX and downRawY hold the press position for the tap-or-drag check on
     * release.
     */
    private float lastRawX, lastRawY;
    private float downRawX, downRawY;
    private Context context;
    /**
     * Set by addToWindow and cleared by removeFromWindow. Each of them checks it first, so a
     * second call of either does nothing.
     */
    private boolean added;

    private boolean muted = false;
    private boolean currentRoom;
    /**
     * 1 makes both click paths pause the stream without leaving the room; any other value leaves
     * the room or closes.
     */
    private int mode = 0;
    /**
     * 0 selects the portrait window size and drag math; any other value selects landscape.
     */
    private int orientation = 0;

    public SuspendView(Context context, Anchor anchor, ArrayList<Anchor> anchors, int mode, int orientation) {
        super(context);
        // Stays true while the overlay lives. close, stopPlayback and the kick and leave handlers
        // in onEvent set it back to false.
        AppHolder.getInstance().setPrivacyAccepted(true);
        this.context = context;
        this.anchor = anchor;
        this.anchors = anchors;
        this.mode = mode;
        this.orientation = orientation;
        EventBus.getDefault().register(this);
        // initViews must come before addToWindow, because the window gets this view with its
        // inflated children and the player already bound.
        initViews(context);
        addToWindow(context);
    }

    private void onBackClick(Context context, View view) {

        // stopPlayback(true) only pauses the player and drops the reference, so the room stays
        // joined. The launch intent brings the app forward and the room opens 500 ms later. A null
        // PackageManager returns before that is scheduled.
        if (mode == 1) {
            stopPlayback(true);
            removeFromWindow();

            PackageManager packageManager = AppHolder.getInstance().getPackageManager();
            if (packageManager == null) {
                return;
            }

            Intent intent = packageManager.getLaunchIntentForPackage("com.quatetor.mcat");
            if (intent != null) {
                AppHolder.getInstance().startActivity(intent);
            }
            dragView.postDelayed(() -> enterRoom(context), 500);
        }else {
            // close stops playback, reports the stay and exits the room. removeFromWindow then
            // clears added and stops VideoService if that is the context. If it fails to remove
            // the already removed view again, the catch there absorbs the exception.
            close();
            removeFromWindow();
        }

    }

    /**
     * enterRoomLater, enterRoomAfterStop and enterRoom make the same call; they differ only in
     * which click path schedules them.
     */
    private void enterRoomLater(Context context) {
        RoomLauncher.openRoomWithFollowList(context, anchor, anchors);
    }

    private void enterRoomAfterStop(Context context) {
        RoomLauncher.openRoomWithFollowList(context, anchor, anchors);
    }

    private void onViewClick(Context context, View view) {
        if (mode == 1) {
            stopPlayback(true);
            removeFromWindow();

            PackageManager packageManager = AppHolder.getInstance().getPackageManager();
            if (packageManager == null) {
                return;
            }

            Intent intent = packageManager.getLaunchIntentForPackage("com.quatetor.mcat");
            if (intent != null) {
                AppHolder.getInstance().startActivity(intent);
            }

            dragView.postDelayed(() -> enterRoomLater(context), 500);


        } else {
            // The room is left fully here before the app is relaunched, and it is reopened after
            // 300 ms rather than 500 ms.
            close();
            removeFromWindow();

            PackageManager packageManager = AppHolder.getInstance().getPackageManager();
            if (packageManager == null) {
                return;
            }

            Intent intent = packageManager.getLaunchIntentForPackage("com.quatetor.mcat");
            if (intent != null) {
                AppHolder.getInstance().startActivity(intent);
            }

            dragView.postDelayed(() -> enterRoomAfterStop(context), 300);

        }
    }

    /**
     * The flag and icon flip even when player is null, so they track the user's choice. setAudio
     * changes the player's mute without touching either.
     */
    private void onMuteClick(View view) {
        if (muted) {
            muted = false;
            muteButton.setImageResource(R.drawable.ic_float_mute_off);
            if (player != null) {
                player.setMute(false);
            }
        } else {
            muted = true;
            muteButton.setImageResource(R.drawable.ic_float_mute_on);
            if (player != null) {
                player.setMute(true);
            }
        }
    }

    /**
     * A repeat of the stored code is ignored, and a code not handled in the switch only updates
     * playState. For example, after 2006 a 2004 returns early without being stored, so the
     * animation keeps running.
     */
    private synchronized void handlePlayEvent(int i) {

        if (loadingView == null) {
            return;
        }

        if (playState == i) {
            return;
        }

        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        switch (i) {
            case 2004:
                if (playState == 2006) {
                    return;
                }
                animationDrawable.stop();
                statusLayout.setVisibility(View.GONE);
                break;
            case 2006:
            case 2007:
                // The status row shows only when currentText differs from defaultText, which is
                // the case after pauseWithMessage swaps in pausedText. With the default text, only
                // the animation runs.
                statusLayout.setVisibility(TextUtils.equals(currentText, defaultText) ? View.GONE : View.VISIBLE);
                statusText.setText(currentText);
                animationDrawable.start();
                break;
            case -2301:
                statusLayout.setVisibility(TextUtils.equals(currentText, defaultText) ? View.GONE : View.VISIBLE);
                statusText.setText(currentText);
                animationDrawable.start();
                break;
        }

        playState = i;
    }

    private void updateLayout() {
        // Applies the drag's new x and y; this works only while the view is attached to
        // windowManager.
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void setupListeners(Context context) {
        muteButton.setImageResource(R.drawable.ic_float_mute_off);

        backButton.setOnClickListener(view -> onBackClick(context, view));

        dragView.setOnClickListener(view -> onViewClick(context, view));

        muteButton.setOnClickListener(view -> onMuteClick(view));


        // Actions 0, 1 and 2 are MotionEvent down, up and move. Down and move return false so that
        // the click listener still sees the gesture, and up consumes it only after a real drag.
        dragView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == 0) {
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    return false;
                } else if (action != 1) {
                    if (action == 2) {
                        // Portrait, finger 10 px right and 5 down: x += 10 and y += 5. Landscape:
                        // currentRawX is -10, so x drops by 10. With END gravity x counts from the
                        // right edge, so the window still moves right, and y -= -5 moves it 5
                        // down.
                        if (orientation == 0) {
                            float currentRawX = event.getRawX() - lastRawX;
                            float currentRawY = event.getRawY() - lastRawY;
                            layoutParams.x += currentRawX;
                            layoutParams.y += currentRawY;
                        } else {
                            float currentRawX = lastRawX - event.getRawX();
                            float currentRawY = lastRawY - event.getRawY();
                            layoutParams.x += currentRawX;
                            layoutParams.y -= currentRawY;
                        }

                        updateLayout();
                        // Resetting the last position after each move keeps the deltas per step
                        // instead of cumulative from the press.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        return false;
                    }
                } else {
                    // 移动超过触摸阈值时消费事件，不触发点击
                    int scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                    float xMove = event.getRawX() - downRawX;
                    float yMove = event.getRawY() - downRawY;
                    // Example with a 24 px slop: a release 10 px from the press returns false, so
                    // the click fires. A release 30 px away is consumed and no click fires.
                    if (Math.abs(xMove) < (float) scaledTouchSlop && Math.abs(yMove) < (float) scaledTouchSlop) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void enterRoom(Context context) {
        RoomLauncher.openRoomWithFollowList(context, anchor, anchors);
    }

    public void close() {
        // Teardown runs only while a player reference is held. Unlike stopPlayback, it also clears
        // PlayerManager's player, so the shared player is gone afterwards.
        if (player != null) {
            player.pause();
            player.stopPlay(false);
            player = null;
            videoView = null;
            PlayerManager.getInstance().setPlayer(null);
            AppHolder.getInstance().setPrivacyAccepted(false);
            // 上报离开房间
            long staySecond = System.currentTimeMillis() - RoomActivity.enterRoomTime;
            if (anchor != null) {
                AppApi.reportLiveLongerStay(context, User.get().getIdx(), anchor.getRoomId(), anchor.getUserIdx(), staySecond);
            }
            BaseSocket.getInstance().exitRoom();
            windowManager.removeView(this);
            onDetachedFromWindow();
        }
        // Runs whether or not a player was held. The isRegistered check keeps a repeated close
        // from unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With started true, the player is only paused, and no leave report or room exit is made. With
     * false, it is stopped and the room is left. Either way the shared suspend view is cleared and
     * a VideoStop carrying the flag is handed to EventBus.getDefault().post.
     */
    public void stopPlayback(boolean started) {
        // With no player held nothing happens here: no VideoStop is posted and the window stays.
        if (null != player) {
            player.pause();
            if (!started) {
                player.stopPlay(true);
                // 上报离开房间
                long staySecond = System.currentTimeMillis() - RoomActivity.enterRoomTime;
                if (anchor != null) {
                    AppApi.reportLiveLongerStay(context, User.get().getIdx(), anchor.getRoomId(), anchor.getUserIdx(), staySecond);
                }
                BaseSocket.getInstance().exitRoom();
            }
            player = null;
            EventBus.getDefault().post(new VideoStop(started));
            AppHolder.getInstance().setPrivacyAccepted(false);
            windowManager.removeView(this);
            EventBus.getDefault().unregister(this);
            // Only the suspend view reference is cleared. PlayerManager's player is left set, so
            // with started true the paused player stays reachable there.
            PlayerManager.getInstance().setSuspendView(null);
            onDetachedFromWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage roomMessage) {
        // Runs on the main thread; message types not listed are ignored. For the three lock types,
        // the cover shows only when status is 0 and lockType is not negative.
        switch (roomMessage.getMsgType()) {
            case 20518:
            case 20527:
            case 20711:
                LockRoomInfo lockRoomInfo = (LockRoomInfo) roomMessage.getMsgContent();
                int lockType = lockRoomInfo.getLockType();
                int isLock = lockRoomInfo.getStatus();
                if (isLock == 0 && lockType >= 0) {
                    setLockCover(lockType);
                }
                break;
            case 20031:
                Map<String, Integer> map1 = (Map<String, Integer>) roomMessage.getMsgContent();
                // The map values are unboxed, so a missing key throws NullPointerException. Only
                // the anchor matching AppHolder's anchor index is acted on: 1 pauses with the
                // message, and any other value resumes.
                int roomSecondParam = map1.get("roomSecondParam");
                int anchorIdx = map1.get("roomFirstParam");
                if (anchorIdx == AppHolder.getInstance().getAnchorUserIdx()) {
                    if (roomSecondParam == 1) {
                        pauseWithMessage();
                    } else {
                        resumePlayback();
                    }
                }
                break;
            case 20027:
                // This and the next three cases share one teardown when they match: clear the
                // privacy flag, stop the animation and pause, close while the player is still
                // held, then remove the window.
                KickOut kickoutinfo = (KickOut) roomMessage.getMsgContent();
                int kickedUserId = kickoutinfo.getKickOutIdx();
                if (kickedUserId == User.get().getIdx()) {
                    AppHolder.getInstance().setPrivacyAccepted(false);
                    pauseAndHide();
                    close();
                    removeFromWindow();
                }
                break;
            case 20070:
                MemberKickOut memberKickOut = (MemberKickOut) roomMessage.getMsgContent();
                int anchor_forbid_Idx = memberKickOut.getAnchorIdx();
                if (anchor_forbid_Idx == AppHolder.getInstance().getAnchorUserIdx()) {
                    AppHolder.getInstance().setPrivacyAccepted(false);
                    pauseAndHide();
                    close();
                    removeFromWindow();
                }
                break;
            case 20003:
                // The content must be a numeric string, or Integer.parseInt throws
                // NumberFormatException.
                int index = Integer.parseInt((String) roomMessage.getMsgContent());
                if (index == 4) {
                    AppHolder.getInstance().setPrivacyAccepted(false);
                    pauseAndHide();
                    close();
                    removeFromWindow();
                }
                break;

            case 20015:
                LeaveInfo info = (LeaveInfo) roomMessage.getMsgContent();
                if (info.getArchorId() == AppHolder.getInstance().getAnchorUserIdx()) {
                    AppHolder.getInstance().setPrivacyAccepted(false);
                    pauseAndHide();
                    close();
                    removeFromWindow();
                }
                break;
        }
    }

    /**
     * Restoring the default text means that later buffering events again show only the animation
     * and not the status row.
     */
    public void resumePlayback() {
        if (player == null) {
            return;
        }
        currentText = defaultText;
        statusText.setText(currentText);
        player.resume();
    }

    public void setAudio(boolean mute) {
        if (player != null) {
            player.setMute(mute);
        }
    }

    public void setCurrentRoom(boolean currentRoom) {
        this.currentRoom = currentRoom;
    }

    /**
     * Types 4 to 10 get the pay lock image, 11 the family image, and any other value, negatives
     * included, the default. Once shown, this class never hides the cover again.
     */
    public void setLockCover(int i) {

        if (lockCover != null) {
            switch (i) {
                case 6:
                case 7:
                case 8:
                case 4:
                case 5:
                case 9:
                case 10:
                    lockCover.setImageResource(R.drawable.pic_main_pay_lock);
                    break;
                case 11:
                    lockCover.setImageResource(R.drawable.icon_family_mj_lock);
                    break;
                default:
                    lockCover.setImageResource(R.drawable.pic_main_lock_cp);

            }

            if (lockCover.getVisibility() != View.VISIBLE) {
                lockCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The paused text is set before the 2007 event so that handlePlayEvent shows it. If playState
     * is already 2007, handlePlayEvent returns at once and the shown text is left as it was.
     */
    public void pauseWithMessage() {
        if (player == null) {
            return;
        }
        currentText = pausedText;
        handlePlayEvent(2007);
        player.pause();

    }

    public void removeFromWindow() {
        // Every exception is swallowed. added is cleared before removal is tried, so a later call
        // returns at once even if removal failed.
        try {
            if (!added) return;
            added = false;
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (windowManager != null) {
                // When a VideoService hosts the overlay, the service is stopped along with the
                // window.
                if (context instanceof VideoService) {
                    ((VideoService) context).stopSelf();
                }
                windowManager.removeView(this);
            }
        } catch (Exception e) {

        }


    }

    /**
     * The player reference is kept, so a close that follows still finds it and runs its full
     * teardown.
     */
    public void pauseAndHide() {
        if (player == null) return;
        ((AnimationDrawable) loadingView.getDrawable()).stop();
        statusLayout.setVisibility(View.GONE);
        player.pause();
    }


    /**
     * The player comes from PlayerManager. If it is null or not playing, the field may still hold
     * it, but no click, drag or play callbacks are set.
     */
    public void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_suspension_window, this);
        lockCover = (ImageView) view.findViewById(R.id.lock_cover);
        dragView = view.findViewById(R.id.floatContainer);
        videoView = (TXCloudVideoView) view.findViewById(R.id.video_view);
        loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        statusLayout = (LinearLayout) view.findViewById(R.id.ll_status);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        backButton = (ImageView) view.findViewById(R.id.float_close);
        muteButton = (ImageView) view.findViewById(R.id.float_mute);
        defaultText = context.getString(R.string.network_slow);
        pausedText = context.getString(R.string.loading_pause);
        currentText = defaultText;
        player = PlayerManager.getInstance().getPlayer();
        if (player != null && player.isPlaying()) {
            player.setPlayerView(videoView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clips the video to 5 dp rounded corners; the outline API needs API 21 or later.
                videoView.setOutlineProvider(new CornerOutlineProvider(AndroidUtils.dpToPx(5F)));
                videoView.setClipToOutline(true);
            }
            setupListeners(context);
            // Every play event goes to handlePlayEvent; network status callbacks are ignored.
            player.setPlayListener(new ITXLivePlayListener() {
                public void onNetStatus(Bundle bundle) {

                }

                public void onPlayEvent(int i, Bundle bundle) {
                    handlePlayEvent(i);
                }
            });
            loadingAnimation = (AnimationDrawable) loadingView.getDrawable();

        }

    }

    public void addToWindow(Context context) {
        if (added) return;
        added = true;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();


        // NOT_FOCUSABLE and NOT_TOUCH_MODAL send key input and touches outside the overlay to the
        // windows behind it. Channel "0" adds FLAG_SECURE, which keeps the window's content out of
        // screenshots and non-secure displays.
        if (AppHolder.getInstance().getChannelCode().equals("0")) {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }


        //视频宽高参数
        int videoWidth = width / 3;
        int videoHeight = width / 3 * 2;
        int videoHorizontalWidth = width / 3;
        int videoHorizontalHeight = videoWidth;
        Log.e("Fafafaf", "结果：" + orientation + "-" + width + "-" + videoWidth + "-" + videoWidth);

        if (orientation == 0) {//竖屏
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.x = width - videoWidth;
            layoutParams.y = height - videoHeight;
            layoutParams.width = videoWidth;
            layoutParams.height = videoHeight;
        } else {
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            layoutParams.gravity = Gravity.END | Gravity.TOP;
            layoutParams.width = videoHorizontalWidth;
            layoutParams.height = videoHorizontalHeight * 2;
        }

        layoutParams.format = PixelFormat.TRANSPARENT;
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        windowManager.addView(this, layoutParams);


    }
}
