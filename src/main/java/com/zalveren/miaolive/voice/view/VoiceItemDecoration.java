/*
 * Draws the shape_divider_line drawable under each visible list child and reserves matching space
 * below every item. With no drawable, items get no offset and nothing is drawn.
 */
package com.zalveren.miaolive.voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;

public class VoiceItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;


    public VoiceItemDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.shape_divider_line);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // The gap equals the drawable's intrinsic height, which is the space drawVertical paints
        // into.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs before the children are drawn, so the line sits beneath item content.
        if (parent.getLayoutManager() != null && mDivider != null) {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int left = child.getLeft();
            // The line starts at the child's bottom edge and spans its left-to-right width,
            // filling the offset reserved below it.
            int top = child.getBottom();
            int right = child.getRight();
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
