/*
 * Shows a dialog that works in one of two modes, chosen by the boolean "lockRoomSource" argument.
 * When it is true, the user sets up a room lock: onViewCreated shows the password, gift or amount
 * fields that fit the numeric lockType. confirmLock then checks them and fills a LockRoomInfo, and
 * onDismiss hands that object to the listener, or null if it was never confirmed. When it is
 * false, the dialog shows what a passed-in LockRoomInfo asks for to unlock. Entering the password
 * reports it at once, and the confirm button opens a payment prompt that reports a goods id. The
 * callbacks must run in order: onCreate keeps the arguments, onCreateView creates the binding, and
 * onViewCreated reads the config and sets lockType, lockRoomSource and lockRoomInfo before any
 * click or password event uses them.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.databinding.FragmentLockInfoBinding;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LockConfig;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.view.SelectGiftToLockRoomPopupWindow;

import app.config.ConfigManager;
import app.config.GiftManager;
import app.config.ScreenMetrics;

import app.util.ImageLoader;
import app.util.ImageLoader2;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.ToastUtil;

import io.rong.imkit.R;

import java.util.ArrayList;

public class LockInfoFragment extends DialogFragment {

    /**
     * Saved in onCreate and read only in onViewCreated. When it is null no mode is set up, so
     * lockRoomSource stays false and lockType stays 0.
     */
    private Bundle args;
    /**
     * Gets every result. Set it through setListener before the dialog is shown, because each
     * reporting path skips the call when it is null.
     */
    private OnLockInfoDismissListener listener;
    /**
     * In setup mode this is created lazily by confirmLock or by gift selection, and onDismiss
     * replaces it with null unless the lock was confirmed. In unlock mode it is the object passed
     * as the "lockRoomInfo" argument.
     */
    private LockRoomInfo lockRoomInfo;
    /**
     * Picks which views are shown and which branch confirmLock and showLockConfirmDialog take. In
     * setup mode it comes from the "lockRoomType" argument; in unlock mode it comes from the
     * passed LockRoomInfo.
     */
    private int lockType;
    private FragmentLockInfoBinding binding;
    /**
     * Set by onClick just before showGiftSelector opens. The selection callback reads it only when
     * lockType is 3, to decide whether slot 1 or slot 2 is filled.
     */
    private int giftSlot = 1;
    /**
     * Mode switch read from the arguments: true means setup mode, false means unlock mode.
     */
    private boolean lockRoomSource;
    /**
     * The next four fields are written by the slot callbacks and are checked only in the lockType
     * 3 branch of confirmLock.
     */
    private int firstGiftId;
    private int secondGiftId;
    private int firstGiftCount;
    private int secondGiftCount;
    /**
     * In setup mode this is the last gift chosen for slot 1. In unlock mode showAutoLockGift looks
     * it up. showLockConfirmDialog needs it for the gift-based types.
     */
    private Gift gift;
    /**
     * Holds the typed password in setup mode until confirmLock copies it into lockRoomInfo.
     */
    private String password;
    /**
     * Becomes true only when a confirmLock branch passes all of its checks. onDismiss uses it to
     * choose between reporting lockRoomInfo and reporting null.
     */
    private boolean lockConfirmed = false;
    /**
     * Coin limits for lockTypes 0 and 8, read from the app config in onViewCreated.
     */
    private LockConfig lockConfig;
    /**
     * Ticket limits for lockTypes 4, 5, 9 and 10, also read in onViewCreated.
     */
    private int ticketMinCoin;
    private int ticketMaxCoin;

    /**
     * source is 257 when setup mode closes and 258 for every unlock-mode report. The second
     * argument is 0 on a plain dismiss, 259 after a password is entered, and a goods id from the
     * payment prompt.
     */
    public interface OnLockInfoDismissListener {
        void onLockInfoDismiss(int source, int lockType, LockRoomInfo lockRoomInfo);
    }

    /**
     * Checks setup-mode input by lockType. Each failure shows a toast and returns, which leaves
     * the dialog open for another try. Each success stores the lockType in the info, sets
     * lockConfirmed and falls through to dismiss, and onDismiss then reports the result. A type
     * that matches no branch, such as 11, is dismissed unconfirmed, so onDismiss reports null.
     */
    private void confirmLock() {
        // Copies the password only for the types whose password field is visible, and only when it
        // has exactly four characters. A three-character entry is skipped, so the password check
        // below fails unless an earlier attempt already stored one.
        if ((lockType == 10 || lockType == 1 || lockType == 0
                || lockType == 3 || lockType == 5
                || lockType == 7
                || lockType == 8)
                && (password != null && password.length() == 4)) {
            if (lockRoomInfo == null)
                lockRoomInfo = new LockRoomInfo();
            lockRoomInfo.setPassWord(password);
        }

        // Types 2 and 6 need only a selected gift. Their password field is hidden.
        if (lockType == 2 || lockType == 6) {
            if (lockRoomInfo == null || lockRoomInfo.getCouponOrGiftId() == 0) {
                ToastUtil.show(R.string.must_select_gift);
                return;
            }
            lockRoomInfo.setLockType(lockType);
            lockConfirmed = true;
        } else if (lockType == 1 || lockType == 7) {
            if (lockRoomInfo == null || TextUtils.isEmpty(lockRoomInfo.getPassWord())) {
                ToastUtil.show(R.string.must_input_pass);
                return;
            }
            if (lockRoomInfo.getCouponOrGiftId() == 0) {
                ToastUtil.show(R.string.must_select_gift);
                return;
            }
            lockRoomInfo.setLockType(lockType);
            lockConfirmed = true;
        } else if (lockType == 0 || lockType == 8) {

            String amount = binding.amountInput.getText().toString();
            try {
                int amt = Integer.parseInt(amount);
                // Created here so the amount has somewhere to go even when no password was copied
                // above.
                if (lockRoomInfo == null)
                    lockRoomInfo = new LockRoomInfo();
                if (amt < lockConfig.getCoinMin()) {
                    ToastUtil.show(getString(R.string.input_coupon_min, String.valueOf(lockConfig.getCoinMin())));
                    return;
                }
                if (amt > lockConfig.getCoinMax()) {
                    ToastUtil.show(getString(R.string.input_coupon_max, String.valueOf(lockConfig.getCoinMax())));
                    return;
                }
                // The typed amount is stored in the gift-id field as well as in total cash.
                // showLockConfirmDialog and the last-lock display later read it back from there.
                lockRoomInfo.setCouponOrGiftId(amt);
                lockRoomInfo.setTotalCash(amt);
            } catch (NumberFormatException e) {
                ToastUtil.show(R.string.must_input_correct_amount);
                return;
            }
            // lockRoomInfo cannot be null at this point because it was created above, so only a
            // missing password fails here.
            if (lockRoomInfo == null || TextUtils.isEmpty(lockRoomInfo.getPassWord())) {
                ToastUtil.show(R.string.must_input_pass);
                return;
            }
            // An amount of 0 gets past the range checks only when the configured minimum is 0 or
            // less; this check rejects it.
            if (lockRoomInfo.getCouponOrGiftId() == 0) {
                ToastUtil.show(R.string.must_input_amount);
                return;
            }
            lockRoomInfo.setLockType(lockType);
            lockConfirmed = true;
        } else if (lockType == 3) {
            if (lockRoomInfo == null || TextUtils.isEmpty(lockRoomInfo.getPassWord())) {
                ToastUtil.show(R.string.must_input_pass);
                return;
            }
            if (lockRoomInfo.getCouponOrGiftId() == 0) {
                ToastUtil.show(R.string.must_select_gift);
                return;
            }

            // secondGiftId stays 0 until slot 2 is picked, and the first id is already known to be
            // nonzero. So an empty second slot triggers this same-gift toast before any count
            // check runs.
            if (secondGiftId != firstGiftId) {
                ToastUtil.show(R.string.choose_same_gift_tip);
                return;
            }

            if (firstGiftCount == 0) {
                ToastUtil.show(R.string.choose_auto_lock_gift_tip);
                return;
            } else if (secondGiftCount == 0) {
                ToastUtil.show(R.string.choose_after_lock_gift_tip);
                return;
            } else if (secondGiftCount > firstGiftCount) {
                ToastUtil.show(R.string.after_lock_gift_more_tip);
                return;
            }
            if (lockRoomInfo.getSecondGiftTotalCash() < 3000) {
                ToastUtil.show(R.string.send_gift_cash_tip);
                return;
            }
            lockRoomInfo.setLockType(3);
            lockConfirmed = true;
        } else if (lockType == 10 || lockType == 5) {
            String amount = binding.amountInput.getText().toString();
            try {
                int amt = Integer.parseInt(amount);
                if (lockRoomInfo == null)
                    lockRoomInfo = new LockRoomInfo();
                if (amt < ticketMinCoin) {
                    ToastUtil.show(getString(R.string.input_ticket_min, String.valueOf(ticketMinCoin)));
                    return;
                }
                if (amt > ticketMaxCoin) {
                    ToastUtil.show(getString(R.string.input_ticket_max, String.valueOf(ticketMaxCoin)));
                    return;
                }
                lockRoomInfo.setCouponOrGiftId(amt);
                lockRoomInfo.setTotalCash(amt);
            } catch (NumberFormatException e) {
                ToastUtil.show(R.string.must_input_correct_ticket_amount);
                return;
            }
            if (lockRoomInfo == null || TextUtils.isEmpty(lockRoomInfo.getPassWord())) {
                ToastUtil.show(R.string.must_input_pass);
                return;
            }
            if (lockRoomInfo.getCouponOrGiftId() == 0) {
                ToastUtil.show(R.string.must_input_correct_ticket_amount);
                return;
            }
            lockRoomInfo.setLockType(lockType);
            lockConfirmed = true;
        } else if (lockType == 9 || lockType == 4) {
            String amount = binding.amountInput.getText().toString();
            try {
                int amt = Integer.parseInt(amount);
                if (lockRoomInfo == null)
                    lockRoomInfo = new LockRoomInfo();
                if (amt < ticketMinCoin) {
                    ToastUtil.show(getString(R.string.input_ticket_min, String.valueOf(ticketMinCoin)));
                    return;
                }
                if (amt > ticketMaxCoin) {
                    ToastUtil.show(getString(R.string.input_ticket_max, String.valueOf(ticketMaxCoin)));
                    return;
                }
                lockRoomInfo.setCouponOrGiftId(amt);
                lockRoomInfo.setTotalCash(amt);
            } catch (NumberFormatException e) {
                ToastUtil.show(R.string.must_input_correct_ticket_amount);
                return;
            }
            if (lockRoomInfo.getCouponOrGiftId() == 0) {
                ToastUtil.show(R.string.must_input_correct_ticket_amount);
                return;
            }
            lockRoomInfo.setLockType(lockType);
            lockConfirmed = true;
        }
        // Also reached when lockType matched no branch. In that case lockConfirmed stays false.
        dismiss();
    }

    /**
     * Unlock mode. Builds a message and a goods id for the lock type and shows a cancel/confirm
     * alert. Confirming reports (258, goodsId, lockRoomInfo). Gift types return without a dialog
     * when the info or the gift is missing. Ticket types go to the ticket web page instead when
     * the user's ticket count is too low.
     */
    private void showLockConfirmDialog() {
        String content;
        SpannableString spannableString;
        int goodsId = 0;

        // Gift types. The part "name count piece(s)" is shown in red. For example, gift "Rose"
        // with amount 3 gives "Rose 3 pieces" and amount 1 gives "Rose 1 piece". The span is
        // placed with indexOf, so the formatted string must contain that text.
        if (lockType == 1 || lockType == 2
                || lockType == 6 || lockType == 7) {
            goodsId = 261;
            if (lockRoomInfo == null)
                return;
            int amount = lockRoomInfo.getZeroOrGiftAmount();
            // gift was set by showAutoLockGift during onViewCreated and is null when that lookup
            // found nothing.
            if (gift == null)
                return;
            String show = gift.getName() + " " + amount + " " + (amount > 1 ? "pieces" : "piece");
            if (lockType == 6 || lockType == 7) {
                content = getString(R.string.confirm_send_gift_unlock_room_v1, show);
            } else {
                content = getString(R.string.confirm_send_gift_unlock_room, show);
            }
            spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), content.indexOf(show), content.indexOf(show) + show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (lockType == 9 || lockType == 4) {
            // The required ticket count is read from the gift-id field of the passed info.
            content = getString(R.string.confirm_buy_ticket_lock_room, Integer.valueOf(lockRoomInfo.getCouponOrGiftId()));
            spannableString = new SpannableString(content);
            goodsId = 262;
            // Not enough tickets: open the ticket page instead of locking
            if (User.get().getTicketCount() < lockRoomInfo.getCouponOrGiftId()) {
                Navigator.openWeb(getActivity(), "web_me_ticket", null, null);
                return;
            }
        } else if (lockType == 10 || lockType == 5) {
            content = getString(R.string.confirm_buy_ticket_lock_room, Integer.valueOf(lockRoomInfo.getCouponOrGiftId()));
            spannableString = new SpannableString(content);
            goodsId = 263;
            // Same ticket check as the branch above. For example, holding 5 tickets against a
            // price of 10 opens the web page and shows no dialog.
            if (User.get().getTicketCount() < lockRoomInfo.getCouponOrGiftId()) {
                Navigator.openWeb(getActivity(), "web_me_ticket", null, null);
                return;
            }
        } else {
            content = getString(R.string.confirm_buy_lock_room, Integer.valueOf(lockRoomInfo.getCouponOrGiftId()));
            spannableString = new SpannableString(content);
            goodsId = 260;
        }

        // Copied into a final local so the anonymous click listener can capture it.
        final int goodsIdFinal = goodsId;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);

        dialog.setMessage(spannableString)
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
                        // Reports and closes the fragment only when a listener is set. Without
                        // one, only the alert closes.
                        if (listener != null) {
                            listener.onLockInfoDismiss(258, goodsIdFinal, lockRoomInfo);
                            dismiss();
                        }
                    }
                });

        dialog.create().show();
    }

    /**
     * Receives completed password entry; onViewCreated attaches it. In unlock mode it reports
     * (258, 259, info) and then dismissAllowingStateLoss, which works even after state is saved.
     * That dismissal also runs onDismiss, so the listener gets a second call, (258, 0, null). In
     * setup mode the password is only kept for confirmLock.
     */
    private void onPasswordInput(String password) {
        if (!lockRoomSource) {
            // Writes into the info passed as an argument, so unlock mode needs that argument to be
            // present.
            lockRoomInfo.setPassWord(password);
            if (listener != null) {
                listener.onLockInfoDismiss(258, 259, lockRoomInfo);
            }

            dismissAllowingStateLoss();

        } else {
            this.password = password;
        }
    }

    /**
     * Looks up the gift stored in the info and shows its icon, the "x" count and an unlock price.
     * Auto-lock rooms show nPrice. Other types show gift price times amount, for example 20 × 5
     * gives "100", with a different string for types 6 and 7. When the gift is not found the views
     * are left alone and gift stays null.
     */
    private void showAutoLockGift() {
        gift = GiftManager.getInstance(getContext()).getGiftById(
                lockRoomInfo.getCouponOrGiftId());
        if (gift != null) {
            ImageLoader.loadImage(gift.getHotIcon(), binding.lockGiftIcon);
            binding.lockGiftCount.setText("x" + lockRoomInfo.getZeroOrGiftAmount());
            if (lockRoomInfo.getnIsAutoLock() == 1) {
                binding.sendText.setText(getResources().getString(R.string.send_gift_to_auto_unlock, String.valueOf(lockRoomInfo.getnPrice())));
            } else {
                if (lockRoomInfo.getLockType() != 6 && lockRoomInfo.getLockType() != 7) {
                    binding.sendText.setText(getResources().getString(R.string.send_gift_to_unlock, String.valueOf(gift.getPrice() * lockRoomInfo.getZeroOrGiftAmount())));
                } else {
                    binding.sendText.setText(getResources().getString(R.string.send_gift_to_unlock_ticket_v1, String.valueOf(lockRoomInfo.getZeroOrGiftAmount() * gift.getPrice())));
                }
            }

        }
    }

    /**
     * Used for ticket types 4 and 9 in unlock mode. It shows a fixed resource icon, and the count
     * comes from the gift-id field, which holds the ticket amount there.
     */
    private void showDefaultGift() {
        ImageLoader.loadImage("res:///2131232123", binding.lockGiftIcon);
        binding.lockGiftCount.setText("x" + lockRoomInfo.getCouponOrGiftId());
        binding.sendText.setText(getResources().getString(R.string.send_gift_to_unlock_ticket_v2));
    }

    /**
     * Opens the gift picker as a child fragment, with the list and the lock type passed in its
     * arguments. Types 6, 7 and 8 offer the lock video gifts and all other types the locked gifts.
     * An empty list opens nothing.
     */
    private void showGiftSelector() {
        ArrayList<Gift> genGiftList = new ArrayList<>();
        if (lockType != 6 && lockType != 7 && lockType != 8) {
            genGiftList.addAll(GiftManager.getInstance(getContext()).getLockedGifts());
        } else {
            genGiftList.addAll(GiftManager.getInstance(getContext()).getLockVideoGifts());
        }
        if (MediaUtil.isEmpty(genGiftList)) {
            return;
        }
        SelectGiftToLockRoomPopupWindow popupWindow = new SelectGiftToLockRoomPopupWindow();
        Bundle b = new Bundle();
        b.putSerializable("giftList", genGiftList);
        b.putInt("lock_way", lockType);

        popupWindow.setArguments(b);
        popupWindow.setOnGiftNumberSelectedListener(new SelectGiftToLockRoomPopupWindow.GiftNumberListener() {
            @Override
            public void onGiftNumberSelected(Gift gift, int giftNumber) {
                // The parameter gift hides the field of the same name, so the field is reached
                // through LockInfoFragment.this. Slot 2 never overwrites the field or the info's
                // gift id, so the main gift stays the slot 1 choice.
                if (lockType == 3) {
                    if (giftSlot == 1) {
                        LockInfoFragment.this.gift = gift;
                        if (LockInfoFragment.this.gift != null) {
                            ImageLoader.loadImage(LockInfoFragment.this.gift.getHotIcon(), binding.firstGiftIcon);
                        }
                        binding.firstGiftCountLayout.setVisibility(View.VISIBLE);
                        binding.firstGiftCountView.setData(giftNumber);
                        firstGiftCount = giftNumber;
                        firstGiftId = gift.getGiftId();
                        if (lockRoomInfo == null) {
                            lockRoomInfo = new LockRoomInfo();
                        }
                        lockRoomInfo.setCouponOrGiftId(gift.getGiftId());
                        lockRoomInfo.setZeroOrGiftAmount(giftNumber);
                        // The total is count × price, so 10 gifts at 50 each store 500.
                        lockRoomInfo.setTotalCash(giftNumber * gift.getPrice());
                    } else if (giftSlot == 2) {
                        if (gift != null) {
                            ImageLoader.loadImage(gift.getHotIcon(), binding.secondGiftIcon);
                        }
                        binding.secondGiftCountLayout.setVisibility(View.VISIBLE);
                        binding.secondGiftCountView.setData(giftNumber);
                        secondGiftCount = giftNumber;
                        secondGiftId = gift.getGiftId();
                        if (lockRoomInfo == null) {
                            lockRoomInfo = new LockRoomInfo();
                        }
                        lockRoomInfo.setSecondGiftCount(giftNumber);
                        // confirmLock compares this value against 3000.
                        lockRoomInfo.setSecondGiftTotalCash(giftNumber * gift.getPrice());
                    }
                } else {
                    LockInfoFragment.this.gift = gift;
                    if (LockInfoFragment.this.gift != null) {
                        ImageLoader.loadImage(LockInfoFragment.this.gift.getHotIcon(), binding.firstGiftIcon);
                    }
                    binding.firstGiftCountLayout.setVisibility(View.VISIBLE);
                    binding.firstGiftCountView.setData(giftNumber);
                    if (lockRoomInfo == null) {
                        lockRoomInfo = new LockRoomInfo();
                    }
                    lockRoomInfo.setCouponOrGiftId(gift.getGiftId());
                    lockRoomInfo.setZeroOrGiftAmount(giftNumber);
                    lockRoomInfo.setTotalCash(giftNumber * gift.getPrice());
                }
            }
        });

        // commitAllowingStateLoss avoids an exception when the picker is opened after the host has
        // saved its state.
        getChildFragmentManager().beginTransaction().add(popupWindow, SelectGiftToLockRoomPopupWindow.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    public void setListener(OnLockInfoDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Bound to the layout through data binding in onCreateView. The gift areas set giftSlot before
     * opening the picker. The confirm button runs the checks in setup mode and opens the payment
     * prompt in unlock mode.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lockGiftSecondLayout:
            case R.id.lockGiftSecondIcon:
                giftSlot = 2;
                showGiftSelector();
                break;
            case R.id.lockGiftFirstLayout:
            case R.id.lockGiftFirstIcon:
                giftSlot = 1;
                showGiftSelector();
                break;
            case R.id.lockConfirmButton:
                if (lockRoomSource) {
                    confirmLock();
                } else {
                    showLockConfirmDialog();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onViewCreated, which runs after the binding exists.
        args = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the window background transparent so the layout's own background is what shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lock_info, container, false);
        // Must be set before onViewCreated, which uses binding right away.
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    /**
     * Runs on every dismissal: after confirmLock, after password entry, after the payment prompt
     * and when the user cancels. Setup mode reports 257 with the info, or null when unconfirmed.
     * Unlock mode always reports (258, 0, null).
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            if (lockRoomSource) {
                if (!lockConfirmed) {
                    lockRoomInfo = null;
                }
                listener.onLockInfoDismiss(257, 0, lockRoomInfo);
            } else {
                listener.onLockInfoDismiss(258, 0, null);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            int screenWidth = ScreenMetrics.getScreenWidth();
            // Width is 75% of the screen, so 1080 pixels gives 810; the height wraps the content.
            dialog.getWindow().setLayout((int) (screenWidth * 0.75F), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Reads the limits from the app config and then sets up the views for the mode and type. When
     * the arguments or lockConfig are missing, all of this setup is skipped, but the password
     * listener is still attached at the end.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lockConfig = ConfigManager.getInstance().getAppConfig().getLockConfig();
        ticketMinCoin = ConfigManager.getInstance().getAppConfig().getTicketMinCoin_v2();
        ticketMaxCoin = ConfigManager.getInstance().getAppConfig().getTicketMaxCoin_v2();
        if (args != null && lockConfig != null) {
            lockRoomSource = args.getBoolean("lockRoomSource");
            lockType = args.getInt("lockRoomType");

            // Setup mode hides the sections that the chosen type does not use. These are the same
            // sections that confirmLock leaves unchecked for that type.
            if (lockRoomSource) {
                binding.contentLayout.setBackgroundResource(R.drawable.lock_info_bg);
                binding.paidLabel.setVisibility(View.GONE);
                binding.titleText.setText(getResources().getString(R.string.than));

                if (lockType == 2 || lockType == 6) {
                    binding.passwordLabel.setVisibility(View.GONE);
                    binding.passwordLayout.setVisibility(View.GONE);
                    binding.amountLayout.setVisibility(View.GONE);
                    binding.secondGiftLabel.setVisibility(View.GONE);
                    binding.secondGiftLayout.setVisibility(View.GONE);
                    if (lockType == 6)
                        binding.firstGiftIcon.setImageResource(R.drawable.lock_red_flower_box);
                } else if (lockType == 1 || lockType == 7) {
                    binding.amountLayout.setVisibility(View.GONE);
                    binding.secondGiftLabel.setVisibility(View.GONE);
                    binding.secondGiftLayout.setVisibility(View.GONE);
                    if (lockType == 1) {
                        binding.firstGiftIcon.setImageResource(R.drawable.lock_gift_icon);
                    }
                    if (lockType == 7) {
                        binding.firstGiftIcon.setImageResource(R.drawable.lock_red_flower_box);
                    }
                } else if (lockType == 0 || lockType == 8) {
                    binding.amountInput.setHint(getResources().getString(R.string.input_coupon, String.valueOf(lockConfig.getCoinMin()), String.valueOf(lockConfig.getCoinMax())));
                    binding.giftLayout.setVisibility(View.GONE);
                    binding.secondGiftLabel.setVisibility(View.GONE);
                    binding.secondGiftLayout.setVisibility(View.GONE);
                } else if (lockType == 3) {
                    binding.subtitleText.setText(getResources().getString(R.string.auto_lock_title_tip));
                    binding.titleText.setText(getResources().getString(R.string.lock_way_auto));
                    binding.amountLayout.setVisibility(View.GONE);
                } else if (lockType == 5 || lockType == 10) {
                    binding.amountInput.setHint(getResources().getString(R.string.input_ticket, String.valueOf(ticketMinCoin), String.valueOf(ticketMaxCoin)));
                    binding.giftLayout.setVisibility(View.GONE);
                    binding.secondGiftLabel.setVisibility(View.GONE);
                    binding.secondGiftLayout.setVisibility(View.GONE);
                    binding.amountIcon.setImageResource(lockType == 10 ? R.drawable.lock_red_flower_box : R.drawable.lock_amount_icon);

                } else if (lockType == 4 || lockType == 9) {
                    binding.passwordLabel.setVisibility(View.GONE);
                    binding.passwordLayout.setVisibility(View.GONE);
                    binding.giftLayout.setVisibility(View.GONE);
                    binding.secondGiftLabel.setVisibility(View.GONE);
                    binding.secondGiftLayout.setVisibility(View.GONE);
                    binding.amountInput.setHint(getResources().getString(R.string.input_ticket, String.valueOf(ticketMinCoin), String.valueOf(ticketMaxCoin)));
                    binding.amountIcon.setImageResource(lockType == 9 ? R.drawable.lock_red_flower_box : R.drawable.lock_amount_icon);
                }

                // Settings from an earlier lock, shown only when they have a count above 0 and a
                // password.
                LockRoomInfo cacheInfo = (LockRoomInfo) args.getSerializable("lockRoomInfo");

                // Show the previous lock settings when they are available
                if (cacheInfo != null && cacheInfo.getCount() > 0 && !TextUtils.isEmpty(cacheInfo.getPassWord())) {
                    binding.lastLockLayout.setVisibility(View.VISIBLE);
                    // Types 0 and 8 show the stored amount, and types 1, 2, 6 and 7 show the gift
                    // icon and count. Other types show the section without filling in its fields.
                    switch (cacheInfo.getLockType()) {
                        case 0:
                        case 8:
                            binding.lastLockTypeText.setText(getActivity().getString(R.string.coupon_pwd));
                            binding.lastLockAmount.setVisibility(View.VISIBLE);
                            binding.lastLockGiftCount.setVisibility(View.GONE);
                            binding.lastLockGiftIcon.setVisibility(View.GONE);
                            binding.lastLockAmount.setText(String.valueOf(cacheInfo.getCouponOrGiftId()));
                            break;
                        case 1:
                        case 2:
                        case 6:
                        case 7:
                            // Types 1 and 7 get the gift_pwd label and types 2 and 6 get the gift
                            // label.
                            binding.lastLockTypeText.setText(getActivity().getString(cacheInfo.getLockType() == 1 || cacheInfo.getLockType() == 7 ? R.string.gift_pwd : R.string.gift));
                            binding.lastLockGiftCount.setVisibility(View.VISIBLE);
                            binding.lastLockGiftIcon.setVisibility(View.VISIBLE);
                            binding.lastLockAmount.setVisibility(View.GONE);
                            binding.lastLockGiftCount.setText("x" + cacheInfo.getZeroOrGiftAmount());
                            Gift cacheGift = GiftManager.getInstance(getContext()).getGiftById(
                                    cacheInfo.getCouponOrGiftId());
                            if (cacheGift != null) {
                                ImageLoader.loadImage(cacheGift.getHotIcon(), binding.lastLockGiftIcon);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    binding.lastLockLayout.setVisibility(View.GONE);
                }
            } else {
                // Unlock mode reads the passed info at once, so this argument must be present.
                lockRoomInfo = (LockRoomInfo) args.getSerializable("lockRoomInfo");
                String custom_bg = lockRoomInfo.getLockRoomBg();
                // Types 4 to 10 use the gift-themed background and text colour. Other types load
                // the custom background URL, falling back to the default drawable when it is empty
                // or fails.
                if (lockRoomInfo.getLockType() == 9
                        || lockRoomInfo.getLockType() == 10
                        || lockRoomInfo.getLockType() == 4
                        || lockRoomInfo.getLockType() == 5
                        || lockRoomInfo.getLockType() == 6
                        || lockRoomInfo.getLockType() == 7
                        || lockRoomInfo.getLockType() == 8) {
                    binding.contentLayout.setBackgroundResource(R.drawable.lock_info_gift_bg);
                    binding.titleText.setTextColor(getResources().getColor(R.color.lock_gift_text));
                    binding.subtitleText.setTextColor(getResources().getColor(R.color.lock_gift_text));
                    binding.firstDivider.setBackgroundColor(getResources().getColor(R.color.lock_gift_text));
                    binding.secondDivider.setBackgroundColor(getResources().getColor(R.color.lock_gift_text));
                } else {
                    if (TextUtils.isEmpty(custom_bg)) {
                        binding.contentLayout.setBackgroundResource(R.drawable.lock_info_bg);
                    } else {
                        ImageLoader2.loadImage(custom_bg, binding.contentLayout, R.drawable.lock_info_bg);
                    }
                }
                binding.titleText.setText(getResources().getString(R.string.or));
                binding.lastLockLayout.setVisibility(View.GONE);
                binding.secondGiftLabel.setVisibility(View.GONE);
                binding.secondGiftLayout.setVisibility(View.GONE);
                // Starts in the false state; types 5, 7, 8 and 10 switch it to true below.
                binding.passwordInput.setTextColor(false);

                if (lockRoomInfo != null) {
                    lockType = lockRoomInfo.getLockType();
                    binding.paidLabel.setVisibility(lockRoomInfo.getHasPay() == 0 ? View.GONE : View.VISIBLE);
                    // An auto-lock room always uses the gift display, whatever its lockType.
                    if (lockRoomInfo.getnIsAutoLock() == 1) {
                        binding.amountLayout.setVisibility(View.GONE);
                        binding.giftLayout.setVisibility(View.GONE);
                        binding.lockGiftLayout.setVisibility(View.VISIBLE);
                        showAutoLockGift();
                    } else {
                        if (lockType == 2 || lockType == 6) {
                            binding.passwordLabel.setVisibility(View.GONE);
                            binding.passwordLayout.setVisibility(View.GONE);
                            binding.amountLayout.setVisibility(View.GONE);
                            binding.giftLayout.setVisibility(View.GONE);
                            binding.lockGiftLayout.setVisibility(View.VISIBLE);
                            showAutoLockGift();
                        } else if (lockType == 1 || lockType == 7) {
                            binding.amountLayout.setVisibility(View.GONE);
                            binding.giftLayout.setVisibility(View.GONE);
                            binding.lockGiftLayout.setVisibility(View.VISIBLE);
                            showAutoLockGift();
                            if (lockType == 7) {
                                binding.subtitleText.setText(getResources().getString(R.string.ticket_code));
                                binding.passwordInput.setTextColor(true);
                            }
                        } else if (lockType == 11 || lockType == 0
                                || lockType == 8) {
                            binding.giftLayout.setVisibility(View.GONE);
                            binding.amountLayout.setVisibility(View.GONE);
                            binding.lockAmountText.setVisibility(View.VISIBLE);
                            binding.lockAmountText.setText(getResources().getString(R.string.coupon_unlock_room, String.valueOf(lockRoomInfo.getCouponOrGiftId())));
                            binding.sendText.setText(getResources().getString(R.string.pay_coupon));
                            if (lockType == 8) {
                                binding.subtitleText.setText(getResources().getString(R.string.ticket_code));
                                binding.passwordInput.setTextColor(true);
                            }

                            if (lockType == 11) {
                                binding.passwordLabel.setVisibility(View.GONE);
                                binding.passwordLayout.setVisibility(View.GONE);
                            }
                        } else if (lockType == 4 || lockType == 9) {
                            binding.passwordLabel.setVisibility(View.GONE);
                            binding.passwordLayout.setVisibility(View.GONE);
                            binding.amountLayout.setVisibility(View.GONE);
                            binding.giftLayout.setVisibility(View.GONE);
                            binding.lockGiftLayout.setVisibility(View.VISIBLE);
                            showDefaultGift();
                        } else if (lockType == 5 || lockType == 10) {
                            binding.subtitleText.setText(getResources().getString(R.string.ticket_code));
                            binding.passwordInput.setTextColor(true);
                            binding.giftLayout.setVisibility(View.GONE);
                            binding.amountLayout.setVisibility(View.GONE);
                            binding.lockAmountText.setVisibility(View.VISIBLE);
                            binding.lockAmountText.setText(getResources().getString(R.string.ticket_unlock_room, String.valueOf(lockRoomInfo.getCouponOrGiftId())));
                            binding.sendText.setText(getResources().getString(R.string.pay_ticket));
                        }
                    }
                }
            }
        }
        // Attached in both modes and even when setup was skipped; onPasswordInput decides what the
        // entry does.
        binding.passwordInput.setOnCompletedInputListener(this::onPasswordInput);
    }
}
