/*
 * Subclasses implement only the two-argument onResponse. OkHttp calls onFailure or onResponse on
 * its own thread, and the body is copied to filePath there. The outcome is then posted through a
 * main-looper Handler, so subclasses can touch the UI.
 */
package com.zalveren.miaolive.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Saves a response body to a file and reports on the main thread: success with the file's path,
 * or failure with "" (no file).
 */
public abstract class DownloadCallback implements NetCallback {
    /**
     * Bound to the main looper, so each posted result runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String filePath;

    public DownloadCallback(String filePath) {
        this.filePath = filePath;
    }

    public abstract void onResponse(boolean success, String result);

    @Override
    public void onFailure(Call call, IOException e) {
        // Both the call and the exception are ignored, so a null call from
        // ApiClient#requestWithRetry causes no harm.
        handler.post(() -> onResponse(false, ""));
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean saved = false;
        File file = new File(filePath);
        // A non-2xx status or a missing body skips the write and is reported as failure.
        if (response.isSuccessful() && response.body() != null) {
            File dir = file.getParentFile();
            if (dir != null) {
                // The result of mkdirs is not checked; if the folder is still missing,
                // FileOutputStream throws and the catch below handles it.
                dir.mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Reached only after the read loop hits end of stream without an IOException.
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        response.close();
        // The lambda needs an effectively final copy of saved.
        final boolean success = saved;
        handler.post(() -> onResponse(success, success ? filePath : ""));
    }
}
