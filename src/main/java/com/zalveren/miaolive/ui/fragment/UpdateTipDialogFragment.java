/*
 * Shows an alert with the update tips text that cannot be cancelled by back or outside taps and
 * has no buttons.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;

/**
 * 升级提示弹窗
 */
public class UpdateTipDialogFragment extends DialogFragment {


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.alert)
                .setMessage(R.string.update_tips)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // The fragment's own flag is cleared too, because DialogFragment overrides the dialog's
        // cancelable setting with it.
        setCancelable(false);
        return dialog;
    }

}
