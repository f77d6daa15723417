/*
 * Shows shop section titles in a list built for focus navigation, as with a remote or keypad. Each
 * row is focusable and tagged with its position. Gaining focus stores that position in
 * focusedPosition and tells the focus listener. Key and long-click callbacks report
 * focusedPosition, while a click reports the position bound to that row. A row's selected look
 * comes from its ShopControllerInfo. A null list counts as empty.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.ShopControllerInfo;

import listener.ItemClickListener;
import listener.ItemFocusListener;
import listener.ItemKeyListener;
import listener.ItemLongClickListener;

import java.util.List;

public class ShopTitleControllerAdapter extends RecyclerView.Adapter<ShopTitleControllerAdapter.TitleViewHolder> {
    private static final String TAG = ShopTitleControllerAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private List<ShopControllerInfo> controllers;
    private ItemClickListener clickListener;
    private Context context;
    private ItemFocusListener focusListener;
    private ItemKeyListener keyListener;
    private ItemLongClickListener longClickListener;
    private int focusedPosition;

    public ShopTitleControllerAdapter(Context context, List<ShopControllerInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.controllers = list;
    }

    @Override
    public int getItemCount() {
        return controllers == null ? 0 : controllers.size();
    }

    @Override
    public void onBindViewHolder(final TitleViewHolder holder, final int position) {
        // The select flag drives the title's selected state, so a selector background or text
        // colour can mark the current section.
        holder.titleText.setText(controllers.get(position).getName());
        holder.titleText.setSelected(controllers.get(position).isSelect());

        holder.itemView.setFocusable(true);
        // the tag carries the bound position for the focus callback
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "焦点监听器被调用了");
                Log.e(TAG, "hasFocus=" + hasFocus);
                if (hasFocus) {
                    // The position is read back from the tag at focus time, and focusedPosition is
                    // shared by every row.
                    focusedPosition = (int) holder.itemView.getTag();
                    Log.e(TAG, "getTag=" + focusedPosition);
                    Log.e(TAG, "The view hasFocus=" + v + ", holder.itemView=" + holder.itemView);
                    focusListener.onItemFocus(v, focusedPosition);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyListener != null) {
                    keyListener.onItemKey(v, keyCode, event, focusedPosition);
                }
                // Returning false leaves the key event unhandled, so default focus movement
                // between titles still happens.
                return false;
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, focusedPosition);
                }
                // A long press counts as handled even with no listener, so no click follows it.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new TitleViewHolder(inflater.inflate(R.layout.item_shop_title_list, viewGroup, false));
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemFocusListener(ItemFocusListener listener) {
        this.focusListener = listener;
    }

    /**
     * Holds only the title text of item_shop_title_list.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_item_shop_title);
        }
    }

}
