/*
 * Gives grid cells equal widths by splitting one spacing value across the columns, and splits the
 * same value between the top and bottom of each row. The column is taken from the adapter position
 * modulo spanCount, so every item is treated as one span wide.
 */
package com.zalveren.album.decoration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int topSpacing;
    private int bottomSpacing;
    private Paint dividerPaint;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacing) {
        this.spanCount = spanCount;
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.BLUE);
        this.spacing = spacing;
        // An odd spacing puts the extra pixel at the bottom: 5 gives top 2 and bottom 3.
        topSpacing = spacing / 2;
        bottomSpacing = spacing - topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        //计算是第几列
        int column = pos % spanCount;
        outRect.top = topSpacing;
        outRect.bottom = bottomSpacing;
        //对item进行分割
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        Log.e("getItemOffsets", "pos=" + pos + ", column=" + column
                + " , left=" + outRect.left + ", right=" + outRect.right
                + ", dividerWidth=" + spacing);
    }

}
