/*
 * Shows a bottom dialog where the user sets or views an invite price and sees how many users are
 * invited against the configured limit, then reports the outcome to a SetPriceCallback when the
 * dialog closes. newInstance stores the arguments in a Bundle. onCreateView inflates the binding
 * and routes clicks to onClick, and onViewCreated calls initView, which reads the arguments and
 * the ticket config and starts loadInviteCount. Type 0 lets the price be typed, checked against
 * the configured range and remembered in preferences; any other type shows the passed price
 * read-only. Confirm and cancel both close the dialog, and onDismiss sends the result.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.config.AppConfigManager;
import app.util.ClickThrottle;
import app.util.MediaUtil;
import app.util.PrefsUtils;
import app.util.ToastUtil;

import com.quatetor.mcat.databinding.RoomInviteSetPriceLayoutBinding;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FansMe;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import io.rong.sight.R;

import java.util.List;

public class RoomInviteSetPriceFragment extends BaseDialogFragment {

    /**
     * Passed to the callback as its cmd argument, and decides which price the cancel button
     * clears.
     */
    private int isRoom;
    private int type;
    private int selectedCount;
    private int inviteNums;
    /**
     * Receives the result in onDismiss; it must be set, directly or through setListener, before
     * the dialog closes, or no result is sent.
     */
    public RoomInviteSetPriceFragment.SetPriceCallback listener;
    /**
     * Price given by the caller; onDismiss reports it for any type other than 0.
     */
    private int price;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private RoomInviteSetPriceLayoutBinding binding;
    /**
     * Validated typed price with two zeros appended; it stays 0 unless the OK check passes, and
     * onDismiss reports it for type 0.
     */
    private int chosenPrice = 0;
    /**
     * Bounds parsed from couponRange; both stay 0 when the range is missing or does not split into
     * exactly two parts.
     */
    private int minPrice;
    private int maxPrice;
    /**
     * Range text from the config, split on "-" into low and high; it is also the input hint and
     * fills the out-of-range toast.
     */
    private String couponRange;
    private VideoConfig.Ticket1V1Config ticketConfig;

    /**
     * Counts the current invite entries with mtype 0 or 2 as effective, and writes that count into
     * countText. For type 1 this replaces the selectedCount shown by initView once the reply
     * arrives. Nothing changes when the code is not 100, the body is null or ticketConfig was not
     * loaded.
     */
    private void loadInviteCount() {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.stream.example/Room/GetTicketinvite");
        request.addParam("useridx", user.getIdx());
        RequestHelper.get(request, new HttpCallback<FansMe>() {
            @Override
            protected void onSuccess(int code, FansMe in) {
                if (code == 100 && in != null) {
                    List<Fans> messageList = in.getList();
                    int effectiveInviteCount = 0;
                    if (!MediaUtil.isEmpty(messageList)) {
                        for (Fans fans : messageList) {
                            // Example: entries with mtype 0, 1 and 2 give a count of 2.
                            if (fans.getMtype() == 0 || fans.getMtype() == 2) {
                                effectiveInviteCount++;
                                Log.e("fdfasdf", "fans" + "结果：" + fans.getUserIdx());
                            }
                        }
                    }

                    Log.e("fdfasdf", "getEffectiveInviteCount" + "结果：" + effectiveInviteCount);
                    if (ticketConfig != null) {
                        binding.countText.setText(getString(R.string.select_invited_user_title,  effectiveInviteCount,ticketConfig.getInviteNums()));
                    }

                }
            }
        });

    }

    /**
     * Packs the four values into the arguments Bundle, so they survive fragment recreation and
     * initView can read them back.
     */
    public static RoomInviteSetPriceFragment newInstance(int isRoom, int type, int selectCount, int price) {
        RoomInviteSetPriceFragment fragment = new RoomInviteSetPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isRoom", isRoom);
        bundle.putInt("type", type);
        bundle.putInt("selectCount", selectCount);
        bundle.putInt("price", price);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after onCreateView, since it writes to binding. It fills the fields from the
     * arguments, then from the config, and ends by starting the network count.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isRoom = bundle.getInt("isRoom");
            type = bundle.getInt("type");
            selectedCount = bundle.getInt("selectCount");
            price = bundle.getInt("price");
        }

        if (type == 0) {
            binding.hintText.setVisibility(View.GONE);
        } else {
            binding.hintText.setVisibility(View.VISIBLE);
            binding.hintText.setText(R.string.list_title);
        }

        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            ticketConfig = videoConfig.getTicket1v1_Config();
            if (ticketConfig != null) {
                couponRange = ticketConfig.getCouponRange();
                inviteNums = ticketConfig.getInviteNums();
                // Type 0 shows a count of 0 until loadInviteCount answers; other types show the
                // count passed by the caller.
                if (type == 0) {
                    if (!TextUtils.isEmpty(couponRange)) {
                        binding.priceInput.setHint(couponRange);
                        binding.priceUnit.setVisibility(View.GONE);
                        String[] rangeArr = couponRange.split("-");
                        // Example: a range of 1000-5000 gives minPrice 1000 and maxPrice 5000.
                        // onClick compares these with the entry after two zeros are appended, so
                        // typed values 10 to 50 pass.
                        if (!MediaUtil.isAllEmpty(rangeArr) && rangeArr.length == 2) {
                            minPrice = Integer.parseInt(rangeArr[0]);
                            maxPrice = Integer.parseInt(rangeArr[1]);
                        }

                        int count = 0;

                        binding.countText.setText(getString(R.string.select_invited_user_title, count, ticketConfig.getInviteNums()));
                    }
                } else {
                    binding.countText.setText(getString(R.string.select_invited_user_title, selectedCount, ticketConfig.getInviteNums()));
                }
            }
        }

        // Restores the last saved price. The stored text carries the two appended zeros, so
        // dropping the last two characters turns 1200 back into 12.
        if (type == 0) {
            binding.priceUnit.setVisibility(View.VISIBLE);
            String pricePre = PrefsUtils.get("room_invite_price", "");
            if (!TextUtils.isEmpty(pricePre)) {
                binding.priceInput.setText(pricePre.substring(0, pricePre.length() - 2));
            }
            binding.priceInput.setEnabled(true);
            // Shows the unit label only while the field holds text.
            binding.priceInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = editable.toString();
                    if (TextUtils.isEmpty(s)) {
                        binding.priceUnit.setVisibility(View.GONE);
                    } else {
                        binding.priceUnit.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Other types lock the field and show the caller's price as given, without a unit.
            binding.priceInput.setEnabled(false);
            binding.priceInput.setText(String.valueOf(price));
            binding.priceUnit.setVisibility(View.GONE);
        }
        // Runs last, so the network count replaces the placeholder count set above.
        loadInviteCount();
    }

    public void setListener(SetPriceCallback listener) {
        this.listener = listener;
    }

    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_ok:
                // Example: typing 12 gives 1200, which passes only if minPrice ≤ 1200 ≤ maxPrice.
                // With no range loaded both bounds are 0, so only a typed 0 passes. A rejected
                // entry keeps the dialog open.
                if (type == 0) {
                    String priceText = binding.priceInput.getText().toString().trim();
                    if (TextUtils.isEmpty(priceText)) return;
                    priceText += "00";
                    int enteredPrice = Integer.parseInt(priceText);

                    if (enteredPrice < minPrice || enteredPrice > maxPrice) {
                        ToastUtil.showText(getString(R.string.set_price_coupon_tip_title, couponRange));
                        return;
                    }
                    chosenPrice = enteredPrice;
                    // Saved with the zeros, so initView can strip them on the next open.
                    PrefsUtils.putString("room_invite_price", priceText);
                }
                // For other types OK just closes the dialog, and onDismiss reports the caller's
                // price.
                dismiss();
                break;
            case R.id.ivEditCancel:
                // isRoom 0 clears both prices. isRoom 1 clears only the one that onDismiss reports
                // for the current type. Other values leave both, so the dismissal reports them
                // unchanged.
                if (isRoom == 0) {
                    chosenPrice = 0;
                    price = 0;
                } else if (isRoom == 1) {
                    if (type == 0) {
                        chosenPrice = 0;
                    } else if (type == 1) {
                        price = 0;
                    }
                }
                dismiss();
                break;
            // Taps on the input itself are ignored, so they do not fall into default and close the
            // dialog.
            case R.id.invite_price_input:
                break;
            case R.id.tv_invite_list:
                // Opens the invited-user list as a child dialog; this dialog stays open
                // underneath.
                RoomInviteUserListFragment.newInstance().fasterShow(getChildFragmentManager());
                break;
            // Any other bound view closes the dialog and reports the current values.
            default:
                dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.room_invite_set_price_layout, container, false);
        // Routes every click declared in the layout to onClick.
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Reports chosenPrice for type 0 and price otherwise, together with the arguments and
            // the configured invite limit.
            listener.onResult(isRoom, type, selectedCount, inviteNums,type == 0 ? chosenPrice : price);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Outside taps and the back key do not close the dialog, so closing goes through the
        // buttons handled in onClick.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        if ((window = dialog.getWindow()) == null) {
            return;
        }
        // Anchors the window at the bottom, full width, as tall as its content.
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
    }

    /**
     * cmd receives isRoom, count receives selectedCount and total receives the configured
     * inviteNums.
     */
    public interface SetPriceCallback {
        void onResult(int cmd, int type, int count, int total, int price);
    }
}
