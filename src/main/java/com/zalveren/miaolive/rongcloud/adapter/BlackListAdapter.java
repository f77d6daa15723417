/*
 * Lists users from VisitLogInfo records in a RecyclerView with a single row layout. Each bind
 * loads the avatar through Fresco, falling back to a bundled default image when the URL is
 * missing. It also caps the nickname width by screen density and wires the row's action button to
 * the registered OnItemClickListener. That listener receives the user index and the position the
 * row had at bind time.
 */
package com.zalveren.miaolive.rongcloud.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.VisitLogInfo;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;

public class BlackListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VisitLogInfo> items;
    private OnItemClickListener itemClickListener;

    public BlackListAdapter(Context context, List<VisitLogInfo> items) {
        this.context = context;
        this.items = items;

    }

    private void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        BlackListViewHolder holder = (BlackListViewHolder) viewHolder;
        VisitLogInfo visitLogInfo = items.get(position);
        String path = visitLogInfo.getPicUrl();
        setHead(holder.avatar, path);
        // Only a density of exactly 1.5 yields 7 ems; every other value, including 2.0, 3.0 and
        // anything above 3.0, yields 9, so a 2.75 density falls to the final branch and also gets
        // 9.
        double screenDensity = AndroidUtils.getScreenDensity(context);
        int dp;
        if (screenDensity == 1.5) {
            dp = 7;
        } else if (screenDensity == 2.0) {
            dp = 9;
        } else if (screenDensity > 3.0) {
            dp = 9;
        } else if (screenDensity == 3.0) {
            dp = 9;
        } else {
            dp = 9;
        }
        holder.nickName.setMaxEms(dp);
        holder.nickName.setText(visitLogInfo.getNickName());

        // The lambda captures position when the row is bound, so the listener gets the index the
        // row had at its last bind.
        holder.actionButton.setOnClickListener(v -> handleItemClick(visitLogInfo,position,v));
    }

    private void handleItemClick(VisitLogInfo visitLogInfo, int position, View v) {
        // Rapid repeat taps are dropped before the listener is reached; with no listener set, a
        // tap does nothing.
        if (ClickThrottle.isRapidClick()) return;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(visitLogInfo.getUserIdx(), position);
        }
    }

    private void setHead(SimpleDraweeView mImgHead, String mHeadUrl) {
        if (!"".equals(mHeadUrl) && mHeadUrl != null) {
            mImgHead.setImageURI(Uri.parse(mHeadUrl));
        } else {
            Uri uri = Uri.parse("res:///" + R.drawable.avatar_default);
            mImgHead.setImageURI(uri);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_blacklist_rv, viewGroup, false);
        return new BlackListViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so onCreateViewHolder always inflates
        // item_blacklist_rv.
        return 1;
    }

    public interface OnItemClickListener {
        void onItemClick(int userIdx, int position);
    }

    private class BlackListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nickName;
        TextView infoText;
        TextView actionButton;
        ImageView vipIcon;
        GradeLevelView gradeLevel;


        public BlackListViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head_img);
            nickName = itemView.findViewById(R.id.tv_nickName);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            gradeLevel = itemView.findViewById(R.id.gv_grade_level);
            infoText =itemView.findViewById(R.id.tv_info);
            actionButton = itemView.findViewById(R.id.tv_action);

        }

    }
}
