/*
 * Plain holder for one recharge package, read and written only through getters and setters with no
 * annotations. Any mapping based on names therefore needs keys spelled exactly as the fields.
 */
package com.zalveren.miaolive.model;

public class RechargePlay {

	private String contents;
	/**
	 * dollar and price are kept as strings, so no parsing, arithmetic or currency formatting
	 * happens here. Callers must convert them themselves.
	 */
	private String dollar;
	private String price;
	private String title;
	private String id;//充值包ID
	private String purl;//充值金额图标
	private int ptype;//充值类型
	private int cash;//获取的花钻数
	private int couponNum;//获取的优惠券

	public int getCash() {
		return cash;
	}

	public String getContents() {
		return contents;
	}

	public int getCouponNum() {
		return couponNum;
	}

	public String getDollar() {
		return dollar;
	}

	public String getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public int getPtype() {
		return ptype;
	}

	public String getPurl() {
		return purl;
	}

	public String getTitle() {
		return title;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}

	public void setDollar(String dollar) {
		this.dollar = dollar;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
