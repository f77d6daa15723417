package app.rtc.listener;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Receives engine events fanned out by RtcListenerRegistry. A uid is a signed int, so large ids
 * arrive as negative numbers.
 */
public interface RtcListener {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    /**
     * This callback is an indicator of the rendering status for user's video.
     *
     * @param uid The id of the user whose media stream state is changed.
     */
    void onRemoteVideoStarted(int uid);

    /**
     * This callback is an indicator of the rendering status for user's video.
     *
     * @param uid The id of the user whose media stream state is changed.
     */
    void onRemoteVideoStopped(int uid);

    void onError(int error);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onUserMuteAudio(int uid, boolean muted);

    /**
     * Called only when the engine reports remote audio state 1. The state and reason are not
     * passed on.
     */
    void onRemoteAudioStateChanged(int uid);

    void onUserMuteVideo(int uid, boolean muted);
}
