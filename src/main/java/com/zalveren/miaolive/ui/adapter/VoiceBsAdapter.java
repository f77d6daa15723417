/*
 * Shows voice items with a name, an icon and a selected badge, and reports a tapped item to the
 * VoiceBsSelectListener. handleClick runs two gates first, network availability and then
 * ClickThrottle, and passes the item on only if both allow it.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.VoiceBsItemLayoutBinding;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.model.VoiceBsInfo;

import java.util.List;

import app.util.ClickThrottle;
import app.util.NetworkUtils;
import app.util.ToastUtil;

public class VoiceBsAdapter extends BaseAdapter<VoiceBsInfo, VoiceBsItemLayoutBinding> {

    private FragmentActivity activity;
    private VoiceBsSelectListener listener = null;

    public VoiceBsAdapter(FragmentActivity activity, List<VoiceBsInfo> list) {
        super(list, R.layout.voice_bs_item_layout);
        this.activity = activity;
    }

    public interface VoiceBsSelectListener {
        void onSelect(VoiceBsInfo bsInfo);
    }

    private void handleClick(VoiceBsInfo info, View v){
        if (checkLogin()) {
            return;
        }
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        if(listener != null){
            listener.onSelect(info);
        }
    }

    /**
     * When the network is unavailable, shows the network_error toast and returns true, which tells
     * the caller to stop handling the click.
     */
    public boolean checkLogin() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showResource(R.string.network_error);
            return true;
        }
        return false;
    }

    @Override
    protected void onBindViewHolder(@NonNull VoiceBsItemLayoutBinding binding, VoiceBsInfo voiceBsInfo, int position) {

        binding.titleText.setText(voiceBsInfo.getName());
        binding.iconImage.setImageResource(voiceBsInfo.getResourceId());
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift when
        // the selection changes.
        binding.badgeImage.setVisibility(voiceBsInfo.getIsSelected() ? View.VISIBLE : View.INVISIBLE);

        // The click listener is set on every bind so that its closure holds the item currently
        // shown.
        binding.getRoot().setOnClickListener(v ->{
            handleClick(voiceBsInfo,v);
        });
    }

    public void setListener(VoiceBsSelectListener listener) {
        this.listener = listener;
    }
}
