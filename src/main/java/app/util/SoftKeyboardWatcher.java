package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a screen's root view for the soft keyboard: the listener hears when it opens, with its height, and
 * when it closes. With translucentStatus the window reaches under the status bar, whose height then counts
 * as visible.
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Listener {
        void onKeyboardChanged(boolean opened, int keyboardHeight);
    }

    private final View rootView;
    private final boolean translucentStatus;
    private Listener listener;
    private boolean opened;

    public SoftKeyboardWatcher(View rootView, boolean translucentStatus) {
        this.rootView = rootView;
        this.translucentStatus = translucentStatus;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int hidden = screenHeight - visible.bottom + (translucentStatus ? 0 : visible.top);
        // Less than a quarter of the screen hidden is a navigation or status bar, not a keyboard.
        boolean nowOpened = hidden > screenHeight / 4;
        if (nowOpened != opened) {
            opened = nowOpened;
            if (listener != null) {
                listener.onKeyboardChanged(nowOpened, nowOpened ? hidden : 0);
            }
        }
    }
}
