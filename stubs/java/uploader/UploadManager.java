/*
 * Stand-in for the cloud upload SDK the app uploads videos with (a vendor jar that no registry serves). It posts
 * the file, with the upload token and the file name of setParams, as a multipart form to /file/upload of the
 * upload host: the one setKey names, or else the backend stand-in of the system property mcat.backend. The host
 * answers with the stored file's "url".
 */
package uploader;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import uploadcallback.UploadCallback;
import uploadconfig.UploadConfig;
import uploadconfig.UploadLog;
import uploadfile.UploadFile;
import uploadresult.UploadResult;

public class UploadManager {
    private static OkHttpClient client = new OkHttpClient.Builder().writeTimeout(5, TimeUnit.MINUTES).build();
    private static String uploadHost = "";
    private static UploadParams params = new UploadParams();
    private static final List<Call> calls = new ArrayList<>();

    public static void setConfig(UploadConfig config) {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(config.getMaxCount());
        dispatcher.setMaxRequestsPerHost(config.getMaxCount());
        OkHttpClient.Builder builder = client.newBuilder().dispatcher(dispatcher);
        if (config.getTimeout() > 0) {
            builder.connectTimeout(config.getTimeout(), TimeUnit.SECONDS).readTimeout(config.getTimeout(), TimeUnit.SECONDS);
        }
        client = builder.build();
    }

    /** The upload host; empty for the default one. */
    public static void setKey(String host) {
        uploadHost = host == null ? "" : host;
    }

    public static void setParams(UploadParams uploadParams) {
        params = uploadParams;
    }

    /**
     * Uploads the file under the token; extra form fields may come in the map. The callback hears progress, then
     * success or failure.
     */
    public static void upload(Context context, String token, File file, Map<String, String> extra, UploadCallback callback) {
        String host = uploadHost.isEmpty() ? System.getProperty("mcat.backend", "") : uploadHost;
        String fileName = params.fileName != null ? params.fileName : file.getName();
        if (host.isEmpty() || !file.isFile()) {
            callback.onFailure(new UploadResult(-1, host.isEmpty() ? "no upload host" : "no file " + file));
            return;
        }
        UploadFile uploadFile = new UploadFile(file, fileName);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token)
                .addFormDataPart("fileName", fileName)
                .addFormDataPart("file", fileName, new ProgressBody(uploadFile, callback));
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        Call call = client.newCall(new Request.Builder().url(host + "/file/upload").post(form.build()).build());
        synchronized (calls) {
            calls.add(call);
        }
        UploadLog.getInstance().log("upload " + file + " as " + fileName);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(call);
                callback.onFailure(new UploadResult(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                done(call);
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    if (response.isSuccessful() && json.has("url")) {
                        callback.onSuccess(response.code(), json);
                        return;
                    }
                } catch (Exception notJson) {
                    // reported below
                }
                callback.onFailure(new UploadResult(response.code(), body));
            }
        });
    }

    /**
     * Uploads the file at the file address (a path or file:// address), as upload with a File does.
     */
    public static void upload(Context context, String token, Uri uri, Map<String, String> extra, UploadCallback callback) {
        upload(context, token, new File(uri.getPath()), extra, callback);
    }

    /** Cancels every running upload. */
    public static void cancel(Context context) {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    private static void done(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    /** The file's bytes, reporting progress as they are written. */
    private static class ProgressBody extends RequestBody {
        private final UploadFile uploadFile;
        private final UploadCallback callback;

        ProgressBody(UploadFile uploadFile, UploadCallback callback) {
            this.uploadFile = uploadFile;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return uploadFile.getFile().length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long written = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = Files.newInputStream(uploadFile.getFile().toPath())) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    sink.write(buffer, 0, n);
                    written += n;
                    callback.onProgress(uploadFile, written, total);
                }
            }
        }
    }
}
