/*
 * Draws a centred row of page dots for a MagicIndicator, enlarging the current page's dot. The
 * setters and onPageSelected only store state and call invalidate, so onDraw recomputes every
 * position from circleCount, radius and spacing. Scroll, scroll-state and attach callbacks do
 * nothing.
 */
package com.zalveren.miaolive.ext.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one a page, centred: the current page's dot drawn larger in the selected colour, the others
 * in the normal colour.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int circleCount;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private int currentIndex;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp converted to pixels; at density 2, radius is 6px and spacing 16px.
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width of the unscaled row, e.g. 3 dots at radius 6 and spacing 16: 3*12 + 2*16 = 68; max
        // keeps zero dots from giving a negative gap.
        float width = circleCount * 2 * radius + Math.max(0, circleCount - 1) * spacing;
        // First centre is the row's left edge plus one radius: in a 200px view, (200-68)/2+6 = 72.
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            // The enlarged selected dot is left out of the width above, so it spills half a radius
            // past its slot on each side.
            canvas.drawCircle(x, y, selected ? radius * 1.5f : radius, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // An index outside 0..circleCount-1 leaves every dot unselected.
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
