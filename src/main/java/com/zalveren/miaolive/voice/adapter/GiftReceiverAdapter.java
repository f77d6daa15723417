/*
 * Binds gift-recipient rows that pair a checkbox with a nickname and colours each name by the
 * row's check state. Each toggle is reported with its position to the registered listener. The
 * adapter never writes the new state back to GiftRoomUser, so the listener must update the data
 * and rebind.
 */
package com.zalveren.miaolive.voice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.GiftReceiverItemBinding;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.voice.bean.GiftRoomUser;

import java.util.List;

public class GiftReceiverAdapter extends BaseAdapter<GiftRoomUser, GiftReceiverItemBinding> {

    private Context mContext;
    private OnCheckedChangeListener mListener;

    public GiftReceiverAdapter(Context context, List<GiftRoomUser> mList) {
        super(mList, R.layout.gift_receiver_item);
        this.mContext = context;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull GiftReceiverItemBinding binding, GiftRoomUser data, int pos) {
        binding.selectBox.setChecked(data.isCheck());
        TextView nameText = binding.nameText;
        nameText.setText(data.getRoomUser().getNickname());
        // Checked rows use color_gift_type_nor and unchecked rows use white.
        nameText.setTextColor(data.isCheck() ? ContextCompat.getColor(mContext, R.color.color_gift_type_nor) : Color.WHITE);
        binding.selectBox.setOnClickListener(v -> mListener.onCheckedChanged(binding.selectBox.isChecked(), pos));
        // A click anywhere on the row triggers the checkbox's own click, which toggles it and then
        // reaches the listener above.
        binding.getRoot().setOnClickListener(v -> binding.selectBox.performClick());
    }


    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked, int pos);
    }
}
