/*
 * Lists BeautyItem entries as cells with an icon, a name and a value, and draws the item at
 * selectedPosition with a highlight color and its selected icon. All taps go to one shared
 * View.OnClickListener, which reads the tapped position from the cell's tag. setSelectedPosition
 * only stores the index, so the caller must notify the adapter before the highlight moves.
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

import beautydata.BeautyItem;

/**
 * 美颜，美妆，脸型调节选项适配器
 */
public class BeautyItemAdapter  extends RecyclerView.Adapter {
    Context context;
    ArrayList<BeautyItem> items;
    /**
     * Index of the highlighted item; starts on the first item.
     */
    private int selectedPosition = 0;//默认焦点选中这个

    private View.OnClickListener itemClickListener;//item监听

    /**
     * 构造函数
     */
    public BeautyItemAdapter(Context c, ArrayList<BeautyItem> datas) {
        context = c;
        items = datas;
    }

    //添加点击监听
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
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final BeautyItemViewHolder viewHolder = (BeautyItemViewHolder) holder;
        // Every bind first writes the normal colors and icon, because a recycled cell may still
        // show the highlight from its previous item.
        viewHolder.nameText.setText(items.get(position).getName());
        // Concatenating with an empty string turns the value into text before it is set.
        viewHolder.priceText.setText(items.get(position).getValue()+"");
        viewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
        viewHolder.priceText.setTextColor(Color.parseColor("#ffffff"));
        viewHolder.iconView.setImageBitmap(items.get(position).getIcon());
        // The selected flag lets state-based backgrounds in the cell layout follow the highlighted
        // item.
        holder.itemView.setSelected(selectedPosition == position);

        // Applied after the defaults, so it overrides them only for the highlighted cell.
        if( selectedPosition == position ){ //选中状态
            viewHolder.priceText.setTextColor(Color.parseColor("#bc47ff"));
            viewHolder.nameText.setTextColor(Color.parseColor("#bc47ff"));
            viewHolder.iconView.setImageBitmap(items.get(position).getSelectedIcon());
        }
        if (itemClickListener != null){
            // The position in the tag is how the single shared listener tells which cell was
            // tapped.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
            holder.itemView.setSelected(selectedPosition == position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's own root layout parameters are not applied to
        // the cell.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_item_grid,null);
        BeautyItemViewHolder holder = new BeautyItemViewHolder(view);
        return holder;
    }

    static class BeautyItemViewHolder extends RecyclerView.ViewHolder{
        View itemRoot;
        TextView nameText;
        TextView priceText;
        ImageView iconView;
        public BeautyItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView;
            nameText = itemView.findViewById(R.id.beauty_item_name);
            priceText = itemView.findViewById(R.id.beauty_item_money);
            iconView = itemView.findViewById(R.id.beauty_item_icon);
        }
    }
}
