/*
 * Lists red packet rank entries in order, numbering each row from 1 and styling the first three
 * differently. getView reuses a tagged RankViewHolder and on each bind sets the rank number,
 * colours, badge, avatar, nickname and a two-part cash label.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.RedPacketRank;

import java.util.List;

import app.util.TextFormatter;

public class RedPacketRankAdapter extends BaseAdapter {

    private Context context;
    private List<RedPacketRank> ranks;

    public RedPacketRankAdapter(Context context, List<RedPacketRank> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    private RankViewHolder newViewHolder(View v) {
        RankViewHolder holder = new RankViewHolder();
        holder.rankBadge = v.findViewById(R.id.group_chat_rank_icon);
        holder.rankNumber = v.findViewById(R.id.rank);
        holder.avatar = v.findViewById(R.id.item_photo);
        holder.nickname = v.findViewById(R.id.rank_nickname);
        holder.cashText = v.findViewById(R.id.cash);
        return holder;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RankViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_red_packet_rank, null);
            holder = newViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RankViewHolder) view.getTag();
        }
        // The rank comes from list order rather than from a field: position 0 shows 1, and
        // position 9 shows 10.
        holder.rankNumber.setText(String.valueOf(position + 1));

        // Positions 0, 1 and 2 get the badge and the top colours. Both branches set every styled
        // view, so a recycled row drops the previous row's styling.
        if (position < 3) {
            holder.rankBadge.setVisibility(View.VISIBLE);
            holder.rankNumber.setTextColor(context.getResources().getColor(R.color.rank_top_number));
            holder.nickname.setTextColor(context.getResources().getColor(R.color.rank_top_name));
        } else {
            holder.rankBadge.setVisibility(View.GONE);
            holder.rankNumber.setTextColor(Color.WHITE);
            holder.nickname.setTextColor(Color.WHITE);
        }

        String photo = ranks.get(position).getPhoto();
        // A missing or empty photo falls back to the bundled default avatar.
        if (photo == null || "".equals(photo)) {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.avatar_placeholder));
        } else {
            holder.avatar.setImageURI(Uri.parse(photo));
        }

        holder.nickname.setText(ranks.get(position).getNickname());
        // A TextView's marquee only runs while the view is selected or focused, so selection is
        // set on each bind.
        holder.nickname.setSelected(true);

        String cashString = context.getString(R.string.coin_num, ranks.get(position).getCash());

        // The split index is two characters before the end, for example 5 for a 7-character label.
        // It is passed together with two size and colour pairs: 16 with white, and 12 with
        // rank_cash_unit.
        TextFormatter.setTwoColorText(holder.cashText, cashString, cashString.length() - 2, 16, Color.WHITE, 12,
                context.getResources().getColor(R.color.rank_cash_unit));
        return view;
    }

    static class RankViewHolder {

        private ImageView rankBadge;
        private TextView rankNumber;
        private TextView nickname;
        private TextView cashText;
        private SimpleDraweeView avatar;
    }
}
