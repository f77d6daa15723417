/*
 * Shows a confirmation dialog whose message and button text come from one "title-buttonTitle"
 * string passed to newInstance. The parsed parts are stored as arguments, which onViewCreated
 * writes into the layout. Tapping the root view dismisses the dialog and then calls the optional
 * ConfirmListener. Key presses, including back, and outside touches do not close it.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.Context;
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
import com.quatetor.mcat.databinding.FragmentNoRealAnchorBinding;

import app.util.AndroidUtils;
import app.util.ClickThrottle;

public class NoRealAnchorDialogFragment extends BaseDialogFragment {

    private FragmentNoRealAnchorBinding binding;
    /**
     * Optional; without it a tap only dismisses the dialog.
     */
    private ConfirmListener listener;

    private float widthRatio = 0.9f;


    public static NoRealAnchorDialogFragment newInstance(String data, Context context) {
        // Expected format: "title-buttonTitle"
        String[] sps = data.split("-");
        NoRealAnchorDialogFragment instance = new NoRealAnchorDialogFragment();
        Bundle bundle = new Bundle();
        if (sps != null && sps.length == 2) {
            bundle.putString("title", sps[0]);
            bundle.putString("btnTitle", sps[1]);
        } else if (sps != null && sps.length == 1) {
            bundle.putString("title", sps[0]);
            bundle.putString("btnTitle", context.getString(R.string.known));
        } else {
            bundle.putString("title", context.getString(R.string.known));
            bundle.putString("btnTitle", context.getString(R.string.known));
        }
        instance.setArguments(bundle);
        return instance;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) return;
        switch (v.getId()) {
            case R.id.root_noReannounce:
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closing.
                dismiss();
                if (listener != null) listener.onConfirm();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Returning true from the key listener consumes every key, which together with the two
        // flags below keeps the dialog open until the tap.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> consumeKey(dialog1,keyCode,event));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    // Swallows every key event, including back, so the dialog cannot be dismissed
    private static boolean consumeKey(DialogInterface dialog, int keyCode, KeyEvent event){
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_no_real_anchor, container, false);
        // The layout calls back through this data-binding variable, so onClick runs for views
        // bound to it.
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 68% of the screen width. For example, 1920 px gives 1305 px.
        int width = (int) (AndroidUtils.getScreenWidthPx(getContext()) * 0.68);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The title goes to secondTextView and the button text to firstTextView.
            binding.secondTextView.setText(arguments.getString("title"));
            binding.firstTextView.setText(arguments.getString("btnTitle"));
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
