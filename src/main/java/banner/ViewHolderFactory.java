package banner;

/**
 * Makes a PageHolder for each page a banner shows.
 */
public interface ViewHolderFactory<H> {
    H createHolder();
}
