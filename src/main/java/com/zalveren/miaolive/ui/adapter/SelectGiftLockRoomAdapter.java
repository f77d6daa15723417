/*
 * Lets the user pick one gift from a list, as for a locked room. The choice lives in
 * selectedPosition, which starts at 0, so the first gift comes preselected, and callers read it
 * back through getSelectedPosition. The selected row's photo grows to 65dp and shows a check icon,
 * while other rows stay at 50dp. selectedHolder remembers the highlighted holder, so a click can
 * shrink it directly instead of rebinding the list.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.ui.view.PhotoView;

import java.util.List;

import app.util.AndroidUtils;

public class SelectGiftLockRoomAdapter extends RecyclerView.Adapter<SelectGiftLockRoomAdapter.GiftViewHolder> {

    private List<Gift> gifts = null;
    private Context context;
    private GiftViewHolder selectedHolder;
    private int selectedPosition = 0;
    private LayoutInflater inflater;

    public SelectGiftLockRoomAdapter(Context context, List<Gift> gifts) {
        this.gifts = gifts;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        final Gift gift = gifts.get(position);

        // setCompoundDrawables draws a drawable only within its own bounds, so the diamond icon is
        // sized to 14dp square first.
        Drawable diamonds = context.getResources().getDrawable(R.mipmap.diamonds);
        diamonds.setBounds(0, 0, AndroidUtils.dpToPxWithContext(context,14), AndroidUtils.dpToPxWithContext(context,14));

        // Gift type 5 shows its name with no diamond icon. Every other type shows its price next
        // to the diamond. Both branches set the drawable because holders are reused between rows.
        if (gift.getGiftType() == 5) {
            holder.priceText.setCompoundDrawables(null, null, null, null);
            holder.priceText.setText(gift.getName());
        } else {

            holder.priceText.setCompoundDrawables(diamonds, null, null, null);
            holder.priceText.setText(String.valueOf(gift.getPrice()));
        }

        holder.photoView.setImage(gift.getHotIcon());

        // Holders are recycled, so each bind restores the highlight from selectedPosition rather
        // than trusting the holder's previous look.
        if (selectedPosition == position) {
            updateSelection(holder, true);
            selectedHolder = holder;
        } else {
            updateSelection(holder, false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. Tapping the gift that is already
                // selected does nothing.
                if (selectedPosition == position) {
                    return;
                }

                // The old highlight is cleared only when it sits on another holder, since the
                // tapped holder is enlarged right after anyway.
                if (selectedHolder != null && selectedHolder != holder) {
                    ViewGroup.LayoutParams selectedLayoutParams = selectedHolder.photoView.getLayoutParams();
                    updateSelection(selectedHolder, false);
                }

                updateSelection(holder, true);
                selectedHolder = holder;

                selectedPosition = position;

            }
        });

    }

    /**
     * Resizes the photo in place through its existing layout params and toggles the check icon. It
     * touches only the given holder and changes neither selectedPosition nor selectedHolder.
     */
    private void updateSelection(@NonNull GiftViewHolder holder, boolean isSelected) {
        ViewGroup.LayoutParams layoutParams = holder.photoView.getLayoutParams();
        layoutParams.width = AndroidUtils.dpToPxWithContext(context,isSelected ? 65 : 50);
        layoutParams.height = AndroidUtils.dpToPxWithContext(context,isSelected ? 65 : 50);
        holder.photoView.setLayoutParams(layoutParams);
        holder.selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new GiftViewHolder(inflater.inflate(R.layout.item_lock_gift_for_room, viewGroup, false));
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        PhotoView photoView;
        ImageView selectedIcon;
        TextView priceText;
        TextView hintText;

        GiftViewHolder(View itemView) {
            super(itemView);
            selectedIcon = itemView.findViewById(R.id.select_item_lock_enter_gift);
            photoView = itemView.findViewById(R.id.photo_item_lock_enter_gift);
            hintText = itemView.findViewById(R.id.use_item_lock_enter_gift);
            priceText = itemView.findViewById(R.id.diamonds_item_lock_enter_gift);
        }
    }

}
