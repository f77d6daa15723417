/*
 * Lets the user grant or cancel free chat toward a target user, shown as a full-width dialog at
 * the bottom end without dimming. On view creation it takes the hour and day options from the
 * app's video config, falling back to 24 and 3, and asks the server for the current free-chat
 * status. A positive status shows one hint text; zero, a negative value or a failed call shows
 * another. Tapping tv_user_home cancels free chat when the status is positive, and otherwise opens
 * a list of the two durations whose choice goes to editFreeChat. Every completed or failed edit
 * request dismisses the dialog.
 */
package com.zalveren.miaolive.rongcloud.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.databinding.FreeChatPriceSetLayoutBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.AppConfigManager;

import io.rong.imkit.R;

import org.json.JSONObject;

import app.util.ClickThrottle;
import app.util.ToastUtil;

public class FreeChatPriceSetFragment extends BaseDialogFragment {
    private FreeChatPriceSetLayoutBinding binding;
    /**
     * Defaults used only when no video config is available. They are both shown in the option
     * labels and parsed with parseInt when an option is picked.
     */
    private String hoursOption = "24";
    private String daysOption = "3";
    private String targetId;
    /**
     * Index 0 is the hours label and index 1 the days label, matching the indexes onOptionSelected
     * reads.
     */
    private String[] options;
    /**
     * Holds the last status code from the status request. It stays 0 until a response parses, so a
     * tap before then opens the options list.
     */
    private int freeChatStatus;

    public static FreeChatPriceSetFragment newInstance(String targetId) {
        FreeChatPriceSetFragment freeChatPriceSetFragment = new FreeChatPriceSetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        freeChatPriceSetFragment.setArguments(bundle);
        return freeChatPriceSetFragment;
    }

    /**
     * times and mtype come from the chosen option, with mtype 0 for hours and 1 for days. stype is
     * 1 only on the cancel path in onClick and 0 from an option pick.
     */
    private void editFreeChat(int times, int mtype, int stype) {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.example/Vdo/EditUserFreeChat");
        request.addParam("fromuseridx", user.getIdx());
        request.addParam("touseridx", Integer.parseInt(targetId));
        request.addParam("times", times);
        request.addParam("mtype", mtype);
        request.addParam("stype", stype);

        RequestHelper.postEncrypted(request, new HttpCallback<String>() {

            @Override
            protected void onFailed(String errorMsg, Exception e) {
                super.onFailed(errorMsg, e);
                dismiss();
            }

            @Override
            protected void onSuccess(int code, String result) {
                // The outer code 100 means the call answered, and the JSON body's own code picks
                // the toast: above 0 shows success, anything else shows pay_fail. A body that
                // fails to parse shows no toast.
                if (code == 100 && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int resultCode = object.getInt("code");
                        if (resultCode > 0) {
                            ToastUtil.showResource(R.string.success);
                        } else {
                            ToastUtil.showResource(R.string.pay_fail);
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Dismisses on every success callback, including non-100 codes and unparseable
                // bodies.
                dismiss();
            }
        });
    }

    private void initView() {

        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (videoConfig != null) {
            hoursOption = videoConfig.getIMChatFreeDateHours();
            daysOption = videoConfig.getIMChatFreeDateDays();
        }
        // With the defaults this gives "24 Hours" and "3 Days".
        options = new String[]{hoursOption + " Hours", daysOption + " Days"};

        // Read before loadData, which parses targetId as an int.
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetId = bundle.getString("targetId");
        }
        loadData();
    }

    private void loadData() {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.example/Vdo/CheckFreeChatStatus");
        request.addParam("fromuseridx", user.getIdx());
        request.addParam("touseridx", Integer.parseInt(targetId));
        request.addParam("mtype", 0);

        RequestHelper.postEncrypted(request, new HttpCallback<String>() {

            @Override
            protected void onSuccess(int code, String result) {
                if (code == 100 && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Stored so that onClick can choose between cancelling and offering
                        // durations.
                        freeChatStatus = object.getInt("code");
                        if (freeChatStatus > 0) {
                            binding.secondText.setText(getString(R.string.set_chat_type_title_tip_14));
                        } else {
                            binding.secondText.setText(getString(R.string.set_chat_type_title_tip_13));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            protected void onFailed(String errorMsg, Exception e) {
                super.onFailed(errorMsg, e);
                // freeChatStatus keeps its previous value here; only the hint text is set.
                binding.secondText.setText(R.string.set_chat_type_title_tip_13);
            }
        });
    }

    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // R is imported from io.rong.imkit, so these ids come from that class, while the layout is
        // inflated through com.quatetor.mcat.R.
        switch (v.getId()) {
            case R.id.tv_user_home:
                // free chat already set: cancel it, otherwise let the user pick a duration
                if (freeChatStatus > 0) {
                    editFreeChat(0, 0, 1);
                } else {
                    showOptions();
                }
                break;
            default:
                dismiss();
                break;
        }
    }

    private void showOptions() {

        // The list dialog uses the AppCompat light alert theme, and its items are the labels in
        // options.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(getString(R.string.set_chat_type_title_tip_12));
        builder.setItems(options, this::onOptionSelected);
        builder.show();
    }

    private void onOptionSelected(DialogInterface dialog, int index) {
        int times;
        int mtype;
        // For example, index 0 with the defaults sends times 24, mtype 0 and stype 0, while index
        // 1 sends 3, 1 and 0.
        if (index != 1) {
            times = Integer.parseInt(hoursOption);
            mtype = 0;
        } else {
            times = Integer.parseInt(daysOption);
            mtype = 1;
        }
        editFreeChat(times, mtype, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, com.quatetor.mcat.R.layout.free_chat_price_set_layout, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Full width, anchored to the bottom end, and a dim amount of 0 so the screen behind is
        // not darkened.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.BOTTOM | Gravity.END;
        window.setAttributes(windowParams);
        window.setDimAmount(0f);
    }
}
