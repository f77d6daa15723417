/*
 * Probes access by attempting the real operation and treating any exception as a no: microphone
 * recording, camera 0, the telephony device id, and external storage read and write. The recorder
 * and camera probes release what they opened in finally, so probes don't keep hardware held.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;

public class DeviceCapability {

    public static boolean canRecordAudio() {
        // When VendorUtils.isHtcVendor() reports true, the microphone is assumed usable and is
        // never opened.
        if (VendorUtils.isHtcVendor()) {
            return true;
        }
        AudioRecord recorder = null;
        try {
            // Probes 22050 Hz mono 16-bit PCM, using the minimum buffer size for that format.
            int minBuffer = AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer);
            recorder.startRecording();
            // An initialized recorder counts as success only once it is actually recording.
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                return true;
            }
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            }
            // Retry once with a fresh recorder before deciding.
            recorder.release();
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer);
            recorder.startRecording();
            return recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED;
        } catch (Exception e) {
            return false;
        } finally {
            // Runs after every return path and releases whichever recorder is current, which frees
            // the microphone for later use.
            if (recorder != null) {
                recorder.release();
            }
        }
    }

    public static boolean canUseCamera() {
        Camera camera = null;
        try {
            camera = Camera.open(0);
            // Setting the orientation is part of the probe, so a camera that opens but rejects
            // this call also counts as unusable.
            camera.setDisplayOrientation(90);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean canReadDeviceId(Context context) {
        try {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canAccessExternalStorage() {
        try {
            File storageDirectory = Environment.getExternalStorageDirectory();
            return storageDirectory.canRead() && storageDirectory.canWrite();
        } catch (Exception e) {
            return false;
        }
    }
}
