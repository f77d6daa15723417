/*
 * Lists feature switches and settings, each constant tied to a fixed integer by its own override
 * of the abstract id(). The integers are sparse and do not follow declaration order: they run 1 to
 * 8, then 11 to 16, 18, 27, 30, 33, 34, 105 and 124 to 128. Code that matches a numeric switch to
 * a constant has to compare id() values, because ordinal() gives a different number for every
 * constant.
 */
package com.zalveren.miaolive.model;

public enum SwitchId {

    /**
     * 充值金额访问码
     */
    BARRAGE_PRICE {
        @Override
        public int id() {
            // BARRAGE_PRICE already shows the gap between the two numbers: its ordinal is 0 while
            // id() returns 1.
            return 1;
        }
    },

    /**
     * 同房间送礼次数最大数
     */
    GIFT_NUM {
        @Override
        public int id() {
            return 2;
        }
    },

    /**
     * 是否开启大礼物Lanuch动画，默认0。0：关闭，1：开启
     */
    BIG_GIFT_FILE {
        @Override
        public int id() {
            return 3;
        }
    },

    /**
     * 充值致富灰度服务器
     */
    FULL_BARRAGE_PRICE {
        @Override
        public int id() {
            return 4;
        }
    },

    /**
     * 充值抢红包灰度服务器
     */
    RED_PACKET_PRICE {
        @Override
        public int id() {
            return 5;
        }
    },

    /**
     * 转账访问码
     */
    TRANSFER_PRICE {
        @Override
        public int id() {
            return 6;
        }
    },

    /**
     * 是否开启VIP预览，默认0，0：关闭 1：开启
     */
    PREVIEW_VIP {
        @Override
        public int id() {
            return 7;
        }
    },

    /**
     * 是否开启国家预览，默认0，0：关闭 1：开启
     */
    PREVIEW_GRADE {
        @Override
        public int id() {
            return 8;
        }
    },

    /**
     * 真钱服务ios限制，默认1，1：打开 0：关闭
     */
    IOS_PAY_TYPE {
        @Override
        public int id() {
            // Ids 9 and 10 are skipped, so from here on the offset grows: IOS_PAY_TYPE has ordinal
            // 8 but id 11.
            return 11;
        }
    },

    /**
     * 贡献榜开关，默认1 1：打开 0：关闭
     */
    CONTRIBUTION {
        @Override
        public int id() {
            return 12;
        }
    },

    /**
     * 成就值开关，默认0 1：打开 0：关闭
     */
    EARN {
        @Override
        public int id() {
            return 13;
        }
    },

    /**
     * 贷款开关 默认0 0:关闭 1：打开
     */
    FINANCIAL {
        @Override
        public int id() {
            return 14;
        }
    },

    /**
     * 休闲娱乐 默认0 0：关闭 1：打开
     */
    GAME_CENTER {
        @Override
        public int id() {
            return 15;
        }
    },

    /**
     * 微信收款开关 默认0 0:关闭 1：打开
     */
    WE_CHAT_PAY {
        @Override
        public int id() {
            return 16;
        }
    },

    /**
     * 实名认证开关 默认0 0:关闭 1:打开
     */
    REAL_NAME_AUTH {
        @Override
        public int id() {
            // Id 17 is skipped, so REAL_NAME_AUTH sits at ordinal 14 with id 18.
            return 18;
        }
    },

    /**
     * Unlike its neighbours this constant has no documented value range; the only fact fixed here
     * is its id, 27.
     */
    VIDEO_RED_SWITCH {
        @Override
        public int id() {
            return 27;
        }
    },

    /**
     * 是否开启对公主播
     */
    SHOW_PUBLIC_ANCHOR {
        @Override
        public int id() {
            return 30;
        }
    },


    /**
     * 是否开启画质，默认0，0：关闭 1：开启
     */
    LIVE_DPI {
        @Override
        public int id() {
            return 33;
        }
    },

    /**
     * 是否开启幸运礼物连点，默认0，0：关闭 1：开启
     */
    LUCKY_CLICK {
        @Override
        public int id() {
            return 34;
        }
    },

    /**
     * 视频图片苹果支付开关
     */
    PHOTO_COINS {
        @Override
        public int id() {
            // The ids jump from 34 straight to 105 here, so a lookup cannot assume they are
            // consecutive.
            return 105;
        }
    },

    /**
     * deepLink开关，0:关闭; 1:开启
     */
    DEEP_LINK {
        @Override
        public int id() {
            return 124;
        }
    },

    /**
     * 锁定房间提示，0:关闭; 1:开启
     */
    LOCK_ROOM_TIP {
        @Override
        public int id() {
            return 125;
        }
    },

    /**
     * 自动锁定房间，0:关闭; 1:开启
     */
    AUTO_LOCK_ROOM {
        @Override
        public int id() {
            return 126;
        }
    },

    /**
     * 我的日记，0:关闭; 1:开启
     */
    MY_DIARY {
        @Override
        public int id() {
            return 127;
        }
    },

    /**
     * 我的埋宝
     */
    BURIED {
        @Override
        public int id() {
            return 128;
        }
    };

    /**
     * Each constant must override this with its own body. Nothing here checks that two constants
     * return different numbers, so a new constant has to pick an unused id by hand.
     */
    public abstract int id();
}
