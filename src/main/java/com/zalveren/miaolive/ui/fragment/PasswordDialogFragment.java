/*
 * Builds a plain alert dialog with the private-room title and message and a single positive button
 * labelled subscribe_btn, whose click handler is empty, so pressing it only closes the dialog
 * through the alert dialog's default button behaviour; nothing is passed back to the caller.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;

public class PasswordDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.private_room)
                .setMessage(R.string.room_private_info)
                .setPositiveButton(R.string.subscribe_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        return alertDialog;


    }

}
