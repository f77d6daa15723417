/*
 * Draws a thin divider after each child of a RecyclerView, either below items in a vertical list
 * or to the right of items in a horizontal one. getItemOffsets reserves dividerSize pixels on that
 * side of every item, and onDraw paints a rectangle of the same size into that gap. Size, color
 * and whether the last visible child gets a divider can be changed through setters after
 * construction.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Shared fill paint used for every divider rectangle; setDividerColor changes it in place.
     */
    private Paint dividerPaint;
    /**
     * Divider thickness in pixels, used both for the reserved offset and the drawn rectangle so
     * the two stay equal.
     */
    private int dividerSize = 1;
    private int orientation = RecyclerView.VERTICAL;

    /**
     * When false, the draw loops skip the last attached child; its offset is still reserved by
     * getItemOffsets.
     */
    private boolean drawLastDivider = true;

    /**
     * Only RecyclerView.VERTICAL or HORIZONTAL is accepted, otherwise IllegalArgumentException.
     * The default thickness is 1dp converted to pixels and truncated by the int cast, so density
     * 2.75 gives 2px.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("wrong params");
        }
        dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor("#26000000"));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Paints a vertical bar for each child, spanning the parent's height minus top and bottom
     * padding and starting just right of the child's right margin.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        // getChildCount counts only the children currently laid out, so "last" means the last
        // visible child, not the last adapter item.
        int childCount = parent.getChildCount();
        if (!drawLastDivider) {
            childCount--;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;

            c.drawRect(left, top, right, bottom, dividerPaint);

        }
    }

    /**
     * Paints a horizontal bar under each child, spanning the parent's width minus left and right
     * padding and starting just below the child's bottom margin.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        if (!drawLastDivider) {
            childCount--;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;

            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    /**
     * Takes raw pixels with no dp conversion.
     */
    public void setDividerSize(int size) {
        this.dividerSize = size;
    }

    public void setDrawLastDivider(boolean draw) {
        drawLastDivider = draw;
    }

    /**
     * Adds space only on the bottom (vertical) or right (horizontal) of each item, matching where
     * drawVertical and drawHorizontal paint.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

}
