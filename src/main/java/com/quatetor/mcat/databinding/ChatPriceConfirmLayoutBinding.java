/*
 * Declares the typed views of a price confirmation layout, including a check box and several text
 * views, plus a bindable click listener. setClickListener is declared abstract, so code holding
 * this base type can set the listener without knowing the generated subclass.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ChatPriceConfirmLayoutBinding extends ViewDataBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final TextView titleTextView;
	@NonNull
	public final CheckBox checkBox;
	@NonNull
	public final ConstraintLayout contentLayout;
	@NonNull
	public final ConstraintLayout bottomLayout;
	@NonNull
	public final TextView priceTextView;
	@NonNull
	public final TextView descriptionTextView;
	@NonNull
	public final TextView confirmTextView;
	@Bindable
	protected android.view.View.OnClickListener clickListener;


	protected ChatPriceConfirmLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
		, ConstraintLayout rootLayout
		, ImageView imageView
		, TextView titleTextView
		, CheckBox checkBox
		, ConstraintLayout contentLayout
		, ConstraintLayout bottomLayout
		, TextView priceTextView
		, TextView descriptionTextView
		, TextView confirmTextView
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.titleTextView = titleTextView;
		this.checkBox = checkBox;
		this.contentLayout = contentLayout;
		this.bottomLayout = bottomLayout;
		this.priceTextView = priceTextView;
		this.descriptionTextView = descriptionTextView;
		this.confirmTextView = confirmTextView;
	}


	/**
	 * The annotation allows null. How the listener reaches the views is left to the subclass.
	 */
	public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
