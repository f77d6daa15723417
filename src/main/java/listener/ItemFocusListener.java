package listener;

import android.view.View;

/**
 * Told which item of a list was focused (scrolled to): its view and position.
 */
public interface ItemFocusListener {

    void onItemFocus(View v, int position);
}
