/*
 * A container that shows a gift count as one image per decimal digit. setData splits the number
 * into digits. For each digit it adds a fixed-size SetVideoTitleGiftNumView whose image is the
 * drawable named video_gift_num_ followed by that digit, looked up by name.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.util.AndroidUtils;
import app.util.MediaUtil;

/**
 *  视频标题礼物个数的控件
 */
public class SetVideoTitleGiftNumLayout extends LinearLayout {

    /**
     * Item size in pixels, converted once when the class loads and shared by every digit view.
     */
    private static final int itemWidth = AndroidUtils.dpToPx(25.0F);
    private static final int itemHeight = AndroidUtils.dpToPx(38.0F);

    public SetVideoTitleGiftNumLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetVideoTitleGiftNumLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    private int getDigitDrawableId(int digit) {
        // The drawable is looked up by name in the given package. getIdentifier returns 0 when no
        // drawable has that name.
        return getResources().getIdentifier("video_gift_num_" + digit, "drawable", "com.quatetor.mcat");
    }

    //将礼物个数转换为具体的View显示在该容器中
    public void setData(int giftNum) {
        // Zero returns before removeAllViews, so any digits already shown stay in place.
        if (giftNum == 0) {
            return;
        }

        // Clearing first stops each call from adding to the views of the previous number.
        this.removeAllViews();

        final String num = String.valueOf(giftNum);

        if (TextUtils.isEmpty(num)) {
            return;
        }
        int len = num.length();
        ArrayList<Integer> nums = new ArrayList<>();
        // Each character becomes one digit, left to right. For example, 305 gives 3, 0 and 5, so
        // three views are added in that order.
        for (int i = 0; i < len; i ++) {
            nums.add(Integer.parseInt(num.substring(i, i + 1)));
        }

        if (!MediaUtil.isEmpty(nums)) {
            for (Integer digit : nums) {
                SetVideoTitleGiftNumView view = new SetVideoTitleGiftNumView(getContext());
                //设置item的宽和高
                LayoutParams params = new LayoutParams(itemWidth, itemHeight);
                //设置item的间距
                params.setMargins(0, 0, 0, 0);
                params.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(params);

                view.binding.giftImage.setImageResource(getDigitDrawableId(digit));

                addView(view);
            }
        }

    }

}
