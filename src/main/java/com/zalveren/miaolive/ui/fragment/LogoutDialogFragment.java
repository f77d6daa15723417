/*
 * Shows a confirmation dialog for logging off that cannot be dismissed by tapping outside it.
 * Confirming does nothing if the fragment has no activity or there is no current user. Otherwise
 * it posts an EventDestroyActivity on the default EventBus, deletes that user's stored login,
 * clears the stored room users, calls logout2(true, false) and sets the ad manager's flag C.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventDestroyActivity;

import app.config.AdManager;
import app.config.LoginManager2;

import app.storage.LocalStore;

import org.greenrobot.eventbus.EventBus;

public class LogoutDialogFragment extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_logoff_title)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener runs after the button tap, when the fragment may already be
                        // detached, so getActivity() is checked before it is used as a context.
                        if (getActivity() == null) return;
                        User user = User.get();
                        if (user == null) return;
                        EventBus.getDefault().post(new EventDestroyActivity());
                        // The stored login is deleted by the user's idx, so User.get() must be
                        // read before logout2 runs below.
                        LocalStore.getInstance(getActivity()).deleteLogin(user.getIdx());
                        LocalStore.getInstance(getActivity()).setRoomUsers(null);
                        LoginManager2.getInstance(getActivity()).logout2(true, false);
                        AdManager.getInstance().setFlagC(true);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .setCancelable(false)
                .create();
        // Blocks dismissal by a tap outside the dialog, leaving the two buttons as the way to
        // close it.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

}
