package widget;

/**
 * Told when the server freezes the user's account, with the seconds the freeze lasts.
 */
public interface OnAccountFreezeListener {
    void onAccountFreezed(int remainSec);
}
