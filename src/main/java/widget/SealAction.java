package widget;

/**
 * Told when the user confirms the seal dialog.
 */
public interface SealAction {
    void onConfirm();
}
