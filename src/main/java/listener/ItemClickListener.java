package listener;

import android.view.View;

/**
 * Told which item of a list was clicked: its view and position.
 */
public interface ItemClickListener {

    void onItemClick(View v, int position);
}
