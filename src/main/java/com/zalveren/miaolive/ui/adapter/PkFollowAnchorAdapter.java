/*
 * Shows followed anchors as rows with a resized avatar and a name, and forwards a tapped anchor to
 * the listener set by setAnchorListener. The tap path matches the time picker: first a network
 * check, then the click throttle, then the listener if one is set. Nothing in the adapter changes
 * the anchor list or any selection state.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.PkFollowAnchorItemLayoutBinding;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.model.PkFollowAnchor;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.ImageLoader;
import app.util.NetworkUtils;
import app.util.ToastUtil;

public class PkFollowAnchorAdapter extends BaseAdapter<PkFollowAnchor, PkFollowAnchorItemLayoutBinding> {
    private OnAnchorSelectedListener anchorListener = null;

    private int imageSize;
    private FragmentActivity activity;

    public PkFollowAnchorAdapter(FragmentActivity activity, List<PkFollowAnchor> data) {
        super(data, R.layout.pk_follow_anchor_item_layout);
        this.activity = activity;
        // Worked out once so every bind asks for avatars decoded at a fixed 70dp square, e.g. 210
        // px on a density 3 screen.
        imageSize = AndroidUtils.dpToPx(70.0F);
    }

    @Override
    protected void onBindViewHolder(@NonNull PkFollowAnchorItemLayoutBinding binding, PkFollowAnchor anchor, int position) {
        ImageLoader.loadResizedImage(anchor.getSmallPic(), binding.avatarView, imageSize, imageSize);
        binding.nameText.setText(anchor.getAnchorName());
        // Every row's name is marked selected, whatever the anchor, unlike the time picker, which
        // reads a flag from the model.
        binding.nameText.setSelected(true);
        binding.getRoot().setOnClickListener(v -> onAnchorClick(anchor, v));
    }

    /**
     * True means the network is down and the toast has been shown, so the tap must be abandoned;
     * false lets it continue.
     */
    public boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showResource(R.string.network_disconnect);
            return true;
        }
        return false;
    }

    private void onAnchorClick(PkFollowAnchor anchor, View view) {
        //网络检查
        if (checkNetwork()) {
            return;
        }
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (null != anchorListener)
            anchorListener.onAnchorSelected(anchor);
    }

    public interface OnAnchorSelectedListener {
        void onAnchorSelected(PkFollowAnchor anchor);
    }

    public void setAnchorListener(OnAnchorSelectedListener anchorListener) {
        this.anchorListener = anchorListener;
    }

}
