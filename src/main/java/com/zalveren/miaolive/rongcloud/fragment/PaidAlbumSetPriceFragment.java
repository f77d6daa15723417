/*
 * Bottom-sheet dialog that asks the user for a paid-album price and hands the result back.
 * newInstance stores a type and a media path as arguments. initView, run from onViewCreated, shows
 * the image, reads the allowed "min-max" range from the video config and toggles the unit label as
 * text is typed. On OK, onClick scales the entry by 100, checks it against the range, dismisses
 * the dialog and passes type, price and path to the listener.
 */
package com.zalveren.miaolive.rongcloud.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.databinding.PaidAlbumSetPriceLayoutBinding;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import app.config.AppConfigManager;

import io.rong.sight.R;

import app.util.MediaUtil;
import app.util.ClickThrottle;
import app.util.ToastUtil;

public class PaidAlbumSetPriceFragment extends BaseDialogFragment {

    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private PaidAlbumSetPriceLayoutBinding binding;

    /**
     * Shown in the range toast when no config replaces it; the bounds are never parsed from this
     * default.
     */
    private String priceRange = "10000-100000";

    private int type;
    private String path;
    /**
     * Both bounds stay 0 if the config is missing or its range does not split into two parts; in
     * that case only an entry of 0 passes the check.
     */
    private int minPrice;   // 最小
    private int maxPrice;   // 最大

    public static PaidAlbumSetPriceFragment newInstance(int type, String path) {
        PaidAlbumSetPriceFragment fragment = new PaidAlbumSetPriceFragment();
        Bundle args = new Bundle();

        args.putInt("type", type);
        args.putString("path", path);

        fragment.setArguments(args);
        return fragment;
    }
    
    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            path = arguments.getString("path");
            binding.ivImage.setImage(path);
        }
        VideoConfig config = AppConfigManager.getInstance().getVideoConfig();
        if (config != null) {
            priceRange = config.getPaidAlbumPicPriceExtent();
            binding.etPrice.setHint(priceRange);
            binding.tvPriceUnit.setVisibility(View.GONE);

            // "10000-100000" splits into min 10000 and max 100000.
            String[] priceArray = priceRange.split("-");
            if (!MediaUtil.isAllEmpty(priceArray) && priceArray.length == 2) {
                minPrice = Integer.parseInt(priceArray[0]);
                maxPrice = Integer.parseInt(priceArray[1]);
            }
        }

        binding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The unit label shows only while the field holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.tvPriceUnit.setVisibility(View.GONE);
                }else{
                    binding.tvPriceUnit.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public PriceSetListener listener;

    public interface PriceSetListener {
        /**
         * price is the scaled value, already checked against the range.
         */
        void onPriceSet(int type, int price, String path);
    }

    public void setListener(PriceSetListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        // Repeated taps within the throttle window are dropped.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        if (v.getId() == R.id.tv_ok) { //确定
            String priceStr = binding.etPrice.getText().toString().trim();
            if (TextUtils.isEmpty( priceStr)) {
                return;
            }

            // Appending "00" multiplies by 100: an entry of 150 becomes 15000 and passes
            // 10000-100000, while 99 becomes 9900 and gets the toast. parseInt throws if the text
            // is not digits or the result exceeds the int range.
            int price = Integer.parseInt(priceStr + "00");
            if (price < minPrice || price > maxPrice) {
                ToastUtil.showText(getString(R.string.set_price_coupon_tip_title, priceRange));
                return;
            }

            // The dialog is dismissed before the callback, so the listener runs while it is
            // closing.
            dismiss();
            if (listener != null) {
                listener.onPriceSet(type, price, path);
            }
        } else {
            // Any other clickable view in the layout just closes the dialog.
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.paid_album_set_price_layout, container, false);
        // Routes the layout's clicks to onClick.
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        window = dialog.getWindow();
        if (window == null) return;
        layoutParams = window.getAttributes();
        // Pins the dialog to the bottom of the screen at full width.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView runs here because the binding is inflated in onCreateView.
        initView();
    }
}
