package com.zalveren.miaolive.rongcloud.view;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * A paid photo or video in a private chat: the file's URL travels in the message, its price and
 * state in the message's expansion. Sent as {"mediaUrl": url}.
 */
@MessageTag(value = "MC:paidalbum", flag = MessageTag.ISCOUNTED)
public class CustomPaidAlbumMessage extends MediaMessageContent {

    public CustomPaidAlbumMessage() {
    }

    public CustomPaidAlbumMessage(byte[] data) {
        try {
            setMediaUrl(Uri.parse(new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("mediaUrl")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("mediaUrl", String.valueOf(getMediaUrl())).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }
}
