/*
 * Decodes a user id and a gift id from a binary buffer and builds the gift's icon address from the
 * gift id.
 */
package com.zalveren.miaolive.model;

import java.util.Locale;

import app.util.ByteUtils;

public class WeekStar {
    public static final String WEEK_STAR_ICON_URL = "http://vdo2.media.example/giftstar/%1$d.webp";
    private int userId;
    private int giftId;

    public void fillBuffer(byte[] buffer) {
        userId = ByteUtils.readInt(buffer, 0);
        giftId = ByteUtils.readInt(buffer, 4);
    }

    public int getGiftId() {
        return giftId;
    }

    public String getIconUrl() {
        // Locale.US keeps the digits ASCII; for example, giftId 42 replaces %1$d to give a path
        // ending in 42.webp.
        return String.format(Locale.US, WEEK_STAR_ICON_URL, giftId);
    }

    public int getUserId() {
        return userId;
    }
}
