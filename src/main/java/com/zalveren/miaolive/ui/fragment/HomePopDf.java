/*
 * Shows a centered dialog with a single text passed through newInstance under the "content"
 * argument. Any click routed through the binding dismisses it, except taps that ClickThrottle
 * reports as rapid. onStart sizes the window to the screen width minus 40dp, and onViewCreated
 * fills in the text once the binding exists.
 */
package com.zalveren.miaolive.ui.fragment;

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

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.HomePopFragmentLayoutBinding;

import app.util.AndroidUtils;
import app.util.ClickThrottle;

public class HomePopDf extends BaseDialogFragment {
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private HomePopFragmentLayoutBinding binding;
    private String content;

    public static HomePopDf newInstance(String content) {
        HomePopDf fragment = new HomePopDf();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        Bundle arg = getArguments();
        // Without arguments, content stays null and setText shows empty text.
        if (arg != null) {
            content = arg.getString("content");
        }
        binding.confirmText.setText(content);
    }

    public void onClick(View v) {
        // Rapid repeat taps are dropped, so a double tap does not call dismiss twice.
        if (ClickThrottle.isRapidClick()) return;
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_pop_fragment_layout, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can be null, for example when the fragment is not shown as a
        // dialog; the size is then left as is. Example: on a 1080px-wide screen at density 3, the
        // width becomes 1080 - 120 = 960px.
        Dialog dialog = getDialog();
        if (dialog == null) return;
        window = dialog.getWindow();
        if (window == null) return;
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = AndroidUtils.getScreenWidthPx(getActivity()) - AndroidUtils.dpToPx(40.0F);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
    }
}
