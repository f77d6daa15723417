/*
 * Three public entry points fill in defaults and funnel into show, which builds an AlertDialog
 * with a positive and a negative button, shows it at once and returns it so the caller can dismiss
 * it later.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.quatetor.mcat.R;

/**
 * Confirm dialogs: each runs its action on the confirm button, or on cancel where one is given, and is
 * returned shown.
 */
public class DialogHelper {
    private static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getInstance() {
        return instance;
    }

    /**
     * No title and no cancel action, and the buttons use the app's confirm and cancel strings.
     */
    public Dialog showMessageDialog(Context context, String message, Runnable onConfirm) {
        return showConfirmDialog(context, null, message, onConfirm, null);
    }

    public Dialog showConfirmDialog(Context context, String title, String message, Runnable onConfirm, Runnable onCancel) {
        return show(context, title, message, context.getString(R.string.confirm), context.getString(R.string.cancel), onConfirm, onCancel);
    }

    /**
     * The caller supplies both button labels, and cancel only closes the dialog.
     */
    public Dialog showCustomDialog(Context context, String message, String confirmText, String cancelText, Runnable onConfirm) {
        return show(context, null, message, confirmText, cancelText, onConfirm, null);
    }

    private Dialog show(Context context, String title, String message, String confirmText, String cancelText,
                        Runnable onConfirm, Runnable onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, (d, which) -> {
                    // A null action is skipped, so a button with no action just dismisses the
                    // dialog, as AlertDialog does for its buttons.
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(cancelText, (d, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
