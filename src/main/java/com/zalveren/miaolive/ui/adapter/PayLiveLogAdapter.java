/*
 * Lists paid-access log entries in a RecyclerView, one row per PayVideoOrLiveInfo with avatar,
 * nickname, message and time. The context passed to the constructor is used both to inflate rows
 * and to open a user's center when a row is tapped. All rows share one layout and one view type.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.model.PayVideoOrLiveInfo;

import io.rong.sight.R;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.MediaUtil;
import app.util.Navigator;

public class PayLiveLogAdapter extends RecyclerView.Adapter {

    private List<PayVideoOrLiveInfo> logs;
    private Context context;

    public PayLiveLogAdapter(Context context, List<PayVideoOrLiveInfo> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Inflates with the constructor's context, not the parent's.
        holder = new PayLiveLogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_log, parent, false));
        return holder;
    }

    private void bindLogItem(RecyclerView.ViewHolder holder, int position) {
        PayLiveLogViewHolder viewHolder = (PayLiveLogViewHolder) holder;
        PayVideoOrLiveInfo payVideoOrLiveInfo = logs.get(position);
        String smallPic = payVideoOrLiveInfo.getSmallPic();
        // Null or empty avatar URLs fall back to the default drawable in setHead.
        setHead(viewHolder.avatar, smallPic);
        // Nickname width depends on screen density
        double density = AndroidUtils.getScreenDensity(context);
        // Only a density of exactly 1.5 limits the nickname to 7 ems; 2, 2.75, 3 and 4 all keep 9.
        int ems = 9;
        if (density == 1.5) ems = 7;
        if (density == 2) ems = 9;
        if (density > 3) ems = 9;
        if (density == 3) ems = 9;
        viewHolder.nickname.setMaxEms(ems);
        viewHolder.nickname.setText(payVideoOrLiveInfo.getNickName());
        viewHolder.message.setText(payVideoOrLiveInfo.getMsg());
        viewHolder.time.setText(payVideoOrLiveInfo.getAddTime());
        // The click handler keeps the position as bound and reads logs again at tap time.
        viewHolder.itemView.setOnClickListener(v -> onLogItemClick(position, v));
    }

    private void onLogItemClick(int position, View view) {
        // Rapid repeat taps are dropped and an empty list opens nothing; otherwise the user center
        // opens for that entry's user index.
        if (ClickThrottle.isRapidClick()) return;
        if (!MediaUtil.isEmpty(logs))
            Navigator.openUserCenter(context, logs.get(position).getUserIdx(), "normalenter");
    }

    private void setHead(SimpleDraweeView avatar, String smallPic) {
        if (!"".equals(smallPic) && smallPic != null) {
            avatar.setImageURI(Uri.parse(smallPic));
        } else {
            avatar.setImageURI(Uri.parse("res:///" + R.drawable.avatar_default));
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes made by the caller appear once the adapter is
        // notified.
        return logs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindLogItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type, since every row uses the item_pay_log layout.
        return 1;
    }

    /**
     * Looks up the four row views once per inflated row so later binds reuse them.
     */
    private class PayLiveLogViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nickname;
        TextView message;
        TextView time;

        public PayLiveLogViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.coverImage);
            nickname = itemView.findViewById(R.id.tv_log_nickname);
            message = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_log_time);
        }
    }
}
