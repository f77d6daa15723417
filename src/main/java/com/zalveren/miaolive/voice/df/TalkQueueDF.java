/*
 * Bottom dialog showing the mic request queue, built by getInstance from a list passed through
 * fragment arguments. Voice managers, and level-2 users who are not in the room, see a control on
 * each row that calls voiceRequestPhone for that queued user. Non-manager members in the room see
 * their own 1-based place instead. notifyQueneChange updates the dialog or closes it as the queue
 * changes, and the cancel button withdraws the request before closing.
 */
package com.zalveren.miaolive.voice.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemVoiceQueueBinding;
import com.quatetor.mcat.databinding.VoiceTalkQueueBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.voice.view.VoiceItemDecoration;

import java.io.Serializable;
import java.util.List;

import app.util.AndroidUtils;

/**
 * des     显示排麦队列
 */
public class TalkQueueDF extends BaseDialogFragment implements View.OnClickListener {

    private VoiceTalkQueueBinding mBinding;
    private QueueAdapter queueAdapter;
    private List<RoomUser> talkQuene;

    public static TalkQueueDF getInstance(List<RoomUser> quene) {
        TalkQueueDF fragment = new TalkQueueDF();
        Bundle bundle = new Bundle();
        // The list must be Serializable or this cast throws, and the key must match the one read
        // in onViewCreated.
        bundle.putSerializable("vocie_talk_quene", (Serializable) quene);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up each queued user in the room and stops at the first one not found there, so places
     * after it are not shown. If the current user sits at index 2, the text shows place 3. Needs
     * mBinding, so call it only once the view exists.
     */
    private void requestQueneNum() {
        for (int i = 0; i < talkQuene.size(); i++) {
            RoomUser user = VoiceRoom.getInstance().getRoom().findRoomUserById(talkQuene.get(i).getIdx());
            if (user == null) {
                return;
            }
            if (user.getIdx() == User.get().getIdx()) {
                mBinding.queueNumText.setText(getString(R.string.wait_queue_num, i + 1));
            }
        }
    }

    public void notifyQueneChange(List<RoomUser> mRequestQuene) {
        // A null or empty queue closes the dialog instead of showing an empty list.
        if (mRequestQuene == null || mRequestQuene.size() <= 0) {
            dismiss();
        } else {
            this.talkQuene = mRequestQuene;
            requestQueneNum();
            if (queueAdapter != null) {
                queueAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button sends a cancel request; every click, that one included, closes
        // the dialog.
        if (v.getId() == R.id.tv_cancel_request) {
            BaseSocket.getInstance().cancelRequestPhone();
        }
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.voice_talk_queue, container, false);
        mBinding.setClickListener(this);
        return mBinding.getRoot();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Docked at the bottom, full width and 400dp high; reapplied each time the dialog starts.
        setWindowAttr(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(400.0F));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, the list and the adapter are never set up.
        if (getArguments() == null) {
            return;
        }
        talkQuene = (List<RoomUser>) getArguments().getSerializable("vocie_talk_quene");

        queueAdapter = new QueueAdapter(talkQuene);
        queueAdapter.setOnItemChildClick((v, position) -> {
            RoomUser user = talkQuene.get(position);
            BaseSocket.getInstance().voiceRequestPhone(user.getIdx(), 0, true);
        });
        mBinding.queueList.addItemDecoration(new VoiceItemDecoration(getContext()));
        mBinding.queueList.setAdapter(queueAdapter);

        // If the current user is not found in the room, the queue number is neither hidden nor
        // filled in.
        RoomUser myInfo = VoiceRoom.getInstance().getRoom().findRoomUserById(User.get().getIdx());
        if (myInfo != null) {
            if (myInfo.isVoiceManager()) {
                mBinding.queueNumText.setVisibility(View.GONE);
            } else {
                requestQueneNum();
            }
        }
    }

    public class QueueAdapter extends BaseAdapter<RoomUser, ItemVoiceQueueBinding> {
        QueueAdapter(List<RoomUser> t) {
            super(t, R.layout.item_voice_queue);
        }

        @Override
        protected void onBindViewHolder(@NonNull ItemVoiceQueueBinding binding, RoomUser user, int position) {
            binding.numberText.setText(user.getNickname());
            binding.avatarImage.setImage(user.getPhoto());

            // Looked up on every bind. nameText is shown for voice managers, or for a level-2 user
            // who is absent from the room; otherwise its visibility is left unchanged.
            RoomUser mine = VoiceRoom.getInstance().getRoom().findRoomUserById(User.get().getIdx());
            if (mine == null && AppHolder.getInstance().getUserLevel() == 2) {
                binding.nameText.setVisibility(View.VISIBLE);
            }
            if (mine != null && mine.isVoiceManager()) {
                binding.nameText.setVisibility(View.VISIBLE);
            }
            // Forwards the tap, with the position captured at bind time, to the base adapter's
            // mOnChildClick.
            binding.nameText.setOnClickListener(v -> mOnChildClick.onItemChildClick(binding.nameText, position));
        }
    }
}
