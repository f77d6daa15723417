/*
 * Channels exist only in a static map inside this process, so engines in separate processes never
 * meet; create ignores its context and app id and, unlike the SDK's create, declares no checked
 * exception.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

/**
 * Stand-in for Agora's RtcEngine (native voice and video, not rebuilt): it carries no audio or video, but keeps
 * the channels of this process, so engines in one channel hear each other join, leave and mute, and it takes
 * every setting the app makes. Callbacks come on the main thread.
 */
public class RtcEngine {

    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static RtcEngine engine;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler eventHandler;
    private String channel;
    private int uid;
    private long joinedAt;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean localAudioEnabled = true;
    private boolean speakerphone;
    private int audioEffectPreset;
    private IVideoSource videoSource;

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        engine = new RtcEngine(handler);
        return engine;
    }

    /**
     * Ends the engine last created, leaving its channel.
     */
    public static synchronized void destroy() {
        if (engine != null) {
            engine.leaveChannel();
            engine = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Joins the channel: the others in it hear onUserJoined, this engine onJoinChannelSuccess and then
     * onUserJoined for each one already there.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // The token is never checked, and a uid of 0 stays 0, where the SDK would assign a uid and
        // report it in onJoinChannelSuccess.
        leaveChannel();
        List<RtcEngine> members;
        synchronized (channels) {
            members = new ArrayList<>(channels.getOrDefault(channelName, new ArrayList<>()));
            channels.computeIfAbsent(channelName, k -> new ArrayList<>()).add(this);
        }
        channel = channelName;
        uid = optionalUid;
        joinedAt = SystemClock.elapsedRealtime();
        // Every elapsed argument is 0 here, not the milliseconds since the join began.
        handler.post(() -> eventHandler.onJoinChannelSuccess(channelName, optionalUid, 0));
        for (RtcEngine member : members) {
            member.handler.post(() -> member.eventHandler.onUserJoined(optionalUid, 0));
            handler.post(() -> eventHandler.onUserJoined(member.uid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        List<RtcEngine> members;
        synchronized (channels) {
            List<RtcEngine> list = channels.get(channel);
            list.remove(this);
            members = new ArrayList<>(list);
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        stats.users = members.size() + 1;
        int left = uid;
        for (RtcEngine member : members) {
            member.handler.post(() -> member.eventHandler.onUserOffline(left, 0));
        }
        handler.post(() -> eventHandler.onLeaveChannel(stats));
        channel = null;
        return 0;
    }

    /**
     * Mutes this engine's voice; the others in the channel hear onUserMuteAudio.
     */
    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        List<RtcEngine> members;
        synchronized (channels) {
            members = channel == null ? new ArrayList<>() : new ArrayList<>(channels.get(channel));
        }
        for (RtcEngine member : members) {
            if (member != this) {
                member.handler.post(() -> member.eventHandler.onUserMuteAudio(uid, muted));
            }
        }
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    /**
     * This and the other profile, parameter, video and publishing setters apply nothing and return
     * 0; the SDK applies them and can return a negative error code.
     */
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int setAudioEffectPreset(int preset) {
        audioEffectPreset = preset;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setVideoProfile(int width, int height, int frameRate, int bitrate) {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    /** Takes the app's own camera frames in place of the engine's capture; they go nowhere here. */
    public int setVideoSource(IVideoSource source) {
        videoSource = source;
        return 0;
    }
}
