/*
 * Shows a user's medal, wealth level and fan badge using views inflated from layout_grade.
 * setGradeIcons picks medal and wealth images from UserBadgeRes and fills up to three digit slots,
 * one per digit icon returned, hiding the unused slots. showFanInfo reveals the fan section with a
 * background chosen by level, and setFanLayoutVisible toggles that section on its own.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.miaolive.R;

import app.util.UserBadgeRes;

public class GradeLevelView extends RelativeLayout {

    private ImageView levelIcon;
    private ImageView badgeIcon;
    private ImageView starIcon1;
    private ImageView starIcon2;
    private ImageView starIcon3;

    private TextView fanLevelText;
    private TextView fanNameText;
    private RelativeLayout fanLayout;

    public GradeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_grade, this, true);
        levelIcon = findViewById(R.id.user_grade);
        badgeIcon = findViewById(R.id.user_badge);
        starIcon1 = findViewById(R.id.star_1);
        starIcon2 = findViewById(R.id.star_2);
        starIcon3 = findViewById(R.id.star_3);

        fanLayout = findViewById(R.id.fan_layout);
        fanLevelText = findViewById(R.id.fan_level);
        fanNameText = findViewById(R.id.fan_name);
    }

    public void showFanInfo(int level, String name) {
        fanLayout.setVisibility(VISIBLE);
        // The fan badge background varies with the level passed in.
        fanLayout.setBackgroundResource(UserBadgeRes.getProgressIcon(level));
        fanLevelText.setText(String.valueOf(level));
        fanNameText.setText(name);

    }

    public void setGradeIcons(int medalLevel, int wealthLevel) {
        // A level of 0 leaves the current medal image as it is.
        if (medalLevel != 0) {

            badgeIcon.setImageResource(UserBadgeRes.getMedalIcon(medalLevel));
        }

        if (wealthLevel != 0) {

            levelIcon.setImageResource(UserBadgeRes.getWealthIcon(wealthLevel));

            // Returns one image per digit to show; when the array length is not 1 to 3, the digit
            // slots keep their previous state.
            int[] digitIcons = UserBadgeRes.getDigitIcons(wealthLevel);

            // E.g. two icons fill slots 1 and 2 and set slot 3 to GONE, so it takes no space.
            if (digitIcons.length == 1) {

                starIcon1.setImageResource(digitIcons[0]);
                starIcon1.setVisibility(VISIBLE);
                starIcon2.setVisibility(GONE);
                starIcon3.setVisibility(GONE);

            } else if (digitIcons.length == 2) {

                starIcon1.setImageResource(digitIcons[0]);
                starIcon1.setVisibility(VISIBLE);

                starIcon2.setImageResource(digitIcons[1]);
                starIcon2.setVisibility(VISIBLE);

                starIcon3.setVisibility(GONE);

            } else if (digitIcons.length == 3) {

                starIcon1.setImageResource(digitIcons[0]);
                starIcon1.setVisibility(VISIBLE);

                starIcon2.setImageResource(digitIcons[1]);
                starIcon2.setVisibility(VISIBLE);

                starIcon3.setImageResource(digitIcons[2]);
                starIcon3.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setFanLayoutVisible(int visible) {
        fanLayout.setVisibility(visible);
    }

}
