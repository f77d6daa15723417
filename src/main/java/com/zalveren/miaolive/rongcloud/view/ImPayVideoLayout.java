package com.zalveren.miaolive.rongcloud.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.miaolive.model.PayVideoOrLiveInfo;
import com.zalveren.miaolive.ui.activity.PayLiveLogActivity;
import com.zalveren.miaolive.ui.activity.PayVideoLogActivity;

import java.util.List;

import app.util.AndroidUtils;
import app.util.PrefsUtils;

/**
 * The header above the conversation list: one row per income log (mtype 1 live, 2 video) with its
 * count of new entries, which opens that log, and a red dot while the system flag "system_reddot"
 * is set.
 */
public class ImPayVideoLayout extends LinearLayout {
    private final View redDot;
    private final LinearLayout rows;

    public ImPayVideoLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        redDot = new View(context);
        redDot.setBackgroundColor(0xFFE53935);
        LayoutParams dotParams = new LayoutParams(AndroidUtils.dpToPx(8), AndroidUtils.dpToPx(8));
        dotParams.gravity = Gravity.END;
        addView(redDot, dotParams);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
        refreshRedDot();
    }

    public void refreshRedDot() {
        redDot.setVisibility(PrefsUtils.getBoolean("system_reddot", false) ? VISIBLE : GONE);
    }

    public void showPayInfo(List<PayVideoOrLiveInfo> infos) {
        rows.removeAllViews();
        int padding = AndroidUtils.dpToPx(16);
        for (PayVideoOrLiveInfo info : infos) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setText(info.getNums() > 0 ? info.getMsg() + "  (" + info.getNums() + ")" : info.getMsg());
            Class<?> log = info.getMtype() == 2 ? PayVideoLogActivity.class : PayLiveLogActivity.class;
            row.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), log)));
            rows.addView(row);
        }
    }
}
