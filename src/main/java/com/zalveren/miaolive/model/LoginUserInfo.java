/*
 * Public-field record of a user, populated by fillBuffer from a fixed-offset binary block.
 * setNickname is the only setter, but every field is public and can also be written directly.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class LoginUserInfo {
	public int userIdx;// 用户idx
	public String nickname;// 用户名称
	public int level;// 用户等级
	public String sign;// 个性签名
	public int fansNum;// 粉丝数量
	public int followNum;// 关注数量
	public String photo;// 头像地址
	public int sex;// 性别
	public int phoneType;// 登录手机设备
	public int led;// vip等级
	public long cash;// 妙币
	public String uid;// 用户首次登陆的设备号
	public int res;// 自动产生的头像标号
	public int tokenTime;// token的生成时间
	public String bigPic;// 头像大图地址

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Reads a 700-byte layout in order. Ints take 4 bytes, cash is an 8-byte long at offset 420,
	 * and the strings have fixed widths of 64, 128, 200, 64 and 200. Each offset is the previous
	 * offset plus that field's width; for example, sign starts at 72 = 68 + 4, and bigPic ends at
	 * 500 + 200 = 700.
	 */
	public void fillBuffer(byte[] byt) {

		userIdx = ByteUtils.readInt(byt, 0);

		nickname = ByteUtils.readString(byt, 4, 64);

		level = ByteUtils.readInt(byt, 68);

		sign = ByteUtils.readString(byt, 72, 128);

		fansNum = ByteUtils.readInt(byt, 200);

		followNum = ByteUtils.readInt(byt, 204);

		photo = ByteUtils.readString(byt, 208, 200);

		sex = ByteUtils.readInt(byt, 408);

		phoneType = ByteUtils.readInt(byt, 412);

		led = ByteUtils.readInt(byt, 416);

		cash = ByteUtils.readLong(byt, 420);

		uid = ByteUtils.readString(byt, 428, 64);

		res = ByteUtils.readInt(byt, 492);

		tokenTime = ByteUtils.readInt(byt, 496);

		bigPic = ByteUtils.readString(byt, 500, 200);

	}

}
