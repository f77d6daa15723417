package widget;

/**
 * Told when a room dialog is dismissed.
 */
public interface DialogDismissCallback {
    void onDismiss();
}
