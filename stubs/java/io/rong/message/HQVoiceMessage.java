package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * Stand-in for RongCloud's HQVoiceMessage: a high-quality voice clip, sent as {"remoteUrl": remote address}.
 */
@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MediaMessageContent {

    public HQVoiceMessage() {
    }

    public HQVoiceMessage(byte[] data) {
        try {
            setMediaUrl(Uri.parse(new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("remoteUrl")));
        } catch (JSONException e) {
            setMediaUrl(null);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // Only the remote address goes out; RongCloud's HQVoiceMessage also carries the clip's
            // duration.
            return new JSONObject().put("remoteUrl", String.valueOf(getMediaUrl())).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }
}
