/*
 * Exposes a CircleImageView avatar, a badge image and a name text of a suggested follow item, each
 * set once by a subclass constructor; the root layout is not part of this base type.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class ItemSuggestFollowBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView nameText;

    protected ItemSuggestFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView avatarImage, ImageView badgeImage, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
    }

}
