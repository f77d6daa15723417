/*
 * Declares the view references of an information layout as 39 final fields, filled once through
 * the constructor and never reassigned. There are no bindable variables and no listener property.
 * A subclass supplies the views, in the order of the constructor's parameters, from its mapped
 * view array and decides how binding passes behave.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class FragmentMyInfoBinding extends ViewDataBinding {
    /**
     * Despite the name, FragmentMyInfoBindingImpl fills this from slot 33 of its mapped array, not
     * slot 0. The layout's actual root is kept separately there as mRootLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView topImage;
    /**
     * Filled from slot 2; infoPanel on the next field comes from slot 1.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout infoPanel;
    @NonNull
    public final TextView nameText;
    /**
     * Filled from slot 27, while nameText comes from slot 30. The field order here does not follow
     * slot order.
     */
    @NonNull
    public final TextView idText;
    @NonNull
    public final RelativeLayout rowLayout1;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final RelativeLayout rowLayout2;
    @NonNull
    public final TextView coinText;
    @NonNull
    public final RelativeLayout rowLayout3;
    @NonNull
    public final TextView fansText;
    @NonNull
    public final RelativeLayout rowLayout4;
    @NonNull
    public final RelativeLayout rowLayout5;
    @NonNull
    public final TextView followText;
    @NonNull
    public final TextView visitorText;
    @NonNull
    public final RelativeLayout rowLayout6;
    @NonNull
    public final TextView signText;
    @NonNull
    public final RelativeLayout rowLayout7;
    @NonNull
    public final RelativeLayout rowLayout8;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ConstraintLayout cardLayout1;
    @NonNull
    public final ImageView iconImage1;
    @NonNull
    public final ConstraintLayout cardLayout2;
    /**
     * The three avatarViewN fields use CircleImageView. The view inflated in their slots (13, 10
     * and 7) must be that class, or the subclass's cast fails when the binding is built.
     */
    @NonNull
    public final CircleImageView avatarView1;
    @NonNull
    public final ImageView iconImage2;
    @NonNull
    public final ConstraintLayout cardLayout3;
    @NonNull
    public final CircleImageView avatarView2;
    @NonNull
    public final ImageView iconImage3;
    @NonNull
    public final ConstraintLayout cardLayout4;
    @NonNull
    public final CircleImageView avatarView3;
    @NonNull
    public final ImageView iconImage4;
    @NonNull
    public final ConstraintLayout cardLayout5;
    @NonNull
    public final RelativeLayout rowLayout9;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    /**
     * Typed as a plain View, so any view class in slot 28 passes the cast.
     */
    @NonNull
    public final View dividerView;

    protected FragmentMyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout rootLayout,
                                    ImageView topImage,
                                    NestedScrollView scrollView,
                                    LinearLayout infoPanel,
                                    TextView nameText,
                                    TextView idText,
                                    RelativeLayout rowLayout1,
                                    TextView levelText,
                                    ImageView badgeImage,
                                    RelativeLayout rowLayout2,
                                    TextView coinText,
                                    RelativeLayout rowLayout3,
                                    TextView fansText,
                                    RelativeLayout rowLayout4,
                                    RelativeLayout rowLayout5,
                                    TextView followText,
                                    TextView visitorText,
                                    RelativeLayout rowLayout6,
                                    TextView signText,
                                    RelativeLayout rowLayout7,
                                    RelativeLayout rowLayout8,
                                    ImageView arrowImage,
                                    ConstraintLayout cardLayout1,
                                    ImageView iconImage1,
                                    ConstraintLayout cardLayout2,
                                    CircleImageView avatarView1,
                                    ImageView iconImage2,
                                    ConstraintLayout cardLayout3,
                                    CircleImageView avatarView2,
                                    ImageView iconImage3,
                                    ConstraintLayout cardLayout4,
                                    CircleImageView avatarView3,
                                    ImageView iconImage4,
                                    ConstraintLayout cardLayout5,
                                    RelativeLayout rowLayout9,
                                    TextView textOne,
                                    TextView textTwo,
                                    TextView textThree,
                                    View dividerView) {
        // The third argument sizes the tracking of observable fields; FragmentMyInfoBindingImpl
        // passes 0, so none are watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.topImage = topImage;
        this.scrollView = scrollView;
        this.infoPanel = infoPanel;
        this.nameText = nameText;
        this.idText = idText;
        this.rowLayout1 = rowLayout1;
        this.levelText = levelText;
        this.badgeImage = badgeImage;
        this.rowLayout2 = rowLayout2;
        this.coinText = coinText;
        this.rowLayout3 = rowLayout3;
        this.fansText = fansText;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.followText = followText;
        this.visitorText = visitorText;
        this.rowLayout6 = rowLayout6;
        this.signText = signText;
        this.rowLayout7 = rowLayout7;
        this.rowLayout8 = rowLayout8;
        this.arrowImage = arrowImage;
        this.cardLayout1 = cardLayout1;
        this.iconImage1 = iconImage1;
        this.cardLayout2 = cardLayout2;
        this.avatarView1 = avatarView1;
        this.iconImage2 = iconImage2;
        this.cardLayout3 = cardLayout3;
        this.avatarView2 = avatarView2;
        this.iconImage3 = iconImage3;
        this.cardLayout4 = cardLayout4;
        this.avatarView3 = avatarView3;
        this.iconImage4 = iconImage4;
        this.cardLayout5 = cardLayout5;
        this.rowLayout9 = rowLayout9;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.dividerView = dividerView;
    }
}
