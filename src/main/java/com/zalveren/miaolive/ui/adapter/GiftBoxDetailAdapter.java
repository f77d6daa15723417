/*
 * Lays out a gift box history as chat-like rows. Each row has a time, an avatar, a name, a message
 * and a gift picture, and the item's type picks which side's views are filled. The payout rate
 * picks one of three looks: a highlighted background with a two-colour message at 500 or more, a
 * highlighted background with yellow text at 10 or more, and a plain dark-text bubble below 10.
 * onCreateViewHolder replaces the stored context with the parent's, and the colour lookups in
 * bindItem use that context.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.GiftBoxInfo;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.PhotoView;

import java.util.List;

public class GiftBoxDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The adapter keeps the caller's list reference and reads it on each bind.
     */
    private List<GiftBoxInfo> items;


    public GiftBoxDetailAdapter(Context context, List<GiftBoxInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        bindItem(holder, position);
    }

    private void bindItem(DetailViewHolder holder, int position) {
        GiftBoxInfo giftBoxInfo = items.get(position);
        // The time text is set before the type switch, so it is updated for every type.
        holder.timeText.setText(giftBoxInfo.getAddTime());
        String userPic = giftBoxInfo.getSmallPic();
        String msg = giftBoxInfo.getMsg();

        // Type 1 fills the left-side views and type 2 the right-side views. Any other type matches
        // no case, so only the time text changes.
        switch (giftBoxInfo.getmType()) {
            case 1:
                // The visibility of both layouts is set on every bind, because holders are
                // recycled between rows of different types.
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                // An empty or null picture URL falls back to the bundled placeholder inside
                // loadImage.
                loadImage(holder.leftAvatar, userPic);
                holder.leftName.setText(giftBoxInfo.getMyName());
                holder.leftGiftImage.setImage(giftBoxInfo.getGiftPic());
                // Thresholds are checked from the highest down. A rate of 600 gets the two-colour
                // message, 50 gets all-yellow text, and 5 gets the plain style.
                if (giftBoxInfo.getRate() >= 500) {
                    holder.leftBackground.setBackgroundResource(R.drawable.bg_lucky);
                    SpannableString stringSpan = new SpannableString(msg);
                    // The message is split at the first "Win": text before it is white, and text
                    // from it to the end is #FAEC8D. For "You Win 100", indexes 0 to 4 are white
                    // and 4 to 11 are gold.
                    stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, msg.indexOf("Win"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FAEC8D")), msg.indexOf("Win"), msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.leftMessage.setText(stringSpan);
                    // In this branch only the name colour comes from resources; the message colour
                    // comes from its spans.
                    holder.leftName.setTextColor(context.getResources().getColor(R.color.theme_yellow));
                } else if (giftBoxInfo.getRate() >= 10) {
                    holder.leftBackground.setBackgroundResource(R.drawable.bg_lucky);
                    holder.leftMessage.setText(giftBoxInfo.getMsg());
                    holder.leftMessage.setTextColor(context.getResources().getColor(R.color.theme_yellow));
                    holder.leftName.setTextColor(context.getResources().getColor(R.color.theme_yellow));
                } else {
                    holder.leftBackground.setBackgroundResource(R.drawable.bg_packet_detail);
                    holder.leftMessage.setText(giftBoxInfo.getMsg());
                    holder.leftMessage.setTextColor(context.getResources().getColor(R.color.color_black_3));
                    holder.leftName.setTextColor(context.getResources().getColor(R.color.color_black_3));
                }
                break;
            case 2:
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.VISIBLE);
                loadImage(holder.rightAvatar, userPic);
                holder.rightName.setText(giftBoxInfo.getMyName());
                // The plain message is set first and is then replaced by the spanned text when the
                // rate is 500 or more.
                holder.rightMessage.setText(giftBoxInfo.getMsg());
                holder.rightGiftImage.setImage(giftBoxInfo.getGiftPic());
                if (giftBoxInfo.getRate() >= 500) {
                    holder.rightBackground.setBackgroundResource(R.drawable.bg_lucky);
                    SpannableString stringSpan = new SpannableString(msg);
                    stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, msg.indexOf("Win"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FAEC8D")), msg.indexOf("Win"), msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.rightMessage.setText(stringSpan);
                    holder.rightName.setTextColor(context.getResources().getColor(R.color.theme_yellow));
                } else if (giftBoxInfo.getRate() >= 10) {
                    holder.rightBackground.setBackgroundResource(R.drawable.bg_lucky);
                    holder.rightMessage.setText(giftBoxInfo.getMsg());
                    holder.rightMessage.setTextColor(context.getResources().getColor(R.color.theme_yellow));
                    holder.rightName.setTextColor(context.getResources().getColor(R.color.theme_yellow));
                } else {
                    holder.rightBackground.setBackgroundResource(R.drawable.bg_packet_detail);
                    holder.rightMessage.setText(giftBoxInfo.getMsg());
                    holder.rightMessage.setTextColor(context.getResources().getColor(R.color.color_black_3));
                    holder.rightName.setTextColor(context.getResources().getColor(R.color.color_black_3));
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context in the field as a side effect. Inflating with the parent and
        // false gives the row RecyclerView layout params without attaching it yet.
        View detailView = LayoutInflater.from(context = parent.getContext()).inflate(R.layout.item_giftbox_detail, parent, false);
        return new DetailViewHolder(detailView);
    }

    private void loadImage(CircleImageView imageView, String imageuri) {
        if ("".equals(imageuri) || (imageuri == null)) {
            imageView.setImageURI(Uri.parse("res:///" + R.drawable.ic_gift_giver_placehodler ));
        } else {
            imageView.setImageURI(Uri.parse(imageuri));
        }
    }


    /**
     * Holds both the left and right sets of row views. bindItem chooses which set to fill, based
     * on the item's type.
     */
    private class DetailViewHolder extends RecyclerView.ViewHolder {
        CircleImageView leftAvatar;
        TextView leftName;
        TextView leftMessage;
        PhotoView leftGiftImage;
        CircleImageView rightAvatar;
        TextView rightName;
        TextView rightMessage;
        PhotoView rightGiftImage;
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        TextView timeText;
        ConstraintLayout rightBackground;
        ConstraintLayout leftBackground;

        public DetailViewHolder(View view) {
            super(view);
            leftAvatar = view.findViewById(R.id.item_detail_left_avatar);
            leftName = view.findViewById(R.id.item_detail_left_name);
            leftMessage = view.findViewById(R.id.item_detail_left_msg);
            leftGiftImage = view.findViewById(R.id.item_detail_left_giftimg);
            rightAvatar = view.findViewById(R.id.item_detail_right_avatar);
            rightName = view.findViewById(R.id.item_detail_right_name);
            rightMessage = view.findViewById(R.id.item_detail_right_msg);
            rightGiftImage = view.findViewById(R.id.item_detail_right_giftimg);
            leftLayout = view.findViewById(R.id.item_detail_left_layout);
            rightLayout = view.findViewById(R.id.item_detail_right_layout);
            timeText = view.findViewById(R.id.item_detail_time);
            rightBackground = view.findViewById(R.id.item_detail_right_background);
            leftBackground = view.findViewById(R.id.item_detail_left_background);

        }
    }
}
