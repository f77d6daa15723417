package banner;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows an item in it.
 */
public interface PageHolder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
