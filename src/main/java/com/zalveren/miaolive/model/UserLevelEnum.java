/*
 * Maps each user role or rank to a fixed numeric code returned by id().
 */
package com.zalveren.miaolive.model;

/**
 * Codes do not follow declaration order, so ordinal() never stands in for id(); finding a constant
 * by code means scanning values() and comparing id().
 */
public enum UserLevelEnum {
    ROOM_OWNER {
        @Override
        public int id() {
            return 100;
        }
    },
    FIELD_CONTROL {
        @Override
        public int id() {
            return 50;
        }
    },
    MANAGER {
        @Override
        public int id() {
            return 60;
        }
    },
    SUPER_MANAGER {
        @Override
        public int id() {
            return 130;
        }
    },
    NORMAL_USER {
        @Override
        public int id() {
            return 1;
        }
    },
    RED_VIP {
        @Override
        public int id() {
            return 11;
        }
    },
    PURPLE_VIP {
        @Override
        public int id() {
            return 15;
        }
    },
    BLUE_CROWN {
        @Override
        public int id() {
            return 30;
        }
    },
    PINK_CROWN {
        @Override
        public int id() {
            return 31;
        }
    },
    SUPER_CROWN {
        @Override
        public int id() {
            return 32;
        }
    },
    JEWEL_CROWN {
        @Override
        public int id() {
            return 34;
        }
    },
    KING_CROWN {
        @Override
        public int id() {
            return 35;
        }
    },
    EXTREME_CROWN {
        @Override
        public int id() {
            return 39;
        }
    },
    SALE_WORKER {
        @Override
        public int id() {
            return 36;
        }
    };

    public abstract int id();
}
