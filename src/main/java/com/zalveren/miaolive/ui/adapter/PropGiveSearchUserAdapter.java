/*
 * Uses the same row layout as the follow list but is fed by search results. Each row shows a
 * nickname, grade icons, an avatar, a gender icon and a selection mark read from the result. Only
 * type 0 is registered. Taps are throttled and then sent to the OnSearchUserSelectedListener if
 * one is set. This adapter never flips the selection flags itself.
 */
package com.zalveren.miaolive.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemPropGiveUserListInfoBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Search;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.ImageLoader;

public class PropGiveSearchUserAdapter extends MultiItemAdapter<Search> {

    private OnSearchUserSelectedListener userListener = null;

    public PropGiveSearchUserAdapter(List<Search> data) {
        super(data);
        addItemType(0, R.layout.item_prop_give_user_list_info);
    }

    private void onUserClick(Search search, View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (null != userListener) {
            userListener.onSearchUserSelected(search);
        }
    }

    private void bindItem(ItemPropGiveUserListInfoBinding binding, Search search, int position) {
        int count;
        // A density of exactly 1.5 caps the name at 7 ems; all others, such as 1.0, 2, 3 or 3.5,
        // cap it at 9.
        double density = AndroidUtils.getScreenDensity(AppHolder.getInstance());
        if (density == 1.5) {
            count = 7;
        } else if (density == 2 || density == 3) {
            count = 9;
        } else if (density > 3) {
            count = 9;
        } else {
            count = 9;
        }
        binding.levelImage.setSelected(search.isSelect());
        binding.nameText.setMaxEms(count);
        binding.nameText.setText(search.getNickname());
        binding.gradeLevelView.setGradeIcons(search.getLevel(), search.getGradeLevel());
        // Null or empty picture strings clear the image instead of loading one, so no old avatar
        // lingers on a reused row.
        if (!TextUtils.isEmpty(search.getSmallPic())) {
            ImageLoader.loadImage(search.getSmallPic(), binding.avatarImage);
        } else {
            binding.avatarImage.setImageDrawable(null);
        }
        // Gender 1 picks the woman icon; 0, 2 or any other value picks the man icon.
        binding.genderImage.setImageResource(search.getGender() == 1 ? R.drawable.woman_bg_shape_ico : R.drawable.man_bg_shape_ico);
        binding.getRoot().setOnClickListener(v -> onUserClick(search, v));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, Search search, int position) {
        if (binding instanceof ItemPropGiveUserListInfoBinding) {
            // Bindings of any other class are left unbound.
            bindItem((ItemPropGiveUserListInfoBinding) binding, search, position);
        }
    }

    public void setUserListener(OnSearchUserSelectedListener userListener) {
        this.userListener = userListener;
    }

    public interface OnSearchUserSelectedListener {
        void onSearchUserSelected(Search search);
    }
}
