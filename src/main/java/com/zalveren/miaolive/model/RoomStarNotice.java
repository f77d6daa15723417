/*
 * Decodes a star notice from a binary record in one of two layouts, chosen by a flag: an integer
 * header, then five doubles for icon offset, size and rotation, then trailing text. The
 * no-argument constructor plus the setters builds an instance without any bytes.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util.ByteUtils;

public class RoomStarNotice implements Serializable {

    private int starId;
    private int iconId;
    private int type;

    private double iconDx;
    private double iconDy;
    private double iconWidth;
    private double iconHeight;
    private double degree;
    private String content;

    public RoomStarNotice() {
    }

    public String getContent() {
        return content;
    }

    public double getDegree() {
        return degree;
    }

    public double getIconDx() {
        return iconDx;
    }

    public double getIconDy() {
        return iconDy;
    }

    public double getIconHeight() {
        return iconHeight;
    }

    public int getIconId() {
        return iconId;
    }

    public double getIconWidth() {
        return iconWidth;
    }

    public int getStarId() {
        return starId;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDegree(double degree) {
        this.degree = degree;
    }

    public void setIconDx(double iconDx) {
        this.iconDx = iconDx;
    }

    public void setIconDy(double iconDy) {
        this.iconDy = iconDy;
    }

    public void setIconHeight(double iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIconWidth(double iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * With null or empty data nothing is read, so the numbers stay 0 and content stays null. In
     * the isNew layout type is never read and stays 0.
     */
    public RoomStarNotice(byte[] data, int maxSize, boolean isNew) {
        if (data != null && data.length > 0) {
            // layout with a type field: text starts at byte 52; without it: at byte 48
            if (!isNew) {
                starId = ByteUtils.readInt(data, 0);
                iconId = ByteUtils.readInt(data, 0 + 4);
                type = ByteUtils.readInt(data, 0 + 4 + 4);
                // The doubles follow the three integers at 8-byte steps, at offsets 12, 20, 28, 36
                // and 44.
                iconDx = ByteUtils.readDouble(data, 12);
                iconDy = ByteUtils.readDouble(data, 12 + 8);
                iconWidth = ByteUtils.readDouble(data, 12 + 8 * 2);
                iconHeight = ByteUtils.readDouble(data, 12 + 8 * 3);
                degree = ByteUtils.readDouble(data, 12 + 8 * 4);
                // Text runs to the smaller of maxSize and the array length. The buffer gets one
                // extra zero byte, and trim strips it along with any padding NULs or spaces; new
                // String decodes with the platform default charset. Example: 100 bytes with
                // maxSize 80 give end 80, a 29-byte buffer and 28 copied bytes. If end is 52 or
                // less, the buffer is a single zero byte and content becomes "".
                int end = Math.min(maxSize, data.length);
                byte[] msgBytes = new byte[Math.max(end - 12 - 8 * 5, 0) + 1];
                for (int i = 12 + 8 * 5; i < end; i++) {
                    msgBytes[i - 12 - 8 * 5] = data[i];
                }
                content = new String(msgBytes).trim();

            } else {
                starId = ByteUtils.readInt(data, 0);
                iconId = ByteUtils.readInt(data, 0 + 4);
                // Without the type integer every double moves 4 bytes earlier, to offsets 8, 16,
                // 24, 32 and 40.
                iconDx = ByteUtils.readDouble(data, 8);
                iconDy = ByteUtils.readDouble(data, 8 + 8);
                iconWidth = ByteUtils.readDouble(data, 8 + 8 * 2);
                iconHeight = ByteUtils.readDouble(data, 8 + 8 * 3);
                degree = ByteUtils.readDouble(data, 8 + 8 * 4);
                // The same text rule applies after the 48-byte header: for example, end 80 copies
                // 32 bytes into a 33-byte buffer.
                int end = Math.min(maxSize, data.length);
                byte[] msgBytes = new byte[Math.max(end - 8 - 8 * 5, 0) + 1];
                for (int i = 8 + 8 * 5; i < end; i++) {
                    msgBytes[i - 8 - 8 * 5] = data[i];
                }
                content = new String(msgBytes).trim();
            }
        }
    }

}
