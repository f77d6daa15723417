/*
 * Compound view showing whether an anchor is online, as a text plus a colored dot; setContent
 * switches both together, pairing the online string with a green circle and the offline string
 * with a red one.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalveren.miaolive.R;

/**
 * 主播在线状态View
 */
public class AnchorOnLineStatusView extends RelativeLayout {

    private TextView statusText;
    private View statusIcon;

    private Context context;
    private View rootView;

    public AnchorOnLineStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the root attaches the layout, so rootView refers to this view itself and
        // the lookups search its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_view_anchor_state, this);
        initViews();
    }

    private void initViews() {
        statusText = rootView.findViewById(R.id.anchor_state_text);
        statusIcon = rootView.findViewById(R.id.anchor_state_icon);
    }

    /**
     * @param isOnline 是否在线
     */
    public void setContent(boolean isOnline) {
        statusText.setText(context.getString(isOnline ? R.string.anchor_is_online : R.string.anchor_is_offline));
        statusIcon.setBackgroundResource(isOnline ? R.drawable.shape_light_green_circle : R.drawable.shape_light_red_circle);
    }
}
