/*
 * Shows a centred notice dialog whose tv_ok button sets the "impaycoinconfirm" preference to true
 * before dismissing. Any other bound view only dismisses, and clicks are ignored while
 * ClickThrottle reports a rapid click.
 */
package com.zalveren.miaolive.rongcloud.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.databinding.ChatPriceNoticeTipLayoutBinding;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import io.rong.sight.R;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.PrefsUtils;

public class ChatPriceNoticeTipFragment extends BaseDialogFragment {
    private ChatPriceNoticeTipLayoutBinding binding;
    private Window window;
    private WindowManager.LayoutParams windowParams;

    /**
     * Takes no arguments, since the dialog shows only fixed layout content.
     */
    public static ChatPriceNoticeTipFragment newInstance() {
        return new ChatPriceNoticeTipFragment();
    }

    public void onClick(View v) {
        // A throttled click returns before both the preference write and the dismissal.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // R is imported from io.rong.sight, so tv_ok is that class's id. The layout is inflated
        // through com.quatetor.mcat.R.
        if (v.getId() == R.id.tv_ok) {
            // Only ever writes true; no path here clears the flag.
            PrefsUtils.putBoolean("impaycoinconfirm", true);
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.quatetor.mcat.R.layout.chat_price_notice_tip_layout, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // The window is centred with wrapped height and a width of the screen less 40 dp.
        windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = AndroidUtils.getScreenWidthPx(getActivity()) - AndroidUtils.dpToPx(40);
        window.setAttributes(windowParams);

    }
}
