package com.alsadex.lib_network;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;

/**
 * One request: its URL, params (kept as a JSONObject, in the order they were added), headers and
 * files. A request with a file goes out as multipart. The put and add forms of the callers all
 * set one param.
 */
public class HttpRequest {
    private String url;
    private final JSONObject params = new JSONObject();
    private final Headers.Builder headers = new Headers.Builder();
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();
    private Object tag;

    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * Sets a param; a null value removes it, so it is left out of the request.
     */
    public HttpRequest addParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HttpRequest addIntParam(String key, int value) { return addParam(key, value); }

    public HttpRequest addLongParam(String key, long value) { return addParam(key, value); }

    public HttpRequest addStringParam(String key, String value) { return addParam(key, value); }

    public HttpRequest addBodyParam(String key, Object value) { return addParam(key, value); }

    public HttpRequest addValueParam(String key, Object value) { return addParam(key, value); }

    public HttpRequest addParamNullable(String key, Object value) { return addParam(key, value); }

    public HttpRequest add(String key, Object value) { return addParam(key, value); }

    public HttpRequest put(String key, Object value) { return addParam(key, value); }

    public HttpRequest putInt(String key, int value) { return addParam(key, value); }

    public HttpRequest putLong(String key, long value) { return addParam(key, value); }

    public HttpRequest putString(String key, String value) { return addParam(key, value); }

    public HttpRequest putParam(String key, Object value) { return addParam(key, value); }

    public HttpRequest putStringParam(String key, String value) { return addParam(key, value); }

    public HttpRequest putNumber(String key, Number value) { return addParam(key, value); }

    public HttpRequest putObject(String key, Object value) { return addParam(key, value); }

    public HttpRequest putOptional(String key, Object value) { return addParam(key, value); }

    public HttpRequest addHeader(String name, String value) {
        headers.set(name, value == null ? "" : value);
        return this;
    }

    public HttpRequest putHeader(String name, String value) { return addHeader(name, value); }

    public HttpRequest addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    public HttpRequest putFile(String key, File file) { return addFile(key, file); }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject getParams() {
        return params;
    }

    public Headers getHeaders() {
        return headers.build();
    }

    public boolean isMultipart() {
        return !files.isEmpty();
    }

    public LinkedHashMap<String, File> getFiles() {
        return files;
    }

    /**
     * The URL with the params as its query, e.g. "https://h/a?x=1&y=b".
     */
    public String buildUrl() {
        return params.length() == 0 ? url : url + "?" + toString();
    }

    /**
     * The params as URL-encoded form text, e.g. "x=1&y=a%20b": the text an encrypted body is made of.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(params.opt(key)), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
