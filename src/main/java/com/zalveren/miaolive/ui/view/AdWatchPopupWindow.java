/*
 * Shows a centered popup asking the user to watch an ad, with a count text filled from an
 * AdVideoInfo, plus a close button and a watch button. The three-argument constructor or
 * updateData supplies the info and a list position, and onClick reads both, so the info must be
 * set before the watch button is tapped. Tapping watch does one of three things: it shows a limit
 * toast, it returns when app config is missing, or it opens an ad screen through Navigator based
 * on the config's video type and then dismisses the popup.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.AdVideoInfo;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.VideoConfig;

import app.config.AppConfigManager;
import app.config.ConfigManager;

import app.util.Navigator;
import app.util.ToastUtil;

public class AdWatchPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View rootView;
    private ImageView closeButton;
    private LinearLayout watchButton;
    private TextView countText;

    private AdVideoInfo videoInfo;
    private int position;

    /**
     * Info and position are stored before initView so the count text can be filled during
     * inflation.
     */
    public AdWatchPopupWindow(Context context, AdVideoInfo videoInfo, int position) {
        super(context);
        this.context = context;
        this.videoInfo = videoInfo;
        this.position = position;
        initView();
    }

    /**
     * This constructor and the next leave videoInfo null, so initView skips the count text until
     * updateData supplies info.
     */
    public AdWatchPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AdWatchPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_watch_ad, null);
        watchButton = rootView.findViewById(R.id.btn_watch);
        closeButton = rootView.findViewById(R.id.img_close);
        countText = rootView.findViewById(R.id.tv_count);
        // The count shown is wcount, unless wcount is -1, in which case counts is shown; e.g.
        // wcount -1 with counts 5 shows 5, and wcount 2 shows 2.
        if (videoInfo != null)
            countText.setText(context.getString(R.string.watch_ad_content, videoInfo.getWcount() == -1 ? videoInfo.getCounts() : videoInfo.getWcount()));

        // Being focusable and outside-touchable with a background set lets a tap outside the popup
        // dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The cast requires the popup to have been built with an Activity context; any
                // other Context throws ClassCastException on dismiss.
                Activity activity = (Activity) context;
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                activity.getWindow().setAttributes(attributes);
            }
        });
        closeButton.setOnClickListener(this);
        watchButton.setOnClickListener(this);
    }

    public void show(Activity activity) {
        // Anchoring on the decor view with CENTER gravity and zero offsets centers the popup over
        // the whole activity window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        activity.getWindow().setAttributes(attributes);
    }

    public void updateData(AdVideoInfo info, int position) {
        this.videoInfo = info;
        this.position = position;
        // Unlike initView, this line reads info without a null check, so info must be non-null.
        countText.setText(context.getString(R.string.watch_ad_content, videoInfo.getWcount() == -1 ? videoInfo.getCounts() : videoInfo.getWcount()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_watch:
                // A wcount of -1 shows the limit toast and keeps the popup open; the app config is
                // not consulted.
                if (videoInfo.getWcount() == -1) {
                    ToastUtil.showResource(R.string.watch_ad_limit_tip);
                    return;
                }
                AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
                if (appConfig == null)
                    return;
                // A positive video type opens the ad screen only when VideoConfig exists and its
                // sys admob flag is "1"; otherwise nothing opens, but the popup still dismisses. A
                // video type of zero or less opens the ad screen with the info itself.
                if (appConfig.getVideoType() > 0) {
                    VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
                    if (videoConfig != null && videoConfig.getSysAdmob().equals("1")) {
                        Navigator.openWatchAds(context, true, 2, position);
                    }
                } else {
                    Navigator.openWatchAd(context, videoInfo, position);
                }
                dismiss();
                break;
        }
    }
}
