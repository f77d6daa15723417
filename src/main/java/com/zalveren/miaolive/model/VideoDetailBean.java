/*
 * Holds the detail record for one video as a wrapper whose single data field carries a nested Data
 * object of counts, flags, URLs and text. Callers reach the record through getData and then read
 * each attribute from the Data getters. Nothing is computed: every accessor reads or writes
 * exactly one field. Both classes implement Serializable, and Data, being an inner class, also
 * carries a hidden reference to the VideoDetailBean that created it.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

public class VideoDetailBean implements Serializable {
    /**
     * Stays null until setData is called or a deserializer fills it, so check getData for null
     * before reading any Data attribute.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Data is a non-static inner class, so an instance can only be created through an enclosing
     * VideoDetailBean (bean.new Data()). Java serialization of a Data also writes that enclosing
     * object.
     */
    public class Data implements Serializable {

        /**
         * CollectNums                 收藏数量
         * Mtype                       视频分类
         * VideoUrl                    视频地址
         * LikeNums                    点赞数
         * SelfTags                    自定义标签
         * VideoPicUrl                 视频首图
         * UserIdx
         * PlayNums                    播放数量
         * Vid                         视频id
         * ShareNums                   分享数量
         * IsDelete                    是否删除
         * IsPush                      是否推送
         * IsRack                      是否挂架
         * IsCheck                     审核状态
         * PayType                     付费方式
         * VideoTitle                  视频标题
         * GiftId                      礼物id
         * GiftNums                    礼物数量
         * IsComment                   是否允许评论
         * PayNums                     付费观看数量
         * LockVdoCover                锁定视频首图
         */
        private int CollectNums;
        /**
         * These fields keep the capitalized spelling of the keys listed above and have no naming
         * annotations. A mapper that binds by field name therefore needs incoming keys spelled
         * exactly the same, and renaming a field changes the key it binds to.
         */
        private int Mtype;
        private String VideoUrl;
        private int LikeNums;
        private String SelfTags;
        private String VideoPicUrl;
        /**
         * UserIdx and Vid are plain ints here, while VideoInfo keeps its user index as a String.
         */
        private int UserIdx;
        private int PlayNums;
        private int Vid;
        private int ShareNums;
        /**
         * The Is* fields are ints rather than booleans, so they hold whatever codes arrive and are
         * passed through unchanged with no range check.
         */
        private int IsDelete;
        private int IsPush;
        private int IsRack;
        private int IsCheck;
        private int PayType;
        private String VideoTitle;
        private int GiftId;
        private int GiftNums;
        private int IsComment;
        private int PayNums;
        private String LockVdoCover;

        /**
         * The getters are in alphabetical order and each returns its field as stored, with no
         * defaulting. The String fields are null when never set.
         */
        public int getCollectNums() {
            return CollectNums;
        }

        public int getGiftId() {
            return GiftId;
        }

        public int getGiftNums() {
            return GiftNums;
        }

        public int getIsCheck() {
            return IsCheck;
        }

        public int getIsComment() {
            return IsComment;
        }

        public int getIsDelete() {
            return IsDelete;
        }

        public int getIsPush() {
            return IsPush;
        }

        public int getIsRack() {
            return IsRack;
        }

        public int getLikeNums() {
            return LikeNums;
        }

        public String getLockVdoCover() {
            return LockVdoCover;
        }

        public int getMtype() {
            return Mtype;
        }

        public int getPayNums() {
            return PayNums;
        }

        public int getPayType() {
            return PayType;
        }

        public int getPlayNums() {
            return PlayNums;
        }

        public String getSelfTags() {
            return SelfTags;
        }

        public int getShareNums() {
            return ShareNums;
        }

        public int getUserIdx() {
            return UserIdx;
        }

        public int getVid() {
            return Vid;
        }

        public String getVideoPicUrl() {
            return VideoPicUrl;
        }

        public String getVideoTitle() {
            return VideoTitle;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        /**
         * The setters assign without this. because each parameter starts lower-case while its
         * field starts upper-case. Java is case-sensitive, so the names differ; a parameter
         * spelled exactly like its field would shadow it, and the assignment would then change
         * nothing.
         */
        public void setCollectNums(int collectNums) {
            CollectNums = collectNums;
        }

        public void setGiftId(int giftId) {
            GiftId = giftId;
        }

        public void setGiftNums(int giftNums) {
            GiftNums = giftNums;
        }

        public void setIsCheck(int isCheck) {
            IsCheck = isCheck;
        }

        public void setIsComment(int isComment) {
            IsComment = isComment;
        }

        public void setIsDelete(int isDelete) {
            IsDelete = isDelete;
        }

        public void setIsPush(int isPush) {
            IsPush = isPush;
        }

        public void setIsRack(int isRack) {
            IsRack = isRack;
        }

        public void setLikeNums(int likeNums) {
            LikeNums = likeNums;
        }

        public void setLockVdoCover(String lockVdoCover) {
            LockVdoCover = lockVdoCover;
        }

        public void setMtype(int mtype) {
            Mtype = mtype;
        }

        public void setPayNums(int payNums) {
            PayNums = payNums;
        }

        public void setPayType(int payType) {
            PayType = payType;
        }

        public void setPlayNums(int playNums) {
            PlayNums = playNums;
        }

        public void setSelfTags(String selfTags) {
            SelfTags = selfTags;
        }

        public void setShareNums(int shareNums) {
            ShareNums = shareNums;
        }

        public void setUserIdx(int userIdx) {
            UserIdx = userIdx;
        }

        public void setVid(int vid) {
            Vid = vid;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            VideoPicUrl = videoPicUrl;
        }

        public void setVideoTitle(String videoTitle) {
            VideoTitle = videoTitle;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }
    }

}
