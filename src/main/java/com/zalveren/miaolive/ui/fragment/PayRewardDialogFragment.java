/*
 * Offers up to three reward gifts to send to an anchor after coins are won, and closes itself five
 * seconds after show unless tapped. onCreate takes the first three reward gifts from GiftManager
 * and splits the GIFT_NUM switch into count options. onCreateView shows their icons and prices and
 * applies an initial quantity to the first gift. Tapping a gift highlights it, and tapping the
 * same gift again steps its quantity through the options, wrapping to the first. selected and
 * count carry this state between taps, and the quantity is written onto the Gift, which the thanks
 * button sends over the socket.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.BaseSocket;

import app.config.ConfigManager;
import app.config.GiftManager;

import java.util.List;

import app.util.ImageLoader;

public class PayRewardDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Dismisses while allowing state loss because it runs from a delayed post, which may come
     * after the host has saved its state.
     */
    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
        }
    };
    /**
     * Three slots filled in order with reward gifts; a slot stays null when fewer reward gifts
     * exist.
     */
    private Gift[] gifts;
    private int anchorIdx;
    /**
     * A 1-based position in countOptions, not the quantity itself; showMultiplier turns it into
     * the quantity.
     */
    private int count;
    /**
     * The 1-based slot of the highlighted gift, starting at the first.
     */
    private int selected;
    private ImageView[] checkMarks;
    private TextView countLabel;
    private TextView priceOne;
    private TextView priceTwo;
    private TextView priceThree;
    /**
     * Quantities from the GIFT_NUM switch, kept as strings and read with Integer.valueOf, so each
     * must be numeric.
     */
    private String[] countOptions;
    private int winCoinCount;
    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that builds the fragment.
     */
    private Handler handler;

    public PayRewardDialogFragment() {
        gifts = new Gift[3];
        count = 1;
        selected = 1;
        checkMarks = new ImageView[3];
        handler = new Handler();
    }

    public static PayRewardDialogFragment newInstance(int anchorIdx, int winCoinCount) {
        Bundle args = new Bundle();
        args.putInt("winCoinCount", winCoinCount);
        args.putInt("anchorIdx", anchorIdx);
        PayRewardDialogFragment fragment = new PayRewardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Picks the count option index matching half of the won coins spent on the second gift.
    private int countFor(int winCoins, Gift[] gifts) {
        // Any missing input falls back to position 1, the first option.
        if (winCoins < 0 || gifts == null || gifts.length < 2) {
            return 1;
        }
        Gift nextGift = gifts[1];
        if (nextGift == null) {
            return 1;
        }
        if (countOptions == null) {
            return 1;
        }
        // Half the won coins divided by the second gift's price, whichever gift is selected: 200
        // coins at price 10 give num 10.
        int num = (winCoins / 2) / nextGift.getPrice();
        // A num below the first option gives position 1, and a num above the last option gives the
        // last position.
        if (num < Integer.valueOf(countOptions[0])) {
            return 1;
        } else if (num > Integer.valueOf(countOptions[countOptions.length - 1])) {
            return countOptions.length;
        }
        // Returns the first i whose option is not less than num, and showMultiplier reads
        // countOptions[i - 1]; with options 1,10,66,99 and num 50 the loop stops at i = 2 (66),
        // giving quantity 10, while num 10 stops at i = 1, giving 1.
        for (int i = 1; i < countOptions.length; i++) {
            if (num > Integer.valueOf(countOptions[i])) {
                continue;
            }
            return i;
        }
        return 1;
    }

    private void showMultiplier(View base, Gift g, int multiplier) {
        // Nothing is shown until both the gift and the options exist.
        if (g == null || countOptions == null) {
            return;
        }
        // Going past the last option wraps both the local value and count back to 1, which is how
        // repeated taps cycle.
        if (multiplier > countOptions.length) {
            multiplier = 1;
            count = 1;
        }
        int no;
        // Gift types below 2 take the option quantity; any other type always sends 1.
        if (g.getGiftType() < 2) {
            no = Integer.valueOf(countOptions[multiplier - 1]);
        } else {
            no = 1;
        }
        countLabel.setText("x" + no);
        // The quantity is stored on the Gift object, which the thanks button reads when it sends.
        g.setCount(no);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) countLabel.getLayoutParams();
        // Aligns the count label's right edge with the tapped gift view.
        lp.addRule(RelativeLayout.ALIGN_RIGHT, base.getId());
        countLabel.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // Any tap cancels the pending auto-dismiss, including gift taps that keep the dialog open.
        handler.removeCallbacks(dismissTask);
        // All three prices and check marks are reset first, so only the tapped gift ends up
        // highlighted.
        priceOne.setTextColor(getResources().getColor(R.color.tv_gray));
        priceTwo.setTextColor(getResources().getColor(R.color.tv_gray));
        priceThree.setTextColor(getResources().getColor(R.color.tv_gray));
        for (ImageView mark : checkMarks) {
            mark.setVisibility(View.INVISIBLE);
        }
        switch (v.getId()) {
            case R.id.tv_gift1:
                priceOne.setTextColor(getResources().getColor(R.color.font_yellow));
                checkMarks[0].setVisibility(View.VISIBLE);
                // A repeat tap on the same slot raises count by one; a tap on a different slot
                // recomputes count from the won coins.
                if (selected == 1) {
                    count++;
                } else {
                    count = countFor(winCoinCount, gifts);
                    selected = 1;
                }
                showMultiplier(v, gifts[0], count);
                Animation ani1 = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_check_anim);
                checkMarks[0].startAnimation(ani1);
                break;
            case R.id.tv_gift2:
                priceTwo.setTextColor(getResources().getColor(R.color.font_yellow));
                checkMarks[1].setVisibility(View.VISIBLE);
                if (selected == 2) {
                    count++;
                } else {
                    count = countFor(winCoinCount, gifts);
                    selected = 2;
                }
                showMultiplier(v, gifts[1], count);
                Animation ani2 = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_check_anim);
                checkMarks[1].startAnimation(ani2);
                break;
            case R.id.tv_gift3:
                priceThree.setTextColor(getResources().getColor(R.color.font_yellow));
                checkMarks[2].setVisibility(View.VISIBLE);
                if (selected == 3) {
                    count++;
                } else {
                    count = countFor(winCoinCount, gifts);
                    selected = 3;
                }
                showMultiplier(v, gifts[2], count);
                Animation ani3 = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_check_anim);
                checkMarks[2].startAnimation(ani3);
                break;
            case R.id.tv_no_thank:
                dismiss();
                break;
            case R.id.tv_thanks:
                // selected is 1-based, hence the minus one; an empty slot sends nothing, but the
                // dialog is still dismissed.
                Gift gift = gifts[selected - 1];
                if (gift != null) {
                    BaseSocket.getInstance().sendGift(anchorIdx, gift.getGiftId(), gift.getCount(), gift.getGiftType());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes reward gifts in GiftManager order and stops after three.
        List<Gift> rawGifts = GiftManager.getInstance(getActivity()).getGifts();
        int index = 0;
        for (int i = 0; i < rawGifts.size(); i++) {
            Gift g = rawGifts.get(i);
            if (g.isReward()) {
                gifts[index] = g;
                index++;
                if (index == 3) {
                    break;
                }
            }
        }

        String option = ConfigManager.getInstance().getSwitchValue(SwitchId.GIFT_NUM);
        // The options come from a comma-separated switch value, so 1,10 splits into two options.
        countOptions = option.split(",");

        Bundle args = getArguments();
        // Without arguments, anchorIdx and winCoinCount stay 0.
        if (args == null) {
            return;
        }
        anchorIdx = args.getInt("anchorIdx");
        winCoinCount = args.getInt("winCoinCount");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View v = inflater.inflate(R.layout.dialog_pay_reward, container, false);
        countLabel = (TextView) v.findViewById(R.id.tv_multiplier);
        TextView winCoinsLabel = (TextView) v.findViewById(R.id.tv_win_coins);
        winCoinsLabel.setText(getString(R.string.pay_reward_congratulate, winCoinCount));

        SimpleDraweeView iconOne = (SimpleDraweeView) v.findViewById(R.id.iv_icon_one);
        SimpleDraweeView iconTwo = (SimpleDraweeView) v.findViewById(R.id.iv_icon_two);
        SimpleDraweeView iconThree = (SimpleDraweeView) v.findViewById(R.id.iv_icon_three);

        priceOne = (TextView) v.findViewById(R.id.tv_price_one);
        priceTwo = (TextView) v.findViewById(R.id.tv_price_two);
        priceThree = (TextView) v.findViewById(R.id.tv_price_three);

        checkMarks[0] = (ImageView) v.findViewById(R.id.iv_selected_one);
        checkMarks[1] = (ImageView) v.findViewById(R.id.iv_selected_two);
        checkMarks[2] = (ImageView) v.findViewById(R.id.iv_selected_three);

        // Icons and prices are filled only for occupied slots.
        if (gifts[0] != null) {
            ImageLoader.loadImage(gifts[0].getHotIcon(), iconOne);
            priceOne.setText(String.valueOf(gifts[0].getPrice()));
        }

        if (gifts[1] != null) {
            ImageLoader.loadImage(gifts[1].getHotIcon(), iconTwo);
            priceTwo.setText(String.valueOf(gifts[1].getPrice()));
        }

        if (gifts[2] != null) {
            ImageLoader.loadImage(gifts[2].getHotIcon(), iconThree);
            priceThree.setText(String.valueOf(gifts[2].getPrice()));
        }

        View base = v.findViewById(R.id.tv_gift1);
        v.findViewById(R.id.tv_no_thank).setOnClickListener(this);
        v.findViewById(R.id.tv_thanks).setOnClickListener(this);
        base.setOnClickListener(this);
        v.findViewById(R.id.tv_gift2).setOnClickListener(this);
        v.findViewById(R.id.tv_gift3).setOnClickListener(this);

        // The initial count matches selected = 1, so the first gift has a quantity even if thanks
        // is tapped straight away.
        count = countFor(winCoinCount, gifts);
        showMultiplier(base, gifts[0], count);
        return v;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Auto-dismiss is scheduled 5000 ms after show; onClick and onDestroyView cancel it.
        handler.postDelayed(dismissTask, 1000 * 5);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback here keeps the delayed dismiss from running after the view is
        // gone.
        handler.removeCallbacks(dismissTask);
    }
}
