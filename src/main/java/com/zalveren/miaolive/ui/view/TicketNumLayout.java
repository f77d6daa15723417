/*
 * Shows a non-negative integer as a row of digit images, one TicketNumView per decimal digit.
 * setData clears the previous children and splits the number's decimal string into digits. It then
 * adds one fixed-size view per digit, whose image getDigitDrawable finds by resource name.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.util.AndroidUtils;
import app.util.MediaUtil;

public class TicketNumLayout extends LinearLayout {

    /**
     * Both sizes are converted from dp once, when the class loads, and every digit cell uses them.
     */
    private static final int digitWidth = AndroidUtils.dpToPx(19F);
    private static final int digitHeight = AndroidUtils.dpToPx(27F);

    public TicketNumLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketNumLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the drawable ticket_num plus the digit by name in package com.quatetor.mcat.
     * getIdentifier returns 0 when no such drawable exists.
     */
    private int getDigitDrawable(int integer) {
        return getResources().getIdentifier("ticket_num" + integer, "drawable", "com.quatetor.mcat");

    }

    public void setData(int number) {
        //先清除之前显示的
        removeAllViews();

        //拆分出每一位数字
        ArrayList<Integer> digits = new ArrayList<>();


        // For 305 the split gives "3", "0" and "5", which become the images ticket_num3,
        // ticket_num0 and ticket_num5. For a negative number the "-" makes Integer.valueOf throw
        // NumberFormatException after the old views are already removed.
        String[] test = String.valueOf(number).split("");
        if (test.length > 0) {
            for (int index = 0; index < test.length; index++) {
                digits.add(Integer.valueOf(test[index]));
            }
        } else {
            return;
        }

        //如果不是空数字就开始显示
        if (!MediaUtil.isEmpty(digits)) {
            for (Integer digit : digits) {
                TicketNumView ticketNumView = new TicketNumView(getContext());
                LayoutParams layoutParams = new LayoutParams(digitWidth, digitHeight);
                layoutParams.setMargins(0, 0, 0, 0);
                ticketNumView.setLayoutParams(layoutParams);
                // The binding is public on TicketNumView so that the image can be set here without
                // any setter.
                ticketNumView.binding.ticketImage.setImageResource(getDigitDrawable(digit));
                addView(ticketNumView);
            }
        }
    }


}
