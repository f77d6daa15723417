package widget;

/**
 * Listener of a paging layout manager (one full-screen page at a time).
 */
public interface OnViewPagerListener {

    /** The first page is laid out. */
    void onInitComplete();

    /** A page left the screen; isNext when the list moved on to a later page. */
    void onPageRelease(boolean isNext, int position);

    /** The list came to rest on a page; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);

    /** The page shown when a drag starts. */
    void onPageSettled(int position);
}
