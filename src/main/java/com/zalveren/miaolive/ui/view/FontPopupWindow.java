/*
 * A full-width popup that slides in from the bottom and hosts a FontAdjustView. The class is
 * abstract because it registers itself as that view's font-change listener, so a concrete subclass
 * supplies the callback. setFontSize2 forwards a size to the view, and showAtBottom anchors the
 * window to the bottom of the given view's window.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.util.MultiLanguageService;

/**
 * Popup window for adjusting font.
 */
public abstract class FontPopupWindow extends PopupWindow implements FontAdjustView.OnFontChangeListener {

	private Context context;
	private FontAdjustView fontAdjustView;

	public FontPopupWindow(Context context) {
		super(context);
		// Called before initView, so whatever it applies to the context is in effect when the
		// layout is inflated.
		MultiLanguageService.Companion.applyLanguage(context);
		this.context = context;
		initView();
	}

	private void initView() {
		View contentView = View.inflate(context, R.layout.popup_fontadjust, null);
		fontAdjustView = (FontAdjustView) contentView.findViewById(R.id.fontAdjustView);
		fontAdjustView.setOnFontChangeListener(this);

		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives touches and can be dismissed with back.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	

	public void setFontSize2(int size) {
		fontAdjustView.setFontSize(size);
	}
	
	public void showAtBottom(View anchor) {
		super.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
