/*
 * Starts the live-room and voice-room screens and closes the floating player view held by
 * PlayerManager. openVoiceRoom checks the network first and closes the floating view. It then
 * copies the chosen room's fields into the shared VoiceRoom instance, so VoiceRoom is filled
 * before VoiceActivity starts. openRoomWithFollowList passes the follow list along as a parcelable
 * extra.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.VoiceOnline;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.view.SuspendView;
import com.zalveren.miaolive.voice.activity.VoiceActivity;

import app.config.PlayerManager;

import java.util.ArrayList;

/**
 * 进入房间
 */
public class RoomLauncher {

    /**
     * 关闭悬浮窗
     *
     * @param context
     */
    public static void hideFloatingView(Activity context) {

        // The activity argument is never read, which is why openVoiceRoom can pass null.
        SuspendView suspendView = PlayerManager.getInstance().getSuspendView();
        if (suspendView != null) {
            suspendView.close();
        }
    }

    public static void openRoomWithFollowList(Context context, Anchor anchor, ArrayList<Anchor> followList) {
        Intent intent = RoomActivity.createEnterRoomIntent(context, anchor);
        // Copies into a new ArrayList so the extra does not share the caller's list. A null
        // followList throws NullPointerException in addAll.
        ArrayList<Anchor> parcelableList = new ArrayList<>();
        parcelableList.addAll(followList);
        intent.putParcelableArrayListExtra("follow_list", parcelableList);
        // setFlags replaces any flags that createEnterRoomIntent set with FLAG_ACTIVITY_NEW_TASK,
        // which lets a non-Activity context start the room.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openVoiceRoom(Context context, VoiceOnline voiceOnline, boolean isownroom, boolean lock) {

        // Without a network a toast is shown and nothing else changes, so VoiceRoom keeps the
        // previous room's values.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showResource(R.string.toast_network_not_available);
            return;
        }

        RoomLauncher.hideFloatingView(null);
        // Every field, including the isownroom and lock arguments as given, is stored before the
        // intent is built.
        VoiceRoom.getInstance().setRoomId(voiceOnline.getRoomid());
        VoiceRoom.getInstance().setServerId(voiceOnline.getServerid());
        VoiceRoom.getInstance().setRoomBg(voiceOnline.getRoomphoto());
        VoiceRoom.getInstance().setVoiceRoomOwner(isownroom);
        VoiceRoom.getInstance().setAnchorIdx(voiceOnline.getAnchorIdx());
        VoiceRoom.getInstance().setRoomName(voiceOnline.getRoomname());
        VoiceRoom.getInstance().setRoomBgPicNo(voiceOnline.getBgPicNo());
        VoiceRoom.getInstance().setLock(lock);
        Intent intent = new Intent(context, VoiceActivity.class);
        context.startActivity(intent);

    }
}
