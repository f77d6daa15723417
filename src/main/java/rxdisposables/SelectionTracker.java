package rxdisposables;

/**
 * The gift grid's selection helper (GiftListAdapter keeps one; nothing is asked of it).
 */
public class SelectionTracker {
}
