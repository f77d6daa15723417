/*
 * Serializable record of one anchor entry, filled from JSON by Gson. @SerializedName maps
 * lowercase JSON keys onto camelCase fields, and unannotated fields match keys by their own names.
 * Every value is stored and returned as given with no decoding, and selected is the only field
 * with an initial value, true.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuideAnchor implements Serializable {

	@SerializedName("allnum")
	private int allNum;
	/**
	 * flv and position have no annotation, so their JSON keys must be spelled exactly as the field
	 * names.
	 */
	private String flv;
	private int isOnline;
	private int lianMaiStatus;
	/**
	 * The JSON key is a Java keyword, so it is bound to a field named newest.
	 */
	@SerializedName("new")
	private int newest;
	@SerializedName("nickname")
	private String nickName;
	@SerializedName("phonetype")
	private int phoneType;
	private String photo;
	private String position;
	@SerializedName("roomid")
	private int roomId;
	@SerializedName("serverid")
	private int serverId;
	private int sex;
	@SerializedName("starlevel")
	private int starLevel;
	@SerializedName("useridx")
	private int userIdx;
	/**
	 * Gson builds this class through its implicit no-arg constructor, so the initializer runs and
	 * selected stays true unless the JSON carries a selected key.
	 */
	private boolean selected = true;

	public int getAllNum() {
		return allNum;
	}

	public String getFlv() {
		return flv;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public int getLianMaiStatus() {
		return lianMaiStatus;
	}

	public int getNewest() {
		return newest;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPhoneType() {
		return phoneType;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPosition() {
		return position;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getServerId() {
		return serverId;
	}

	public int getSex() {
		return sex;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public int getUserIdx() {
		return userIdx;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public void setFlv(String flv) {
		this.flv = flv;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public void setLianMaiStatus(int lianMaiStatus) {
		this.lianMaiStatus = lianMaiStatus;
	}

	public void setNewest(int newest) {
		this.newest = newest;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoneType(int phoneType) {
		this.phoneType = phoneType;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public void setUserIdx(int userIdx) {
		this.userIdx = userIdx;
	}
}
