/*
 * Stand-in for the upload parameters of the cloud upload SDK (see uploader.UploadManager).
 */
package uploader;

public class UploadParams {
    /** The name the file is stored under. */
    public String fileName;
}
