/*
 * Holds a concurrent set of RtcListener objects and fans callbacks from one IRtcEngineEventHandler
 * out to each of them. Listeners can be added or removed from any thread, even while events are
 * being dispatched. Ten events are forwarded, two of them only for certain state values. Local
 * video frames, last-mile quality, leaving, rejoining, stats and warnings are only logged. The
 * handler field is package-visible.
 */
package app.rtc.listener;

import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class RtcListenerRegistry {
    /**
     * This map serves as a set: only the keys are read, and every value is 0. A null listener
     * makes put or remove throw NullPointerException.
     */
    private final ConcurrentHashMap<RtcListener, Integer> listeners = new ConcurrentHashMap<>();

    final IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {
        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            // The key-set iterator is weakly consistent, so a listener added or removed during
            // this loop may or may not be called, but no ConcurrentModificationException is
            // thrown. A listener that throws stops delivery to the listeners after it, and the
            // exception propagates to the caller of the handler.
            for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                RtcListener l = (RtcListener) it.next();
                l.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onError(int error) {
            for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                RtcListener l = (RtcListener) it.next();
                l.onError(error);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            Log.d("IRtcEngineEventHandler", "onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            Log.e("IRtcEngineEventHandler", "onFirstRemoteAudioFrame uid=" + uid + " elapsed=" + elapsed);
            for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                RtcListener l = (RtcListener) it.next();
                l.onFirstRemoteAudioFrame(uid, elapsed);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Masking with 4294967295L also logs the uid as an unsigned 32-bit value. For example,
            // uid -1 prints as -1 and then as 4294967295.
            Log.d("IRtcEngineEventHandler", "onJoinChannelSuccess " + channel + " " + uid + " " + (((long) uid) & 4294967295L) + " " + elapsed);
            for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                RtcListener l = (RtcListener) it.next();
                l.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            Log.d("IRtcEngineEventHandler", "onLastmileQuality " + quality);
        }

        @Override
        public void onLeaveChannel(RtcStats rtcStats) {
            Log.e("IRtcEngineEventHandler", "onLeaveChannel");
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // Rejoins are only logged and do not reach listeners as onJoinChannelSuccess.
            Log.d("IRtcEngineEventHandler", "onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            // Only state 1 reaches listeners, and state, reason and elapsed are dropped because
            // RtcListener takes just the uid.
            if (state == 1) {
                for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                    RtcListener l = (RtcListener) it.next();
                    l.onRemoteAudioStateChanged(uid);
                }
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            Log.d("IRtcEngineEventHandler", "onRemoteVideoStateChanged " + (((long) uid) & 4294967295L) + "===" + state);
            // State 1 maps to onRemoteVideoStarted and state 2 to onRemoteVideoStopped. Any other
            // state is only logged.
            if (state == 1) {
                for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                    RtcListener l = (RtcListener) it.next();
                    l.onRemoteVideoStarted(uid);
                }
            }
            if (state == 2) {
                for (Iterator it2 = listeners.keySet().iterator(); it2.hasNext(); ) {
                    RtcListener l2 = (RtcListener) it2.next();
                    l2.onRemoteVideoStopped(uid);
                }
            }
        }

        @Override
        public void onRtcStats(RtcStats rtcStats) {
            Log.e("IRtcEngineEventHandler", "onRtcStats");
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.e("IRtcEngineEventHandler", "onUserJoined uid=" + uid);
            for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                RtcListener l = (RtcListener) it.next();
                l.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                RtcListener l = (RtcListener) it.next();
                l.onUserMuteAudio(uid, muted);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            Log.e("IRtcEngineEventHandler", "onUserMuteVideo uid=" + uid + " muted=" + muted);
            for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                RtcListener l = (RtcListener) it.next();
                l.onUserMuteVideo(uid, muted);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Log.e("IRtcEngineEventHandler", "onUserOffline uid=" + uid);
            for (Iterator it = listeners.keySet().iterator(); it.hasNext(); ) {
                RtcListener l = (RtcListener) it.next();
                l.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onWarning(int warn) {
            Log.d("IRtcEngineEventHandler", "onWarning " + warn);
        }
    };

    public void addListener(RtcListener listener) {
        // The value is never read. Adding an equal listener again leaves a single entry, so it
        // still gets each event once.
        this.listeners.put(listener, 0);
    }

    public void removeListener(RtcListener listener) {
        // Removing a listener that was never added leaves the map unchanged.
        this.listeners.remove(listener);
    }
}
