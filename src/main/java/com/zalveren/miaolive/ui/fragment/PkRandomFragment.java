/*
 * Offers start and cancel buttons for a random PK match and mirrors the waiting state held in
 * AppHolder. Starting sends randomPkInvite(1), sets muted to true and sets current room id 1.
 * Cancelling sends -1, clears muted and sets room id 0. onResume reads the muted flag back to
 * decide which button and whether the waiting text show, and RandomPkJoin events from EventBus
 * rerun that refresh.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatetor.mcat.databinding.PkRandomAnchorLayoutBinding;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.RandomPkJoin;
import com.zalveren.miaolive.net.BaseSocket;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.ClickThrottle;

public class PkRandomFragment extends Fragment {

    private PkRandomAnchorLayoutBinding binding;
    /**
     * Copy of AppHolder's muted flag, taken in each onResume; here that flag decides whether the
     * waiting state is shown.
     */
    private boolean pkActive;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_random_anchor_layout, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_random_pk_bt:
                BaseSocket.getInstance().randomPkInvite(-1);
                AppHolder.getInstance().setMuted(false);
                AppHolder.getInstance().setCurrentRoomId(0);
                break;
            case R.id.random_pk_bt:
                BaseSocket.getInstance().randomPkInvite(1);
                AppHolder.getInstance().setMuted(true);
                AppHolder.getInstance().setCurrentRoomId(1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration spans onCreate to onDestroy, matching the unregister below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RandomPkJoin join) {
        // Reuses onResume to refresh the buttons after a join event; the event's content is not
        // read.
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        pkActive = AppHolder.getInstance().getMuted();
        // While waiting, cancelButton is hidden and confirmButton is shown; when idle, it is the
        // reverse.
        binding.cancelButton.setVisibility(pkActive ? View.GONE : View.VISIBLE);
        binding.confirmButton.setVisibility(pkActive ? View.VISIBLE : View.GONE);
        // The wait tip is set only while waiting, and getActivity is checked because this method
        // also runs from the event handler.
        if (pkActive && getActivity() != null) {
            binding.statusText.setText(getActivity().getString(R.string.random_pk_wait_tip));
        }
        binding.statusText.setVisibility(pkActive ? View.VISIBLE : View.GONE);
    }

}
