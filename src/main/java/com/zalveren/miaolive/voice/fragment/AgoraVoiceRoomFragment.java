/*
 * Wraps one Agora RtcEngine for a voice room. onCreate reads the anchor flag from the arguments
 * built by getInstance, creates and configures the engine, then joins the channel with the stored
 * channel id and uid. Engine callbacks about remote users go to the registered
 * OnOppJoinSuccessListener; join and offline events are filtered by MAX_IDX and posted to the UI
 * thread. The public audio controls act on mRtcEngine directly, so they work only between onCreate
 * and release. release leaves the channel, destroys the engine, clears the field, and runs when
 * the view is destroyed.
 */
package com.zalveren.miaolive.voice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import widget.OnOppJoinSuccessListener;

import app.config.ConfigManager;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.AppConfig;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class AgoraVoiceRoomFragment extends Fragment {

    /**
     * Remote uids below this threshold are ignored by the join and offline callbacks. For example,
     * uid 9999 is dropped and uid 10000 is forwarded to the listener.
     */
    public static final int MAX_IDX = 10000;
    protected OnOppJoinSuccessListener mOnOppJoinSuccessListener;
    private RtcEngine mRtcEngine;
    /**
     * Join and offline events are reposted through runOnUiThread. Mute and volume events reach the
     * listener on whatever thread the engine calls them from, with no filtering by uid.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (uid < MAX_IDX) {
                return;
            }
            Activity activity = getActivity();
            if (activity != null && mOnOppJoinSuccessListener != null) {
                activity.runOnUiThread(() -> {
                    // The listener is checked again inside the posted task because the field may
                    // be set to null between posting and running.
                    if (mOnOppJoinSuccessListener == null) {
                        return;
                    }
                    mOnOppJoinSuccessListener.onOppJoinSuccess(uid);
                });
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (uid < MAX_IDX) {
                return;
            }
            // Without an attached activity there is no way to reach the UI thread, so the offline
            // event is dropped.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                if (mOnOppJoinSuccessListener != null) {
                    mOnOppJoinSuccessListener.onUserOffline(uid, reason);
                }
            });
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (mOnOppJoinSuccessListener == null) {
                return;
            }
            mOnOppJoinSuccessListener.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (mOnOppJoinSuccessListener == null) {
                return;
            }
            mOnOppJoinSuccessListener.onAudioVolumeIndication(speakers);
        }
    };
    private boolean isAnchor = false;

    /**
     * Packs the arguments that onCreate and joinChannel read later. isUserLoginVoice is stored
     * under "isUp" and sets the role the user joins with.
     */
    public static AgoraVoiceRoomFragment getInstance(String channelId, int uid, boolean isAnchor, boolean isUserLoginVoice) {
        AgoraVoiceRoomFragment fragment = new AgoraVoiceRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putInt("uid", uid);
        bundle.putBoolean("isAnchor", isAnchor);
        bundle.putBoolean("isUp", isUserLoginVoice);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initializeAgoraEngine() {
        try {
            AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
            String agoraAppId;
            // A non-empty app id from the remote config is used first. When the config is missing
            // or its id is empty, the bundled string resource is used.
            if (appConfig == null || TextUtils.isEmpty(appConfig.getBaseAgora())) {
                agoraAppId = getString(R.string.agora_app_id);
            } else {
                agoraAppId = appConfig.getBaseAgora();
            }
            mRtcEngine = RtcEngine.create(getActivity().getApplicationContext(), agoraAppId, mRtcEventHandler);
        } catch (Exception e) {
            // Any creation failure is rethrown unchecked with the full stack trace, so the
            // fragment never runs without an engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        mRtcEngine.setAudioProfile(4, 3);
        mRtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // Asks for volume reports every 1000 ms. These arrive in onAudioVolumeIndication and are
        // passed on as the speakers array.
        mRtcEngine.enableAudioVolumeIndication(1000, 3, false);
        // For the anchor only, echo cancellation, noise suppression and gain control are switched
        // off and stereo capture is switched on.
        if (isAnchor) {
            mRtcEngine.setParameters("{\"che.audio.enable.aec\":false}");
            mRtcEngine.setParameters("{\"che.audio.enable.ns\":false}");
            mRtcEngine.setParameters("{\"che.audio.enable.agc\":false}");
            mRtcEngine.setParameters("{\"che.audio.stereo.capture\":true}");
        }
    }

    private void joinChannel() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The role is set before joining. A user with isUp true joins as broadcaster; a
            // missing or false value joins as audience.
            setClientRole(bundle.getBoolean("isUp", false));

            String token = null;
            String channelId = bundle.getString("channelId");
            int uid = bundle.getInt("uid");
            String extraInfo = "Extra Optional Data";
            // The channel is joined with a null token and with the uid from the arguments. Without
            // arguments no join happens.
            mRtcEngine.joinChannel(token, channelId, extraInfo, uid);
        }
    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }

    private void showAudience() {
        mRtcEngine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
    }

    private void showBroadCast() {
        mRtcEngine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
    }

    public void enableLocalAudio(boolean isMicOpen) {
        mRtcEngine.enableLocalAudio(isMicOpen);
    }

    public void muteAllRemoteAudioStreams(boolean mMuted) {
        mRtcEngine.muteAllRemoteAudioStreams(mMuted);
    }

    public void muteLocalAudioStream(boolean mMuted) {
        mRtcEngine.muteLocalAudioStream(mMuted);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isAnchor = getArguments().getBoolean("isAnchor");
        }
        // The engine must exist before joinChannel uses it. isAnchor must be read first because
        // initializeAgoraEngine applies the anchor-only parameters.
        initializeAgoraEngine();
        joinChannel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    public void release() {
        // The null check makes release idempotent. A second call, such as onDestroyView after a
        // manual release, does nothing.
        if (mRtcEngine != null) {
            leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    public void setAudioEffect(int preset) {
        mRtcEngine.setAudioEffectPreset(preset);
    }

    /**
     * Maps true to broadcaster and false to audience. It can be called again after joining to
     * switch roles.
     */
    public void setClientRole(boolean is_up) {
        if (is_up) {
            showBroadCast();
        } else {
            showAudience();
        }
    }

    public void setEnableSpeakerphone(boolean isEnabled) {
        mRtcEngine.setEnableSpeakerphone(isEnabled);
    }

    /**
     * The callbacks read this field each time they dispatch, so replacing or clearing it takes
     * effect for the next event.
     */
    public void setOnOppJoinSuccessListener(OnOppJoinSuccessListener onOppJoinSuccessListener) {
        mOnOppJoinSuccessListener = onOppJoinSuccessListener;
    }
}
