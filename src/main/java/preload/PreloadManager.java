package preload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalveren.miaolive.model.VideoInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the videos after the one on screen into the cache folder, so that paging on plays them from the
 * file. Works on the full video URL of each item; ShortPreloadManager does the same for the preview clips.
 */
public class PreloadManager {
    /** How many items after the current one are fetched ahead. */
    private static final int AHEAD = 2;
    private static PreloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final File dir;
    private final Map<String, Call> running = new HashMap<>();

    protected PreloadManager(Context context, String folder) {
        dir = new File(context.getCacheDir(), folder);
        dir.mkdirs();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context.getApplicationContext(), "video-preload");
        }
        return instance;
    }

    /** The URL of the item this manager fetches. */
    protected String urlOf(VideoInfo info) {
        return info.getVideoUrl();
    }

    /** Starts fetching the items after index that are neither cached nor on their way. */
    public synchronized void preload(int index, List<VideoInfo> list) {
        for (int i = index + 1; i <= index + AHEAD && i < list.size(); i++) {
            String url = urlOf(list.get(i));
            if (TextUtils.isEmpty(url) || running.containsKey(url) || fileOf(url).exists() || !url.startsWith("http")) {
                continue;
            }
            Call call = client.newCall(new Request.Builder().url(url).build());
            running.put(url, call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    done(url);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (Response r = response; InputStream in = r.body().byteStream()) {
                        if (r.isSuccessful()) {
                            File part = new File(dir, fileOf(url).getName() + ".part");
                            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                            Files.move(part.toPath(), fileOf(url).toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    } finally {
                        done(url);
                    }
                }
            });
        }
    }

    public synchronized void cancelPreload(String url) {
        Call call = running.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    /** The cached file when the video is fully fetched, else the URL itself. */
    public String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        File file = fileOf(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    /** Stops every fetch still running; the files already fetched stay for the next time. */
    public synchronized void release() {
        for (Call call : running.values()) {
            call.cancel();
        }
        running.clear();
    }

    private synchronized void done(String url) {
        running.remove(url);
    }

    private File fileOf(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
    }
}
