/*
 * Exposes the seven views of a user row in a gift list item: the outer and user constraint
 * layouts, the avatar, gender and level images, the name text and a GradeLevelView. A subclass
 * constructor supplies every view once, and the fields are final and marked non-null.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public abstract class ItemPropGiveUserListInfoBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final ImageView genderImage;
    @NonNull
    public final GradeLevelView gradeLevelView;
    @NonNull
    public final ImageView levelImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout userLayout;

    /**
     * The parameter order differs from the order the fields are declared in, so callers must
     * follow these positions and types, not the field list.
     */
    protected ItemPropGiveUserListInfoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout rootLayout, GradeLevelView gradeLevelView, ConstraintLayout userLayout,
            TextView nameText, SimpleDraweeView avatarImage, ImageView genderImage,
            ImageView levelImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.gradeLevelView = gradeLevelView;
        this.userLayout = userLayout;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.genderImage = genderImage;
        this.levelImage = levelImage;
    }

}
