/*
 * Reserves and draws only each item's bottom line, taken from getDivider, whereas the library
 * decoration also handles left, top and right lines.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for Y_DividerItemDecoration (not served by the registry): draws under each item the divider that
 * getDivider gives for its position, and leaves room for it.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        outRect.set(0, 0, 0, divider != null && divider.bottomVisible ? Math.max(1, (int) (divider.bottomWidthDp * density)) : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (divider == null || !divider.bottomVisible) {
                continue;
            }
            paint.setColor(divider.bottomColor);
            float top = child.getBottom();
            canvas.drawRect(child.getLeft() + divider.bottomStartPaddingDp * density, top,
                    child.getRight() - divider.bottomEndPaddingDp * density, top + Math.max(1, divider.bottomWidthDp * density), paint);
        }
    }
}
