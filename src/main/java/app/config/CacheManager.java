/*
 * Clears the app's cache. It measures the cache folder and, only when the folder holds data, runs
 * FileUtils.hideFile on it and resets the gift versions. It then clears the Fresco image caches in
 * every case and shows a toast with the size measured before clearing.
 */
package app.config;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import io.agora.rtc.R;

import app.util.FileUtils;
import app.util.ToastUtil;

public class CacheManager {
    private static CacheManager instance;
    private static Context appContext;

    private CacheManager() {

    }

    private void clearSession() {
        Fresco.getImagePipeline().clearCaches();
    }

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                    // Only the context passed on the first call is kept; later calls reuse it
                    // whatever context they pass.
                    appContext = context;
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        long size = FileUtils.getFolderSize(FileUtils.getCacheFile(appContext, "/"));
        String s = FileUtils.formatFileSize(size);
        if (size > 0) {
            FileUtils.hideFile(FileUtils.getCacheFile(appContext, "/"));
            GiftManager.getInstance(appContext).resetVersions();
        }
        clearSession();
        ToastUtil.showText(appContext.getString(R.string.clear_all, s));
    }
}
