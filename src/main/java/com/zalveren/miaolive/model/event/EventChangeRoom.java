/*
 * Requests a switch to another anchor's room, optionally with a game to load and the index the
 * switch came from. Each constructor fills a different subset of fields, and fields a constructor
 * skips keep Java defaults. The exception is clearRecommendAnchor, whose initializer makes it true
 * unless the (Anchor, boolean) constructor says otherwise.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.model.Anchor;

public class EventChangeRoom {
    private Anchor anchor;
    private boolean isLoadGame;
    private int gameId;
    private String gameUrl;
    /**
     * The (int, Anchor) and five-argument constructors never touch this field, so events built
     * with them still report true.
     */
    private boolean clearRecommendAnchor = true;
    private int fromIdx;

    public EventChangeRoom(Anchor anchor) {
        clearRecommendAnchor = true;
        this.anchor = anchor;
    }

    public EventChangeRoom(Anchor anchor, boolean clear) {
        this.anchor = anchor;
        clearRecommendAnchor = clear;
    }

    /**
     * fromIdx is 0 in events from the two Anchor-first constructors. With this constructor,
     * isLoadGame stays false, gameId stays 0 and gameUrl stays null.
     */
    public EventChangeRoom(int fromIdx, Anchor anchor) {
        this.fromIdx = fromIdx;
        this.anchor = anchor;
    }

    public EventChangeRoom(int fromIdx, Anchor anchor, boolean isLoadGame, int gameId, String gameUrl) {
        this.fromIdx = fromIdx;
        this.anchor = anchor;
        this.isLoadGame = isLoadGame;
        this.gameId = gameId;
        this.gameUrl = gameUrl;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public boolean isLoadGame() {
        return isLoadGame;
    }

    public void setLoadGame(boolean loadGame) {
        isLoadGame = loadGame;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public boolean isClearRecommendAnchor() {
        return clearRecommendAnchor;
    }

    public void setClearRecommendAnchor(boolean clearRecommendAnchor) {
        this.clearRecommendAnchor = clearRecommendAnchor;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }
}
