/*
 * Shows a row of controller buttons, each an icon with a label, built for focus and key
 * navigation. Every bound row is made focusable and tagged with its position. When a row gains
 * focus, the adapter stores that position in selectedPosition and reports it to the focus
 * listener. Key and long-press events report selectedPosition, the last row to gain focus, while a
 * click reports the position the row was bound at. All four listeners are called as soon as their
 * events arrive, so every setter must be called before rows can gain focus or receive keys, clicks
 * or long presses.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.LiveControllerInfo;

import listener.ItemClickListener;
import listener.ItemFocusListener;
import listener.ItemKeyListener;
import listener.ItemLongClickListener;

import java.util.List;

public class LiveControllerAdapter extends RecyclerView.Adapter<LiveControllerAdapter.ControllerViewHolder> {
    private static final String TAG = LiveControllerAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Position of the row that last gained focus. It is 0 until any row gains focus and is kept
     * when focus leaves.
     */
    private int selectedPosition;
    private List<LiveControllerInfo> items;
    private ItemClickListener clickListener;
    private ItemKeyListener keyListener;
    private ItemFocusListener focusListener;
    private ItemLongClickListener longClickListener;

    public LiveControllerAdapter(Context context, List<LiveControllerInfo> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final ControllerViewHolder holder, final int position) {
        // The icon is applied as the view's background, not as its image source.
        holder.icon.setBackgroundResource(items.get(position).getResourceId());
        holder.label.setText(items.get(position).getName());

        // Lets D-pad or remote navigation move focus onto each row.
        holder.itemView.setFocusable(true);
        // The focus handler reads this tag back to learn which position the row holds.
        holder.itemView.setTag(position);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "焦点监听器被调用了");
                Log.e(TAG, "hasFocus=" + hasFocus);
                // Only gaining focus updates selectedPosition; losing focus leaves it unchanged.
                if (hasFocus) {
                    selectedPosition = (int) holder.itemView.getTag();
                    Log.e(TAG, "getTag=" + selectedPosition);
                    Log.e(TAG, "The view hasFocus=" + v + ", holder.itemView=" + holder.itemView);
                    focusListener.onItemFocus(v, selectedPosition);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind, not selectedPosition.
                clickListener.onItemClick(v, position);
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the key unconsumed, so default handling such as moving
                // focus to the next row still runs.
                keyListener.onItemKey(v, keyCode, event, selectedPosition);
                return false;
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemLongClick(v, selectedPosition);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public ControllerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater built once from the constructor's context.
        return new ControllerViewHolder(inflater.inflate(R.layout.controller_item_view, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemKeyListener(ItemKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemFocusListener(ItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    class ControllerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        ControllerViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
        }
    }
}
