/*
 * Supplies the RTC listener callbacks for camera fragments. It forwards volume, remote mute and
 * some remote stream events to RtcListenerNotifier with itself as the source, and ignores join
 * success and errors.
 */
package com.zalveren.miaolive.ui.fragment.agora;

import io.agora.rtc.IRtcEngineEventHandler;

import app.rtc.listener.RtcListener;
import app.rtc.listener.RtcListenerNotifier;

public abstract class BaseCameraVideoRendererFragment extends VideoRendererFragment implements RtcListener {

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        RtcListenerNotifier.notifyAudioVolume(this, speakers, totalVolume);
    }

    @Override
    public void onError(int err) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        RtcListenerNotifier.notifyUserMuteVideo(this, uid, muted);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        RtcListenerNotifier.notifyUserMuteAudio(this, uid, muted);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        // A remote user's first audio frame is reported as a user-joined notification, with the
        // elapsed time passed through.
        RtcListenerNotifier.notifyUserJoined(this, uid, elapsed);
    }

    @Override
    public void onRemoteVideoStopped(int uid) {
        // A stopped remote video is reported through the error notifier, carrying only the uid.
        RtcListenerNotifier.notifyError(this, uid);
    }
}
