/*
 * Shows a list of video buffets, one row per VideoBuffetInfoList, and each row holds its own
 * horizontal list of that buffet's videos through AnchorVideoBuffetItemAdapter. getItemViewType
 * returns 1 for every position, so onCreateViewHolder inflates buffet_item and onBindViewHolder
 * passes each holder to bindBuffetItem. bindBuffetItem fills the texts, sets which widgets are
 * visible for the review status and wires the buy and detail buttons. Those taps are forwarded to
 * an OnBuffetActionListener given through setListener. The listener field is read at tap time, so
 * it can be set before or after rows are bound.
 */
package com.zalveren.miaolive.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.VideoBuffetInfoList;

import java.util.List;

/**
 * Holds the caller's list by reference; getItemCount and every bind read it directly, so changes
 * to that list appear only after the caller notifies this adapter.
 */
public class AnchorVideoBuffetListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<VideoBuffetInfoList> buffetList;
    private OnBuffetActionListener listener;

    /**
     * Receives the buffet whose button was tapped; bindBuffetItem shows buy only for status -1 and
     * detail only for negative statuses, so these callbacks only come from rejected buffets.
     */
    public interface OnBuffetActionListener {
        void onBuyClick(VideoBuffetInfoList buffetInfo);
        void onDetailClick(VideoBuffetInfoList buffetInfo);
    }

    public AnchorVideoBuffetListAdapter(Activity attachedActivity, List<VideoBuffetInfoList> videoBuffetInfoList) {
        this.activity = attachedActivity;
        this.buffetList = videoBuffetInfoList;
    }

    private class BuffetAdViewHolder extends RecyclerView.ViewHolder {
        TextView adTitleView;
        TextView adTypeView;
        SimpleDraweeView coverImage;
        TextView adContentView;

        BuffetAdViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.cover_view);
            adTitleView = view.findViewById(R.id.ad_title_view);
            adContentView = view.findViewById(R.id.ad_content_view);
            adTypeView = view.findViewById(R.id.ad_type_view);
        }
    }

    /**
     * Caches the views of buffet_item; recycler_buffet_item is the nested horizontal list that is
     * filled again on each bind.
     */
    private class BuffetItemViewHolder extends RecyclerView.ViewHolder {
        RecyclerView buffetRecycler;
        TextView countView;
        TextView priceView;
        TextView timeView;
        ImageView checkIcon;
        TextView checkDesView;
        ImageView buyButton;
        ImageView detailButton;
        TextView nameView;

        public BuffetItemViewHolder(View view) {
            super(view);
            buffetRecycler = view.findViewById(R.id.recycler_buffet_item);
            countView = view.findViewById(R.id.tv_count);
            priceView = view.findViewById(R.id.tv_price);
            timeView = view.findViewById(R.id.tv_time);
            checkIcon = view.findViewById(R.id.iv_cover);
            checkDesView = view.findViewById(R.id.tv_check_des);
            buyButton = view.findViewById(R.id.iv_buy);
            detailButton = view.findViewById(R.id.iv_detail);
            nameView = view.findViewById(R.id.tv_name);
        }
    }

    private class BuffetFooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        BuffetFooterViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.native_ad_container);
        }
    }

    /**
     * The cast holds because getItemViewType returns 1 for every position, so every holder comes
     * from the default branch of onCreateViewHolder.
     */
    private void bindBuffetItem(RecyclerView.ViewHolder holder, int position) {
        BuffetItemViewHolder itemHolder = (BuffetItemViewHolder) holder;
        VideoBuffetInfoList buffetInfo = buffetList.get(position);

        // A new nested adapter and horizontal layout manager are made on every bind, so a recycled
        // row never keeps the previous buffet's videos.
        AnchorVideoBuffetItemAdapter adapter = new AnchorVideoBuffetItemAdapter(activity, buffetInfo.getVideoInfoList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemHolder.buffetRecycler.setLayoutManager(layoutManager);
        itemHolder.buffetRecycler.setAdapter(adapter);

        // The count goes through the video_nums format string, while the time is the seconds
        // string with the raw value appended: a time of 30 shows that string followed by 30.
        itemHolder.countView.setText(activity.getString(R.string.video_nums, buffetInfo.getVideoCount()));
        itemHolder.priceView.setText(String.valueOf(buffetInfo.getVideoPrice()));
        itemHolder.timeView.setText(activity.getResources().getString(R.string.seconds) + buffetInfo.getVideoTime());
        itemHolder.nameView.setText(buffetInfo.getBuffetName());

        // 0: under review, negative: rejected (-1 may be bought again), positive: approved
        int status = buffetInfo.getIsCheck();
        // Under review: the icon and description show, but both buttons are hidden, so no buy or
        // detail callback can fire.
        if (status == 0) {
            itemHolder.checkIcon.setVisibility(View.VISIBLE);
            itemHolder.checkDesView.setText(buffetInfo.getCheckDes());
            itemHolder.checkDesView.setVisibility(View.VISIBLE);
            itemHolder.detailButton.setVisibility(View.GONE);
            itemHolder.buyButton.setVisibility(View.GONE);
        } else if (status < 0) {
            itemHolder.checkIcon.setVisibility(View.VISIBLE);
            itemHolder.checkDesView.setText(buffetInfo.getCheckDes());
            itemHolder.checkDesView.setVisibility(View.VISIBLE);
            itemHolder.detailButton.setVisibility(View.VISIBLE);
            if (status == -1) {
                itemHolder.buyButton.setVisibility(View.VISIBLE);
            } else {
                itemHolder.buyButton.setVisibility(View.GONE);
            }
        } else {
            // Approved: every review widget is hidden, so the row shows only the name, count,
            // price, time and videos.
            itemHolder.checkIcon.setVisibility(View.GONE);
            itemHolder.checkDesView.setVisibility(View.GONE);
            itemHolder.detailButton.setVisibility(View.GONE);
            itemHolder.buyButton.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind so that a recycled row reports its current
        // buffet.
        itemHolder.buyButton.setOnClickListener(v -> onBuyClicked(buffetInfo, v));
        itemHolder.detailButton.setOnClickListener(v -> onDetailClicked(buffetInfo, v));
    }

    /**
     * Taps made before setListener, or after it is given null, are dropped.
     */
    private void onBuyClicked(VideoBuffetInfoList buffetInfo, View v) {
        if (listener != null) {
            listener.onBuyClick(buffetInfo);
        }
    }

    private void onDetailClicked(VideoBuffetInfoList buffetInfo, View v) {
        if (listener != null) {
            listener.onDetailClick(buffetInfo);
        }
    }

    @Override
    public int getItemCount() {
        return buffetList.size();
    }

    public void setListener(OnBuffetActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is stored as the row's tag, then the row is bound as a buffet whatever its
        // type.
        int type = getItemViewType(position);
        holder.itemView.setTag(type);
        bindBuffetItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
                View view = LayoutInflater.from(activity).inflate(R.layout.buffet_ad_expert, parent, false);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                view.setLayoutParams(layoutParams);
                holder = new BuffetAdViewHolder(view);
                break;
            case 3:
                View footerView = LayoutInflater.from(activity).inflate(R.layout.buffet_footer, parent, false);
                ViewGroup.LayoutParams footerLayoutParams = footerView.getLayoutParams();
                footerView.setLayoutParams(footerLayoutParams);
                holder = new BuffetFooterViewHolder(footerView);
                break;
            default:
                View itemView = LayoutInflater.from(activity).inflate(R.layout.buffet_item, parent, false);
                holder = new BuffetItemViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // One type for all positions means one pool of BuffetItemViewHolder rows, which the cast
        // in bindBuffetItem relies on.
        return 1;
    }
}
