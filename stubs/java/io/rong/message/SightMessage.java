package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * Stand-in for RongCloud's SightMessage: a short video, sent as {"sightUrl": remote address, "duration": seconds}.
 */
@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MediaMessageContent {

    private int duration;

    public static SightMessage obtain(Uri localUri, int duration) {
        SightMessage message = new SightMessage();
        message.setLocalPath(localUri);
        message.duration = duration;
        return message;
    }

    public SightMessage() {
    }

    public SightMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            setMediaUrl(Uri.parse(json.optString("sightUrl")));
            duration = json.optInt("duration");
        } catch (JSONException e) {
            duration = 0;
        }
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        try {
            // Only the address and duration go out; RongCloud's SightMessage also carries a
            // thumbnail and the file size.
            return new JSONObject().put("sightUrl", String.valueOf(getMediaUrl())).put("duration", duration)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }
}
