/*
 * Holds the single BeautyFilterSettingView reference for its layout. The generated subclass
 * supplies it from slot 1 of the mapped view array.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.BeautyFilterSettingView;

public abstract class BeautyLayoutBinding extends ViewDataBinding {

	@NonNull
	public final BeautyFilterSettingView beautyFilterSettingView;


	protected BeautyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
		, BeautyFilterSettingView beautyFilterSettingView
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.beautyFilterSettingView = beautyFilterSettingView;
	}
}
