/*
 * Holds the upload video info in a lazily created singleton. clearUploadVideoInfo drops it, and
 * getUploadVideoInfo creates a fresh empty one when it is null.
 */
package app.config;

import com.zalveren.miaolive.model.UploadVideoInfo;

public class UploadVideoManager {
    private static UploadVideoManager instance;
    public UploadVideoInfo uploadVideoInfo;

    public UploadVideoManager() {
        uploadVideoInfo = new UploadVideoInfo();
    }

    public static UploadVideoManager getInstance() {
        if (instance == null) {
            synchronized (UploadVideoManager.class) {
                if (instance == null) {
                    instance = new UploadVideoManager();
                }
            }
        }
        return instance;
    }

    public void clearUploadVideoInfo() {
        uploadVideoInfo = null;
    }

    public UploadVideoInfo getUploadVideoInfo() {
        // The getter never returns null, but reading the public field directly after a clear does.
        if (uploadVideoInfo == null) {
            uploadVideoInfo = new UploadVideoInfo();
        }
        return uploadVideoInfo;
    }

    public void setUploadVideoInfo(UploadVideoInfo uploadVideoInfo) {
        this.uploadVideoInfo = uploadVideoInfo;
    }
}
