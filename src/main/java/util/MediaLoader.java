package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.MediaStore;

/**
 * Reads the device's media store for the album pickers, newest first; {@link #stop()} cancels a read under way.
 */
public class MediaLoader {

    private final Context context;
    private final CancellationSignal cancellation = new CancellationSignal();

    public MediaLoader(Context context) {
        this.context = context;
    }

    /** The rows of uri, or null when the store cannot be read. */
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs,
                MediaStore.MediaColumns.DATE_ADDED + " DESC", cancellation);
    }

    public void stop() {
        cancellation.cancel();
    }
}
