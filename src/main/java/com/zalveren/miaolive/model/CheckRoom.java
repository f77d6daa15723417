/*
 * Holds five integer values about a room. Plain getters and setters store any int unchanged, and
 * fields never set read as 0.
 */
package com.zalveren.miaolive.model;

public class CheckRoom {

	/**
	 * Id and IsGame keep capitalized names, so any mapping based on field names must use those
	 * exact spellings.
	 */
	private int Id;
	private int roomId;
	private int IsGame;
	private int lianMaiStatus;
	private int theVoice;

	public int getId() {
		return Id;
	}

	public int getIsGame() {
		return IsGame;
	}

	public int getLianMaiStatus() {
		return lianMaiStatus;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getTheVoice() {
		return theVoice;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setIsGame(int isGame) {
		IsGame = isGame;
	}

	public void setLianMaiStatus(int lianMaiStatus) {
		this.lianMaiStatus = lianMaiStatus;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setTheVoice(int theVoice) {
		this.theVoice = theVoice;
	}

}
