/*
 * Stand-in for the failure report of the cloud upload SDK (see uploader.UploadManager).
 */
package uploadresult;

public class UploadResult {
    private final int status;
    private final String message;

    public UploadResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
