/*
 * Runs one PK session on the RTC engine from BasePkFragment. On joining the channel, the local uid
 * becomes opponentUid and enters pkUids, the composite layout is set, and the stream is published
 * to RTMPDeliver.pushUrl. Remote joins add uids while fewer than two are listed, and each rebuilds
 * the layout. RTC callbacks are moved to the UI thread before pkUids is touched. A listed user
 * leaving, or any error, ends the PK over the socket, and resetPk unpublishes and clears shared PK
 * flags.
 */
package com.zalveren.miaolive.live;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatetor.mcat.R;
import com.zalveren.deliver.RTMPDeliver;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import io.agora.rtc.live.LiveTranscoding;

import app.util.AndroidUtils;
import app.util.ToastUtil;

public class PkLiveFragment extends PkLiveBaseFragment {
    private int opponentUid = 0;

    private LiveTranscoding liveTranscoding;

    private int location;
    private PkInvite pkInvite;
    private String stickerFilePath;

    /**
     * pkInvite is cleared after sending, so the end is sent once per invite and later calls return
     * early.
     */
    private void endPk() {
        if (pkInvite == null) {
            return;
        }
        AppHolder.getInstance().clearPkState();
        BaseSocket.getInstance().endPk(pkInvite.getnFromUserIdx(), pkInvite.getnToUserIdx(), pkInvite.getnFromRoomId(), pkInvite.getnToRoomId(), 2, pkInvite.getOrderId(), pkInvite.getnFromServerId(), pkInvite.getnToServerId());
        pkInvite = null;
    }

    /**
     * The invite, location and sticker path are read back in onViewCreated.
     */
    public static PkLiveFragment newInstance(PkInvite pkInvite, int uid, int location, String stickerPath) {
        PkLiveFragment pkFragment = new PkLiveFragment();
        Bundle args = new Bundle();
        args.putString("channelId", pkInvite.getPkChannelId());
        args.putInt("uid", uid);
        args.putSerializable("pkInvite", pkInvite);
        args.putInt("location", location);
        args.putString("stickerFilePath", stickerPath);
        pkFragment.setArguments(args);
        return pkFragment;
    }

    /**
     * Because pkUids then already holds this uid, addPkUid admits only one remote user.
     */
    private void onPeerJoined(int uid) {
        opponentUid = uid;
        pkUids.add(uid);
        updateTranscoding();
        publishPkStream();
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> addPkUid(uid));
    }

    private void addPkUid(int uid) {
        // Caps the list at two; any further join is ignored without a layout update.
        if (pkUids.size() < 2) {
            pkUids.add(uid);
            updateTranscoding();
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> onPkUserLeft(reason, uid));
    }

    private void onPkUserLeft(int reason, int uid) {
        // A leave with reason 2 is ignored entirely, with no toast.
        if (reason == 2) {
            return;
        }
        int hitRes;
        if (opponentUid == uid) {
            hitRes = R.string.read_language_live_fragment_22;
        } else {
            hitRes = R.string.read_language_live_fragment_13;
        }
        ToastUtil.showResource(hitRes);
        // Removes by Integer value; remove(int) would remove by position instead.
        if (pkUids.contains(uid)) {
            endPk();
            pkUids.remove(Integer.valueOf(uid));
            ((RoomActivity) getActivity()).onPkEnd(20543, null);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid) {
    }


    @Override
    public void onError(int err) {
        endPk();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void publishPkStream() {
        String url = RTMPDeliver.pushUrl;
        // Publishes with transcoding enabled, so the layout set just before applies to the pushed
        // stream.
        getRtcEngine().addPublishStreamUrl(url, true);
        BaseSocket.getInstance().joinPkChannelSuccess();
    }

    private void unpublishPkStream() {
        String url = RTMPDeliver.pushUrl;
        getRtcEngine().removePublishStreamUrl(url);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerLayout.setBackgroundResource(R.drawable.bg_pk);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pkInvite = (PkInvite) bundle.getSerializable("pkInvite");
            location = bundle.getInt("location");
            stickerFilePath = bundle.getString("stickerFilePath");
        }
        // Location 1 gets a 125 dp top margin; any other value gets 135 dp.
        if (location == 1) {
            setTopMargin(AndroidUtils.dpToPx(125));
        } else {
            setTopMargin(AndroidUtils.dpToPx(135));
        }
    }

    /**
     * The layout is created once and reused. Each call rebuilds the tile list with opponentUid as
     * the main tile and sets userCount to the list size. Before the local join, opponentUid is 0.
     */
    public void updateTranscoding() {
        if (liveTranscoding == null) {
            liveTranscoding = createTranscoding(true);
        }
        if (liveTranscoding != null) {
            liveTranscoding.setUsers(buildTranscodingUsers(opponentUid, pkUids, location));
            liveTranscoding.userCount = pkUids.size();
            getRtcEngine().setLiveTranscoding(liveTranscoding);
        }
    }

    public void startPkPush(String pushUrl) {
        sendInfo(pushUrl);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> onPeerJoined(uid));
    }

    /**
     * Does not send endPk. It unpublishes, clears the uid list, makes sure the camera runs and
     * resets the AppHolder PK flags; liveTranscoding is kept for reuse.
     */
    public void resetPk() {
        unpublishPkStream();
        pkUids.clear();
        ensureCameraStarted();
        AppHolder.getInstance().setInPk(false);
        AppHolder.getInstance().setMuted(false);
        AppHolder.getInstance().setIntroSeen(false);
        AppHolder.getInstance().setPkInitiator(false);
    }

}
