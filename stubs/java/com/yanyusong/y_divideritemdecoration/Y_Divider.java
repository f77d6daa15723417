package com.yanyusong.y_divideritemdecoration;

/**
 * Stand-in for Y_DividerItemDecoration's Y_Divider (not served by the registry): the line under an item, its
 * colour, thickness and side paddings in dp.
 */
public class Y_Divider {

    final boolean bottomVisible;
    final int bottomColor;
    final float bottomWidthDp;
    final float bottomStartPaddingDp;
    final float bottomEndPaddingDp;

    Y_Divider(boolean bottomVisible, int bottomColor, float bottomWidthDp, float bottomStartPaddingDp, float bottomEndPaddingDp) {
        this.bottomVisible = bottomVisible;
        this.bottomColor = bottomColor;
        this.bottomWidthDp = bottomWidthDp;
        this.bottomStartPaddingDp = bottomStartPaddingDp;
        this.bottomEndPaddingDp = bottomEndPaddingDp;
    }
}
