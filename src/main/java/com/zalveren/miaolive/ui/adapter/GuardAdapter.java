/*
 * Lists guard and company members with three layouts chosen purely by position. Position 0 uses
 * the top seat layout, positions 1 and 2 use a mirrored side layout, and every later position uses
 * a numbered company row. getItemViewType returns the type id, and onBindViewHolder dispatches on
 * the binding class that type produced. The binding's pending changes are then executed at once,
 * so the row is drawn with its new data in the same frame.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemCompanyBinding;
import com.quatetor.mcat.databinding.ItemGuardTopBinding;
import com.quatetor.mcat.databinding.ItemLeftGuardBinding;
import com.zalveren.miaolive.model.MyCompany;
import com.zalveren.miaolive.voice.base.BaseMultiItemAdapter;

import java.util.List;

import app.util.UserBadgeRes;
import app.util.AndroidUtils;

public class GuardAdapter extends BaseMultiItemAdapter<MyCompany>{
    private Context context;

    public GuardAdapter(Context context, List<MyCompany> data) {
        super(data);
        this.context = context;
        // These type ids (0, 2, 3) are the only values getItemViewType returns, so each id must
        // stay paired with its layout here.
        addItemType(0, R.layout.item_left_guard);
        addItemType(2, R.layout.item_guard_top);
        addItemType(3, R.layout.item_company);
    }

    private void bindCompany(ItemCompanyBinding binding, MyCompany myCompany, int position) {
        // The rank shown is one-based, e.g. position 3 shows "4".
        binding.idText.setText(String.valueOf(position + 1));
        binding.avatar.setImage(myCompany.getMyphoto());
        binding.infoText.setText(myCompany.getMyname());
        binding.gradeLevel.setGradeIcons(myCompany.getLevel(), myCompany.getGrade());
        binding.nameText.setText(context.getString(R.string.guard_my_company, myCompany.getFansexp()));
    }

    private void bindTop(ItemGuardTopBinding binding, MyCompany myCompany, int position) {
        // A user index of 0 is treated as an empty seat, which shows a placeholder name and image
        // and hides the badge, grade and title. Both branches set every visibility, so a reused
        // view never keeps the other state.
        if (myCompany.getUseridx() == 0) {
            binding.nameText.setText(context.getString(R.string.guard_available_seat));
            binding.avatarImage.setImageResource(R.drawable.ic_guard_seat);
            binding.iconImage.setVisibility(View.INVISIBLE);
            binding.gradeLevel.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.nameText.setText(myCompany.getMyname());
            binding.avatarImage.setImage(myCompany.getMyphoto());
            binding.iconImage.setVisibility(View.VISIBLE);
            // The badge icon is chosen from the row position, not from the member's own data.
            binding.iconImage.setImageResource(UserBadgeRes.getGenderIcon(position));
            binding.gradeLevel.setVisibility(View.VISIBLE);
            binding.gradeLevel.setGradeIcons(myCompany.getLevel(), myCompany.getGrade());
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(context.getString(R.string.guard_my_company, myCompany.getFansexp()));
        }
    }

    /**
     * Position 1 pins the icon to the start edge with a 38dp left margin, and the other side row
     * pins it to the end with a 38dp right margin. The value -1 clears the opposite
     * ConstraintLayout constraint and 0 anchors to the parent. Both rows get a -90dp top margin,
     * which pulls them up under the top item.
     */
    private void bindLeft(ItemLeftGuardBinding binding, MyCompany myCompany, int position) {
        RecyclerView.LayoutParams containerLayoutParams = (RecyclerView.LayoutParams) binding.container.getLayoutParams();
        ConstraintLayout.LayoutParams iconLayoutParams = (ConstraintLayout.LayoutParams) binding.iconImage.getLayoutParams();
        if (position == 1) {
            binding.avatarImage.setBorderColor(R.color.colorFriend);
            containerLayoutParams.topMargin = AndroidUtils.dpToPx(-90);
            iconLayoutParams.startToStart = 0;
            iconLayoutParams.endToEnd = -1;
            iconLayoutParams.leftMargin = AndroidUtils.dpToPx(38);
            iconLayoutParams.rightMargin = 0;
        } else {
            binding.avatarImage.setBorderColor(R.color.colorFollow);
            containerLayoutParams.topMargin = AndroidUtils.dpToPx(-90);
            iconLayoutParams.endToEnd = 0;
            iconLayoutParams.startToStart = -1;
            iconLayoutParams.rightMargin = AndroidUtils.dpToPx(38);
            iconLayoutParams.leftMargin = 0;
        }
        binding.iconImage.setLayoutParams(iconLayoutParams);
        binding.nameText.setText(myCompany.getMyname());
        binding.avatarImage.setImage(myCompany.getMyphoto());
        binding.gradeLevel.setGradeIcons(myCompany.getLevel(), myCompany.getGrade());
        binding.titleText.setText(context.getString(R.string.guard_my_company, myCompany.getFansexp()));
        binding.iconImage.setImageResource(UserBadgeRes.getGenderIcon(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewDataBinding binding, MyCompany item, int position) {
        // A binding type not listed here gets no data, but executePendingBindings still runs.
        if (binding instanceof ItemLeftGuardBinding) {
            bindLeft((ItemLeftGuardBinding) binding, item, position);
        } else if (binding instanceof ItemGuardTopBinding) {
            bindTop((ItemGuardTopBinding) binding, item, position);
        } else if (binding instanceof ItemCompanyBinding) {
            bindCompany((ItemCompanyBinding) binding, item, position);
        }
        binding.executePendingBindings();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 2 (top), positions 1 and 2 give 0 (side), and position 5 gives
        // 3 (company row).
        if (position == 0) {
            return 2;
        } else if (position == 1 || position == 2) {
            return 0;
        } else {
            return 3;
        }
    }
}
