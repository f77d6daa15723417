/*
 * Shows and hides the soft keyboard through InputMethodManager, either at once or after a delay
 * posted to the EditText's own message queue. It also places the cursor within an EditText's text.
 * Each method that takes an EditText returns without effect when it is null.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Uses the window token of the focused view, so nothing happens when no view has focus; any
     * exception is printed and swallowed.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(EditText et) {
        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0); //强制隐藏键盘
    }

    public static void hideKeyboardDelayed(final EditText et, int millis) {
        if (et == null) {
            return;
        }
        // The runnable holds et until it runs after millis on the view's thread, then calls
        // hideKeyboard.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard(et);
            }
        }, millis);
    }

    public static void showKeyboard(EditText et) {
        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT); //显示键盘
    }

    /** Puts the cursor of et at index, kept within its text. */
    public static void setEditCursor(EditText et, int index) {
        if (et == null) {
            return;
        }
        // Clamps into 0..length: with the text "abcd", index 10 gives 4 and index -3 gives 0.
        et.setSelection(Math.max(0, Math.min(index, et.length())));
    }

    public static void showKeyboardDelayed(final EditText et, int millis) {
        if (et == null) {
            return;
        }
        // Same delayed posting as hideKeyboardDelayed, used to show the keyboard instead.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(et);
            }
        }, millis);
    }
}
