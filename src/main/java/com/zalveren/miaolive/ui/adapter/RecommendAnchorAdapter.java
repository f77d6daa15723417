/*
 * Binds Anchor items into one item layout on top of MultiItemAdapter. Each cover gets a border
 * color that marks whether the anchor is selected, and taps are throttled before reaching an
 * OnAnchorClickListener. The base class calls onBindViewHolder with a generic binding, which is
 * narrowed to RecommendAnchorItemAdapterBinding before bindItem fills it.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.generic.RoundingParams;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.RecommendAnchorItemAdapterBinding;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.ImageLoader;

public class RecommendAnchorAdapter extends MultiItemAdapter<Anchor> {

    private Activity activity;
    private List<Anchor> anchors;
    private OnAnchorClickListener listener = null;

    public RecommendAnchorAdapter(List<Anchor> anchors, Activity act) {
        super(anchors);
        this.anchors = anchors;
        this.activity = act;
        // Registers view type 0 with the item layout; it is the only type this adapter adds.
        addItemType(0, R.layout.recommend_anchor_item_adapter);
    }

    private void bindItem(RecommendAnchorItemAdapterBinding binding, Anchor anchor, int position) {
        String smallPic = anchor.getSmallPic();
        int screenWidthPx = AndroidUtils.getScreenWidthPx(activity);
        // The cover is decoded as a square a third of the screen width on each side, e.g. 2400 px
        // -> 800 x 800.
        int reSize = screenWidthPx / 3;
        ImageLoader.loadResizedImage(smallPic, binding.ivCover, reSize, reSize);
        // Reuses the rounding params already on the cover's hierarchy and changes only the border
        // color, keeping the existing border width.
        RoundingParams params = binding.ivCover.getHierarchy().getRoundingParams();
        if (anchor.isSelected()) {
            params.setBorder(activity.getResources().getColor(R.color.real_pink), params.getBorderWidth());
        } else {
            params.setBorder(activity.getResources().getColor(R.color.white_txt), params.getBorderWidth());
        }
        // The lock icon is shown only for locked anchors, and hidden otherwise so recycled rows do
        // not keep it.
        binding.ivLock.setVisibility(anchor.isLock() ? View.VISIBLE : View.GONE);

        binding.tvNum.setText(String.valueOf(anchor.getTotalNum()));
        binding.tvName.setText(anchor.getAnchorName());
        String rateUrl = anchor.getRate();
        // With no rate url the badge is hidden; otherwise it is loaded and shown.
        if (TextUtils.isEmpty(rateUrl)) {
            binding.ivRate.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(rateUrl, binding.ivRate);
            binding.ivRate.setVisibility(View.VISIBLE);
        }
        // The listener receives the anchor and the position captured at bind time.
        binding.getRoot().setOnClickListener(view -> onItemClick(anchor, position, view));
    }

    private void onItemClick(Anchor anchor, int position, View view) {
        // The tap is dropped when ClickThrottle reports a rapid click within 1500 ms.
        if (ClickThrottle.isRapidClickWithin(1500L)) {
            return;
        }
        if (listener != null) {
            listener.onAnchorClick(anchor, position);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, Anchor item, int position) {
        // Bindings of any other type are left untouched.
        if (binding instanceof RecommendAnchorItemAdapterBinding) {
            bindItem((RecommendAnchorItemAdapterBinding) binding, item, position);
        }
    }


    public void setOnAnchorClickListener(OnAnchorClickListener listener) {
        this.listener = listener;
    }

    public interface OnAnchorClickListener {
        /**
         * 主播展示区item被点击事件
         *
         * @param anchor 被点主播
         */
        void onAnchorClick(Anchor anchor, int position);
    }
}
