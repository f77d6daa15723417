package app.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Folders of the app's cache, their size and their clearing.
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

    /** Where the room tip images are kept. */
    public static String getRoomTipImagePath(Context context) {
        return getCacheFile(context, "room_tip").getAbsolutePath();
    }

    /** The bytes of a file, or of all files under a folder. */
    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** A size for the user: "0B", "512B", "1.5KB", "20.0MB", "1.2GB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** Clears a folder: every file under it goes, the folder itself stays. */
    public static void hideFile(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            hideFile(child);
            child.delete();
        }
    }
}
