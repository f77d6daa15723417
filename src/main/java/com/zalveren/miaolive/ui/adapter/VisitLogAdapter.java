/*
 * Shows visit log entries in a RecyclerView, each with an avatar, a nickname and the visit time,
 * and opens a conversation with the visitor when a row is tapped. onCreateViewHolder inflates
 * visit_log_item into a VisitLogHolder and onBindViewHolder hands it to bindItem. The tap goes
 * through onItemClick, which filters rapid taps before navigating.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.VisitLogInfo;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.MediaUtil;
import app.util.Navigator;

public class VisitLogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VisitLogInfo> visitLogs;

    public VisitLogAdapter(Context context, List<VisitLogInfo> visitLog) {
        this.context = context;
        this.visitLogs = visitLog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the XML layout params and
        // leaves attaching the view to the RecyclerView.
        View item = LayoutInflater.from(context).inflate(R.layout.visit_log_item, parent, false);
        return new VisitLogHolder(item);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((VisitLogHolder) holder, position);
    }

    private void bindItem(VisitLogHolder holder, final int position) {

        String avatar = visitLogs.get(position).getPicUrl();
        setHead(holder.avatar, avatar);

        double density = AndroidUtils.getScreenDensity(context);
        //适配不同屏幕大小
        int maxEnms = 9;
        // Only a density of exactly 1.5 lowers the nickname limit to 7 ems; every other density
        // keeps 9.
        if (density == 1.5) {
            maxEnms = 7;
        } else if (density == 2) {
        } else if (density > 3) {
        } else if (density == 3) {
        }

        holder.nickname.setMaxEms(maxEnms);
        holder.nickname.setText(visitLogs.get(position).getNickName());

        holder.addTime.setText(visitLogs.get(position).getAddTime());

        // The lambda captures the position given to this bind, so onItemClick looks up the entry
        // at that index.
        holder.itemView.setOnClickListener(v->{
            onItemClick(position,v);
        });

    }

    private void onItemClick(final int position, View view) {
        // A tap that ClickThrottle.isRapidClick flags ends here without navigating.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        if (!MediaUtil.isEmpty(visitLogs)) {
            // The conversation opens with the visitor's nickname and with the user index converted
            // to a string.
            Navigator.openConversation(context,
                    visitLogs.get(position).getNickName(),
                    String.valueOf(visitLogs.get(position).getUserIdx()));
        }
    }

    @Override
    public int getItemCount() {
        return visitLogs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so every holder is a VisitLogHolder and the cast in
        // onBindViewHolder holds.
        return 1;
    }

    private void setHead(SimpleDraweeView avatar, String photo) {
        if ("".equals(photo) || null == photo) {
            avatar.setImageURI(Uri.parse("res:///" + R.drawable.avatar_default));
        } else {
            avatar.setImageURI(Uri.parse(photo));
        }
    }

    private class VisitLogHolder extends RecyclerView.ViewHolder {

        //头像
        SimpleDraweeView avatar;
        //昵称
        TextView nickname;
        ImageView badge;
        GradeLevelView gradeLevel;
        TextView addTime;

        ImageView vipBadge;

        public VisitLogHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.item_photo);
            nickname = itemView.findViewById(R.id.nickname);
            badge = itemView.findViewById(R.id.badge);
            gradeLevel = itemView.findViewById(R.id.item_level);
            addTime = itemView.findViewById(R.id.addTime);
            vipBadge = itemView.findViewById(R.id.vipBadge);
        }
    }
}
