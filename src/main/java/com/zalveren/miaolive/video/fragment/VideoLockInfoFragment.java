/*
 * Shows a dialog card that unlocks a locked room by sending a gift. onCreate keeps the arguments.
 * onViewCreated reads the serialized LockRoomInfo from them, hides every other unlock section and
 * fills the gift section through loadGiftInfo. Tapping the confirm button opens an AlertDialog
 * that asks the user to pay; its positive button reports the room to the registered listener and
 * dismisses this fragment. Each dismissal also reports to the listener through onDismiss, but
 * events reach it only once a listener has been set.
 */
package com.zalveren.miaolive.video.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.databinding.FragmentVideoLockInfoBinding;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockRoomInfo;

import app.config.GiftManager;
import app.config.ScreenMetrics;

import io.rong.imkit.R;

import app.util.ImageLoader;

public class VideoLockInfoFragment extends DialogFragment {

    private FragmentVideoLockInfoBinding binding;

    private LockRoomInfo roomInfo;

    /**
     * Looked up by loadGiftInfo. It stays null when GiftManager has no gift for the room's id, and
     * then showConfirmDialog shows nothing.
     */
    private Gift gift;

    private Bundle arguments;

    /**
     * Receives the pay-confirm event and every dismissal; while it is null, both are skipped.
     */
    private OnLockInfoDismissListener listener;

    private void showConfirmDialog() {
        if (roomInfo == null) {
            return;
        }
        // roomInfo and gift are both filled in onViewCreated, so the confirm dialog only appears
        // after the view was set up with a room and a gift that GiftManager found.
        int amount = roomInfo.getZeroOrGiftAmount();

        if (gift == null) {
            return;
        }
        String name = gift.getName();
        // Builds the phrase to highlight, e.g. gift Rose with amount 3 gives "Rose 3 pieces";
        // amounts of 0 or 1 take the singular "piece".
        String giftName = name + " " + amount + " " + (amount <= 1 ? "piece" : "pieces");
        String content = getString(R.string.confirm_send_gift_unlock_room, giftName);
        SpannableString spannableString = new SpannableString(content);
        // Only the gift phrase turns red: its position is found by searching the formatted
        // message, so the phrase must appear there unchanged.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), content.indexOf(giftName), content.indexOf(giftName) + giftName.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage(spannableString)
            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setPositiveButton(getString(R.string.pay_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The fragment is dismissed only when a listener exists. That dismiss() then
                    // runs onDismiss, so the listener gets a second call with status 0 and null
                    // data.
                    if (listener != null) {
                        listener.onLockInfoDismiss(258, 261, roomInfo);
                        dismiss();
                    }
                }
            });

        builder.create().show();

    }

    private void loadGiftInfo() {
        // The icon and both texts are set only when GiftManager knows the id; otherwise the gift
        // views keep their layout defaults.
        gift = GiftManager.getInstance(getContext()).getGiftById(roomInfo.getCouponOrGiftId());
        if (gift != null) {
            ImageLoader.loadImage(gift.getHotIcon(), binding.ivGiftIcon);
            binding.tvGiftAmount.setText("x" + roomInfo.getZeroOrGiftAmount());
            // The total shown is unit price times amount, e.g. price 50 and amount 3 show 150.
            binding.tvGiftPrice.setText(getResources().getString(R.string.send_gift_to_unlock_video, String.valueOf(gift.getPrice() * roomInfo.getZeroOrGiftAmount())));
        }
    }

    public interface OnLockInfoDismissListener {
        void onLockInfoDismiss(int event, int clickStatus, LockRoomInfo data);
    }

    public void setOnLockInfoDismissListener(OnLockInfoDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Wired to the layout through the data binding click listener; only the confirm button is
     * handled.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.lockConfirmButton) {
            showConfirmDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept here and read later in onViewCreated, where the binding already exists.
        arguments = getArguments();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_lock_info, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Fires on every dismissal, including the one after a confirmed payment, always with
            // click status 0 and no room data.
            listener.onLockInfoDismiss(258, 0, null);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is set to three quarters of the screen width, e.g. 1080 px gives 810, and
            // its height wraps the content.
            int screenWidth = ScreenMetrics.getScreenWidth();
            // set the width
            dialog.getWindow().setLayout((int) (screenWidth * 0.75f), LinearLayout.LayoutParams.WRAP_CONTENT);
        }


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the layout stays as inflated and roomInfo stays null.
        if (arguments != null) {
            roomInfo = (LockRoomInfo) arguments.getSerializable("lockRoomInfo");
            binding.tvTip.setText(getResources().getString(R.string.or));
            binding.layoutTitle.setVisibility(View.GONE);
            binding.ivClose.setVisibility(View.GONE);
            binding.layoutAction.setVisibility(View.GONE);
            binding.tvConfirm.setTextColor(false);
            // The gift section is the only one made visible. loadGiftInfo reads roomInfo directly,
            // so this null check must stay in front of it.
            if (roomInfo != null) {
                binding.layoutPassword.setVisibility(View.GONE);
                binding.layoutTicket.setVisibility(View.GONE);
                binding.layoutLevel.setVisibility(View.GONE);
                binding.layoutTime.setVisibility(View.GONE);
                binding.layoutGift.setVisibility(View.VISIBLE);
                loadGiftInfo();
            }
        }
    }


}
