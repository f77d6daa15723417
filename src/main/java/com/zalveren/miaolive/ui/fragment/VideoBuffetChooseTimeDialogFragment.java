/*
 * Collects a name, price, sell time and expiry time for a buffet built from the video id string
 * given to newInstance, then posts it. initView reads the limits from BuffetConfig and shows them
 * as hints. onClick checks each field against those limits, stops with a toast at the first one
 * that fails, and then calls insertBuffetVideo. Whether the request succeeds, fails on the server
 * or fails on the network, the dialog is dismissed and the host activity finishes.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.VideoBuffetChooseTimeLayoutBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AppConfigManager;

import app.util.ToastUtil;
import app.util.ClickThrottle;
import app.util.AndroidUtils;

public class VideoBuffetChooseTimeDialogFragment extends BaseDialogFragment {
    private VideoBuffetChooseTimeLayoutBinding binding;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private String videoIds;
    private VideoConfig.BuffetConfig buffetConfig;

    /**
     * Stores the id string under the key that initView reads back, so the ids survive fragment
     * re-creation through the arguments.
     */
    public static VideoBuffetChooseTimeDialogFragment newInstance(String videoIds) {
        VideoBuffetChooseTimeDialogFragment fragment = new VideoBuffetChooseTimeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoBuffetIdList", videoIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Has to run after the binding exists. It caches the config used later by onClick for
     * validation.
     */
    private void initView() {
        videoIds = getArguments().getString("videoBuffetIdList");
        buffetConfig = AppConfigManager.getInstance().getVideoConfig().getBuffetConfig();
        binding.etPrice.setHint(getString(R.string.buffet_price_hint, buffetConfig.getBuffet_price()));
        binding.etSellTime.setHint(String.valueOf(buffetConfig.getBuffet_SellDate_Range()));
        binding.etExpiryTime.setHint(String.valueOf(buffetConfig.getBuffet_ExpiryDate_Range()));
    }

    public void onClick(View view) {
        // Repeated taps within the throttle window are dropped, so a double tap on OK sends the
        // request only once.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == io.rong.sight.R.id.tv_ok) {
            String strName = binding.etName.getText().toString();
            // The name must have 1 to 15 characters.
            if (TextUtils.isEmpty(strName) || strName.length() > 15) {
                ToastUtil.showText(getString(R.string.buffet_name_max_length));
                return;
            }
            String strPrice = binding.etPrice.getText().toString();
            // The price must be at least the configured minimum.
            if (TextUtils.isEmpty(strPrice) || Integer.parseInt(strPrice) < buffetConfig.getBuffet_price()) {
                ToastUtil.showText(getString(R.string.please_enter_min_price, buffetConfig.getBuffet_price()));
                return;
            }
            String strSellTime = binding.etSellTime.getText().toString();
            // Sell and expiry ranges are "min-max" strings with inclusive bounds. For a range of
            // "1-30", 1 and 30 pass, while 0 and 31 show the toast.
            String[] sellRangeArray = buffetConfig.getBuffet_SellDate_Range().split("-");
            if (TextUtils.isEmpty(strSellTime) || Integer.parseInt(strSellTime) < Integer.parseInt(sellRangeArray[0]) || Integer.parseInt(strSellTime) > Integer.parseInt(sellRangeArray[1])) {
                ToastUtil.showText(getString(R.string.please_enter_sell_time, buffetConfig.getBuffet_SellDate_Range()));
                return;
            }
            String strValidTime = binding.etExpiryTime.getText().toString();
            String[] validRangeArray = buffetConfig.getBuffet_ExpiryDate_Range().split("-");
            if (TextUtils.isEmpty(strValidTime) || Integer.parseInt(strValidTime) < Integer.parseInt(validRangeArray[0]) || Integer.parseInt(strValidTime) > Integer.parseInt(validRangeArray[1])) {
                ToastUtil.showText(getString(R.string.please_enter_valid_time, buffetConfig.getBuffet_ExpiryDate_Range()));
                return;
            }
            insertBuffetVideo(strName, strPrice, strSellTime, strValidTime);
        }
    }

    /**
     * Sends gid and mtype as 0. The numbers are parsed again from the strings that onClick already
     * checked. With no logged-in user nothing is sent.
     */
    private void insertBuffetVideo(String strName, String strPrice, String strSellTime, String strValidTime) {
        User user = User.get();
        if (user == null) {
            return;
        }
        HttpRequest request = new HttpRequest("https://api.example/Vdo/BuffetInsertVideo");
        request.putInt("useridx", user.getIdx());
        request.putInt("gid", 0);
        request.putString("buffet_name", strName);
        request.putInt("buffet_price", Integer.parseInt(strPrice));
        request.putInt("buffet_selltime", Integer.parseInt(strSellTime));
        request.putInt("buffet_exprietime", Integer.parseInt(strValidTime));
        request.putInt("mtype", 0);
        request.putString("vidlist", videoIds);
        // A success toast appears only for errorCode 100 with a non-empty body. Any other result
        // shows the failure toast, and both paths close the dialog and the activity.
        RequestHelper.requestString(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String msg, Exception e) {
                // A network failure also closes the dialog and finishes the host activity, the
                // same as a server-side result.
                super.onFailed(msg, e);
                dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            protected void onSuccess(int errorCode, String msg) {
                if (errorCode == 100 && !TextUtils.isEmpty(msg)) {
                    ToastUtil.showText(getString(R.string.upCar_success));
                } else {
                    ToastUtil.showText(getString(R.string.upCar_fail));
                }
                dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.video_buffet_choose_time_layout, container, false);
        binding.setOnClick(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // The window and its attributes are kept in fields, though they are only used here.
        window = dialog.getWindow();
        if (window == null) {
            return;
        }
        layoutParams = window.getAttributes();
        // The dialog is centred and its height follows its content.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is the screen width minus 40 dp. For example, 1920 px at density 3 gives 1920
        // - 120 = 1800 px.
        layoutParams.width = AndroidUtils.getScreenWidthPx(getActivity()) - AndroidUtils.dpToPx(40.0F);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onCreateView has set the binding by now, so initView can set the hints on the inputs.
        initView();
    }
}
