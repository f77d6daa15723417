/*
 * Shows one row per gift box sender with an avatar, name, last message, time and unread dot, and
 * opens that sender's detail screen on tap. Rows bind straight from the caller's list. Taps pass
 * through ClickThrottle, so rapid repeats do not start several detail activities.
 * onCreateViewHolder swaps the stored context for the parent's before rows are bound.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AndroidUtils;
import app.util.ClickThrottle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.GiftBoxInfo;
import com.zalveren.miaolive.ui.activity.GiftBoxDetailActivity;

import java.util.List;

public class GiftBoxListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GiftBoxInfo> items;

    public GiftBoxListAdapter(Context context, List<GiftBoxInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ListViewHolder holder = (ListViewHolder) viewHolder;

        bindItem(holder, items.get(position), position);
    }

    private void bindItem(ListViewHolder holder, GiftBoxInfo giftBoxInfo, int position) {
        String imgUri = giftBoxInfo.getSmallPic();
        setHead(holder.avatar, imgUri);
        int maxStr;
        // The name width depends on screen density: a density of exactly 1.5 allows 7 ems, and
        // every other density allows 9.
        double densityRate = AndroidUtils.getScreenDensity(context);
        if (densityRate == 1.5) {
            maxStr = 7;
        } else {
            maxStr = 9;
        }
        holder.nameText.setMaxEms(maxStr);
        holder.nameText.setText(giftBoxInfo.getMyName());
        // After trim(), a message of only spaces also counts as empty and is replaced by the give
        // string.
        String msg = giftBoxInfo.getMsg().trim();
        if ("".equals(msg)) {
            msg = context.getString(R.string.give);
        }
        holder.messageText.setText(msg);
        holder.timeText.setText(giftBoxInfo.getAddTime());
        // Only an isRead of exactly 1 hides the dot; 0 or any other value shows it.
        if (giftBoxInfo.getIsRead()==1){
            holder.unreadDot.setVisibility(View.GONE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }
        // The listener is set on each bind so the lambda captures this row's current item, which
        // replaces the item from the holder's previous use.
        holder.itemView.setOnClickListener(view -> openDetail(giftBoxInfo,view));
    }

    private void openDetail(GiftBoxInfo giftBoxInfo, View view) {
        // A rapid click returns before any intent is built, so no second detail screen opens.
        if (ClickThrottle.isRapidClick()){
            return;
        }
        // The detail screen receives the sender's user index, name and small picture. It uses the
        // context set in onCreateViewHolder.
        context.startActivity(GiftBoxDetailActivity.createIntent(context, giftBoxInfo.getUserIdx(), giftBoxInfo.getMyName(), giftBoxInfo.getSmallPic()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in the field; bindItem's density and string lookups and
        // openDetail's startActivity then use it.
        View listView = LayoutInflater.from(context = parent.getContext()).inflate(R.layout.item_giftbox_list, parent, false);
        return new ListViewHolder(listView);
    }

    private void setHead(SimpleDraweeView imageView, String imguri) {
        if ("".equals(imguri) || (imguri == null)) {
            imageView.setImageURI(Uri.parse("res:///" + R.drawable.ic_gift_giver_placehodler ));
        } else {
            imageView.setImageURI(Uri.parse(imguri));
        }
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nameText;
        TextView messageText;
        TextView timeText;
        ImageView unreadDot;

        public ListViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.item_giftbox_logo);
            nameText = view.findViewById(R.id.item_giftbox_name);
            messageText = view.findViewById(R.id.item_giftbox_msg);
            timeText = view.findViewById(R.id.item_giftbox_time);
            unreadDot = view.findViewById(R.id.item_giftbox_dot);
        }
    }
}
