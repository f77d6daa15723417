/*
 * Holds one ShareTask in a lazily created singleton so callers can set it and read it later; it is
 * null until setShareTask is called.
 */
package app.config;

import com.zalveren.miaolive.model.ShareTask;

public class ShareTaskManager {
    private static ShareTaskManager instance;
    private ShareTask shareTask;

    public static ShareTaskManager getInstance() {
        if (instance == null) {
            synchronized (ShareTaskManager.class) {
                if (instance == null) {
                    instance = new ShareTaskManager();
                }
            }
        }
        return instance;
    }

    public ShareTask getShareTask() {
        return shareTask;
    }

    public void setShareTask(ShareTask shareTask) {
        this.shareTask = shareTask;
    }
}
