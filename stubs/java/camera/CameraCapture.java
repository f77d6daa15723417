package camera;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import java.util.HashMap;
import java.util.Map;

import beauty.BeautyEngine;

/**
 * Stands in for the capture SDK's camera capture (camera frames through the beauty engine into a GL
 * view, a device and renderer that are not rebuilt): it takes the size, the beauty and filter
 * settings and the callbacks, and starts and stops as asked; no frame is captured.
 */
public class CameraCapture {
    private final BeautyEngine beautyEngine = new BeautyEngine();
    private final Map<Integer, Float> beautyValues = new HashMap<>();
    private final int width;
    private final int height;
    private boolean cameraStarted;
    private boolean effectEnabled;
    private String effect;
    private float filterValue;
    private String filterMode;
    private CaptureListener captureListener;
    private BeautyEngine.TextureFrameCallback frameCallback;

    public CameraCapture(Activity activity, GLSurfaceView view, int width, int height, int maxRate, int frameRate) {
        this.width = width;
        this.height = height;
    }

    public BeautyEngine getBeautyEngine() {
        return beautyEngine;
    }

    public void setEffectEnabled(boolean enabled) {
        this.effectEnabled = enabled;
    }

    public void setEffect(String path) {
        this.effect = path;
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

    public void setCaptureListener(CaptureListener listener) {
        this.captureListener = listener;
    }

    public void setFrameCallback(BeautyEngine.TextureFrameCallback callback) {
        this.frameCallback = callback;
    }

    /** Starts the capture with its camera. */
    public void start() {
        startCamera();
    }

    public void startCamera() {
        cameraStarted = true;
    }

    /** Stops the capture and lets its camera go. */
    public void stop() {
        cameraStarted = false;
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }
}
