package app.util;

import java.util.Collection;
import java.util.Locale;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.disposables.Disposable;

/**
 * Emptiness checks for texts and lists, and media time text.
 */
public class MediaUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /** True when every text is empty, or none is given. */
    public static boolean isAllEmpty(CharSequence... texts) {
        if (texts != null) {
            for (CharSequence text : texts) {
                if (!isEmpty(text)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when the text is not empty and holds only the digits 0 to 9. */
    public static boolean isNumeric(String text) {
        return !isEmpty(text) && text.matches("[0-9]+");
    }

    /** An IPv4 address in dotted form, each part 0 to 255: "10.0.0.1" is one, "10.0.0" and "1.2.3.400" are not. */
    public static boolean isValidIp(String text) {
        return text != null && text.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    }

    /** A random number from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + new java.util.Random().nextInt(max - min + 1);
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on: 90000 gives "01:30". */
    public static String formatSeconds(long millis) {
        long seconds = millis / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ENGLISH, "%02d:%02d", m, s);
    }

    /** Disposes each subscription given that is not yet disposed; nulls are skipped. */
    public static void disposeAll(Disposable... disposables) {
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }
    /** A frame of the video near its start, or null when it cannot be read; kind (0 = the source's own) is not used. */
    public static Bitmap getVideoThumbnail(String path, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /** Saves the bitmap as a JPEG named name.jpg in the cache folder; its path, or "" when there is nothing to save. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
