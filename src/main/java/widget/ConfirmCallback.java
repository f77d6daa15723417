package widget;

/**
 * Answer of a confirm dialog: true when the user goes on, false when the user holds back.
 */
public interface ConfirmCallback {

    void onConfirm(boolean result);
}
