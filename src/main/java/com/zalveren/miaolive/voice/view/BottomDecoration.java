/*
 * Item decoration that gives every list item the same bottom-only divider line, with configurable
 * color, thickness and side margins.
 */
package com.zalveren.miaolive.voice.view;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class BottomDecoration extends Y_DividerItemDecoration {
    Y_Divider divider;

    public BottomDecoration(Context context) {
        // Delegates with a default color, a size of 0.5 and no side margins.
        this(context, 0xffe3e3e3, 0.5f);
    }

    public BottomDecoration(Context context, @ColorInt int color, float size) {
        super(context);
        divider = new Y_DividerBuilder()
                .setBottomSideLine(true, color, size, 0f, 0f)
                .create();
    }

    public BottomDecoration(Context context, @ColorInt int color, float size, float leftMargin, float rightMargin) {
        super(context);
        divider = new Y_DividerBuilder()
                .setBottomSideLine(true, color, size, leftMargin, rightMargin)
                .create();
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // One shared divider serves all positions, so the last item gets a line too.
        return divider;
    }
}
