/*
 * Record mapped from JSON by Gson, storing names, a picture string and integer counts, grades and
 * experience values with no decoding or checks. Six fields take their JSON key from
 * @SerializedName, so getters and setters use the Java names while the payload uses keys such as
 * nickname, picurl and intimacy. The other fields match keys by their field names.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class MyGuardAnchor {
	private int fanclubnum;
	@SerializedName("nickname")
	private String myname;
	@SerializedName("fanClubName")
	private String medalname;
	@SerializedName("picurl")
	private String myphoto;
	/**
	 * The intimacy key feeds fanstotalexp and nextintimacy feeds fansnextexp, so the exp getters
	 * return those server values.
	 */
	@SerializedName("intimacy")
	private int fanstotalexp;
	@SerializedName("fanClubGrade")
	private int fanslevel;
	@SerializedName("nextintimacy")
	private int fansnextexp;
	/**
	 * Each name in these grouped declarations is a separate int field keyed by its own name, so
	 * nextFanClubGrade, grade and mtype are three independent JSON keys.
	 */
	private int nextFanClubGrade,
			grade,mtype;

	private int  level,
	useridx;

	private int num;

	public int getFanclubnum() {
		return fanclubnum;
	}

	public int getFanslevel() {
		return fanslevel;
	}

	public int getFansnextexp() {
		return fansnextexp;
	}

	public int getFanstotalexp() {
		return fanstotalexp;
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

	public int getNextFanClubGrade() {
		return nextFanClubGrade;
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

	public void setFanslevel(int fanslevel) {
		this.fanslevel = fanslevel;
	}

	public void setFansnextexp(int fansnextexp) {
		this.fansnextexp = fansnextexp;
	}

	public void setFanstotalexp(int fanstotalexp) {
		this.fanstotalexp = fanstotalexp;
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

	public void setNextFanClubGrade(int nextFanClubGrade) {
		this.nextFanClubGrade = nextFanClubGrade;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setUseridx(int useridx) {
		this.useridx = useridx;
	}
}
