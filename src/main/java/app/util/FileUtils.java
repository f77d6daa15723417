package app.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's cache.
 */
public class FileUtils {

    /** The folder (or file) of that name in the app's cache dir; a folder is made when missing. */
    public static File getCacheFile(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
