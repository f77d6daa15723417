/*
 * Runs a camera capture with beauty processing and feeds its texture frames to an Agora custom
 * video source. attachSurfaceView stops any earlier capture and starts a new one: it builds a
 * CameraCapture, wires the frame callbacks, restores saved beauty settings after a delay and
 * registers an IVideoSource. Frames reach the RTC consumer only between that source's onStart and
 * onStop while it holds a consumer. capture is null until attachSurfaceView runs; startCamera and
 * setMirror use it without a check, so they need that call first.
 */
package app.live;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import beauty.BeautyEngine;

import camera.CameraCapture;
import camera.CaptureListener;

import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.model.LiveParameter;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;

import app.config.ConfigManager;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

import java.util.HashMap;

import app.rtc.listener.VideoSourceManager;

import app.util.JsonUtils;
import app.util.PrefsUtils;

import widget.BeautyCallback;
import widget.BeautyFrameListener;

/**
 * 主播端美颜控制器
 */
public class LiveBeautyController implements BeautyCallback {

    /**
     * Static, so shared by every instance; they size each new CameraCapture and label every frame
     * pushed to the consumer.
     */
    private static int captureWidth = 1280;
    private static int captureHeight = 720;

    private FragmentActivity activity;
    private VideoSourceManager videoSourceManager;
    private GLSurfaceView surfaceView;
    private CameraCapture capture;
    private IVideoFrameConsumer frameConsumer;
    private BeautyFrameListener frameListener;
    private AnchorBeautyType beautyParams;
    
    private boolean enabled = true;
    private boolean capturing = false;
    private boolean ready = true;
    /**
     * Read on each texture frame to choose the matrix; starts true, so frames go out flipped until
     * setMirror(false).
     */
    private boolean mirror = true;

    public LiveBeautyController(FragmentActivity activity, VideoSourceManager videoSourceManager) {
        this.activity = activity;
        this.videoSourceManager = videoSourceManager;
    }

    /**
     * A running capture keeps its size, but frames pushed afterwards carry the new width and
     * height at once, since onTextureFrame reads these statics.
     */
    public void setCaptureSize(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    /**
     * surfaceView is set first because startCapture hands it to CameraCapture and posts the
     * delayed beauty step on it; release runs before so two captures are never running together.
     */
    public void attachSurfaceView(GLSurfaceView view) {
        this.surfaceView = view;
        release();
        startCapture();
    }

    /** Stops the capture built by attachSurfaceView, letting its camera go. */
    public void release() {
        if (capture != null) {
            capture.stop();
        }
    }

    public void setMirror(boolean mirror) {
        BeautyEngine engine = capture.getBeautyEngine();
        if (engine != null) {
            engine.setMirror(mirror);
        }
        // The field changes even when no engine is present, so the next frames pick the new matrix
        // either way.
        this.mirror = mirror;
    }

    public void setFilter(String path) {
        if (capture != null) {
            // A null or empty path turns the effect off; the path is still passed to setEffect.
            capture.setEffectEnabled(!TextUtils.isEmpty(path));
            capture.setEffect(path);
        }
    }

    public void startCamera() {
        capture.startCamera();
    }
    
    /**
     * Starts the camera only once a capture exists and it is not yet running, so repeated calls do
     * not start it twice.
     */
    public void ensureCameraStarted() {
        if (capture != null && !capture.isCameraStarted()) {
            startCamera();
        }
    }

    @Override
    public void setBeautyParams(AnchorBeautyType beautyType) {
        if (capture == null) return;

        // With the user's close flag set and an engine present, beauty is switched off and nothing
        // is applied or saved; without an engine the method goes on to apply the parameters.
        if (User.get().getnCloseBeauty()) {
            BeautyEngine engine = capture.getBeautyEngine();
            if (engine != null) {
                engine.setBeautyEnabled(false);
                return;
            }
        }

        // Each key and value pair is pushed to the capture separately, with keys passed as they
        // stand.
        HashMap<Integer, Float> params = beautyType.getBeautyArray();
        for (Integer key : params.keySet()) {
            capture.setBeautyValue(key, params.get(key));
        }

        capture.setFilterValue(beautyType.getFilterValue());
        capture.setFilterMode(beautyType.getFilterMode());

        // Kept and saved as JSON under "mb_beauty_params" so the next startCapture can restore it.
        this.beautyParams = beautyType;
        PrefsUtils.putString("mb_beauty_params", JsonUtils.toJsonText(beautyType));
    }

    private void startCapture() {
        LiveParameter param = LiveParameter.getInstance();
        
        // Only when both sizes are zero: with the LIVE_DPI switch on the stored size is used (360
        // by 640 by default), otherwise a fixed 360 by 640. These go to LiveParameter; the camera
        // below uses captureWidth and captureHeight.
        if (param.getCaptureWidth() == 0 && param.getCaptureHeight() == 0) {
            if (ConfigManager.getInstance().isSwitchEnabled(SwitchId.LIVE_DPI)) {
                int width = PrefsUtils.getInt("liveDpiWidth", 360);
                int height = PrefsUtils.getInt("liveDpiHeight", 640);
                param.setCaptureDpi(width, height);
            } else {
                param.setCaptureDpi(360, 640);
            }
        }

        // A frame value of 0 falls back to 20.
        capture = new CameraCapture(
                activity,
                surfaceView,
                captureWidth,
                captureHeight,
                param.getMaxRate(),
                param.getFrame() == 0 ? 20 : param.getFrame()
        );

        // Frame times go to frameListener when one is set; state changes are ignored.
        capture.setCaptureListener(new CaptureListener() {
            @Override
            public void onFrameTime(long l) {
                if (frameListener != null) {
                    frameListener.onFlagsChanged(l);
                }
            }

            @Override
            public void onStateChanged(int i) {

            }
        });

        // Column-major 4x4 matrices: mirrorMatrix maps texture x to 1 - x (0.25 becomes 0.75), a
        // horizontal flip, while normalMatrix is the identity.
        final float[] mirrorMatrix = new float[] { -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f };
        final float[] normalMatrix = new float[] { 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f };

        capture.setFrameCallback(new BeautyEngine.TextureFrameCallback() {
            @Override
            public void onTextureFrame(int texture) {
                // Frames are dropped until the video source is started and has a consumer; each is
                // sent as TEXTURE_2D with rotation 180 and a wall-clock millisecond timestamp.
                if (capturing && frameConsumer != null) {
                    frameConsumer.consumeTextureFrame(
                            texture,
                            MediaIO.PixelFormat.TEXTURE_2D.intValue(),
                            captureWidth,
                            captureHeight,
                            180,
                            System.currentTimeMillis(),
                            mirror ? mirrorMatrix : normalMatrix
                    );
                }
            }

            @Override
            public void onFrameData(byte[] data, int width, int height) {

            }
        });

        capture.start();

        // Reads back what setBeautyParams saved; it is applied 500 ms later through
        // applyDefaultBeauty, not here.
        String paramsJson = PrefsUtils.getString("mb_beauty_params", "");
        beautyParams = JsonUtils.fromJson2(paramsJson, AnchorBeautyType.class);

        surfaceView.postDelayed(() -> applyDefaultBeauty(), 500);

        registerVideoSource();
    }

    /**
     * When nothing was restored a new AnchorBeautyType is used, and going through setBeautyParams
     * saves it again.
     */
    private void applyDefaultBeauty() {
        if (beautyParams == null) {
            beautyParams = new AnchorBeautyType();
        }
        setBeautyParams(beautyParams);
    }

    private void registerVideoSource() {
        // The TEXTURE buffer type matches consumeTextureFrame above. Its lifecycle drives the gate
        // in onTextureFrame: onInitialize stores the consumer, onStart and onStop toggle
        // capturing, and onDispose drops the consumer.
        IVideoSource customizedVideoSource = new IVideoSource() {

            @Override
            public int getBufferType() {
                return MediaIO.BufferType.TEXTURE.intValue();
            }

            @Override
            public boolean onInitialize(IVideoFrameConsumer iVideoFrameConsumer) {
                LiveBeautyController.this.frameConsumer = iVideoFrameConsumer;
                return true;
            }

            @Override
            public boolean onStart() {
                capturing = true;
                return true;
            }

            @Override
            public void onStop() {
                capturing = false;
            }

            @Override
            public void onDispose() {
                frameConsumer = null;
            }

            @Override
            public int getCaptureType() {
                return 0;
            }

            @Override
            public int getContentHint() {
                return 0;
            }
        };

        // With no manager nothing is registered, so frameConsumer stays null and no frames are
        // sent.
        if (videoSourceManager != null) {
            videoSourceManager.setVideoSource(customizedVideoSource);
        }
    }

    /**
     * Read on every onFrameTime, so it can be set or replaced at any time.
     */
    public void setFrameListener(BeautyFrameListener listener) {
        this.frameListener = listener;
    }
}
