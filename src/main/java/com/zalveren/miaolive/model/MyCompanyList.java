/*
 * Pairs a list of MyCompany entries with myrankid. getData returns the stored list itself, so
 * edits through it change this object.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class MyCompanyList {
	private List<MyCompany> data;
	private int myrankid;

	public List<MyCompany> getData() {
		return data;
	}

	public int getMyrankid() {
		return myrankid;
	}

	public void setData(List<MyCompany> data) {
		this.data = data;
	}

	public void setMyrankid(int myrankid) {
		this.myrankid = myrankid;
	}
}
