/*
 * Vertical pair of texts, a number above a description, inflated from a layout and filled through
 * setTextNum and setText. getTextNum reads the number back as an int.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.miaolive.R;

public class TwoLineTextView extends LinearLayout {

    private TextView numberView;

    private TextView descView;

    public TwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.two_line_textview, this, true);
        bindViews();
    }


    private void bindViews() {
        numberView = findViewById(R.id.number_view);
        descView = findViewById(R.id.desc_view);
    }

    /**
     * Returns 0 unless the text is non-empty and all digits. The empty check is needed because
     * isDigitsOnly accepts an empty string. For example, "123" gives 123 and "1.2k" gives 0.
     */
    public int getTextNum() {
        String numText = numberView.getText().toString();
        if (!TextUtils.isDigitsOnly(numberView.getText()) || "".equals(numText)) {
            return 0;
        } else {
            return Integer.valueOf(numText);
        }
    }

    public void setText(String toText) {
        descView.setText(toText);
    }

    public void setTextNum(String toNum) {
        numberView.setText(toNum);
    }
}
