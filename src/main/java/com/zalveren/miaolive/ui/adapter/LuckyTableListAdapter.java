/*
 * Lists lucky turntables in a RecyclerView. Each row draws the table's items on a LuckyTurnTable
 * and shows an action button only for non-zero table types. A tap on the table reports the
 * position and the table's info, and a tap on the button reports the position, both to one
 * registered listener. Rows whose info is null are not bound at all.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.LuckyTableInfo;
import com.zalveren.miaolive.ui.view.LuckyTurnTable;

import java.util.List;

public class LuckyTableListAdapter extends RecyclerView.Adapter<LuckyTableListAdapter.LuckyTableViewHolder> {

    private List<LuckyTableInfo> tables;
    private LuckyTableClickListener listener;
    private Context context;

    public LuckyTableListAdapter(Context context,List<LuckyTableInfo> tables) {
        this.context = context;
        this.tables = tables;
    }

    @Override
    public void onBindViewHolder(LuckyTableViewHolder holder, final int position) {
        final LuckyTableInfo tableInfo = tables.get(position);
        // A null entry skips every step below, so a recycled holder keeps its previous display and
        // handlers.
        if (tableInfo != null) {
            holder.turnTable.setItems(tableInfo.getShowType(), tableInfo.getValues());
            holder.turnTable.setIsCanClickGo(false);
            // Table type 0 hides the action button; any other value shows it.
            if (tableInfo.getTableType() == 0){
                holder.actionView.setVisibility(View.GONE);
            }else {
                holder.actionView.setVisibility(View.VISIBLE);
            }

            holder.turnTable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is captured at bind time together with this row's info.
                        listener.onTableItemClicked(position, tableInfo);
                    }
                }
            });

            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Only the position is passed for the action tap, so the listener must
                        // look the table up itself.
                        listener.onTableActionClicked(position);
                    }
                }
            });
        }
    }

    @Override
    public LuckyTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes are not resolved against the
        // list.
        View view = View.inflate(context, R.layout.layout_lucky_tables_item, null);
        return new LuckyTableViewHolder(view);
    }

    public void setOnTableClickListener(LuckyTableClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the count is read live.
        return tables.size();
    }

    class LuckyTableViewHolder extends RecyclerView.ViewHolder {
        private LuckyTurnTable turnTable;
        private TextView actionView;

        public LuckyTableViewHolder(View itemView) {
            super(itemView);
            turnTable = itemView.findViewById(R.id.turn_table);
            actionView = itemView.findViewById(R.id.tv_draw);
        }
    }

    /**
     * Separate callbacks tell a tap on the table apart from a tap on its action button.
     */
    public interface LuckyTableClickListener {
        void onTableItemClicked(int position, LuckyTableInfo info);

        void onTableActionClicked(int position);
    }
}
