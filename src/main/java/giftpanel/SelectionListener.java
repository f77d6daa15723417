package giftpanel;

import com.zalveren.miaolive.model.Gift;

/**
 * Asked when a gift tile that is already selected is tapped again: true resets the tile.
 */
public interface SelectionListener {
    boolean onSelectedGiftClick(Gift gift);
}
