/*
 * Builds OkHttp requests and bodies from HttpRequest objects for HttpUtil. GET requests carry the
 * params in the query. POST bodies are either a URL-encoded form of the params or, for multipart
 * requests, form-data parts holding each param as text followed by each existing file. The public
 * DEBUG flag switches on request and response logging in the other classes.
 */
package com.alsadex.lib_network;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestFactory {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json");
    private static final MediaType OCTET_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Read by HttpUtil, HttpCallback and JsonCallback to log URLs, params and bodies.
     */
    public static boolean DEBUG = false;

    /**
     * Builds the URL with the params as its URL-encoded (UTF-8) query (HttpRequest.buildUrl) and
     * writes it back into req, so later logging shows the full URL. For example, "/a" with
     * {x:1, y:"b"} becomes "/a?x=1&y=b".
     */
    public static Request buildGetRequest(HttpRequest req) {
        Request.Builder builder = new Request.Builder();
        // 设置请求头
        Headers headers = req.getHeaders();
        if(headers != null){
            // headers() replaces the builder's whole header set with these.
            builder.headers(headers);
        }

        String url = req.buildUrl();
        builder.url(url);
        req.setUrl(url);
        return builder.build();
    }

    public static Request buildPostRequest(String url,RequestBody body, Headers headers){
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        if(body != null){
            // Without a body the builder keeps its default GET method.
            builder.post(body);
        }

        if(headers != null){
            builder.headers(headers);
        }
        return builder.build();
    }


    static RequestBody buildRequestBody(HttpRequest mRequest){
        if(mRequest.isMultipart()){
            return buildMultipartBody(mRequest,mRequest.getFiles());
        }

        return buildFormBody(mRequest.getParams());
    }

    private static RequestBody buildMultipartBody(HttpRequest mRequest, LinkedHashMap<String, File> files){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        JSONObject params = mRequest.getParams();
        if(params != null){
            Iterator<String> keys = params.keys();
            while (keys.hasNext()){
                String key = keys.next();
                try {
                    // getString turns numbers and booleans into their text.
                    builder.addFormDataPart(key,params.getString(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if(files.size() > 0){
            for(Map.Entry<String, File> entry:files.entrySet()){
                File file = entry.getValue();
                // Paths that do not exist or are directories are skipped without notice.
                if(file.exists() && file.isFile()){
                    // Each file part is named by its map key, uses the file's own name as filename
                    // and is sent as application/octet-stream.
                    builder.addFormDataPart(
                            entry.getKey(),
                            file.getName(),
                            RequestBody.create(OCTET_TYPE,file));
                }
            }
        }
        return builder.build();
    }

    private static RequestBody buildFormBody(JSONObject params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null or empty params give an empty form body, which is still usable as a POST body.
        if(params != null && params.length()>0) {

            Iterator keys = params.keys();
            while (keys.hasNext()){
                String key = (String) keys.next();
                try {
                    // String.valueOf turns each value into text: 5 becomes "5", true becomes
                    // "true" and a nested object becomes its JSON text.
                    builder.add(key,String.valueOf(params.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.build();
    }
}
