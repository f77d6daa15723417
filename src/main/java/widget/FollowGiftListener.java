package widget;

import com.zalveren.miaolive.model.Gift;

/**
 * Told when the user sends the gift that the follow-gift prompt offers.
 */
public interface FollowGiftListener {
    void onFollowGiftListener(Gift gift);
}
