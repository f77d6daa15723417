/*
 * Lists live schedule entries, showing each entry's date and info text. An action button appears
 * only on entries whose owner id matches the current user's idx. Tapping that button passes the
 * entry to one registered listener. Ownership is checked again on every bind against User.get(),
 * so entries update after a notify call if the current user changes.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.model.LiveScheduleInfo;
import com.zalveren.miaolive.model.User;

import io.rong.imkit.R;

import java.util.List;

public class LiveScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows instead of the parent's context.
     */
    private Activity activity;
    private List<LiveScheduleInfo> schedules;
    private ScheduleClickListener listener;

    public LiveScheduleAdapter(Activity activity, List<LiveScheduleInfo> schedules) {
        this.activity = activity;
        this.schedules = schedules;
    }

    private void bindSchedule(RecyclerView.ViewHolder holder, int position) {
        ScheduleViewHolder scheduleHolder = (ScheduleViewHolder) holder;
        LiveScheduleInfo info = schedules.get(position);

        scheduleHolder.dateText.setText(info.getStarDate());
        scheduleHolder.infoText.setText(info.getInfo());

        // Only the entry's owner sees the action; for every other user the button is GONE.
        if (info.getUseridx() == User.get().getIdx()) {
            scheduleHolder.actionView.setVisibility(View.VISIBLE);
        } else {
            scheduleHolder.actionView.setVisibility(View.GONE);
        }

        // The handler is attached even when the button is hidden; a GONE view receives no taps.
        scheduleHolder.actionView.setOnClickListener(v -> onScheduleClicked(info, v));
    }

    private void onScheduleClicked(LiveScheduleInfo scheduleInfo, View v) {
        // Taps before setOnScheduleClickListener are ignored.
        if (listener != null) {
            listener.onClick(scheduleInfo);
        }
    }

    public void setOnScheduleClickListener(ScheduleClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return schedules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is only one row kind, so binding is unconditional.
        bindSchedule(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(com.zalveren.miaolive.R.layout.schedule_rv_item, parent, false);
        return new ScheduleViewHolder(inflate);
    }

    private class ScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView infoText;
        TextView extraText;
        TextView actionView;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_title);
            infoText = itemView.findViewById(io.rong.sight.R.id.tv_content);
            extraText = itemView.findViewById(com.zalveren.miaolive.R.id.tv_extra_text);
            actionView = itemView.findViewById(com.zalveren.miaolive.R.id.tv_action);
        }
    }

    public interface ScheduleClickListener {
        void onClick(LiveScheduleInfo info);
    }
}
