/*
 * LinearLayout meant to be declared in XML. After its children are inflated, it looks them up by
 * id and keeps them in fields. The title and the second text are marked selected, which lets a
 * TextView with marquee ellipsizing scroll without holding focus.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.miaolive.R;

public class UFOLayout extends LinearLayout {

    private TextView titleView;
    private TextView firstTextView;
    private TextView secondTextView;
    private TextView thirdTextView;
    private ImageView iconView;
    private ImageView badgeIcon;
    private LinearLayout containerLayout;

    public UFOLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UFOLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Requires the inflated content to contain children with these ids; a missing title or
     * open-description view leaves a null that the setSelected calls would dereference.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.ufo_view);
        titleView = findViewById(R.id.title_text);
        firstTextView = findViewById(R.id.guard_end_time_text);
        secondTextView = findViewById(R.id.open_desc_text);
        thirdTextView = findViewById(R.id.distance_text);
        badgeIcon = findViewById(R.id.ic_badge);
        containerLayout = findViewById(R.id.title_container);
        titleView.setSelected(true);
        secondTextView.setSelected(true);
    }

}
