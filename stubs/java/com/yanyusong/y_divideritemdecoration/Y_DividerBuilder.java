/*
 * Only the bottom line can be set here, unlike the library's four-sided builder.
 */
package com.yanyusong.y_divideritemdecoration;

/**
 * Stand-in for Y_DividerItemDecoration's Y_DividerBuilder: builds a Y_Divider.
 */
public class Y_DividerBuilder {

    private boolean bottomVisible;
    private int bottomColor;
    private float bottomWidthDp;
    private float bottomStartPaddingDp;
    private float bottomEndPaddingDp;

    public Y_DividerBuilder setBottomSideLine(boolean visible, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomVisible = visible;
        bottomColor = color;
        bottomWidthDp = widthDp;
        bottomStartPaddingDp = startPaddingDp;
        bottomEndPaddingDp = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(bottomVisible, bottomColor, bottomWidthDp, bottomStartPaddingDp, bottomEndPaddingDp);
    }
}
