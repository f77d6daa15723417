/*
 * Entry deserialized with Gson. SerializedName maps the JSON keys fanClubName, picurl, nickname,
 * intimacy and fanClubGrade onto medalname, myphoto, myname, fansexp and fanslevel, and the other
 * fields match their keys by name. Per the field comments, num is the total intimacy and fansexp
 * the current intimacy.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class MyCompany {

	@SerializedName(value = "fanClubName")
	private String medalname;

	private int mtype;

	@SerializedName(value = "picurl")
	private String myphoto;

	@SerializedName(value = "nickname")
	private String myname;

	private int useridx;

	private int num; //总亲密值

	private int grade;

	private int fanclubnum;

	@SerializedName(value = "intimacy")
	private int fansexp;//当前亲密值

	@SerializedName(value = "fanClubGrade")
	private int fanslevel;

	private int level;

	public int getFanclubnum() {
		return fanclubnum;
	}

	/**
	 * For an int argument, Math.round resolves to the float overload and returns an int, which is
	 * then concatenated into text; for example, 1500 becomes "1500".
	 */
	public String getFansexp() {
		return Math.round(fansexp) + "";
	}

	public int getFanslevel() {
		return fanslevel;
	}

	public int getGrade() {
		return grade;
	}

	public int getLevel() {
		return level;
	}

	public String getMedalname() {
		return medalname;
	}

	public int getMtype() {
		return mtype;
	}

	public String getMyname() {
		return myname;
	}

	public String getMyphoto() {
		return myphoto;
	}

	public int getNum() {
		return num;
	}

	public int getUseridx() {
		return useridx;
	}

	public void setFanclubnum(int fanclubnum) {
		this.fanclubnum = fanclubnum;
	}

	/**
	 * The setter takes an int while the getter returns a String, so the two accessors have
	 * different types.
	 */
	public void setFansexp(int fansexp) {
		this.fansexp = fansexp;
	}

	public void setFanslevel(int fanslevel) {
		this.fanslevel = fanslevel;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMedalname(String medalname) {
		this.medalname = medalname;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public void setMyname(String myname) {
		this.myname = myname;
	}

	public void setMyphoto(String myphoto) {
		this.myphoto = myphoto;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setUseridx(int useridx) {
		this.useridx = useridx;
	}
}
