/*
 * Keeps an ordered list of selected gifts with no duplicate ids, taking each Gift object from
 * GiftManager's gift list by id.
 */
package app.config;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Gift;

import java.util.ArrayList;
import java.util.List;

public class SelectedGiftManager {
    private static volatile SelectedGiftManager instance;
    private List<Gift> selectedGifts;

    public SelectedGiftManager() {
        selectedGifts = new ArrayList<>();
    }

    public static SelectedGiftManager getInstance() {
        if (instance == null) {
            synchronized (SelectedGiftManager.class) {
                if (instance == null) {
                    instance = new SelectedGiftManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false when the id is already selected or GiftManager has no gift with that id.
     * Otherwise it adds that same Gift object and returns true.
     */
    public boolean addGift(int giftId) {
        for (Gift gift : selectedGifts) {
            if (gift.getGiftId() == giftId) {
                return false;
            }
        }
        List<Gift> gifts = GiftManager.getInstance(AppHolder.getInstance()).getGifts();
        for (Gift gift : gifts) {
            if (gift.getGiftId() == giftId) {
                return selectedGifts.add(gift);
            }
        }
        return false;
    }

    public void clearGifts() {
        selectedGifts.clear();
    }

    public Gift getGiftById(int giftId) {
        for (Gift gift : selectedGifts) {
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by the caller affect the selection.
     */
    public List<Gift> getGifts() {
        return selectedGifts;
    }

    public Gift removeGift(int giftId) {
        List<Gift> gifts = selectedGifts;
        // Returns right after removing, so the size read at the start of the loop never goes
        // stale. Returns null when no gift matches.
        for (int index = 0, size = gifts.size(); index < size; index++) {
            Gift gift = gifts.get(index);
            if (gift.getGiftId() == giftId) {
                return gifts.remove(index);
            }
        }
        return null;
    }
}
