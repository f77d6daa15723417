/*
 * Shows the About screen with the action bar, a version label and three rows. A tap on a row maps
 * that row's view id to a string key and hands the key to Navigator.openWeb, which opens the
 * matching web page.
 */
package com.zalveren.miaolive.ui.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.base.BaseActivity;

import app.util.Navigator;

/**
 * About application information page.
 * Displays version info and links to the user agreement, privacy and anchor specification pages.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return getString(R.string.about);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_about);

        TextView tvPassBook = findViewById(R.id.tvPassBook);
        TextView tvVersion = findViewById(R.id.tvVersion);
        RelativeLayout reClause = findViewById(R.id.re_clause);
        RelativeLayout reRegulation = findViewById(R.id.re_regulation);
        RelativeLayout reSecret = findViewById(R.id.re_secret);

        // Style 3 is Typeface.BOLD_ITALIC, applied on top of the monospace family.
        tvPassBook.setTypeface(Typeface.MONOSPACE, 3);
        tvVersion.setText("V" + "2.1.6");

        reClause.setOnClickListener(this);
        reRegulation.setOnClickListener(this);
        reSecret.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three rows registered in initView use this listener, so one branch always
        // replaces the empty default before the key is passed on. The two null arguments go to
        // openWeb as they are.
        String key = "";
        int id = v.getId();
        if (id == R.id.re_clause) {
            key = "web_user_agreement";
        } else if (id == R.id.re_secret) {
            key = "web_privacy_protect";
        } else if (id == R.id.re_regulation) {
            key = "web_anchor_specification";
        }
        Navigator.openWeb(this, key, null, null);
    }
}
