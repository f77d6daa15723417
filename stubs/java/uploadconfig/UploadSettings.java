/*
 * Stand-in for the global switches of the cloud upload SDK (see uploader.UploadManager).
 */
package uploadconfig;

public class UploadSettings {
    /** Whether files are uploaded without being asked; the stand-in uploads only when asked either way. */
    public static boolean autoUpload = true;
    /** Whether the SDK logs what it does. */
    public static boolean debug = true;
}
