/*
 * Holds one shared OkHttpClient and builds on it for GET, form or multipart POST, and raw JSON
 * POST calls. The client uses 30-second connect, read and write timeouts, the platform's default
 * certificate trust, and an interceptor that can redirect every request to another host. Requests
 * are built by RequestFactory. A callback that also implements ProgressListener switches on
 * response-body progress for GET, through a derived client, or upload progress for POST, by
 * wrapping the body.
 */
package com.alsadex.lib_network;

import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtil {

    /**
     * Declared before sslSocketFactory and the static block because static initializers run in
     * textual order and both of them use it.
     */
    private static final X509TrustManager trustManager = createTrustManager();

    private static final SSLSocketFactory sslSocketFactory = new TlsSocketFactory(trustManager);

    private static OkHttpClient client;

    static {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .addInterceptor(HttpUtil::toBackend)
                .build();
    }

    /**
     * With the system property mcat.backend set to a base URL (e.g. http://127.0.0.1:8123), every
     * request goes there, keeping its path and query; unset, the request's own URL stands.
     */
    private static Response toBackend(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl backend = HttpUrl.parse(System.getProperty("mcat.backend", ""));
        if (backend != null) {
            // Only scheme, host and port are taken from the backend and its own path is ignored,
            // so a backend with path /x still receives /p?q=1 unchanged.
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build()).build();
        }
        return chain.proceed(request);
    }

    // 使用系统默认的证书校验
    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // A security exception is printed and then falls through to the same
            // IllegalStateException as finding no X509 manager.
            e.printStackTrace();
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    private static OkHttpClient createProgressClient(final ProgressListener progressListener) {
        // newBuilder keeps the shared pool, the timeouts and toBackend, and appends the progress
        // interceptor after it; a new client is built per call.
        return client.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                }).build();
    }


    /**
     * 发送{@link HttpRequest} 对象给服务器
     *
     * @param request       {@link HttpRequest}
     * @param isAsync       是否为异步请求
     * @param responseCallback 回调
     * @return okhttp3.Response
     */
    private static Response doGet(HttpRequest request, boolean isAsync, Callback responseCallback) {
        OkHttpClient okHttpClient = client;
        // A derived progress client is used only when the callback listens; getSync passes null,
        // which is never an instance, so it uses the shared client.
        if (responseCallback instanceof ProgressListener) {
            okHttpClient = createProgressClient((ProgressListener) responseCallback);
        }
        Request okRequest = RequestFactory.buildGetRequest(request);

        if(RequestFactory.DEBUG) {
            Log.i("HttpUtil","doGet url==>"+ request.getUrl());
        }
        if (isAsync) {
            okHttpClient.newCall(okRequest).enqueue(responseCallback);
            // Async calls return null; the outcome reaches the callback instead.
            return null;
        }

        try {
            return okHttpClient.newCall(okRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A synchronous IOException is printed and turned into a null return.
        return null;
    }



    public static Response doPost(String url, RequestBody requestBody, Headers headers, boolean isAsync, Callback responseCallback) {
        // For POST the request body itself is wrapped, so progress counts bytes uploaded.
        if (responseCallback instanceof ProgressListener) {
            requestBody = new ProgressRequestBody(requestBody, (ProgressListener) responseCallback);
        }
        Request request = RequestFactory.buildPostRequest(url,requestBody,headers);
        if (isAsync) {
            client.newCall(request).enqueue(responseCallback);
        } else {
            try {
                return client.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void postJson(JsonRequest jsonRequest,Callback responseCallback){
        try {
            // Unlike postAsync, this adds no headers, does no debug logging and skips
            // RequestFactory: the body text is sent as-is.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonRequest.getBody());
            Request request = new Request.Builder()
                    .url(jsonRequest.getUrl())
                    .post(requestBody)
                    .build();
            client.newCall(request).enqueue(responseCallback);

        } catch (Exception e) {
            // Build errors such as an invalid URL end here, so the callback is never invoked for
            // them.
            e.printStackTrace();
        }
    }


    /**
     * 异步GET请求
     *
     * @param request          {@link HttpRequest}
     * @param responseCallback 回调
     */
    public static void getAsync(HttpRequest request, Callback responseCallback) {
        doGet(request, true, responseCallback);
    }

    /**
     * 异步POST请求
     *
     * @param request          {@link HttpRequest}
     * @param responseCallback 网络返回值的回调
     */
    public static void postAsync(HttpRequest request, Callback responseCallback) {
        // Multipart when the request says so, otherwise a URL-encoded form of its params.
        RequestBody requestBody = RequestFactory.buildRequestBody(request);
        if(RequestFactory.DEBUG) {
            Log.i("HttpUtil","doPost url==>"+ request.getUrl()+"  params==>"+request.toString());
        }
        doPost(request.getUrl(), requestBody, request.getHeaders(),true, responseCallback);
    }

    /**
     * 同步GET请求
     *
     * @param request {@link HttpRequest}
     * @return 返回okhttp3.Response
     */
    public static Response getSync(HttpRequest request) {
        return doGet(request, false, null);
    }


    /**
     * Returns the shared instance; clients derived through newBuilder do not change it.
     */
    public static OkHttpClient getClient() {
        return client;
    }
}
