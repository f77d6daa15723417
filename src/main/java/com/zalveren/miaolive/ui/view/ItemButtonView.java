/*
 * A row-style item that inflates an icon, a name and an optional event badge with text into
 * itself, and passes clicks anywhere on the row to an OnItemClickListener. The setters only change
 * those child views, and the badge icon and event text each have their own methods to show and
 * hide them.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import widget.OnItemClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;

public class ItemButtonView extends RelativeLayout {

	private OnItemClickListener listener;
	private ImageView icon;
	private TextView name,eventName;
	private SimpleDraweeView eventIcon;

	public ItemButtonView(Context context) {
		this(context, null);

	}

	public ItemButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_show_button_item, this, true);
		icon = (ImageView) view.findViewById(R.id.iv_icon);
		name = (TextView) view.findViewById(R.id.tv_name);
		// Uses the show_item_height dimension as the minimum row height.
		setMinimumHeight(getResources().getDimensionPixelSize(
				R.dimen.show_item_height));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks made before a listener is set are ignored.
				if (listener != null) {
					listener.onItemClick();
				}
			}
		});

		eventName = (TextView) view.findViewById(R.id.iv_event_tip);
		eventIcon = (SimpleDraweeView) view.findViewById(R.id.iv_event);
	}

	public void hideEventIcon(){
		// INVISIBLE keeps the icon's space in the layout, unlike clearEventName, which removes the
		// text view with GONE.
		eventIcon.setVisibility(INVISIBLE);
	}

	public void clearEventName(){
		eventName.setVisibility(GONE);
		eventName.setText("");
	}

	public void setItemEventIcon(String url){
		// A null or empty URL returns early, leaving the icon's visibility and image unchanged.
		if(url == null || "".equals(url)){
			return;
		}
		eventIcon.setVisibility(VISIBLE);
		eventIcon.setImageURI(Uri.parse(url));

	}
	public void setItemEventName(CharSequence name){
		eventName.setVisibility(VISIBLE);
		eventName.setText(name);
	}
	public void setItemEventName(int name){
		eventName.setVisibility(VISIBLE);
		eventName.setText(name);
	}

	public void setItemIcon(Drawable id) {
		icon.setImageDrawable(id);
	}

	public void setItemIcon(int id) {
		icon.setImageResource(id);
	}

	public void setItemName(int id) {
		name.setText(id);
	}

	public void setItemName(CharSequence text) {
		name.setText(text);
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
