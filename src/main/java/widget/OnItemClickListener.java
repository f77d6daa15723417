package widget;

/**
 * Told when an item view (a row of the me page) is tapped.
 */
public interface OnItemClickListener {

    void onItemClick();
}
