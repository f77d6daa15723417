/*
 * Binds voice room seats into RvGuestLayoutBinding rows: it sizes the first seat larger, shows the
 * lock and talking state, and forwards taps on a visible anchor container to an ItemClickListener.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.RvGuestLayoutBinding;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.model.VoiceSeatInfo;
import com.zalveren.miaolive.ui.view.VoiceTalkView;

import java.util.List;

import app.util.AndroidUtils;

public class VoiceGuestAdapter extends BaseAdapter<VoiceSeatInfo, RvGuestLayoutBinding> {

    private ItemClickListener<VoiceSeatInfo> listener;

    public VoiceGuestAdapter(List<VoiceSeatInfo> list) {
        super(list, R.layout.rv_guest_layout);
    }

    private void handleClick(VoiceSeatInfo seatInfo, int pos, View v) {
        // No null check is made here because onBindViewHolder attaches the click only after
        // confirming that listener is set.
        listener.onItemClick(null, v, seatInfo, pos);
    }

    private void bindSeatSize(VoiceTalkView seatView, int pos) {
        // Position 0 gets 50dp seats with index 0; every other position gets 43dp seats and passes
        // its own position.
        if (pos == 0) {
            seatView.resizeSeats(AndroidUtils.dpToPx(50.0F), AndroidUtils.dpToPx(50.0F), 0);
        } else {
            seatView.resizeSeats(AndroidUtils.dpToPx(43.0F), AndroidUtils.dpToPx(43.0F), pos);
        }

    }

    @Override
    protected void onBindViewHolder(@NonNull RvGuestLayoutBinding binding, VoiceSeatInfo data, int position) {
        binding.setGuest(mOnChildClick);
        binding.setPosition(position);
        bindSeatSize(binding.voiceTalkView, position);
        // 是否锁定
        binding.voiceTalkView.setLockSeat(data.getRoomUser());
        // A locked seat, a user with talk closed, or a user who is not talking shows as silent;
        // only otherwise does the seat's isTalking value decide.
        if (data.getRoomUser().isLock() || data.getRoomUser().isCloseTalk() || (!data.getRoomUser().isTalk())) {
            binding.voiceTalkView.setTalking(false);

        } else {
            binding.voiceTalkView.setTalking(data.isTalking());
        }

        if (listener == null) return;
        View onClick = binding.voiceTalkView.findViewById(R.id.anchorContainer);
        // No click is attached when the anchor container is missing or not visible.
        if (onClick == null || onClick.getVisibility() != View.VISIBLE) {
            return;
        }
        onClick.setOnClickListener(v -> {
            handleClick(data,position,v);
        });
    }

    public void setListener(ItemClickListener<VoiceSeatInfo> listener) {
        this.listener = listener;
    }

}
