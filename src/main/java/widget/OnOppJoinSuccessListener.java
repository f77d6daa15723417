package widget;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * What the voice room hears from its voice channel: users joining and leaving (nothing by default),
 * muting, and who is speaking.
 */
public interface OnOppJoinSuccessListener {
    default void onOppJoinSuccess(int uid) {
    }

    default void onUserOffline(int uid, int reason) {
    }

    void onUserMuteAudio(int uid, boolean muted);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers);
}
