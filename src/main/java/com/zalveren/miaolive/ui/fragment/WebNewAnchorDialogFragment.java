/*
 * Shows a dialog that can be closed only through its close view: outside touches and the back key
 * are disabled. It is 80% of the screen wide with wrap-content height, and its text view shows the
 * CDN URL from ConfigManager when one is set.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config.ConfigManager;
import app.util.AndroidUtils;

import com.quatetor.mcat.R;

public class WebNewAnchorDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private float dimAmount = 0.6f;
    private View rootView;

    public static WebNewAnchorDialogFragment newInstance() {
        return new WebNewAnchorDialogFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // dismissAllowingStateLoss lets the close button work even after the host has
                // saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Makes the fragment non-cancelable, so the back key does not close it and the close view
        // is the only way out.
        setCancelable(false);
        rootView = inflater.inflate(R.layout.fragment_web_new_anchor_dialog, container, false);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        TextView tv = rootView.findViewById(io.rong.imkit.R.id.content);
        ConfigManager configManager = ConfigManager.getInstance();
        // With no ConfigManager instance or an empty CDN URL, the text view keeps its layout text.
        if(configManager != null) {
            String cdnUrl = configManager.getCdnUrl();
            if (!TextUtils.isEmpty(cdnUrl)) {
                tv.setText(cdnUrl);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: on a 1080px-wide screen the dialog is 864px wide, and its height follows the
        // content.
        int width = (int) (AndroidUtils.getScreenWidthPx(getContext()) * 0.8);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
