/*
 * Every method has an empty body and ignores its arguments, so any call, even with a null
 * listener, has no effect and notifies nothing.
 */
package app.rtc.listener;

import io.agora.rtc.IRtcEngineEventHandler;

// Default no-op implementations of RtcListener callbacks.
public final class RtcListenerNotifier {
    public static void notifyUserJoined(RtcListener listener, int uid, int elapsed) {
    }

    public static void notifyError(RtcListener listener, int error) {
    }

    public static void notifyUserMuteVideo(RtcListener listener, int uid, boolean muted) {
    }

    public static void notifyAudioVolume(RtcListener listener, IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public static void notifyUserMuteAudio(RtcListener listener, int uid, boolean muted) {
    }
}
