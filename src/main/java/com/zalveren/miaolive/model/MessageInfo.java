/*
 * Message record filled in one of two ways. Gson can fill it, mapping the msgType and picUrl keys
 * onto contentType and url. The byte constructor reads a type int, a 20-byte time string and a
 * 512-byte body. A type 0 body is plain text, while any other type is parsed as a JSON object
 * whose extra keys depend on the type.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ByteUtils;

public class MessageInfo {
	private String time;

	private int roomId;

	private int serverId;

	@SerializedName(value = "msgType")
	private int contentType;

	private String content;//内容

	@SerializedName(value = "picUrl")
	private String url;

	private int userIdx;

	private int status;

	private String title;

	private int msgId;

	private int actId;

	private String href;

	public MessageInfo() {
	}

	public int getActId() {
		return actId;
	}

	public String getContent() {
		return content;
	}

	public int getContentType() {
		return contentType;
	}

	public String getHref() {
		return href;
	}

	public int getMsgId() {
		return msgId;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getServerId() {
		return serverId;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getUserIdx() {
		return userIdx;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserIdx(int userIdx) {
		this.userIdx = userIdx;
	}

	public MessageInfo(byte[] b) {
		// Layout: the type is at offset 0, the time at bytes 4 to 23 and the body at bytes 24 to
		// 535; trim drops the zero padding from both strings.
		contentType = ByteUtils.readInt(b, 0);
		byte[] t = new byte[20];
		ByteUtils.copyBytes(b, 4, t, 0, 20);
		time = new String(t).trim();
		byte[] c = new byte[512];
		ByteUtils.copyBytes(b, 24, c, 0, 512);
		String str = new String(c).trim();
		JSONObject jsonObject = null;
		try {
			// Any nonzero type, including unlisted ones, needs a JSON body with a content key;
			// otherwise the JSONException skips every later field.
			if (contentType != 0) {
				jsonObject = new JSONObject(str);
				this.content = jsonObject.getString("content");
			}
			switch (contentType) {
			case 0:
				this.content = str;
				break;
			case 1:
			// Types 1 and 3 share one branch and read only an extra url key on top of content.
			case 3:
				this.url = jsonObject.getString("url");
				break;
			// Type 2 reads the lowercase key useridx, while type 4 reads userIdx, so the two
			// message types spell the key differently.
			case 2:
				this.roomId = jsonObject.getInt("roomId");
				this.serverId = jsonObject.getInt("serverId");
				this.userIdx = jsonObject.getInt("useridx");
				break;
			case 4:
				userIdx = jsonObject.getInt("userIdx");
				status = jsonObject.getInt("status");
				title = jsonObject.getString("title");
				msgId = jsonObject.getInt("msgId");
				actId = jsonObject.getInt("actId");
				break;
			default:

				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
