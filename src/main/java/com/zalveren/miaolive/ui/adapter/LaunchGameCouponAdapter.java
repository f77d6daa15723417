/*
 * Lists coupon choices for a game launch screen, each row showing an icon resource, the coupon's
 * numeric value and a selected or unselected mark. Taps are handed to a single registered listener
 * together with the row's model. The selection mark is read from the model on every bind and is
 * never changed here. A caller that changes isSelect must notify the adapter before the mark
 * redraws. Every row uses the same view type and item layout.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.LaunchGameRvInfo;

import java.util.List;

public class LaunchGameCouponAdapter extends RecyclerView.Adapter {

    private List<LaunchGameRvInfo> coupons;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created.
     */
    private Context context;
    private CouponClickListener listener;

    public LaunchGameCouponAdapter(List<LaunchGameRvInfo> couponInfos) {
        this.coupons = couponInfos;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, so onBindViewHolder always binds it as a coupon.
        return 1;
    }

    private void bindCoupon(RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder couponHolder = (CouponViewHolder) holder;
        LaunchGameRvInfo couponInfo = coupons.get(position);

        int resourceId = couponInfo.getResourceId();
        int coupon = couponInfo.getCoupon();
        int isSelect = couponInfo.getIsSelect();

        couponHolder.icon.setImageResource(resourceId);
        couponHolder.couponText.setText(String.valueOf(coupon));

        // Only the value 1 counts as selected; 0 or any other value shows the unselected mark.
        if (isSelect == 1) {
            couponHolder.selectIcon.setImageResource(R.drawable.zdks_true);
        } else {
            couponHolder.selectIcon.setImageResource(R.drawable.zdks_false);
        }

        // The click handler is replaced on every bind, so a recycled holder reports the coupon
        // bound now, not an earlier one.
        couponHolder.itemView.setOnClickListener(v -> onCouponClicked(couponInfo, v));
    }

    private void onCouponClicked(LaunchGameRvInfo coupon, View view) {
        // Taps before setOnCouponClickListener is called are dropped.
        if (listener != null) {
            listener.onClick(coupon);
        }
    }

    public void setOnCouponClickListener(CouponClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. Its size is read each time, so rows added to the same list
        // appear after a notify call.
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            bindCoupon(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.game_sg_rv_item, parent, false);
        return new CouponViewHolder(inflate);

    }

    private class CouponViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIcon;
        ImageView icon;
        TextView couponText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            icon = itemView.findViewById(R.id.iv_coupon_icon);
            couponText = itemView.findViewById(R.id.tv_coupon_text);
        }
    }

    public interface CouponClickListener {
        void onClick(LaunchGameRvInfo coupon);
    }
}
