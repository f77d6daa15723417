/*
 * Lists video income entries, each row showing the payer's avatar, nickname, time, payment
 * description and coin amount. The Context is not passed in but captured from the parent in
 * onCreateViewHolder, and bindItem reads it for the screen density. This works because
 * RecyclerView creates a holder before binding it. Every position reports view type 1, so
 * onBindViewHolder always reaches bindItem.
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
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.VideoIncomeDetailInfo;

import java.util.List;

import app.util.AndroidUtils;

public class VideoIncomeDetailAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<VideoIncomeDetailInfo> incomes;


    public VideoIncomeDetailAdapter(List<VideoIncomeDetailInfo> incomes) {
        this.incomes = incomes;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return incomes.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each holder creation overwrites the shared context with the current parent's, and
        // bindItem then uses it for the density lookup.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_income_detail, parent, false);
        holder = new IncomeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            bindItem((IncomeViewHolder) holder, position);
        }
    }

    private class IncomeViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nickName;
        TextView addTime;
        TextView payDesc;
        TextView coin;

        public IncomeViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.coverImage);
            nickName = itemView.findViewById(R.id.tv_fans_nickname);
            addTime = itemView.findViewById(R.id.tv_time);
            payDesc = itemView.findViewById(io.rong.sight.R.id.tv_content);
            coin = itemView.findViewById(R.id.tv_income);

        }

    }


    private void bindItem(IncomeViewHolder holder, int position) {

        String bigPic = incomes.get(position).getPicUrl();
        setHead(holder.avatar, bigPic);
        double density = AndroidUtils.getScreenDensity(context);
        // The nickname is capped at 7 ems at density 1.5 and 9 ems at any other density; the
        // branches for 2 and above 3 give the same 9 as the fallback.
        int maxLen;
        if (density == 1.5)
            maxLen = 7;
        else if (density == 2)
            maxLen = 9;
        else if (density > 3)
            maxLen = 9;
        else
            maxLen = 9;
        holder.nickName.setMaxEms(maxLen);
        holder.nickName.setText(incomes.get(position).getNickName());
        holder.addTime.setText(incomes.get(position).getAddTime());
        holder.payDesc.setText(incomes.get(position).getPayDesc());
        // Appending an empty string turns the coin value into its text form, so 25 becomes "25".
        holder.coin.setText(incomes.get(position).getCoin() + "");

    }

    private void setHead(SimpleDraweeView image, String url) {
        if ("".equals(url) || url == null) {
            image.setImageURI(Uri.parse("res:///" + R.drawable.guest));
        } else {
            image.setImageURI(Uri.parse(url));
        }
    }
}
