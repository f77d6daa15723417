package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not served by the registry):
 * reads an animation from the app's assets or from a URL, off the main thread, and answers on the
 * main thread with the entity or with onError. It reads the file whole and decodes none of it.
 */
public class SVGAParser {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> files);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        new Thread(() -> {
            byte[] data;
            try (InputStream in = context.getAssets().open(name)) {
                data = readAll(in);
            } catch (IOException e) {
                data = null;
            }
            answer(data, callback, playCallback);
        }, "SVGAParser").start();
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    /**
     * Downloads anew on each call, while SVGAPlayer can serve a repeated URL from its cache.
     */
    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        new Thread(() -> {
            byte[] data = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(3000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        data = readAll(in);
                    }
                }
                connection.disconnect();
            } catch (IOException e) {
                data = null;
            }
            answer(data, callback, playCallback);
        }, "SVGAParser").start();
    }

    private void answer(byte[] data, ParseCompletion callback, PlayCallback playCallback) {
        mainHandler.post(() -> {
            if (data == null || data.length == 0) {
                if (callback != null) {
                    callback.onError();
                }
                return;
            }
            if (callback != null) {
                callback.onComplete(new SVGAVideoEntity(data));
            }
            if (playCallback != null) {
                // Always an empty list here, while SVGAPlayer hands over the animation's audio
                // files.
                playCallback.onPlay(Collections.<File>emptyList());
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
