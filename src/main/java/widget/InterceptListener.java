package widget;

import com.zalveren.miaolive.model.Gift;

/**
 * Told when the user sends the gift that the intercept-gift prompt offers.
 */
public interface InterceptListener {
    void onInterceptGiftListener(Gift gift);
}
