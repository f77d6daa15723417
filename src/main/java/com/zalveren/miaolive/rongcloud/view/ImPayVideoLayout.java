/*
 * Builds the conversation list's header in code. A system row comes first: tapping it swaps
 * FirstFragment into R.id.container on the back stack, and its red dot mirrors the "system_reddot"
 * preference. Below it sits a container of income rows. The dot is read at construction and again
 * only when refreshRedDot is called, and showPayInfo rebuilds the income rows from each list it
 * gets.
 */
package com.zalveren.miaolive.rongcloud.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.PayVideoOrLiveInfo;
import com.zalveren.miaolive.ui.activity.PayLiveLogActivity;
import com.zalveren.miaolive.ui.activity.PayVideoLogActivity;
import com.zalveren.miaolive.ui.fragment.FirstFragment;

import java.util.List;

import app.util.AndroidUtils;
import app.util.PrefsUtils;

/**
 * The header above the conversation list: the system messages' row, which shows their list
 * (FirstFragment) in the list's place until Back, with a red dot while the system flag
 * "system_reddot" is set; then one row per income log (mtype 1 live, 2 video) with its count of
 * new entries, which opens that log.
 */
public class ImPayVideoLayout extends LinearLayout {
    private final View redDot;
    private final LinearLayout rows;

    public ImPayVideoLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = AndroidUtils.dpToPx(16);
        LinearLayout systemRow = new LinearLayout(context);
        systemRow.setGravity(Gravity.CENTER_VERTICAL);
        systemRow.setPadding(padding, padding / 2, padding, padding / 2);
        TextView system = new TextView(context);
        system.setText(R.string.system_messages);
        // Width 0 with weight 1 gives the label the row's free width, which pushes the 8dp dot to
        // the right end.
        systemRow.addView(system, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        redDot = new View(context);
        redDot.setBackgroundColor(0xFFE53935);
        systemRow.addView(redDot, new LayoutParams(AndroidUtils.dpToPx(8), AndroidUtils.dpToPx(8)));
        // The cast needs this layout to be created with a FragmentActivity context whose layout
        // has a view with id container.
        systemRow.setOnClickListener(v -> ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new FirstFragment()).addToBackStack(null).commit());
        addView(systemRow);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
        // Reading the preference here makes the dot correct from the start; after that it changes
        // only through refreshRedDot.
        refreshRedDot();
    }

    public void refreshRedDot() {
        redDot.setVisibility(PrefsUtils.getBoolean("system_reddot", false) ? VISIBLE : GONE);
    }

    public void showPayInfo(List<PayVideoOrLiveInfo> infos) {
        // Clearing first makes each call replace the rows instead of appending to them.
        rows.removeAllViews();
        int padding = AndroidUtils.dpToPx(16);
        for (PayVideoOrLiveInfo info : infos) {
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding / 2, padding, padding / 2);
            // For example, msg "Video" with nums 3 shows "Video  (3)", and with nums 0 shows only
            // "Video".
            row.setText(info.getNums() > 0 ? info.getMsg() + "  (" + info.getNums() + ")" : info.getMsg());
            // Only mtype 2 opens the video log; every other value opens the live log.
            Class<?> log = info.getMtype() == 2 ? PayVideoLogActivity.class : PayLiveLogActivity.class;
            row.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), log)));
            rows.addView(row);
        }
    }
}
