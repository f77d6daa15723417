package com.zalveren.miaolive.net;

import com.zalveren.miaolive.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.IoUtils;

public class JsonResponseParser extends ResponseParser<Response> {
    @Override
    protected Response parseBody(okhttp3.Response httpResponse) throws IOException {
        Response response = new Response();
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = httpResponse.body().byteStream();
            outputStream = new ByteArrayOutputStream();
            int len;
            byte[] buf = new byte[1024];
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            // Decoded with the platform default charset.
            String result = new String(outputStream.toByteArray());
            JSONObject jsonObj = new JSONObject(result);
            // A missing key gives 0 or an empty string.
            int code = jsonObj.optInt("code");
            String msg = jsonObj.optString("msg");
            String data = jsonObj.optString("data");
            response.setCode(code);
            response.setMsg(msg);
            response.setData(data);
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            IoUtils.closeQuietly(inputStream, outputStream);
        }
        return response;
    }
}
