package com.zalveren.miaolive.model;

/**
 * A win by intercepting an anchor's gift, shown as a barrage: the same JSON as a follow win.
 */
public class InterceptWinBarrage extends FollowWinBarrage {
}
