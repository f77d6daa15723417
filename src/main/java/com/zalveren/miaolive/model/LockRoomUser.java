/*
 * One type plays two roles. The (len, bytes) constructor splits a buffer into 12-byte records and
 * adds a nested LockRoomUser for each one to its list. The single-buffer constructor reads one
 * record as three ints at offsets 0, 4 and 8.
 */
package com.zalveren.miaolive.model;

import java.util.ArrayList;
import java.util.List;

import app.util.ByteUtils;

public class LockRoomUser {
	private int nAnchorIdx;
	private int nRealNum;
	private int nNum;
	private List<LockRoomUser> lockRoomUserList = new ArrayList<LockRoomUser>();

	public LockRoomUser(int len, byte[] b) {
		lockRoomUserList.clear();
		// Integer division drops any trailing partial record; for example, len 30 yields 2 entries
		// and ignores the last 6 bytes.
		for (int i = 0; i < len / 12; i++) {
			byte[] tmp = new byte[12];
			ByteUtils.copyBytes(b, 0 + 12 * i, tmp, 0, 12);
			lockRoomUserList.add(new LockRoomUser(tmp));
		}
	}

	public List<LockRoomUser> getLockRoomUserList() {
		return lockRoomUserList;
	}

	public int getnAnchorIdx() {
		return nAnchorIdx;
	}

	public int getnNum() {
		return nNum;
	}

	public LockRoomUser(byte[] b) {
		nAnchorIdx = ByteUtils.readInt(b, 0);
		nRealNum = ByteUtils.readInt(b, 4);
		nNum = ByteUtils.readInt(b, 8);
	}

}
