/*
 * Pages through a list of ready-made views, with each view also serving as its own page key.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PrivateChatPagerAdapter extends PagerAdapter {
	List<View> views;

	@Override
	public int getCount() {
		return views.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view is added at index 0 and returned as the key, which lets isViewFromObject match
		// pages by identity.
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page's view by looking it up by position in the same list.
		container.removeView(views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
