/*
 * Shows a dialog where the user picks how a room is locked, and reports that choice when the
 * dialog closes. onViewCreated reads the int argument "lockRoomType" and shows or hides option
 * rows based on it, the token and network flags, and config values. onClick turns the tapped row
 * and lockRoomType into a lockWay code, then dismisses. onDismiss hands lockWay and lockRoomType
 * to the listener, so the listener has to be set before the dialog closes. lockWay stays -1 when
 * the dialog closes without a recognised row tap.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentSelectLockRoomWayBinding;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.SwitchId;

import app.config.ConfigManager;
import app.config.ScreenMetrics;

/**
 * Must be created with an arguments Bundle, because onViewCreated reads it without a null check; a
 * missing "lockRoomType" key reads as 0.
 */
public class SelectLockRoomWayFragment extends DialogFragment {

    private FragmentSelectLockRoomWayBinding binding;
    // 0 密码公聊 1.密码私聊 2.门票公聊 3 门票私聊
    private int lockWay = -1;
    /**
     * Starts at 1, but onViewCreated always overwrites it from the arguments; the code
     * distinguishes 1, 2, 3 or 4 and treats any other value like the else branches.
     */
    private int lockRoomType = 1;

    private LockWayListener listener;

    public void setListener(LockWayListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the tapped row into a code that depends on lockRoomType: with type 1, password public
     * gives 0 and password private gives 1; with type 2 they give 8 and 7; ticket public gives 2
     * for type 1 and 6 for any other type. Ticket private and the two close-free rows ignore the
     * type. With an unmatched id, or with password rows and type 3, lockWay keeps its previous
     * value.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.password_public_chat_layout:
                if (lockRoomType == 1) {
                    lockWay = 0;
                } else if (lockRoomType == 2) {
                    lockWay = 8;
                }
                break;
            case R.id.password_private_chat_layout:
                if (lockRoomType == 1) {
                    lockWay = 1;
                } else if (lockRoomType == 2) {
                    lockWay = 7;
                }
                break;
            case R.id.ticket_public_chat_layout:
                if (lockRoomType == 1) {
                    lockWay = 2;
                } else {
                    lockWay = 6;
                }
                break;
            case R.id.ticket_private_chat_layout:
                lockWay = 3;
                break;
            case R.id.password_public_chat_close_free_buy_layout:
                lockWay = 9;
                break;
            case R.id.password_private_chat_close_free_buy_layout:
                lockWay = 10;
                break;
        }
        // Every click closes the dialog, and the result is only delivered through onDismiss.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Colour int 0 is fully transparent, so only the layout's own background is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_lock_room_way, container, false);
        binding.setOnClick(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onSelectLockWayDismiss(lockWay, lockRoomType);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Multiplying before dividing keeps integer precision; a 1080 px screen gives 1080 * 4
            // / 5 = 864 px.
            window.setLayout(ScreenMetrics.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lockRoomType = getArguments().getInt("lockRoomType");

        // With a valid token every option row is hidden and only the auto-lock row is set visible,
        // though the switch check at the end overrides that row again.
        if (AppHolder.getInstance().getTokenValid()) {
            binding.autoLockLayout.setVisibility(View.GONE);
            binding.passwordLayout.setVisibility(View.GONE);
            binding.ticketLayout.setVisibility(View.GONE);
            binding.publicChatLayout.setVisibility(View.GONE);
            binding.passwordLine.setVisibility(View.GONE);
            binding.ticketLine.setVisibility(View.GONE);
            binding.publicChatLine.setVisibility(View.GONE);
            binding.chatTipLayout.setVisibility(View.GONE);
            binding.ticketTipLayout.setVisibility(View.GONE);
            binding.autoLockLayout.setVisibility(View.VISIBLE);
        } else {
            if (AppHolder.getInstance().getNetworkReady()) {
                binding.autoLockLayout.setVisibility(View.GONE);
                binding.passwordLayout.setVisibility(View.VISIBLE);
                binding.ticketLayout.setVisibility(View.VISIBLE);
                binding.publicChatLayout.setVisibility(View.VISIBLE);
                binding.passwordLine.setVisibility(View.VISIBLE);
                binding.ticketLine.setVisibility(View.VISIBLE);
                binding.publicChatLine.setVisibility(View.VISIBLE);
                // Room type 2 drops the public chat row and shows the chat tip instead of the
                // ticket tip.
                if (lockRoomType == 2) {
                    binding.publicChatLine.setVisibility(View.GONE);
                    binding.publicChatLayout.setVisibility(View.GONE);
                    binding.chatTipLayout.setVisibility(View.VISIBLE);
                    binding.ticketTipLayout.setVisibility(View.GONE);
                } else if (lockRoomType == 3 || lockRoomType == 4) {
                    binding.ticketTitleText.setText(getString(R.string.ticket_private));
                    binding.chatTipLayout.setVisibility(View.GONE);
                    binding.ticketTipLayout.setVisibility(View.VISIBLE);
                    if (ConfigManager.getInstance().getAppConfig().getTicketType() == 1) {
                        binding.closeFreeLayout.setVisibility(View.VISIBLE);
                        binding.closeFreeLine.setVisibility(View.VISIBLE);
                    } else {
                        binding.closeFreeLayout.setVisibility(View.GONE);
                        binding.closeFreeLine.setVisibility(View.GONE);
                    }
                } else {
                    binding.publicChatLine.setVisibility(View.VISIBLE);
                    binding.publicChatLayout.setVisibility(View.VISIBLE);
                    binding.chatTipLayout.setVisibility(View.VISIBLE);
                    binding.ticketTipLayout.setVisibility(View.GONE);
                }
            } else {
                binding.autoLockLayout.setVisibility(View.VISIBLE);
                binding.passwordLayout.setVisibility(View.VISIBLE);
                binding.publicChatLayout.setVisibility(View.VISIBLE);
                binding.passwordLine.setVisibility(View.VISIBLE);
                binding.publicChatLine.setVisibility(View.VISIBLE);
                if (lockRoomType == 2) {
                    binding.publicChatLine.setVisibility(View.GONE);
                    binding.publicChatLayout.setVisibility(View.GONE);
                    binding.chatTipLayout.setVisibility(View.VISIBLE);
                    binding.ticketTipLayout.setVisibility(View.GONE);
                } else if (lockRoomType == 3 || lockRoomType == 4) {
                    binding.ticketTitleText.setText(getString(R.string.ticket_private));
                    binding.chatTipLayout.setVisibility(View.GONE);
                    binding.ticketTipLayout.setVisibility(View.VISIBLE);
                    if (ConfigManager.getInstance().getAppConfig().getTicketType() == 1) {
                        binding.closeFreeLayout.setVisibility(View.VISIBLE);
                        binding.closeFreeLine.setVisibility(View.VISIBLE);
                    } else {
                        binding.closeFreeLayout.setVisibility(View.GONE);
                        binding.closeFreeLine.setVisibility(View.GONE);
                    }
                } else {
                    binding.publicChatLine.setVisibility(View.VISIBLE);
                    binding.publicChatLayout.setVisibility(View.VISIBLE);
                    binding.chatTipLayout.setVisibility(View.VISIBLE);
                    binding.ticketTipLayout.setVisibility(View.GONE);
                }
            }
        }
        // Auto-lock is offered only when the switch value parses to 0; a null or non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        boolean isAutoLockRoom = Integer.parseInt(ConfigManager.getInstance().getSwitchValue(SwitchId.AUTO_LOCK_ROOM)) == 0;
        // This runs last, so it decides the auto-lock row's visibility whatever the branches above
        // set.
        binding.autoLockLayout.setVisibility(isAutoLockRoom ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the chosen way code, or -1, together with the room type the dialog was opened with.
     */
    public interface LockWayListener {
        void onSelectLockWayDismiss(int way, int roomType);
    }

}
