/*
 * Displays a list of drawable resource ids as images, one per row, using the item_gift_digit
 * layout from io.rong.imkit's R class.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import io.rong.imkit.R;

import java.util.List;

public class ResourceImageAdapter extends BaseAdapter {

    private List<Integer> resIds;
    private LayoutInflater inflater;

    public ResourceImageAdapter(Context context, List<Integer> resIds) {

        this.resIds = resIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view makes no getItem or getView calls that
        // would touch it.
        return resIds == null ? 0 : resIds.size();
    }

    @Override
    public Object getItem(int position) {
        return resIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageViewHolder holder;
        if (view == null) {
            holder = new ImageViewHolder();
            view = inflater.inflate(R.layout.item_gift_digit, null);
            holder.image = view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        // The image is set on every bind, so a recycled view never keeps the previous id's
        // drawable.
        holder.image.setImageResource(resIds.get(position));

        return view;
    }

    static class ImageViewHolder {
        ImageView image;
    }
}
