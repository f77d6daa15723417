package listener;

import android.view.View;

/**
 * Told which item of a list was long-pressed: its view and position.
 */
public interface ItemLongClickListener {

    void onItemLongClick(View v, int position);
}
