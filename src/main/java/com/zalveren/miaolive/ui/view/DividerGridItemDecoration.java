/*
 * Reserves and paints divider space in a RecyclerView grid using one drawable. getItemOffsets
 * gives each item a right inset of the drawable's width and a bottom inset of its height. It drops
 * the bottom inset for last-row items and the right inset for last-column items, judged by adapter
 * position and span count. onDraw paints strips under and to the right of every attached child,
 * whether or not an inset was reserved.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.quatetor.mcat.R;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerGridItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.grid_divider);
    }

    /**
     * For any other layout manager both edge checks return false before using this value, so items
     * get both insets.
     */
    private int getSpanCount2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    private boolean isRightEdge(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Marks the last column by position; with span 3 this is positions 2, 5, 8 and so on.
            // Span sizes are not considered.
            if ((itemPosition + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //判断最后一列
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPosition + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Marks the final incomplete group. With 10 items in span 3 the group starts at 9.
                // With 9 items it also starts at 9, so no item qualifies.
                int lastGroupStart = childCount - (childCount % spanCount);
                if (itemPosition >= lastGroupStart)
                    return true;
            }
        }
        return false;
    }

    private boolean isBottomEdge(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // A full last row counts as spanCount items. With span 3, 10 items mark only position
            // 9, and 9 items mark 6, 7 and 8.
            int remainder = childCount % spanCount;
            if (remainder == 0) remainder = spanCount;
            if (itemPosition >= childCount - remainder) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //判断最后一行
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // As in the grid branch, a full last row counts as spanCount items.
                int remainder = childCount % spanCount;
                if (remainder == 0) remainder = spanCount;
                if (itemPosition >= childCount - remainder) {
                    return true;
                }
            } else if ((itemPosition + 1) % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The strip runs past the right margin by the drawable's width, so it also fills the corner
     * below the vertical strip.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin + divider.getIntrinsicWidth();
            int top = child.getBottom() + lp.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            int left = child.getRight() + lp.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The edge checks use the adapter position and total item count, while drawing uses only
        // attached children. getAdapter must not return null here.
        int itemPosition = layoutParams.getViewLayoutPosition();
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        // The bottom edge is tested first, so a last-row item in the last column keeps its right
        // inset.
        if (isBottomEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isRightEdge(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

}
