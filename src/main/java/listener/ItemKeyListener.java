package listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Told of a key pressed on an item of a list: its view, the key and the item's position.
 */
public interface ItemKeyListener {

    void onItemKey(View v, int keyCode, KeyEvent event, int position);
}
