/*
 * Shows a list of strings as radio rows where at most one row, the one whose position equals
 * selectedPosition, is checked. getView reuses a tagged RadioViewHolder and sets the check state
 * from the stored position on every bind.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quatetor.mcat.R;

import java.util.List;

public class RadioChoiceAdapter extends BaseAdapter {

    /**
     * -1 matches no position, so nothing is checked until setSelectedPosition is called.
     */
    private long selectedPosition = -1;
    private List<String> items;

    public RadioChoiceAdapter(List<String> list) {
        items = list;
    }

    private RadioViewHolder newViewHolder(View v) {
        RadioViewHolder holder = new RadioViewHolder();
        holder.title = v.findViewById(R.id.radio_item_text);
        holder.radio = v.findViewById(R.id.radio_item_radio);
        return holder;
    }

    /**
     * Only stores the value; rows show the change once the adapter's views are rebound, for
     * example through notifyDataSetChanged.
     */
    public void setSelectedPosition(long selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RadioViewHolder holder;
        // A view without a tag has no holder to reuse, so it is handled like a missing view and
        // inflated fresh.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_radio_choice, null);
            holder = newViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RadioViewHolder) view.getTag();
        }

        holder.title.setText(items.get(position));
        if (selectedPosition == position) {
            holder.radio.setChecked(true);
        } else {
            holder.radio.setChecked(false);
        }
        return view;
    }

    static class RadioViewHolder {
        private TextView title;
        private RadioButton radio;
    }
}
