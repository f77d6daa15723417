/*
 * Shows a two-button alert titled with the flow tips string and reports the user's choice to a
 * ConfirmCallback. The positive button, labelled flow_no, reports false, and the negative button,
 * labelled flow_ok, reports true. Back presses and taps outside are turned off on the dialog, so
 * in practice the only way to close it is one of the buttons.
 */
package com.zalveren.miaolive.ui.fragment;

import com.quatetor.mcat.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import widget.ConfirmCallback;

public class FlowDialogFragment extends DialogFragment {

    /**
     * Set through setCallback and held only in this field; while it is null, a button press just
     * closes the dialog.
     */
    private ConfirmCallback callback;

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The labels are swapped against the usual button roles: the positive slot holds flow_no
        // and the negative slot holds flow_ok. Callers must read the boolean result rather than
        // the button slot.
        Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle(
            getString(R.string.flow_tips))
                                                                       .setPositiveButton(
                                                                           R.string.flow_no,
                                                                           new DialogInterface.OnClickListener() {
                                                                               @Override
                                                                               public void onClick(
                                                                                   DialogInterface dialog,
                                                                                   int which) {
                                                                                   // false means the flow_no button was chosen.
                                                                                   if (callback != null) {
                                                                                       callback.onConfirm(
                                                                                           false);
                                                                                   }
                                                                               }
                                                                           })
                                                                       .setNegativeButton(
                                                                           R.string.flow_ok,
                                                                           new DialogInterface.OnClickListener() {
                                                                               @Override
                                                                               public void onClick(
                                                                                   DialogInterface dialog,
                                                                                   int which) {
                                                                                   // true means the flow_ok button was chosen.
                                                                                   if (callback != null) {
                                                                                       callback.onConfirm(
                                                                                           true);
                                                                                   }
                                                                               }
                                                                           })
                                                                       .setCancelable(false)
                                                                       .create();
        // Set on the created Dialog as well as in the builder, so a tap outside the window does
        // not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
