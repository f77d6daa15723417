package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * Stand-in for RongCloud's ImageMessage: an image, sent as {"imageUri": remote address}.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            setMediaUrl(Uri.parse(new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("imageUri")));
        } catch (JSONException e) {
            setMediaUrl(null);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // No thumbnail goes out here, unlike RongCloud's ImageMessage, which carries one with
            // the image.
            return new JSONObject().put("imageUri", String.valueOf(getMediaUrl())).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }
}
