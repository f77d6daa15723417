package com.zalveren.miaolive.model;

/**
 * One pop-up message of the home page (Room/GetPopUpMsgNew, "list"): its id for the read mark, a
 * title, HTML content, an optional picture and what the picture opens (a game when gameid is
 * positive, else the link).
 */
public class HomePopUpMsgInfo {
    private int id;
    private String title;
    private String content;
    private String pic;
    private int gameid;
    private String link;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public int getGameid() {
        return gameid;
    }

    public String getLink() {
        return link;
    }
}
