/*
 * Confirmation dialog for sealing or unsealing, chosen by the seal_is_seal argument: false asks to
 * seal, true asks to lift the seal. Confirming calls the SealAction when one is set, and the
 * cancel button only closes.
 */
package com.zalveren.miaolive.ui.fragment;

import com.quatetor.mcat.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import widget.SealAction;

/**
 * 封盘确认Fragment
 */
public class SealDialogFragment extends DialogFragment {
    private SealAction sealAction;
    private boolean isSeal;
    private String positiveText, title;
    private int sealIdx;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Arguments are required; missing keys read as 0 and false, which selects the seal
        // wording.
        sealIdx = arguments.getInt("seal_idx");
        isSeal = arguments.getBoolean("seal_is_seal");
        //根据传递过来的参数，判断布局参数
        if (!isSeal) {
            title = getString(R.string.seal_tips);
            positiveText = getString(R.string.seal);
        } else {
            title = getString(R.string.dispelling_tips);
            positiveText = getString(R.string.dispelling);
        }
        //创建弹窗
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(positiveText, (dialog1, which) -> {
                    if (isSeal) {

                    } else {

                    }
                    if (sealAction != null) {
                        sealAction.onConfirm();
                    }
                })
                .setNegativeButton(R.string.logout_cancel, (dialogInterface, i) -> {
                }).setCancelable(false)
                .create();
        // Taps outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
