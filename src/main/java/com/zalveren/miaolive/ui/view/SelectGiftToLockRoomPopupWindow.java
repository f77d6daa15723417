/*
 * A full-screen dialog where the user picks a gift from a four-column grid and types a count, and
 * both go to a listener once the count passes the configured limits. onViewCreated reads the lock
 * way and the gift list from the arguments, builds the grid and loads the lock config. onClick
 * checks the entered count against that config. For some lock ways it also checks the total coin
 * price against app-wide bounds, then notifies the listener and dismisses.
 */
package com.zalveren.miaolive.ui.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.WindowSelectGiftLockRoomBinding;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockConfig;
import com.zalveren.miaolive.ui.adapter.SelectGiftLockRoomAdapter;

import app.config.ConfigManager;

import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectGiftToLockRoomPopupWindow extends DialogFragment implements View.OnClickListener {

    private List<Gift> gifts;
    private SelectGiftLockRoomAdapter adapter;
    private GiftNumberListener listener;
    private Gift selectedGift;
    private WindowSelectGiftLockRoomBinding binding;
    /**
     * Lock way code from the lock_way argument, or 0 when there are no arguments. Values 6, 7 and
     * 100 add price checks in onClick.
     */
    private int lockWay;
    private LockConfig lockConfig;
    private final String tag = getClass().getSimpleName();

    private void setupGiftGrid() {
        // Without a gift list no adapter is created and the confirm button gets no click listener,
        // so the dialog cannot confirm.
        if (gifts == null) {
            return;
        }
        adapter = new SelectGiftLockRoomAdapter(getContext(), gifts);
        binding.rvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rvGift.setAdapter(adapter);
        binding.rvGift.setVerticalFadingEdgeEnabled(true);
        binding.rvGift.setFadingEdgeLength(10);
        // The first selection comes from the adapter's selected position. onClick reads it again
        // when the user confirms.
        selectedGift = gifts.get(adapter.getSelectedPosition());
        // The confirm button is wired only here, so onClick runs only once the grid exists.
        binding.btSureGiftNum.setOnClickListener(this);
    }

    public void setOnGiftNumberSelectedListener(GiftNumberListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_sure_gift_num) {
            Editable text = binding.etGiftNum.getText();
            // Null text is treated like empty input and shows the same prompt.
            if (text == null) {
                ToastUtil.showText(getContext().getResources().getString(R.string.please_enter_there_number));
                return;
            }
            String number = text.toString().trim();
            if (!TextUtils.isEmpty(number)) {

                final int giftNum = Integer.parseInt(number);

                // The count is checked before any price. Both bounds are inclusive, so a count
                // equal to the minimum or the maximum passes.
                if (giftNum < lockConfig.getGiftMin()) {
                    ToastUtil.showText(getContext().getResources().getString(R.string.mst_gift_num, lockConfig.getGiftMin()));
                    return;
                }

                if (giftNum > lockConfig.getGiftMax()) {
                    ToastUtil.showText(getContext().getResources().getString(R.string.max_gift_num, lockConfig.getGiftMax()));
                    return;
                }

                selectedGift = gifts.get(adapter.getSelectedPosition());

                // For lock ways 6 and 7 only the lower coin bound is checked. With price 10, count
                // 5 and a minimum of 100, the total of 50 is rejected.
                if (lockWay == 6 || lockWay == 7) {
                    final int totalPrice = selectedGift.getPrice() * giftNum;
                    final int minCoin = ConfigManager.getInstance().getAppConfig().getTicketMinCoin();
                    final int maxCoin = ConfigManager.getInstance().getAppConfig().getTicketMaxCoin();
                    if (totalPrice < minCoin) {
                        ToastUtil.showText(getContext().getResources().getString(R.string.ticket_mst_gift_num, String.valueOf(minCoin)));
                        return;
                    }
                }

                // Lock way 100 checks the total against both pay-video bounds, inclusive. Price 20
                // times count 3 gives 60, which passes for bounds of 50 to 100.
                if (lockWay == 100) {
                    final int totalPrice = selectedGift.getPrice() * giftNum;
                    final int minCoin = ConfigManager.getInstance().getAppConfig().getPayVideoDefaultMinimum();
                    final int maxCoin = ConfigManager.getInstance().getAppConfig().getPayVideoDefaultMaximum();
                    if (totalPrice < minCoin) {
                        ToastUtil.showText(getContext().getResources().getString(R.string.ticket_mst_gift_num, String.valueOf(minCoin)));
                        return;
                    }

                    if (totalPrice > maxCoin) {
                        ToastUtil.showText(getContext().getResources().getString(R.string.price_cannot_be_greater, String.valueOf(maxCoin)));
                        return;
                    }

                }

                // Without a listener the dialog stays open after a valid entry, because dismiss is
                // called only inside this branch.
                if (listener != null) {
                    listener.onGiftNumberSelected(selectedGift, giftNum);
                    dismiss();
                }
            } else {
                ToastUtil.showText(getContext().getResources().getString(R.string.please_enter_there_number));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.window_select_gift_lock_room, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is set in onStart, after the dialog window exists, so the dialog fills the
        // screen instead of wrapping its content.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            lockWay = bundle.getInt("lock_way");
            // The untyped list is copied into a new list, so later changes to the argument list do
            // not reach the grid.
            List list = (List) bundle.get("giftList");
            if (list != null) {
                gifts = new ArrayList<>();
                gifts.addAll(list);
            }
        }

        setupGiftGrid();

        // Loaded after setupGiftGrid but still during view creation, so it is set before any tap
        // on confirm can read its limits.
        lockConfig = ConfigManager.getInstance().getAppConfig().getLockConfig();
        binding.etGiftNum.setHint(getResources().getString(R.string.gift_lock_hint));

    }

    public interface GiftNumberListener {
        void onGiftNumberSelected(Gift gift, int giftNumber);
    }

}
