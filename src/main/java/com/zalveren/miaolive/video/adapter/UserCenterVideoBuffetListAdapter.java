/*
 * Lists video bundles in a RecyclerView, and each row nests its own horizontal RecyclerView of the
 * bundle's videos. getItemViewType returns 1 for every row, so onCreateViewHolder builds a
 * BuffetHolder for each row and onBindViewHolder hands it to bindBuffetHolder. That method fills
 * in the count, price, name and expiry, shows or hides the pay button from the paid flag, and sets
 * the review-state views from the check state. Pay taps go through onPayClick to an optional
 * listener.
 */
package com.zalveren.miaolive.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.VideoBuffetInfoList;

import java.util.List;

/**
 * Keeps the caller's bundle list by reference; getItemCount and binding read it directly.
 */
public class UserCenterVideoBuffetListAdapter extends RecyclerView.Adapter {

    private List<VideoBuffetInfoList> buffetList;
    private Activity activity;
    private OnBuffetClickListener listener;

    /**
     * Receives the bundle whose pay button was tapped.
     */
    public interface OnBuffetClickListener {
        void onBuffetClick(VideoBuffetInfoList buffetInfo);
    }

    public UserCenterVideoBuffetListAdapter(Activity activity, List<VideoBuffetInfoList> buffetList) {
        this.activity = activity;
        this.buffetList = buffetList;
    }

    @Override
    public int getItemViewType(int position) {
        // A constant 1 sends every row to the default branch of onCreateViewHolder, which
        // bindBuffetHolder's cast to BuffetHolder depends on.
        return 1;
    }

    /**
     * Looks up the row's views once; videoRecycler hosts the nested horizontal list.
     */
    private class BuffetHolder extends RecyclerView.ViewHolder {
        RecyclerView videoRecycler;
        TextView countText;
        TextView priceText;
        TextView timeText;
        TextView payButton;
        ImageView checkIcon;
        TextView checkDescText;
        ImageView warningIcon, errorIcon;
        TextView buffetNameText;

        public BuffetHolder(View itemView) {
            super(itemView);
            videoRecycler = itemView.findViewById(R.id.buffet_recycler);
            countText = itemView.findViewById(R.id.tv_buffet_count);
            priceText = itemView.findViewById(R.id.tv_buffet_price);
            timeText = itemView.findViewById(R.id.tv_duration);
            payButton = itemView.findViewById(R.id.tv_buffet_pay);
            checkIcon = itemView.findViewById(R.id.buffet_checking);
            checkDescText = itemView.findViewById(R.id.buffet_check_info);
            errorIcon = itemView.findViewById(R.id.buffet_checkError);
            warningIcon = itemView.findViewById(R.id.buffet_checkWarning);
            buffetNameText = itemView.findViewById(R.id.tv_buffet_name);
        }
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView adImage;
        TextView adTitle;
        TextView adContent;
        TextView adType;

        AdHolder(@NonNull View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.ad_cover);
            adTitle = itemView.findViewById(R.id.ad_title);
            adContent = itemView.findViewById(R.id.ad_content);
            adType = itemView.findViewById(R.id.ad_type);
        }
    }

    private class AdSlotHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        AdSlotHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_slot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
                View adView = LayoutInflater.from(activity).inflate(R.layout.item_ad, parent, false);
                adView.setLayoutParams(adView.getLayoutParams());
                holder = new AdHolder(adView);
                break;
            case 3:
                View adSlotView = LayoutInflater.from(activity).inflate(R.layout.item_ad_slot, parent, false);
                adSlotView.setLayoutParams(adSlotView.getLayoutParams());
                holder = new AdSlotHolder(adSlotView);
                break;
            default:
                // Type 1 lands here and gets the bundle row layout.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_video_buffet_info, parent, false);
                holder = new BuffetHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return buffetList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Stores the row type as an Integer tag on the item view.
        holder.itemView.setTag(type);
        bindBuffetHolder(holder, position);
    }

    private void bindBuffetHolder(RecyclerView.ViewHolder holder, int position) {
        BuffetHolder buffetHolder = (BuffetHolder) holder;
        final VideoBuffetInfoList videoBuffetInfoList = buffetList.get(position);//取出item的数据信息
        // A fresh adapter and layout manager on every bind replace whatever a recycled row showed,
        // so it lists only the current bundle's videos.
        AnchorVideoBuffetItemAdapter adapter = new AnchorVideoBuffetItemAdapter(activity, videoBuffetInfoList.getVideoInfoList());
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        buffetHolder.videoRecycler.setLayoutManager(manager);
        buffetHolder.videoRecycler.setAdapter(adapter);
        // The count goes through a format string; String.valueOf keeps the price from being read
        // as a resource id.
        buffetHolder.countText.setText(activity.getString(R.string.m_video_total_count, videoBuffetInfoList.getVideoCount()));
        buffetHolder.priceText.setText(String.valueOf(videoBuffetInfoList.getVideoPrice()));
        buffetHolder.buffetNameText.setText(videoBuffetInfoList.getBuffetName());
        // The expiry label and the raw time value are simply joined, with nothing in between.
        String timeText = activity.getResources().getString(R.string.buffet_expire_time) + videoBuffetInfoList.getVideoTime();
        buffetHolder.timeText.setText(timeText);

        // 购买按钮
        //已付费时隐藏购买按钮
        if (videoBuffetInfoList.getIsPay() == 1) {
            // Only isPay == 1 hides the button; any other value shows it.
            buffetHolder.payButton.setVisibility(View.GONE);
        } else {
            buffetHolder.payButton.setVisibility(View.VISIBLE);
        }

        // 审核设置
        int checkState = videoBuffetInfoList.getIsCheck();
        // State 0 shows the check icon and description; a negative state also shows the warning,
        // and the error icon only at -1 (e.g. -2 shows the warning without the error); a positive
        // state hides all four. Each branch sets every view, so a recycled row keeps nothing from
        // its earlier state.
        if (checkState == 0) {
            buffetHolder.checkIcon.setVisibility(View.VISIBLE);
            buffetHolder.checkDescText.setText(videoBuffetInfoList.getCheckDes());
            buffetHolder.checkDescText.setVisibility(View.VISIBLE);
            buffetHolder.warningIcon.setVisibility(View.GONE);
            buffetHolder.errorIcon.setVisibility(View.GONE);
        } else if (checkState < 0) {
            buffetHolder.checkIcon.setVisibility(View.VISIBLE);
            buffetHolder.checkDescText.setText(videoBuffetInfoList.getCheckDes());
            buffetHolder.checkDescText.setVisibility(View.VISIBLE);
            buffetHolder.warningIcon.setVisibility(View.VISIBLE);
            if (checkState == -1) {
                buffetHolder.errorIcon.setVisibility(View.VISIBLE);
            } else {
                buffetHolder.errorIcon.setVisibility(View.GONE);
            }

        } else {
            buffetHolder.checkIcon.setVisibility(View.GONE);
            buffetHolder.checkDescText.setVisibility(View.GONE);
            buffetHolder.warningIcon.setVisibility(View.GONE);
            buffetHolder.errorIcon.setVisibility(View.GONE);
        }

        // 购买按钮事件
        buffetHolder.payButton.setOnClickListener(v -> onPayClick(videoBuffetInfoList, v));
    }


    /**
     * Forwards the bundle to the listener; taps are dropped while none is set.
     */
    private void onPayClick(VideoBuffetInfoList videoBuffetInfoList, View view) {
        if (listener != null) {
            listener.onBuffetClick(videoBuffetInfoList);
        }
    }

    /**
     * May be set after construction; pay taps made before then do nothing.
     */
    public void setOnBuffetClickListener(OnBuffetClickListener listener) {
        this.listener = listener;
    }
}
