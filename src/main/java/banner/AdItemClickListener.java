package banner;

/**
 * Told which item of a banner was tapped (its index in the banner's list).
 */
public interface AdItemClickListener {
    void onItemClick(int position);
}
