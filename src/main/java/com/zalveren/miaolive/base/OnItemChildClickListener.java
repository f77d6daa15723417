package com.zalveren.miaolive.base;

import android.view.View;

/**
 * Told when a child view of a list item is clicked, with the item's position.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(View view, int position);
}
