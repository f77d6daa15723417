/*
 * Wraps a single mutable count that is set at construction and can be changed through its setter.
 */
package com.zalveren.miaolive.model;

public class MkingCountInfo {
	private int mkingCount;

	public MkingCountInfo(int count) {
		this.mkingCount = count;
	}

	public int getMkingCount() {
		return mkingCount;
	}

	public void setMkingCount(int mkingCount) {
		this.mkingCount = mkingCount;
	}
}
