/*
 * Binds a list of GuardBean records as fan-club cards in two looks, chosen per item by its mtype.
 * Type 1 uses the item_me_guard layout drawn in grayscale, and every other mtype uses
 * my_company_item. Both binders fill the same avatar, name, grade icons, level text and experience
 * progress, and a tap on either opens the user center for the bean's master index. Every list item
 * must be a GuardBean, since getItemViewType and onBindViewHolder both cast to it.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemMeGuardBinding;
import com.quatetor.mcat.databinding.MyCompanyItemBinding;
import com.zalveren.miaolive.model.GuardBean;
import com.zalveren.miaolive.ui.activity.NewUserCenterActivity;
import com.zalveren.miaolive.voice.base.BaseMultiItemAdapter;

import java.util.List;

public class MyCompanyAdapter extends BaseMultiItemAdapter<Object> implements Observer<String> {

    private Context context;

    public MyCompanyAdapter(Context context, List<Object> myCompanies) {
        super(myCompanies);
        this.context = context;
        // These view type numbers must match the values getItemViewType returns.
        addItemType(0, R.layout.my_company_item);
        addItemType(1, R.layout.item_me_guard);
    }

    @Override
    public void onChanged(String title) {
    }

    private void openMasterCenter(GuardBean bean, View view) {
        context.startActivity(NewUserCenterActivity.createIntent(context, bean.getMasteridx(), "normalenter"));
    }

    private void openGuardMasterCenter(GuardBean bean, View view) {
        context.startActivity(NewUserCenterActivity.createIntent(context, bean.getMasteridx(), "normalenter"));
    }

    private void bindCompanyItem(MyCompanyItemBinding binding, GuardBean bean) {
        binding.avatarImage.setImage(bean.getMyphoto());
        binding.countText.setText(bean.getMyname());
        binding.gradeLevelView.setGradeIcons(bean.getLevel(), bean.getGrade());
        // Shows the current level as one below the next grade, with experience so far over
        // experience needed: next grade 5 with 150 of 200 exp gives LV4 (150/200) here and LV5 in
        // idText.
        binding.nameText.setText("LV" + (bean.getNextFanClubGrade() - 1) + " (" + bean.getFanstotalexp() + "/" + bean.getFansnextexp() + ")");
        binding.nameText.setTextColor(context.getResources().getColor(R.color.company_level_text));
        binding.idText.setText("LV" + bean.getNextFanClubGrade());
        binding.idText.setTextColor(context.getResources().getColor(R.color.company_level_text));
        // Float division keeps the fraction: 150 over 200 gives 0.75 and a progress of 75,
        // truncated toward zero. A next-exp of zero yields Infinity or NaN, which the int cast
        // turns into Integer.MAX_VALUE or 0.
        float fraction = bean.getFanstotalexp() / (float) bean.getFansnextexp();
        binding.progressBar.setProgress((int) (fraction * 100));
        binding.fansLevelView.showFanInfo(bean.getNextFanClubGrade() - 1, bean.getMedalname());
        binding.rootLayout.setBackgroundResource(R.drawable.company_item_bg);
        binding.getRoot().setOnClickListener(v -> openMasterCenter(bean, v));
    }

    private void bindGuardItem(ItemMeGuardBinding binding, GuardBean bean) {
        binding.avatarImage.setImage(bean.getMyphoto());
        binding.expiryText.setText(bean.getMyname());
        binding.expiryText.setTextColor(context.getResources().getColor(R.color.guard_text_gray));
        binding.gradeLevel.setGradeIcons(bean.getLevel(), bean.getGrade());
        binding.titleText.setText("LV" + (bean.getNextFanClubGrade() - 1) + " (" + bean.getFanstotalexp() + "/" + bean.getFansnextexp() + ")");
        binding.titleText.setTextColor(context.getResources().getColor(R.color.guard_text_gray));
        binding.nameText.setText("LV" + bean.getNextFanClubGrade());
        binding.nameText.setTextColor(context.getResources().getColor(R.color.guard_text_gray));
        float fraction = bean.getFanstotalexp() / (float) bean.getFansnextexp();
        binding.progressBar.setProgress((int) (fraction * 100));
        binding.fansLevel.showFanInfo(bean.getNextFanClubGrade() - 1, bean.getMedalname());
        // Render the guard item in grayscale
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes all color; the paint's filter applies to the whole hardware layer,
        // so the container and all its children draw in gray.
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        binding.rootContainer.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        binding.rootContainer.setBackgroundResource(R.drawable.guard_item_bg);
        binding.getRoot().setOnClickListener(v -> openGuardMasterCenter(bean, v));
    }


    @Override
    public int getItemViewType(int position) {
        // Only mtype 1 selects the guard layout; any other value, including 0, selects the company
        // layout.
        if (((GuardBean) mData.get(position)).getMtype() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, Object obj, int position) {
        // Dispatches on the generated binding class; a binding of any other class is left unbound.
        if (binding instanceof MyCompanyItemBinding) {
            bindCompanyItem((MyCompanyItemBinding) binding, (GuardBean) obj);
        } else if (binding instanceof ItemMeGuardBinding) {
            bindGuardItem((ItemMeGuardBinding) binding, (GuardBean) obj);
        }
    }
}
