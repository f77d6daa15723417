package app.config;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts that the room's intercept-gift prompt offers in turn, shared by the room's views until
 * the room is left: the intercept gifts, as SelectedGiftManager holds the follow gifts. A gift
 * joins once, and only a gift of the gift list (GiftManager).
 */
public class GiftCache {
    private static final GiftCache INSTANCE = new GiftCache();
    private final List<Gift> gifts = new ArrayList<>();

    public static GiftCache getInstance() {
        return INSTANCE;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public Gift getGift(int giftId) {
        for (Gift gift : gifts) {
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    /** False when the gift is already held or is unknown. */
    public boolean addGift(int giftId) {
        if (getGift(giftId) != null) {
            return false;
        }
        for (Gift gift : GiftManager.getInstance(AppHolder.getInstance()).getGifts()) {
            if (gift.getGiftId() == giftId) {
                return gifts.add(gift);
            }
        }
        return false;
    }

    /** Removes and returns the held gift, or null. */
    public Gift removeGift(int giftId) {
        Gift gift = getGift(giftId);
        if (gift != null) {
            gifts.remove(gift);
        }
        return gift;
    }

    public void clear() {
        gifts.clear();
    }
}
