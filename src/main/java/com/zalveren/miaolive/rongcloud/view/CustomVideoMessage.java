/*
 * Sends one string as the UTF-8 JSON object {"content": text}. Outgoing messages are built with
 * the empty constructor and setContent, and received bytes are read back through the byte[]
 * constructor.
 */
package com.zalveren.miaolive.rongcloud.view;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A private-chat message whose content is the app's JSON text, sent as {"content": text}.
 */
@MessageTag(value = "MC:video", flag = MessageTag.ISCOUNTED)
public class CustomVideoMessage extends MessageContent {
    private String content;

    public CustomVideoMessage() {
    }

    public CustomVideoMessage(byte[] data) {
        try {
            // A missing key yields an empty string, while unparsable bytes leave content null.
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            // A null content is dropped by org.json, so such a message encodes as {}.
            return new JSONObject().put("content", content).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
