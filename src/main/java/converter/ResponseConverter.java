package converter;

import okhttp3.Response;

/**
 * Turns an HTTP response of the given URL into the caller's value; null means no value.
 */
public interface ResponseConverter<T> {
    T convert(String url, Response response) throws Exception;
}
