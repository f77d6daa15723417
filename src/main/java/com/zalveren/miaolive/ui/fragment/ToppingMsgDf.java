/*
 * Lets the anchor answer a pinned chat. newInstance stores the sender and the chat as Serializable
 * arguments, and onViewCreated reads them back to fill the avatar, name and message. Tapping the
 * avatar passes the sender to the listener, while the send button builds a Chat from the current
 * user to the sender. Both actions then dismiss the dialog. The listener is set through
 * setListener, not through the arguments.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentToppingMsgBinding;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;

/**
 * A pinned (topping) chat of the live room, opened by the anchor: the sender's avatar, name and
 * message, and a reply the anchor writes, handed to the listener as a chat to that sender.
 */
public class ToppingMsgDf extends BaseDialogFragment {
    /**
     * Read back from the arguments in onViewCreated; both are used there without null checks.
     */
    private RoomUser sender;
    private Chat chat;
    private ToppingMsgListener listener;

    public interface ToppingMsgListener {
        void onAvatarClick(RoomUser user);

        void onReplyClick(Chat reply);
    }

    public static ToppingMsgDf newInstance(RoomUser sender, Chat chat) {
        ToppingMsgDf df = new ToppingMsgDf();
        Bundle args = new Bundle();
        args.putSerializable("sender", sender);
        args.putSerializable("chat", chat);
        df.setArguments(args);
        return df;
    }

    public void setListener(ToppingMsgListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding only supplies the root view; the children are found by id in onViewCreated.
        FragmentToppingMsgBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_topping_msg, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set. A null sender
        // would fail below at getPhoto, so newInstance needs a non-null sender.
        sender = (RoomUser) requireArguments().getSerializable("sender");
        chat = (Chat) requireArguments().getSerializable("chat");
        SimpleDraweeView avatar = view.findViewById(R.id.iv_avatar);
        avatar.setImageURI(sender.getPhoto());
        // The listener is told first and the dialog is dismissed afterwards, even when no listener
        // is set.
        avatar.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAvatarClick(sender);
            }
            dismiss();
        });
        ((TextView) view.findViewById(R.id.tv_name)).setText(sender.getNickname());
        ((TextView) view.findViewById(R.id.tv_content)).setText(chat.getContent());
        EditText input = view.findViewById(R.id.edit_input);
        view.findViewById(R.id.btn_send).setOnClickListener(v -> {
            // Trimming makes input that is only spaces count as empty, so nothing is sent and the
            // dialog stays open.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Chat reply = new Chat();
            // The reply comes from the signed-in user (User.get()) and goes to the pinned chat's
            // sender.
            reply.setFromUserIdx(User.get().getIdx());
            reply.setToUserIdx(sender.getIdx());
            reply.setContent(text);
            if (listener != null) {
                listener.onReplyClick(reply);
            }
            // The dialog dismisses after a send whether or not a listener received the reply.
            dismiss();
        });
    }
}
