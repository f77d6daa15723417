package com.zalveren.miaolive.model;

/**
 * A game win shown as a barrage (JSON from the game server): the winner, the game and the coins won.
 */
public class GameBarrage {
    private int id;
    private String photo;
    private String nickname;
    private String name;
    private String coin;

    public int getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public String getCoin() {
        return coin;
    }
}
