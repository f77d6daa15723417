/*
 * Shows a modal, non-cancelable spinner with an optional message. onCreateDialog inflates the
 * view, applies any stored message and starts an endless rotation of the spinner image, and
 * onDismiss cancels that rotation. setMessage can be called before or after the dialog exists,
 * because the text is kept in a field and also written to the view once it exists.
 */
package com.zalveren.miaolive.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatetor.mcat.R;

public class WaitDialog extends DialogFragment {

    private ObjectAnimator rotateAnimator;
    private ImageView spinnerView;
    private TextView messageView;
    private String message;

    /**
     * Stored so that a message set before show is applied in onCreateDialog; if the view already
     * exists it is updated at once.
     */
    public void setMessage(String s) {
        this.message = s;
        if (messageView != null) messageView.setText(s);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * False before onCreateDialog has run and after the dialog is gone; true only while the
     * underlying Dialog is showing.
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.wallet_dialog_progress);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.wait_dialog_widget, null);
        spinnerView = view.findViewById(R.id.spinnerImageView);
        messageView = view.findViewById(R.id.messageView);
        if (!TextUtils.isEmpty(message)) messageView.setText(message);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Makes the fragment non-cancelable, so the back key does not close it and only code can
        // dismiss it.
        setCancelable(false);

        // Turns the spinner 0 to 360 degrees in 1000 ms at constant speed and restarts forever,
        // i.e. one full turn per second until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(spinnerView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling in onDismiss triggers this end callback, which returns the image to
                // upright.
                spinnerView.setRotation(0);
            }
        });
        rotateAnimator.start();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    public void show(FragmentManager fm) {
        // Adding an instance that is already attached is skipped. commitAllowingStateLoss lets
        // show be called even after the host has saved its state.
        if (!isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(this, "WaitDialog");
            ft.commitAllowingStateLoss();
        }
    }
}
