package util;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Closes what a screen has open when it is left: its dialogs, and the dialog fragments it shows.
 */
public class DialogUtils {

    /** Dismisses each dialog that is showing; nulls are skipped. */
    public static void dismissDialogs(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /** Dismisses every dialog fragment the manager holds, allowing state loss. */
    public static void clearFragments(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
