/*
 * Stand-in for the client settings of the cloud upload SDK the app uploads videos with (a vendor jar that no
 * registry serves). See uploader.UploadManager.
 */
package uploadconfig;

public class UploadConfig {
    int maxCount = 1;
    int timeout;

    /** How many uploads may run at once. */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** How long, in seconds, a connection or a read may wait; 0 keeps the default. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
