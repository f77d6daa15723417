/*
 * Declares follow, collect, online and like flags, together with the VideoDetailBean they belong
 * to, so that callers can read and flip them. The online getter is spelled isOnLine, while its
 * setter is setOnline.
 */
package com.zalveren.miaolive.model;

public interface IVideoDetail {

    boolean isFollowed();
    boolean isCollected();
    boolean isOnLine();
    boolean isDianZanLiked();

    void setFollowed(boolean followed);
    void setCollected(boolean collected);
    void setOnline(boolean onLine);
    void setDianZanLiked(boolean dianZanLiked);

    void setVideoDetailBean(VideoDetailBean videoDetailBean);
    VideoDetailBean getVideoDetail();

}
