package com.zalveren.miaolive.model.game;

/**
 * A game of the room's game list (GameCenter/GameDataList): its id, name, icon, page and the level
 * it was last opened at.
 */
public class GameList {

    private int gameid;

    private String gamename;

    private String gameicon;

    private String gameurl;

    private int levelnum;

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGameurl() {
        return gameurl;
    }

    public int getLevelnum() {
        return levelnum;
    }
}
