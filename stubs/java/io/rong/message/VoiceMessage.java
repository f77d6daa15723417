package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * Stand-in for RongCloud's VoiceMessage: a voice clip, sent as {"content": remote address}.
 */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MediaMessageContent {

    public VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        try {
            setMediaUrl(Uri.parse(new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content")));
        } catch (JSONException e) {
            setMediaUrl(null);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // Here content is the remote address; RongCloud's VoiceMessage sends the audio itself
            // there, base64-encoded.
            return new JSONObject().put("content", String.valueOf(getMediaUrl())).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }
}
