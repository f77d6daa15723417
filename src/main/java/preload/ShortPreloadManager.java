/*
 * Keeps the parent's fetch, cache and play-URL logic for the lock preview clips, changing only the
 * URL read from each item and the cache folder.
 */
package preload;

import android.content.Context;

import com.zalveren.miaolive.model.VideoInfo;

/**
 * PreloadManager for the preview clips (lockVdoCover) that locked videos play.
 */
public class ShortPreloadManager extends PreloadManager {
    private static ShortPreloadManager instance;

    private ShortPreloadManager(Context context) {
        // A folder of its own keeps the clips' cache files and existence checks apart from the
        // full videos'.
        super(context, "video-preload-short");
    }

    public static synchronized ShortPreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShortPreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected String urlOf(VideoInfo info) {
        return info.getLockVdoCover();
    }
}
