package ads;

import com.google.android.gms.ads.AdSize;

/**
 * The banner sizes of the splash screens.
 */
public class AdSizeUtils {
    public static final AdSize BANNER_SIZE = AdSize.BANNER;
    public static final AdSize AD_SIZE = new AdSize(300, 250);

    /**
     * An inline banner of the given width, at most the given height, in dp.
     */
    public static AdSize InlineAdaptive(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }
}
