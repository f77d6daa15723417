/*
 * Holds a game attached to a room: a sender index, a game id, a URL, a user/anchor flag and a
 * load-success flag set from outside. It is built either from local values, marked as a user game
 * (0), or from a binary buffer, marked as an anchor game (1). Equality and hashing use only
 * fromIdx and gameId.
 */
package com.zalveren.miaolive.model.game;

import app.util.ByteUtils;

public class RoomGame {
    private int fromIdx;
    private int gameId;
    private String url;
    private int isAnchorGame = 0; //0用户 1主播
    private boolean isLoadSuccess;


    public RoomGame(int gameId, int fromIdx, String gameUrl) {
        this.fromIdx = fromIdx;
        this.gameId = gameId;
        this.url = gameUrl;
        this.isAnchorGame = 0;
    }

    /**
     * Reads ints at offsets 0 and 4, and only when gameId is non-zero a string from offset 8 with
     * size 128, so the buffer needs 136 bytes in that case. With gameId 0 the url stays null.
     */
    public RoomGame(byte[] buffer) {
        fromIdx = ByteUtils.readInt(buffer, 0);
        gameId = ByteUtils.readInt(buffer, 4);
        if (gameId != 0) {
            url = ByteUtils.readString(buffer, 8, 128);
        }
        this.isAnchorGame = 1;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public int getGameId() {
        return gameId;
    }

    public int getIsAnchorGame() {
        return isAnchorGame;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAnchorGame() {
        return isAnchorGame != 0;
    }

    /**
     * A zero or negative gameId gives false here, while isAnchorGame only checks the flag for
     * non-zero.
     */
    public boolean isGameRoom() {
        return gameId > 0;
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setIsAnchorGame(int isAnchorGame) {
        this.isAnchorGame = isAnchorGame;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        isLoadSuccess = loadSuccess;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            RoomGame g = (RoomGame) obj;
            return (g.getFromIdx() == getFromIdx() && g.getGameId() == getGameId());
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; for fromIdx 2 and gameId 5 the hash is 31*2+5 = 67.
        return 31 * getFromIdx() + getGameId();
    }
}
