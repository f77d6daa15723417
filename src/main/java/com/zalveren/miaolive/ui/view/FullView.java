/*
 * RelativeLayout that prepares a drawable, a fixed 80×80 child placement and an interpolator
 * array, and keeps its own measured size after each measure pass.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.quatetor.mcat.R;

import java.util.Random;

public class FullView extends RelativeLayout {

    private Drawable icon;

    private int width, height;
    private int measuredWidth, measuredHeight;

    /**
     * Places a child at the parent's left edge, vertically centred, sized width by height.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private Random random = new Random();
    private Interpolator interpolator = new LinearInterpolator();
    private Interpolator[] interpolators;

    private OnGiftListener giftListener;

    public FullView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    private void initViews() {
        icon = getResources().getDrawable(R.drawable.icon);

        // Size in raw pixels, not scaled by screen density.
        width = height = 80;

        layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(CENTER_VERTICAL, TRUE);
        layoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);

        interpolators = new Interpolator[4];
        // Slot 0 reuses the LinearInterpolator instance held in interpolator; slots 1 to 3 stay
        // null.
        interpolators[0] = interpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Read after super.onMeasure so the values reflect this pass's result.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setOnGiftListener(OnGiftListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * Declares no methods; setOnGiftListener only stores the reference.
     */
    public interface OnGiftListener {

    }
}
