/*
 * Shows BeautyOption names as labels and marks the entry at selectedPosition with a check icon and
 * a highlight text color. Taps go to one shared listener, which finds the position in the view's
 * tag. setSelectedPosition needs a notify call afterwards before the mark moves.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;

import java.util.ArrayList;

import beautydata.BeautyOption;

/**
 * 适配器
 */
public class BeautyOptionsAdapter extends RecyclerView.Adapter {

    ArrayList<BeautyOption> options;
    Context context;
    /**
     * The first option starts out marked.
     */
    private int selectedPosition = 0;//默认焦点选中这个

    private View.OnClickListener itemClickListener;//item监听

    public BeautyOptionsAdapter(ArrayList<BeautyOption> datas, Context context) {
        this.options = datas;
        this.context = context;
    }

    public void setItemClickListener(View.OnClickListener onClickListener){
        this.itemClickListener = onClickListener;
    }

    /**
     * 选中索引
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeautyOptionViewHolder viewHolder = (BeautyOptionViewHolder) holder;
        viewHolder.labelText.setText(options.get(position).name);
        // The label color and check icon are reset on every bind before the selected case is
        // applied, since recycled rows may keep the old mark.
        viewHolder.labelText.setTextColor(Color.parseColor("#ffffff"));
        // INVISIBLE rather than GONE keeps the icon's space, so labels do not shift when the
        // selection moves.
        viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        holder.itemView.setSelected(selectedPosition == position);

        // Only the row whose index matches selectedPosition gets the visible check and highlight
        // color.
        if( selectedPosition == position ){ //选中状态
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.labelText.setTextColor(Color.parseColor("#bc47ff"));
        }
        if (itemClickListener != null){
            // The shared listener reads this tag to identify the tapped option.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
            holder.itemView.setSelected(selectedPosition == position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so root layout parameters from beautify_title_layout are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beautify_title_layout,null);
        BeautyOptionViewHolder holder = new BeautyOptionViewHolder(view);
        return holder;
    }

    /**
     * 加载的layout
     */
    static class BeautyOptionViewHolder extends RecyclerView.ViewHolder{
        View itemRoot;
        TextView labelText;
        ImageView checkIcon;
        public BeautyOptionViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView;
            labelText = itemView.findViewById(R.id.beauty_label);
            checkIcon = itemView.findViewById(R.id.beauty_check);
        }
    }

}
