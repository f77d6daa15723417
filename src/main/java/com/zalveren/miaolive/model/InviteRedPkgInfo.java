/*
 * Parses a fixed binary record into two on/off flags and a hint string. Each flag reads as true
 * only when its value is exactly 1, so 2 or -1 give false.
 */
package com.zalveren.miaolive.model;

import app.util.ByteUtils;

public class InviteRedPkgInfo {

	private int privlilege;	//权限
	private int show;			//是否显示
	private String hint;	//显示提示文字
	public InviteRedPkgInfo(){
		
	}
	
	//构造解时数据
	public InviteRedPkgInfo(byte[] data){
		// Layout: bytes 0-3 hold show and bytes 4-7 hold privlilege, so show comes first despite
		// the declaration order. Bytes 8-135 hold the hint, so data needs at least 136 bytes. trim
		// drops NUL padding, because it removes every char up to U+0020 from both ends.
		int offset = 0;
		show = ByteUtils.readInt(data, offset);
		offset = offset + 4;
		privlilege = ByteUtils.readInt(data, offset);
	    offset = offset + 4;
		byte[] temp = new byte[128];
    	ByteUtils.copyBytes(data, offset, temp, 0, 128);
     	String info = new String(temp).trim();
		hint = info;
	}

	public String getSzHint() {
		return hint;
	}

	
	//是否打开
	public boolean isPrivlilege(){
		return privlilege == 1 ? true : false;
	}
	
	public  boolean isShow(){
		return show == 1 ? true : false;
	}
	
}
