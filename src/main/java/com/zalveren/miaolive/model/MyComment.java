/*
 * Serializable comment record filled from JSON by Gson, where @SerializedName binds server keys
 * such as uidx, cDate, isread, replycomment and headphoto to differently named fields. Every
 * String field is kept Base64-encoded and decoded by its getter on each call through getDecode, so
 * setters expect encoded text. Int fields pass through unchanged, and isRead turns its int into a
 * boolean.
 */
package com.zalveren.miaolive.model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyComment implements Serializable {
	private int cid;
	@SerializedName("uidx")
	private int idx;
	private int vid;
	private String nickName;
	private String comment;
	private String videoPicUrl;
	@SerializedName("cDate")
	private String	date;
	private int identify;
	@SerializedName("isread")
	private int isRead;
	@SerializedName("replycomment")
	private String	replyComment;
	@SerializedName("headphoto")
	private String headPhoto;

	/**
	 * Decodes with NO_WRAP, then builds the text in the default charset. Malformed input throws
	 * IllegalArgumentException from Base64.decode.
	 */
	private String getDecode(String info) {
		return new String(Base64.decode(info, Base64.NO_WRAP));
	}

	public int getCid() {
		return cid;
	}

	public String getComment() {
		return getDecode(comment);
	}

	public String getDate() {
		return getDecode(date);
	}

	public String getHeadPhoto() {
		return getDecode(headPhoto);
	}

	public int getIdentify() {
		return identify;
	}

	public int getIdx() {
		return idx;
	}

	public String getNickName() {
		return getDecode(nickName);
	}

	public String getReplyComment() {
		return getDecode(replyComment);
	}

	public int getVid() {
		return vid;
	}

	public String getVideoPicUrl() {
		return getDecode(videoPicUrl);
	}

	/**
	 * True only when the stored value is exactly 1. toString prints the raw int instead.
	 */
	public boolean isRead() {
		return isRead == 1;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public void setIdentify(int identify) {
		this.identify = identify;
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

	public void setReplyComment(String replyComment) {
		this.replyComment = replyComment;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public void setVideoPicUrl(String videoPicUrl) {
		this.videoPicUrl = videoPicUrl;
	}

	@Override
	public String toString() {
		// Labels follow the JSON keys rather than the field names, and each string is shown
		// decoded, so one malformed encoded field makes toString throw.
		return "MyComment{"  +
				"cid=" + cid +
				", uidx=" + idx +
				", vid=" + vid +
				", nickName='" + getNickName() + '\'' +
				", comment='" + getComment() + '\'' +
				", videoPicUrl='" + getVideoPicUrl() + '\'' +
				", cDate='" + getDate() + '\'' +
				", identify=" + identify +
				", isread=" + isRead +
				", replycomment='" + getReplyComment() + '\'' +
				", headphoto='" + getHeadPhoto() + '\'' +
				'}';
	}
}
