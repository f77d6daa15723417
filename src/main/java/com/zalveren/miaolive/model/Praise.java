/*
 * Record filled from JSON by Gson. It keeps nickName, comment, videoPicUrl and date Base64-encoded
 * and decodes them in their getters on every call, while idx, vid and isRead stay numeric. Unlike
 * MyComment, it is not Serializable and has no cid, identify, reply or photo field.
 */
package com.zalveren.miaolive.model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class Praise {
	@SerializedName("uidx")
	private int idx;
	private int vid;
	private String nickName;
	private String comment;
	private String videoPicUrl;
	@SerializedName("cDate")
	private String date;
	@SerializedName("isread")
	private int isRead;

	private String getDecode(String info) {
		return new String(Base64.decode(info, Base64.NO_WRAP));
	}

	public String getComment() {
		return getDecode(comment);
	}

	public String getDate() {
		return getDecode(date);
	}

	public int getIdx() {
		return idx;
	}

	public String getNickName() {
		return getDecode(nickName);
	}

	public int getVid() {
		return vid;
	}

	public String getVideoPicUrl() {
		return getDecode(videoPicUrl);
	}

	public boolean isRead() {
		return isRead == 1;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public void setVideoPicUrl(String videoPicUrl) {
		this.videoPicUrl = videoPicUrl;
	}

	@Override
	public String toString() {
		// Labels here follow the field names. It prints the decoded strings and the raw isRead
		// int, so one malformed encoded field makes it throw.
		return "Praise{" +
				"idx=" + idx +
				", vid=" + vid +
				", nickName='" + getNickName() + '\'' +
				", comment='" + getComment() + '\'' +
				", videoPicUrl='" + getVideoPicUrl() + '\'' +
				", date='" + getDate() + '\'' +
				", isRead=" + isRead +
				'}';
	}
}
