package app.rtc.listener;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * The thread that owns the room's RtcEngine: started once (start, then waitForReady), it creates the
 * engine with the app id and the registry's handler, and keeps it until exit; then join.
 */
public class VideoSourceManager extends Thread {
    private final Context context;
    private final String appId;
    private final RtcListenerRegistry eventHandler = new RtcListenerRegistry();
    private final CountDownLatch ready = new CountDownLatch(1);
    private final CountDownLatch exited = new CountDownLatch(1);
    private RtcEngine rtcEngine;

    public VideoSourceManager(Context context, String appId) {
        super("VideoSourceManager");
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void run() {
        try {
            rtcEngine = RtcEngine.create(context, appId, eventHandler.engineHandler);
        } catch (Exception e) {
            rtcEngine = null;
        }
        ready.countDown();
        try {
            exited.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        RtcEngine.destroy();
        rtcEngine = null;
    }

    /** Blocks until the engine exists. */
    public void waitForReady() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void exit() {
        exited.countDown();
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public RtcListenerRegistry getEventHandler() {
        return eventHandler;
    }

    /** A live broadcast channel, in the given client role. */
    public void configEngine(int role) {
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        rtcEngine.setClientRole(role);
    }

    public void joinChannel(String channel, int uid) {
        rtcEngine.joinChannel(null, channel, "", uid);
    }

    public void leaveChannel(String channel) {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    public void setVideoSource(IVideoSource source) {
        rtcEngine.setVideoSource(source);
    }
}
