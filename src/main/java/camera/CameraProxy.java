/*
 * Wraps the legacy android.hardware.Camera API. It opens a camera by id on a dedicated
 * HandlerThread while the caller blocks, picks preview and picture sizes by device model or screen
 * size, and starts preview on a SurfaceTexture. open() releases any previous camera, opens through
 * openCameraOnThread, reads the CameraInfo, then runs configureParameters. On any exception it
 * sets openFailed and releases again. release() stops preview, frees the camera and quits the
 * handler thread. The opened and openFailed flags report the outcome to callers.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;

import sizing.SizeChooser;
import app.config.ScreenMetrics;
import app.util.LogUtil;

import java.io.IOException;
import java.util.List;

public class CameraProxy {
	private Camera camera = null;
	private boolean ready = false; 
	private boolean opened = false;
	private boolean openFailed = false;
	private int cameraId;
	private HandlerThread cameraThread = null;

	private int previewWidth;
	private int previewHeight;

	private int maxExposure;
	private int minExposure;
	
	private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	
	/**
	 * Needs an open camera. It selects continuous-picture focus and flash off when supported, then
	 * asks SizeChooser.chooseSize for one size near a target width and height. One model group
	 * gets a 1280x720 preview with a separate 1920x1080 picture size; every other branch uses one
	 * size for both. The chosen preview size and the exposure compensation range are stored.
	 * Exceptions propagate to open(), which marks the open as failed.
	 */
	private void configureParameters() {
		Camera.Parameters params = this.camera.getParameters();
		LogUtil.d("CameraProxy","parameters: " + params.flatten() );

		List<String> focusModes = params.getSupportedFocusModes();
		if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}

		List<String> flashModes = params.getSupportedFlashModes();
		if ( (flashModes != null) && (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) ) {
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}

		// pick the preview size by device model or screen size
		List<Camera.Size> sizes = params.getSupportedPreviewSizes();
		Camera.Size size = null;

		if (android.os.Build.MODEL.equals("Pixel 6") || android.os.Build.MODEL.equals("2201123C") ||
			android.os.Build.MODEL.equals("22071212AG") || android.os.Build.MODEL.equals("V2319")
		) {
			size = SizeChooser.chooseSize(sizes, 2400, 1080);
		}else if (android.os.Build.MODEL.equals("CPH2359") || android.os.Build.MODEL.equals("CPH2251") || android.os.Build.MODEL.equals("PGBM10") ||
				  android.os.Build.MODEL.equals("PEQM00") || android.os.Build.MODEL.equals("PFDM00") || android.os.Build.MODEL.equals("CPH2371") ||
				  android.os.Build.MODEL.equals("CPH2293")
				) {
			size = SizeChooser.chooseSize(sizes, 1280, 720);
		}else if (android.os.Build.MODEL.equals("CPH2437")) {
			size = SizeChooser.chooseSize(sizes, 2400, 1080);
		}else if (android.os.Build.MODEL.equals("RMX3085") ||
					   android.os.Build.MODEL.equals("CDY-AN00") || android.os.Build.MODEL.equals("CDY-NX9B") ||
					   android.os.Build.MODEL.equals("CDY-TN00") || android.os.Build.MODEL.equals("CDY-AN20")
		) {
			Camera.Size prvSize = SizeChooser.chooseSize(sizes, 1280,720);
			Camera.Size picSize = SizeChooser.chooseSize(params.getSupportedPictureSizes(), 1920,1080);
			params.setPreviewSize(prvSize.width, prvSize.height);
			previewWidth = prvSize.width;
			previewHeight = prvSize.height;
			params.setPictureSize(picSize.width, picSize.height);
			this.camera.setParameters(params);
			this.maxExposure = params.getMaxExposureCompensation();
			this.minExposure = params.getMinExposureCompensation();
			return;
		}else {
			// Screen widths of 2400 or 3216 use the screen's own dimensions as the target. This
			// test runs before the model test below, so those models reach it only with other
			// widths.
			if (ScreenMetrics.getScreenWidth() == 2400 || ScreenMetrics.getScreenWidth() == 3216) {
				size = SizeChooser.chooseSize(sizes, ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight());
			} else if (android.os.Build.MODEL.equals("23116PN5B") || android.os.Build.MODEL.equals("23127PN0CC") ||
						   android.os.Build.MODEL.equals("23116PN5BC")) {
				size = SizeChooser.chooseSize(sizes, 3200, 1440);
			}else if (ScreenMetrics.getScreenWidth() == 3200 && ScreenMetrics.getScreenHeight() == 1440) {
				size = SizeChooser.chooseSize(sizes, ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight());
			}else {
				size = SizeChooser.chooseSize(sizes, 1280, 720);
			}
		}
		params.setPreviewSize(size.width, size.height);
		params.setPictureSize(size.width, size.height);
		previewWidth = size.width;
		previewHeight = size.height;
		this.camera.setParameters(params);
		
		this.maxExposure = params.getMaxExposureCompensation();
		this.minExposure = params.getMinExposureCompensation();
		
	}

	public boolean getOpenFailed() {
		return openFailed;
	}

	public Camera getCamera() {
		return camera;
	}

	/**
	 * Opens only when no camera is held, and quits any previous handler thread first. The block
	 * synchronizes on the new thread because openAndWait calls wait(), which requires holding its
	 * monitor. The returned camera stays null if Camera.open failed.
	 */
	public Camera openCameraOnThread(int i) {
		if (camera == null) {
			if (cameraThread != null) {
				cameraThread.quit();
			}
			CameraHandlerThread mThread = new CameraHandlerThread(i, "camera thread");
			cameraThread = mThread;
			synchronized (mThread) {
				mThread.openAndWait();
			}
		}
		return camera;
	}

	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	public int getOrientation() {
		if (cameraInfo == null)	return 0;
		return cameraInfo.orientation;
	}
	
	public Camera.Parameters getParameters2() {
		return this.camera.getParameters();
	}
	
	public boolean getOpened() {
		return opened;
	}
	
	public boolean isFrontFacing() {
		if (cameraInfo == null) return false;
		return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}
	
	public boolean isLandscape() {
		if (cameraInfo == null) return false;
		// Landscape here means a sensor orientation of 90 or 270 degrees.
		return cameraInfo.orientation == 90 || cameraInfo.orientation == 270;
	}
	
	public boolean isFrontCamera() {
		// Compares the raw id with 1, whereas isFrontFacing reads the facing value from
		// CameraInfo.
		return this.cameraId == 1;
	}
	
	public void open(int cameraId) {
		try {
			release();
			camera = openCameraOnThread(cameraId);
			// Dereferences the result, so a failed open (null camera) throws here and takes the
			// failure path.
			camera.getParameters();
			this.cameraId = cameraId;
			Camera.getCameraInfo(cameraId, cameraInfo);
			
			configureParameters();
			opened = true;
			openFailed = false;
		}
		catch ( Exception ex) {
			openFailed = true;
			release();
			Log.e("CameraProxy", "openCamera fail msg=" + ex.getMessage());
		}
	}
	
	/**
	 * Also works when nothing is open: it then only clears opened and the thread. It does not
	 * reset openFailed.
	 */
	public void release() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		opened = false;
		if (cameraThread != null) {
			cameraThread.quit();
			cameraThread = null;
		}
	}
	
	/**
	 * Stores the new size before the camera accepts it, so the fields change even if setParameters
	 * throws.
	 */
	public void setPreviewSize(int width, int height) {
		if (camera == null) return; 
		previewWidth = width;
		previewHeight = height;
		Camera.Parameters params = camera.getParameters();
		params.setPreviewSize(width, height);
		if (camera == null) return; 
		camera.setParameters(params);
	}
	
	/**
	 * The preview callback is installed only when one is given. An IOException from
	 * setPreviewTexture is printed and preview is not started.
	 */
	public void startPreview(@NonNull SurfaceTexture surface, Camera.PreviewCallback cb) {
		try {
			if (camera == null) return;
			camera.setPreviewTexture(surface);
			if (cb != null) {
				camera.setPreviewCallback(cb);
			}
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private class CameraHandlerThread extends HandlerThread {
		Handler mHandler = null;
		private int cameraId;

		public CameraHandlerThread(int cameraId, String name) {
			super(name);
			// The thread is started before the Handler is built, so getLooper() has a looper to
			// return.
			start();
			this.cameraId = cameraId;
			mHandler = new Handler(getLooper());
		}

		synchronized void notifyWaiter() {
			this.notify();
		}
		
		private void openCamera() {
			try {
				// Assigns the outer camera field from the handler thread. On failure it leaves the
				// field null.
				CameraProxy.this.camera = Camera.open(this.cameraId);
			} catch (final Exception e) {
				Log.d("CameraHandlerThread", "camera is not available");
			}
		}
		
		/**
		 * The caller holds this thread's monitor from openCameraOnThread, and notifyWaiter needs
		 * that same monitor. So the posted notify can only run after wait() releases it, and the
		 * wakeup is not lost. An interrupt returns early, possibly before the camera is open.
		 */
		public void openAndWait() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					openCamera();
					notifyWaiter();
				}
			});
			try {
				// Wait until opened
				this.wait();
			} catch (InterruptedException e) {
				Log.w("CameraHandlerThread", "wait was interrupted");
			}
		}
	}
}
