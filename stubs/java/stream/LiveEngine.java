package stream;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import beauty.BeautyEngine;

/**
 * Stands in for the push SDK's live engine (camera preview, beauty and an RTMP push, a device and a
 * streaming encoder that are not rebuilt): it keeps every setting, and pushes "to" the URL it is
 * given by reporting the stream started (state 1) and, when stopped, stopped (state 0); no video
 * leaves the process. Its push carries what a stream's metadata does (the capture width and height
 * and frame rate it is built with, the rate it is set to), which the CDN's statistics read from
 * the engine of this process that pushes the stream.
 */
public class LiveEngine {
    /** Told of the push's state and of the server turning the stream away. */
    public interface StatusListener {
        void onStreamStateChanged(int state);

        void onStreamRejected(int reason);
    }

    /** The engines of this process, until released. */
    private static final List<LiveEngine> ENGINES = new CopyOnWriteArrayList<>();
    private final BeautyEngine beautyEngine = new BeautyEngine();
    private final Map<Integer, Float> beautyValues = new HashMap<>();
    private CaptureListener captureListener;
    private StatusListener statusListener;
    private String license;
    private String sourceUrl;
    private String channelKey;
    private boolean streamEnabled = true;
    private boolean capturing;
    private boolean pkMode;
    private int videoRate;
    private int previewWidth;
    private int previewHeight;
    private final int captureWidth;
    private final int captureHeight;
    private final int frameRate;
    private float filterValue;
    private String filterMode;

    public LiveEngine(Activity activity, ViewGroup previewParent, int width, int height, int maxRate, int frameRate) {
        this.previewWidth = width;
        this.previewHeight = height;
        this.captureWidth = width;
        this.captureHeight = height;
        this.frameRate = frameRate;
        ENGINES.add(this);
    }

    /** The engine of this process that pushes the stream of that name (its source URL's last segment); null when none does. */
    public static LiveEngine pushing(String stream) {
        for (LiveEngine engine : ENGINES) {
            String url = engine.sourceUrl;
            if (url != null && engine.streamEnabled && url.replaceFirst("\\?.*", "").endsWith("/" + stream)) {
                return engine;
            }
        }
        return null;
    }

    public int getCaptureWidth() {
        return captureWidth;
    }

    public int getCaptureHeight() {
        return captureHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getVideoRate() {
        return videoRate;
    }

    public void setCaptureListener(CaptureListener listener) {
        this.captureListener = listener;
    }

    public void setStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    /** Opens the camera preview. */
    public void initEngine() {
        capturing = true;
    }

    /** Pushes the stream to the URL. */
    public void setSourceUrl(String url) {
        this.sourceUrl = url;
        if (statusListener != null && streamEnabled) {
            statusListener.onStreamStateChanged(1);
        }
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void stopStreaming() {
        if (sourceUrl != null && statusListener != null) {
            statusListener.onStreamStateChanged(0);
        }
        sourceUrl = null;
    }

    public void setVideoRate(int rate) {
        this.videoRate = rate;
    }

    public void enablePkMode() {
        pkMode = true;
    }

    public BeautyEngine getBeautyEngine() {
        return beautyEngine;
    }

    public void setBeautyValue(int key, float value) {
        beautyValues.put(key, value);
    }

    public void setFilterValue(float value) {
        this.filterValue = value;
    }

    public void setFilterMode(String mode) {
        this.filterMode = mode;
    }

    /** How far the encoder lags behind the camera; this engine never lags. */
    public int getLagLevel() {
        return 0;
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    public void setStreamEnabled(boolean enabled) {
        this.streamEnabled = enabled;
    }

    public void setChannelKey(String key) {
        this.channelKey = key;
    }

    public void closeCapture() {
        capturing = false;
    }

    public void startCapture() {
        capturing = true;
    }

    public void stopEngine() {
        stopStreaming();
        capturing = false;
    }

    public void release() {
        ENGINES.remove(this);
        stopEngine();
        statusListener = null;
        captureListener = null;
    }
}
