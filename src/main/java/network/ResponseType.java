package network;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

import converter.ResponseConverter;
import exception.ApiException;
import okhttp3.Response;

/**
 * Converts the server's envelope to its data as T, which an anonymous subclass names (new
 * ResponseType&lt;String&gt;() {}): data as text for String, else parsed by Gson. A failed request
 * or a code other than 100 is an ApiException with the server's message.
 */
public abstract class ResponseType<T> implements ResponseConverter<T> {
    private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    @Override
    public T convert(String url, Response response) throws Exception {
        if (response == null || response.body() == null) {
            throw new ApiException("no response from " + url);
        }
        JSONObject json = new JSONObject(response.body().string());
        if (json.optInt("code") != 100) {
            throw new ApiException(json.optString("msg"));
        }
        String data = json.optString("data");
        return type == String.class ? (T) data : new Gson().fromJson(data, type);
    }
}
