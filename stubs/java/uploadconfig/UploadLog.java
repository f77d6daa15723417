/*
 * Stand-in for the log switch of the cloud upload SDK (see uploader.UploadManager).
 */
package uploadconfig;

import android.util.Log;

public class UploadLog {
    private static final UploadLog instance = new UploadLog();
    private boolean open = true;

    public static UploadLog getInstance() {
        return instance;
    }

    /** Stops the SDK's logging. */
    public void close() {
        open = false;
    }

    public void log(String msg) {
        if (open && UploadSettings.debug) {
            Log.d("UploadManager", msg);
        }
    }
}
