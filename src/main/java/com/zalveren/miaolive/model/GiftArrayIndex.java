/*
 * GiftArrayIndex holds a drawing width and height, both kept as strings, and a list of PointF
 * locations. Gift(byte[], String) fills it by letting Gson map its JSON keys onto these fields by
 * name.
 */
package com.zalveren.miaolive.model;

import android.graphics.PointF;

import java.util.List;

public class GiftArrayIndex {
    private String drawWidth;
    private String drawHeight;
    private List<PointF> location;

    public String getDrawWidth() {
        return drawWidth;
    }

    public String getDrawHeight() {
        return drawHeight;
    }

    public List<PointF> getLocation() {
        return location;
    }

    public void setDrawWidth(String drawWidth) {
        this.drawWidth = drawWidth;
    }

    public void setDrawHeight(String drawHeight) {
        this.drawHeight = drawHeight;
    }

    public void setLocation(List<PointF> location) {
        this.location = location;
    }
}
