/*
 * Keeps a first-in, first-out queue of gifts in a lazily created singleton. addGift appends to the
 * tail and pollGift takes from the head, returning null when the queue is empty.
 */
package app.config;

import android.content.Context;

import com.zalveren.miaolive.model.Gift;

import java.util.LinkedList;
import java.util.List;

public class GiftQueue {

    private Context appContext;
    private List<Gift> pendingGifts;
    private volatile static GiftQueue instance;

    private GiftQueue(Context context) {
        this.pendingGifts = new LinkedList<>();
        // Holding the application context keeps the singleton from pinning an activity.
        this.appContext = context.getApplicationContext();
    }

    public static GiftQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (GiftQueue.class) {
                if (instance == null) {
                    instance = new GiftQueue(context);
                }
            }
        }
        return instance;
    }

    public Gift addGift(Gift gift) {
        // A null gift is not queued but is still returned to the caller.
        if(gift != null) {
            pendingGifts.add(gift);
        }
        return gift;
    }
    public void clearGifts() {
        pendingGifts.clear();
    }

    public Gift pollGift() {
        if(pendingGifts.size() > 0) {
            return pendingGifts.remove(0);
        } else {
            return null;
        }
    }
}
