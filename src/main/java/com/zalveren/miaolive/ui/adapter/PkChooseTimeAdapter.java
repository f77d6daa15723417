/*
 * Binds a list of PK time options to data-binding rows. Each row shows the option's text and is
 * marked selected from the model's own flag. A tap passes a network check and then a rapid-click
 * throttle. Only after both does the chosen option go to the listener registered with
 * setTimeListener. The adapter never changes the selected flags itself.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.PkChooseTimeItemLayoutBinding;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.model.PkChooseTime;

import java.util.List;

import app.util.ClickThrottle;
import app.util.NetworkUtils;
import app.util.ToastUtil;

public class PkChooseTimeAdapter extends BaseAdapter<PkChooseTime, PkChooseTimeItemLayoutBinding> {
    /**
     * Stays null until setTimeListener is called; until then, taps that pass both checks are
     * dropped.
     */
    private OnTimeSelectedListener timeListener = null;

    private FragmentActivity activity;

    public PkChooseTimeAdapter(FragmentActivity activity, List<PkChooseTime> data) {
        super(data, R.layout.pk_choose_time_item_layout);
        this.activity = activity;
    }

    @Override
    protected void onBindViewHolder(@NonNull PkChooseTimeItemLayoutBinding binding, PkChooseTime chooseTime, int position) {
        binding.timeText.setText(chooseTime.getTime());
        binding.timeText.setSelected(chooseTime.isSelected());
        binding.getRoot().setOnClickListener(v -> onTimeClick(chooseTime, v));
    }

    /**
     * Returns true when no network is available, after showing the disconnect toast, so a caller
     * stops on true and carries on on false.
     */
    public boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showResource(R.string.network_disconnect);
            return true;
        }
        return false;
    }

    private void onTimeClick(PkChooseTime pkChooseTime, View view) {
        //网络检查
        if (checkNetwork()) {
            return;
        }

        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (null != timeListener)
            timeListener.onTimeSelected(pkChooseTime);
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(PkChooseTime pkChooseTime);
    }

    public void setTimeListener(OnTimeSelectedListener timeListener) {
        this.timeListener = timeListener;
    }
}
