/*
 * Shows a non-cancelable dialog about VIP expiry, with one of three layouts chosen by the
 * "vip_day" argument: more than 3 days, 1 to 3 days, or 0 and below. The two positive-day layouts
 * show the day text from buildDayText and a level line that appendVipLevel builds from a prefix,
 * the medal icon and a coloured level name. The last layout shows a fixed text. The privilege
 * button opens the "web_level" page and closes the dialog, and the close button only dismisses it.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.ui.view.ImageTextButton;

import app.util.Navigator;
import app.util.UserBadgeRes;

public class VIPExpiredDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Applies the size and colour to the whole string. The true flag makes the size count in dip
     * rather than pixels.
     */
    private Spanned buildColoredText(String s, int size, int color) {
        Spannable span = new SpannableString(s);
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * Uses fixed offsets: characters 0–1 get 16dip black, character 2 alone gets 24dip in the
     * primary colour, and the rest get 16dip black. The string must be at least 3 characters long
     * or setSpan throws.
     */
    private Spannable buildDayText(String s) {
        Spannable span = new SpannableString(s);
        span.setSpan(new AbsoluteSizeSpan(16, true), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(24, true), 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(16, true), 3, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.BLACK), 3, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * Maps the level code to a name string and a colour. A code not listed leaves the name empty
     * and black, though the medal icon is still looked up for it.
     */
    private void appendVipLevel(TextView textView, int vipLevel) {
        String prefix = getString(R.string.dialog_vip_human);
        String human = "";
        int color = Color.BLACK;
        if (vipLevel == 30) {
            human = getString(R.string.level_str_white_eye);
            color = Color.parseColor("#09b3e3");
        } else if (vipLevel == 31) {
            human = getString(R.string.level_str_white_central_dot);
            color = Color.parseColor("#f33981");
        } else if (vipLevel == 32) {
            human = getString(R.string.level_str_white_pupil);
            color = Color.parseColor("#ffb946");
        } else if (vipLevel == 34) {
            human = getString(R.string.level_str_half_transparent);
            color = Color.parseColor("#d9402e");
        } else if (vipLevel == 35) {
            human = getString(R.string.level_str_transparent);
            color = Color.parseColor("#ffae21");
        } else if (vipLevel == 39) {
            human = getString(R.string.level_str_please_touch_me);
            color = Color.parseColor("#d21015");
        }
        textView.append(buildColoredText(prefix, 16, Color.BLACK));

        // The ImageSpan replaces only the "@" at index 1 with the medal drawable, and the two
        // spaces around it keep it apart from the text on either side.
        SpannableStringBuilder drawable = new SpannableStringBuilder(" @ ");
        drawable.setSpan(new ImageSpan(getActivity(), UserBadgeRes.getMedalIcon(vipLevel)), 1, 2, Spanned.SPAN_MARK_MARK);
        textView.append(drawable);
        textView.append(buildColoredText(human, 16, color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_see_VIP_privilege:
                Navigator.openWeb(getActivity(), "web_level", null, null);
                dismiss();
                break;
            case R.id.tv_VIP_expired_close:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A title-less window is requested before inflating, since window features must be set
        // before the dialog gets its content. With setCancelable(false), back presses and outside
        // taps do not close it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_vip_expired, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView vipIcon = view.findViewById(R.id.iv_icon);
        ImageView close = view.findViewById(R.id.tv_VIP_expired_close);
        ImageTextButton authorization = view.findViewById(R.id.tv_see_VIP_privilege);
        TextView title = view.findViewById(R.id.tv_title);
        TextView size = view.findViewById(R.id.tv_text_size);
        TextView level = view.findViewById(R.id.tv_text_personal);

        close.setOnClickListener(this);
        authorization.setOnClickListener(this);

        // The click listeners are attached before this check, so without an activity the buttons
        // still work but no text is filled in.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Bundle bundle = getArguments();
        int day = bundle.getInt("vip_day");
        int vipLevel = bundle.getInt("vip_level");
        // For example a day of 5 takes the first branch, 2 takes the second, and 0 or a negative
        // value takes the fallback.
        if (day > 3) {
            vipIcon.setImageResource(R.drawable.pictureone);
            title.setText(R.string.dialog_vip_expired_title_three);
            size.setVisibility(View.VISIBLE);
            size.setText(buildDayText(getString(R.string.dialog_size_text, day)));
            appendVipLevel(level, vipLevel);
        } else if (day > 0) {
            vipIcon.setImageResource(R.drawable.picturetwo);
            title.setText(R.string.dialog_vip_expired_title_two);
            size.setVisibility(View.VISIBLE);
            size.setText(buildDayText(getString(R.string.dialog_size_text, day)));
            appendVipLevel(level, vipLevel);
        } else {
            vipIcon.setImageResource(R.drawable.vip_iocon);
            title.setText(R.string.dialog_vip_expired_title);
            size.setVisibility(View.GONE);
            level.setText(R.string.dialog_text_personal_level);
        }
    }
}
