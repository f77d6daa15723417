/*
 * Compound view that inflates a fans-club level layout into itself and shows a numeric level with
 * a name. setFansLevel also picks the container's background from the drawable resource
 * UserBadgeRes returns for that level.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.miaolive.R;

import app.util.UserBadgeRes;

public class FansLevelView extends RelativeLayout {

    private RelativeLayout levelContainer;
    private TextView levelText;
    private TextView nameText;

    public FansLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children are added directly under this
        // RelativeLayout and found with findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_fansclub_level, this, true);
        levelContainer = findViewById(R.id.rl_level_container);
        levelText = findViewById(R.id.tv_level);
        nameText = findViewById(R.id.tv_name);

    }

    public void setFansLevel(int level, String name) {
        levelContainer.setBackgroundResource(UserBadgeRes.getProgressIcon(level));
        levelText.setText(String.valueOf(level));
        nameText.setText(name);
    }
}
