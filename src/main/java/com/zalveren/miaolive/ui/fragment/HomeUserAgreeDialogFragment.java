/*
 * Shows a modal user-agreement dialog that the back key, outside touches and cancel cannot close,
 * so only its two buttons can. Confirm posts an agreement log as an encrypted request and reports
 * true to the listener whether that succeeds or fails. Cancel dismisses at once and reports false.
 * Set the listener before the user can click or no result is delivered.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentHotUserAgreeBinding;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.util.AndroidUtils;
import app.util.ClickThrottle;

public class HomeUserAgreeDialogFragment extends BaseDialogFragment {

    private FragmentHotUserAgreeBinding binding;
    private AgreeResultListener listener;

    private float dimRatio = 0.9f;

    private void requestAgreement() {
        HttpRequest req = new HttpRequest("https://home.videoapp.example/About/AgreeProtocolLog");
        RequestHelper.postEncrypted(req, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int resultCode, String result) {
                dismissWithResult();
            }

            @Override
            protected void onFailed(String errMsg, Exception err) {
                super.onFailed(errMsg, err);
                dismissWithResult();
            }
        });
    }

    /**
     * Dismisses first, then reports agreement; used for both outcomes of the agreement request.
     */
    private void dismissWithResult() {
        dismiss();
        if (listener != null) {
            listener.onResult(true);
        }
    }

    public static HomeUserAgreeDialogFragment newInstance() {
        return new HomeUserAgreeDialogFragment();
    }

    public void setListener(AgreeResultListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        // Rapid repeat clicks are dropped, so one quick double tap cannot post the agreement
        // twice.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm_btn:
                requestAgreement();
                break;
            case R.id.btn_cancel_btn:
                dismiss();
                if (listener != null) {
                    listener.onResult(false);
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With the two settings below, this leaves the buttons as the only way to close the
        // dialog.
        dialog.setOnKeyListener(HomeUserAgreeDialogFragment::consumeKeyEvent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hot_user_agree, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 80% of the screen, e.g. 1080 px gives 864 px; height wraps the content.
        int width = (int) (AndroidUtils.getScreenWidthPx(getContext()) * 0.8);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Swallows every key event so the dialog cannot be dismissed with the back key
    private static boolean consumeKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Receives true from the confirm path and false from cancel.
     */
    public interface AgreeResultListener {
        void onResult(boolean agree);
    }

}
