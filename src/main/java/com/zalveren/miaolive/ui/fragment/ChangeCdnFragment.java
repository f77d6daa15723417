/*
 * Bottom dialog that lists stream lines to switch to, in one of two modes chosen by the isFlag
 * argument. In push-node mode the lines come from the semicolon-separated pushNodeResult argument,
 * and tapping one sends its text as bytes through BaseSocket.requestAlterRTMPLine. Otherwise a
 * fixed list of five labels is shown together with a tip layout, and tapping sends position + 2
 * through changeCDNLine. After either request the dialog closes and listener.onLineChanged is
 * called. Arguments must be set before the view is created, because onViewCreated reads them
 * before building the adapter.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.net.BaseSocket;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置推流节点
 */
public class ChangeCdnFragment extends DialogFragment implements View.OnClickListener {
    private TextView cancelButton;
    private RecyclerView lineList;
    private List<String> lines;
    /**
     * Assigned from outside; the row click calls it without a null check, so it must be set before
     * any line is tapped.
     */
    LineChangeListener listener;
    private RelativeLayout tipLayout;
    private String result;
    private int userIdx;
    private boolean isPushMode; //多节点推流还是旧版CDN
    private String pushNodeResult;

    /**
     * The index maps to a line number: entry i sends i + 2 to changeCDNLine, so index 0 sends 2
     * and index 4 sends 6, matching the leading digit of each label.
     */
    private List<String> defaultLines = new ArrayList<String>() {
        {
            add("2(网宿)");
            add("3(白云山)");
            add("4(阿里)");
            add("5(候补1)");
            add("6(候补2)");
        }
    };

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.dialog_change_cdn, container, false);
        // Window features must be requested before the dialog's content is set, which has not
        // happened yet while onCreateView runs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = win.getAttributes();

        // Anchored at the bottom, full width, with height wrapping the list.
        params.gravity = Gravity.BOTTOM;
        //使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        lines = new ArrayList<>();

        // getArguments must be non-null here; missing keys read as false, null or 0, and false
        // selects the fixed-list mode.
        isPushMode = getArguments().getBoolean("isFlag");
        result = getArguments().getString("result");
        pushNodeResult = getArguments().getString("pushNodeResult");
        userIdx = getArguments().getInt("userIdx");

        // Runs before the adapter is created because the adapter reads lines directly.
        loadData();

        cancelButton = view.findViewById(R.id.cdn_cancel_button);
        lineList = view.findViewById(R.id.cdn_line_list);

        tipLayout = view.findViewById(R.id.cdn_tip_layout);

        // The tip is shown only in the fixed-list mode.
        tipLayout.setVisibility(isPushMode ? View.GONE : View.VISIBLE);

        cancelButton.setOnClickListener(this);

        lineList.setLayoutManager(new LinearLayoutManager(getActivity()));
        lineList.setAdapter(new DataListAdapter());
    }

    private void loadData() {
        if (isPushMode) {
            // For example, "a;;b;" splits into "a", "" and "b", because split drops trailing empty
            // strings; the empty entry is later hidden by bindLine. A string without ";" becomes a
            // single entry, which may be null.
            if (pushNodeResult != null && pushNodeResult.contains(";")) {
                String[] array = pushNodeResult.split(";");
                for (String line : array) {
                    lines.add(line);
                }
            } else {
                lines.add(pushNodeResult);
            }
        } else {
            // Uses the defaultLines list itself rather than a copy.
            lines = defaultLines;
        }

    }

    public interface LineChangeListener {
        public void onLineChanged();
    }

    private class LineViewHolder extends RecyclerView.ViewHolder {
        TextView lineName;
        RelativeLayout container;

        LineViewHolder(View itemView) {
            super(itemView);
            lineName = itemView.findViewById(R.id.line_item_name);
            container = itemView.findViewById(R.id.line_item_layout);
        }
    }

    public class DataListAdapter extends RecyclerView.Adapter {

        private void bindLine(LineViewHolder holder, final int position) {
            // Null or empty entries are hidden but still counted by getItemCount. Setting VISIBLE
            // in the other branch restores rows that the RecyclerView recycles.
            if (lines.get(position)==null || lines.get(position).equals("")){
                holder.container.setVisibility(View.GONE);
            }else {
                holder.container.setVisibility(View.VISIBLE);
                holder.lineName.setText(lines.get(position));
            }

            // The click handler captures the position from bind time, and it is attached to hidden
            // rows as well.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPushMode) {
                        if (lines != null) {
                            // The line text is encoded with the platform default charset.
                            BaseSocket.getInstance().requestAlterRTMPLine(userIdx, lines.get(position).getBytes());
                            // Dismissing with state loss avoids an exception if the activity has
                            // already saved its state.
                            dismissAllowingStateLoss();
                            listener.onLineChanged();
                        }
                    } else {
                        if (lines != null) {
                            BaseSocket.getInstance().changeCDNLine(userIdx, position + 2);
                            dismissAllowingStateLoss();
                            listener.onLineChanged();
                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LineViewHolder lineViewHolder = (LineViewHolder) holder;
            bindLine(lineViewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = getActivity();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.line_item, parent, false);
            return new LineViewHolder(view);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel button is registered with this listener.
        if (id == R.id.cdn_cancel_button) {
            dismissAllowingStateLoss();
        }
    }
}
