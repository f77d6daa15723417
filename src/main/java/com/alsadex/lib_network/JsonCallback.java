/*
 * Converts an OkHttp response into a typed result posted to the Android main thread, reading T
 * from the subclass's generic superclass. Unlike HttpCallback, it hands the whole body, not an
 * inner data field, to Gson, and reads the top-level code field separately with org.json. String
 * types receive the raw body, with code 200 when it is not a JSON object.
 */
package com.alsadex.lib_network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

public abstract class JsonCallback<T> implements Callback {
    private final String TAG = "JsonCallback";
    private Handler handler = new Handler(Looper.getMainLooper());

    private Type type;

    /**
     * Must run through a subclass that binds T, such as new JsonCallback<List<Item>>() {}, or
     * getSuperClassType throws.
     */
    public JsonCallback(){
        type = getSuperClassType(getClass());
    }

    //获取泛型Type
    private Type getSuperClassType(Class<?> t) {
        Type superType = t.getGenericSuperclass();
        if (superType instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameter = (ParameterizedType) superType;
        // Type argument 0 is T; it is canonicalized before use with TypeToken and Gson.
        return $Gson$Types.canonicalize(parameter.getActualTypeArguments()[0]);
    }

    /**
     * Always called on the main thread through handler.
     */
    protected abstract void onSuccess(int code,T data);


    protected void onFailed(String errorMsg,Exception e){
        e.printStackTrace();
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailed("call failed!",e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = "";
        boolean success = false;
        if(response != null) {
            // The body can be read only once, so the text is kept in finalBody for every branch.
            body = response.body().string();
            if(body != null){
                success = true;
                HttpUrl url = call.request().url();
                if(RequestFactory.DEBUG) {
                    Log.i(TAG,"url=======>"+url.toString()+"\nresponse==>" + body);
                }
                final String finalBody = body;
                // The raw class decides the route: List<Item> gives List, String gives String.
                Class<?> rawType = TypeToken.get(type).getRawType();
                try {
                    // Parsed only to read code, which is 0 when absent; a top-level array such as
                    // [1,2] throws here and goes to the catch branch.
                    JSONObject res = new JSONObject(finalBody);
                    final int code = res.optInt("code");
                    if(rawType == String.class){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // String receives the full body, envelope included.
                                onSuccess(code,(T) finalBody);
                            }
                        });
                    }else{
                        Gson gson = new Gson();
                        // Gson maps the whole body to T, so the fields of T line up with the
                        // top-level keys of the body, e.g. code and data.
                        final Object o = gson.fromJson(finalBody, type);
                        if (o != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(code,(T) o);
                                }
                            });
                        }
                    }

                } catch (JSONException | JsonParseException e) {
                    // A body that is not JSON still reaches String callbacks, with code 200. Other
                    // types receive onFailed.
                    if(rawType == String.class){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSuccess(200,(T) finalBody);
                            }
                        });
                    }else{
                        e.printStackTrace();
                        // Covers both non-JSON bodies and JSON that Gson cannot map to T.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onFailed("parse failed!",e);
                            }
                        });
                    }

                }
            }else{
                body = "response is empty!";
            }
        }else{
            body = "response is null!";
        }

        // Reached only when the response or its text is null.
        if(!success){
            final String error = body;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailed(error,null);
                }
            });
        }

    }
}
