/*
 * Declares the view fields and the single bindable click-listener property of a small layout. A
 * subclass fills the six fields through the constructor and implements setClickListener, which
 * writes clickListener and triggers a rebind; getClickListener reads the field back.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class FragmentMySkinUseDfBinding extends ViewDataBinding {
    /**
     * Written through setClickListener in the subclass, which announces the change with
     * notifyPropertyChanged(1). Read by getClickListener and by the subclass's executeBindings.
     */
    @Bindable

    protected View.OnClickListener clickListener;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SimpleDraweeView avatarImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout contentPanel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView actionText;

    protected FragmentMySkinUseDfBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         TextView titleText,
                                         SimpleDraweeView avatarImage,
                                         TextView subtitleText,
                                         LinearLayout contentPanel,
                                         ConstraintLayout rootLayout,
                                         TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.contentPanel = contentPanel;
        this.rootLayout = rootLayout;
        this.actionText = actionText;
    }

    /**
     * Implementations store the value in clickListener and mark the binding dirty, so the next
     * pass reattaches the listener.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);


    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }
}
