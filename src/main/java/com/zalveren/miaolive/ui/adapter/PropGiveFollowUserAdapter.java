/*
 * Lists followed users for a prop-giving picker. Each row shows a name, grade icons, an avatar, a
 * gender icon and a selection mark taken from the fan's own flag. The single registered view type
 * 0 is bound by bindItem. A tap goes through the click throttle and then to the listener set by
 * setUserListener. Selection flags are never changed here.
 */
package com.zalveren.miaolive.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemPropGiveUserListInfoBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.ImageLoader;

public class PropGiveFollowUserAdapter extends MultiItemAdapter<Fans> {

    private OnUserSelectedListener userListener = null;

    public PropGiveFollowUserAdapter(List<Fans> data) {
        super(data);
        addItemType(0, R.layout.item_prop_give_user_list_info);
    }

    private void onUserClick(Fans fans, View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (null != userListener) {
            userListener.onUserSelected(fans);
        }
    }

    private void bindItem(ItemPropGiveUserListInfoBinding binding, Fans fans, int position) {
        int count;
        double density = AndroidUtils.getScreenDensity(AppHolder.getInstance());
        // The name's width cap in ems depends on screen density: exactly 1.5 gives 7 and every
        // other density gives 9, so 2.75 falls to the final branch and gets 9.
        if (density == 1.5) {
            count = 7;
        } else if (density == 2 || density == 3) {
            count = 9;
        } else if (density > 3) {
            count = 9;
        } else {
            count = 9;
        }
        binding.levelImage.setSelected(fans.isSelect());
        binding.nameText.setMaxEms(count);
        binding.nameText.setText(fans.getAnchorName());
        binding.gradeLevelView.setGradeIcons(fans.getLevel(), fans.getGradeLevel());
        // An empty or null picture clears the avatar, so a recycled row does not keep the previous
        // user's image.
        if (!TextUtils.isEmpty(fans.getSmallPic())) {
            ImageLoader.loadImage(fans.getSmallPic(), binding.avatarImage);
        } else {
            binding.avatarImage.setImageDrawable(null);
        }
        // Gender 1 uses the woman background icon; any other value uses the man one.
        binding.genderImage.setImageResource(fans.getGender() == 1 ? R.drawable.woman_bg_shape_ico : R.drawable.man_bg_shape_ico);
        binding.getRoot().setOnClickListener(v -> onUserClick(fans, v));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, Fans fans, int position) {
        if (binding instanceof ItemPropGiveUserListInfoBinding) {
            bindItem((ItemPropGiveUserListInfoBinding) binding, fans, position);
        }
    }

    public void setUserListener(OnUserSelectedListener userListener) {
        this.userListener = userListener;
    }

    public interface OnUserSelectedListener {
        void onUserSelected(Fans fans);
    }
}
