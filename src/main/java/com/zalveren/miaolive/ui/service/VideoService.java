/*
 * Hosts the floating SuspendView player while the user is outside a live room. onStartCommand
 * builds the view from the anchor and follow list in the intent extras and marks the suspend
 * window as showing in AppHolder. Room socket messages arrive as EventRoomMessage on the main
 * thread; those about the current anchor pause, resume, hide or lock-cover the view. Turning the
 * device to landscape stops the service. onDestroy reports the time spent in the room, exits the
 * room over the socket and removes the view.
 */
package com.zalveren.miaolive.ui.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.SuspendView;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.AppApi;

public class VideoService extends Service {

    /**
     * Null until onStartCommand builds it, and every event branch checks it before use.
     */
    private SuspendView suspendView;
    /**
     * Taken from the "enter_room" extra; onDestroy uses it for the stay-time report and skips the
     * report when it is null.
     */
    private Anchor anchor;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to landscape stops the service; portrait and undefined orientations keep
        // it running.
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppHolder.getInstance().setSuspendShowing(false);

        /**房间滞留时间*/
        long stayTime = System.currentTimeMillis() - RoomActivity.enterRoomTime;

        if (anchor != null) {
            int roomIdx = anchor.getRoomId();
            int idx = anchor.getUserIdx();
            /**上报房间滞留时间*/
            AppApi.reportLiveLongerStay(this, User.get().getIdx(), roomIdx, idx,stayTime);
        }

        // The room exit and view removal run whether or not an anchor was set.
        BaseSocket.getInstance().exitRoom();
        if (suspendView != null) {
            suspendView.close();
            suspendView.removeFromWindow();
            suspendView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage roomMessage) {
        switch (roomMessage.getMsgType()) {
            case 20031:
                // room parameters of the anchor changed
                Map webCam = (Map) roomMessage.getMsgContent();
                // Only messages for the anchor stored in AppHolder affect the view: a second param
                // of 1 pauses with a message, any other value resumes playback.
                int paramB = (int) webCam.get("roomSecondParam");
                int anchorId = (int) webCam.get("roomFirstParam");
                if (anchorId == AppHolder.getInstance().getAnchorUserIdx() && suspendView != null) {
                    if (paramB == 1) {
                        suspendView.pauseWithMessage();
                    } else {
                        suspendView.resumePlayback();
                    }
                }
                break;
            case 20015:
                // anchor left the room
                LeaveInfo leaveInfo = (LeaveInfo) roomMessage.getMsgContent();
                // When that anchor leaves, the view is paused, hidden, closed and removed, but
                // suspendView keeps its reference, so onDestroy still sees a non-null view.
                if (leaveInfo.getArchorId() == AppHolder.getInstance().getAnchorUserIdx()) {
                    AppHolder.getInstance().setSuspendShowing(false);
                    if (suspendView != null) {
                        suspendView.pauseAndHide();
                        suspendView.close();
                        suspendView.removeFromWindow();
                    }
                }
                break;
            case 20003:
                String msg = ((String) roomMessage.getMsgContent());
                // The content is a numeric string, and Integer.parseInt throws
                // NumberFormatException on anything else; only code 4 tears the view down, the
                // same way as the anchor leaving.
                int errorCode = Integer.parseInt(msg);
                if (errorCode == 4) {
                    AppHolder.getInstance().setSuspendShowing(false);
                    if (suspendView != null) {
                        suspendView.pauseAndHide();
                        suspendView.close();
                        suspendView.removeFromWindow();
                    }
                }
                break;
            case 20518:
            case 20527:
            case 20711:
                // room lock state
                LockRoomInfo lockRoomInfo = (LockRoomInfo) roomMessage.getMsgContent();
                int lastLockType = lockRoomInfo.getLockType();
                // Status 0 means locked; the cover is set only for a locked room whose lock type
                // is 0 or more, so a negative type leaves the view as is.
                boolean isLocked = lockRoomInfo.getStatus() == 0;

                if (isLocked && lastLockType >= 0 && suspendView != null) {
                    suspendView.setLockCover(lastLockType);
                }
                break;

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent or a failing SuspendView constructor throws into the empty catch,
            // leaving suspendView as it was and the showing flag unset.
            anchor = intent.getParcelableExtra("enter_room");
            ArrayList myLike = intent.getParcelableArrayListExtra("follow_list");

            suspendView = new SuspendView(this, anchor, myLike, 0, 0);
            AppHolder.getInstance().setSuspendShowing(true);

        } catch (Exception ex) {

        }

        return super.onStartCommand(intent, flags, startId);
    }

}
