package com.quatetor.mcat.standin;

import android.util.Log;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Not a stand-in itself: how the stand-ins of outside servers (the room socket's library, the IM client) reach
 * the backend stand-in, at the address of the system property mcat.backend, the setting that also points the
 * app's HTTP client there. Without it they reach nothing, so no address the code names is ever called.
 */
public class BackendLink {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts a file as a multipart form (its IM token beside it) to the path and returns the JSON reply; null when no
     * backend is set or it cannot be reached.
     */
    public static JSONObject upload(String path, String token, String fileName, byte[] file) {
        String backend = System.getProperty("mcat.backend");
        if (backend == null) {
            Log.w("BackendLink", "mcat.backend is not set: no server to reach for " + path);
            return null;
        }
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        try (Response response = client.newCall(new Request.Builder().url(backend + path).post(form).build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            Log.w("BackendLink", path + ": " + e);
            return null;
        }
    }

    /**
     * Posts the params (name, value, name, value ...) as a form to the path and returns the JSON reply; null when
     * no backend is set or it cannot be reached.
     */
    public static JSONObject call(String path, Object... params) {
        String backend = System.getProperty("mcat.backend");
        if (backend == null) {
            Log.w("BackendLink", "mcat.backend is not set: no server to reach for " + path);
            return null;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        try (Response response = client.newCall(new Request.Builder().url(backend + path).post(form.build()).build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            Log.w("BackendLink", path + ": " + e);
            return null;
        }
    }
}
