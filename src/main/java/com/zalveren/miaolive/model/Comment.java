/*
 * Holds one comment record whose text fields are kept Base64-encoded, while numeric ids and
 * coordinates pass through unchanged. Setters store the encoded string as given, and each string
 * getter decodes it on every call. Callers must therefore hand setters encoded text: after
 * setX(s), the getter returns the decoded form of s, not s.
 */
package com.zalveren.miaolive.model;

import android.util.Base64;

public class Comment {
	private String bnickName;//b 回复的名字
	private int buidx;//b 回复的id
	private String cDate;
	private int cid;
	private String comment;
	private String headphoto;
	private int identify;
	private double latitude;
	private double longitude;
	private String nickName;
	private int uidx;

	public String getBnickName() {
		return getDecode(bnickName);
	}

	public int getBuidx() {
		return buidx;
	}

	public String getCDate() {
		return getDecode(cDate);
	}

	public int getCid() {
		return cid;
	}

	public String getComment() {
		return getDecode(comment);
	}

	/**
	 * Decodes with NO_WRAP and builds the text with the platform default charset, caching nothing.
	 * Malformed Base64 makes Base64.decode throw IllegalArgumentException. Public here, unlike the
	 * private copies in MyComment and Praise.
	 */
	public String getDecode(String info) {
		return new String(Base64.decode(info, Base64.NO_WRAP));
	}

	public String getHeadphoto() {
		return getDecode(headphoto);
	}

	public int getIdentify() {
		return identify;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getNickName() {
		return getDecode(nickName);
	}

	public int getUidx() {
		return uidx;
	}

	public void setBnickName(String bnickName) {
		this.bnickName = bnickName;
	}

	public void setBuidx(int buidx) {
		this.buidx = buidx;
	}

	public void setCDate(String cDate) {
		this.cDate = cDate;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public void setIdentify(int identify) {
		this.identify = identify;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUidx(int uidx) {
		this.uidx = uidx;
	}
}
