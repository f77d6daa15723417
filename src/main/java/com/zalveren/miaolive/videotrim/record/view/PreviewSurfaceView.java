/*
 * Shows a live camera preview on a SurfaceView using the android.hardware.Camera API. The
 * constructor opens camera cameraId at once and registers this view as its surface callback.
 * surfaceCreated and surfaceChanged then start or restart the preview, setting the display
 * orientation and a preview size picked by aspect ratio. surfaceDestroyed releases the camera, and
 * surfaceCreated reopens it when needed. The view must be built with an Activity context, because
 * the orientation step casts it; releaseCamera also unregisters the callback.
 */
package com.zalveren.miaolive.videotrim.record.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

@SuppressLint("ViewConstructor")
public class PreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder holder;
    private Context context;
    private int cameraId = 0;//CameraInfo.CAMERA_FACING_BACK
    /**
     * Recomputed from the display rotation on every startPreview.
     */
    private int displayOrientation = 90;

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        openCamera();
    }

    /**
     * 选择与目标宽高比例最匹配的尺寸
     */
    private Camera.Size chooseBestSize(boolean isPortrait, int referenceWidth, int referenceHeight, List<Camera.Size> sizes) {
        // In portrait the screen's width and height are swapped before matching, e.g. a 1080x2340
        // screen becomes a 2340x1080 target.
        int width;
        int height;
        if (isPortrait) {
            width = referenceHeight;
            height = referenceWidth;
        } else {
            width = referenceWidth;
            height = referenceHeight;
        }
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {

                return size;
            }
        }

        // When no size matches exactly, the one whose width/height ratio is nearest wins. E.g. for
        // target 2340x1080 (about 2.17), 1920x1080 (1.78) beats 1280x960 (1.33). On a tie the size
        // listed first is kept, and an empty list returns null.
        float deltaRatioMin = Float.MAX_VALUE;
        Camera.Size bestSize = null;
        float targetRatio = (float) width / height;
        for (Camera.Size size : sizes) {
            float r = (float) (size.width) / size.height;
            float deltaRatio = Math.abs(targetRatio - r);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                bestSize = size;

            }
        }
        return bestSize;
    }

    private void openCamera() {
        camera = Camera.open(cameraId);
        holder = getHolder();
        holder.addCallback(this);
    }

    private void setCameraOrientation(Activity mActivity, int cameraId, Camera camera) {

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {

            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Front camera example: sensor orientation 270 at rotation 0 gives 270, then 360 minus
        // that gives 90, which compensates for the mirrored preview. Back camera example:
        // orientation 90 at rotation 0 gives (90 - 0 + 360) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (info.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;

        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(displayOrientation);

    }

    private void startPreview(SurfaceHolder holder) throws IOException {

        // The surface is attached first, then the orientation and parameters are set, and
        // startPreview runs last.
        camera.setPreviewDisplay(holder);
        setCameraOrientation((Activity) context, cameraId, camera);
        Camera.Size size = getCameraSize();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size.width, size.height);
        // The picture size follows the chosen preview size. If the camera rejects these
        // parameters, one retry uses a 1920x1080 picture size; a second failure is ignored and the
        // preview still starts.
        parameters.setPictureSize(size.width, size.height);
        parameters.setJpegQuality(100);
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            try {
                parameters.setPictureSize(1920, 1080);
                camera.setParameters(parameters);
            } catch (Exception e1) {

            }
        }


        camera.startPreview();

    }


    /**
     * Closes the camera and unregisters this view from its holder, so later surface events no
     * longer reach it.
     */
    public synchronized void releaseCamera() {

        try {
            closeCamera();

            if (holder != null) {
                holder.removeCallback(this);
                holder = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** Stops the preview and releases the camera; the surface callback stays registered. */
    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera.Size getCameraSize() {
        Camera.Parameters parameters = null;
        // Returns null once the camera has been closed. Otherwise the size is chosen against the
        // display metrics, always treated as portrait.
        if (camera != null) {
            parameters = camera.getParameters();
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            return chooseBestSize(true, metrics.widthPixels, metrics.heightPixels,
                parameters.getSupportedPreviewSizes());
        }
        return null;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Restarts the preview so the changed surface takes effect. The stop is allowed to fail,
        // since the preview may not be running yet.
        if (this.holder.getSurface() == null)
            return;

        try {
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            startPreview(this.holder);
        } catch (Exception e) {
            Log.e("PreviewSurfaceView", e.toString());
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Reopens the camera when an earlier surfaceDestroyed released it.
            if (camera == null) {
                camera = Camera.open(cameraId);
            }
            startPreview(holder);

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            closeCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
