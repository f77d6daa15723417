/*
 * Abstract binding for the user contribution layout. It exposes paired views with Us and Her
 * suffixes: follow texts, contribution rows, avatars, names and grade levels, plus a load-more
 * list. It holds one bindable variable, mOnClick. setOnClick is abstract here; the concrete
 * subclass stores the listener and attaches it to the follow texts and contribution rows during
 * its binding pass.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_user_contribution, and its onClick variable.
 */
public abstract class FragmentUserContributionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvFollowUs;

    @NonNull
    public final android.widget.TextView tvFollowHer;

    @NonNull
    public final android.widget.LinearLayout llContributionUs;

    @NonNull
    public final android.widget.LinearLayout llContributionHer;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivAvatarUs;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivAvatarHer;

    @NonNull
    public final android.widget.TextView tvNameUs;

    @NonNull
    public final android.widget.TextView tvNameHer;

    /**
     * Typed as GradeLevelView, so the subclass cast fails at construction if the layout uses
     * another class for this id.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView levelUs;

    @NonNull
    public final com.zalveren.miaolive.ui.view.GradeLevelView levelHer;

    /**
     * Typed as LoadMoreRecyclerView, with the same cast requirement at construction.
     */
    @NonNull
    public final com.zalveren.miaolive.ui.view.LoadMoreRecyclerView rvContribution;

    // variables
    @Bindable
    protected android.view.View.OnClickListener mOnClick;

    /**
     * Parameter order must follow the slot order the concrete subclass casts, slots 1 to 11; a
     * swapped argument would store a view in the wrong field or fail its cast.
     */
    protected FragmentUserContributionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvFollowUs
        , android.widget.TextView tvFollowHer
        , android.widget.LinearLayout llContributionUs
        , android.widget.LinearLayout llContributionHer
        , com.facebook.drawee.view.SimpleDraweeView ivAvatarUs
        , com.facebook.drawee.view.SimpleDraweeView ivAvatarHer
        , android.widget.TextView tvNameUs
        , android.widget.TextView tvNameHer
        , com.zalveren.miaolive.ui.view.GradeLevelView levelUs
        , com.zalveren.miaolive.ui.view.GradeLevelView levelHer
        , com.zalveren.miaolive.ui.view.LoadMoreRecyclerView rvContribution
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFollowUs = tvFollowUs;
        this.tvFollowHer = tvFollowHer;
        this.llContributionUs = llContributionUs;
        this.llContributionHer = llContributionHer;
        this.ivAvatarUs = ivAvatarUs;
        this.ivAvatarHer = ivAvatarHer;
        this.tvNameUs = tvNameUs;
        this.tvNameHer = tvNameHer;
        this.levelUs = levelUs;
        this.levelHer = levelHer;
        this.rvContribution = rvContribution;
    }

    /**
     * Accepts null. The concrete class stores the value, marks it dirty and requests a rebind, so
     * views receive the listener only after executeBindings runs.
     */
    public abstract void setOnClick(@Nullable android.view.View.OnClickListener onClick);
}
