package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import widget.ConfirmCallback;

public class FlowDialogFragment extends DialogFragment {

    private ConfirmCallback callback;

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle(
            getString(2131886662))
                                                                       .setPositiveButton(
                                                                           2131886660,
                                                                           new DialogInterface.OnClickListener() {
                                                                               @Override
                                                                               public void onClick(
                                                                                   DialogInterface dialog,
                                                                                   int which) {
                                                                                   if (callback != null) {
                                                                                       callback.onConfirm(
                                                                                           false);
                                                                                   }
                                                                               }
                                                                           })
                                                                       .setNegativeButton(
                                                                           2131886661,
                                                                           new DialogInterface.OnClickListener() {
                                                                               @Override
                                                                               public void onClick(
                                                                                   DialogInterface dialog,
                                                                                   int which) {
                                                                                   if (callback != null) {
                                                                                       callback.onConfirm(
                                                                                           true);
                                                                                   }
                                                                               }
                                                                           })
                                                                       .setCancelable(false)
                                                                       .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
