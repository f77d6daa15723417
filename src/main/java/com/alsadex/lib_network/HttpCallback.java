/*
 * Turns an OkHttp response into a typed result delivered on the Android main thread. The
 * constructor reads T from the subclass's generic superclass. onResponse runs on an OkHttp thread
 * and reads the body once. It then either hands the raw text to StringCallback subclasses or
 * unwraps a {code, data} JSON envelope and converts data to T with Gson. Every outcome is posted
 * through one main-looper Handler.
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

/**
 * 通过Gson解析JSON结果的基础基类
 */
public abstract class HttpCallback<T> implements Callback {
    private final String TAG = "HttpCallback";

    /**
     * Posted runnables run on the UI thread, whichever OkHttp thread delivered the response.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Type type;

    /**
     * Needs a subclass that fixes T, e.g. new HttpCallback<User>() {}; otherwise the lookup below
     * throws.
     */
    public HttpCallback(){
        type = getSuperClassType(getClass());
    }


    //获取泛型Type
    private Type getSuperClassType(Class<?> t) {
        Type superType = t.getGenericSuperclass();
        // A plain Class superclass means T was never bound, so there is nothing to deserialize
        // into.
        if (superType instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameter = (ParameterizedType) superType;
        return $Gson$Types.canonicalize(parameter.getActualTypeArguments()[0]);
    }

    /**
     * Receives the envelope code, or 100 for StringCallback.
     */
    protected abstract void onSuccess(int code,T data);


    protected void onFailed(String errorMsg,Exception e){
        e.printStackTrace();
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        mHandler.post(new Runnable() {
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
            // string() consumes the body stream, so the text is read once here.
            body = response.body().string();
            if(body != null){
                success = true;
                HttpUrl url = call.request().url();
                if(RequestFactory.DEBUG) {
                    Log.i(TAG,"url=======>"+url.toString()+"\nresponse==>" + body);
                }
                // StringCallback subclasses skip envelope parsing and get the whole body.
                if(this instanceof StringCallback){//返回的结果是String
                    final String finalBody = body;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(100,(T) finalBody);
                        }
                    });
                }else{
                    try {
                        // Expects e.g. {"code":0,"data":{"id":3}}: optInt gives 0 for a missing
                        // code, and optString turns an object-valued data into its JSON text
                        // {"id":3}.
                        JSONObject res = new JSONObject(body);
                        final int code = res.optInt("code");
                        body = res.optString("data");
                        res.optString("msg");
                        final String data = body;
                        // A String T outside StringCallback gets the data text unparsed.
                        if(TypeToken.get(type).getRawType() == String.class){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(code,(T) data);
                                }
                            });
                        }else{
                            Gson gson = new Gson();
                            // Gson returns null for empty input, so an absent data field calls
                            // neither onSuccess nor onFailed.
                            final Object o = gson.fromJson(data, type);
                            if (o != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onSuccess(code,(T) o);
                                    }
                                });
                            }
                        }

                    } catch (final JSONException | JsonParseException e) {
                        e.printStackTrace();
                        // Malformed envelope JSON, or data that does not fit T.
                        mHandler.post(new Runnable() {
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
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailed(error,null);
                }
            });
        }

    }
}
