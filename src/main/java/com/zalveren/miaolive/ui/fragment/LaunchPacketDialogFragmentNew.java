/*
 * Shows a small dialog where the user types an amount and sends it with BaseSocket.sendRedPackage,
 * but only if the amount is at least a minimum read from the RED_PACKET_PRICE config switch.
 * onViewCreated wires the views, shows that minimum in a tip and clears any input that starts with
 * "0". onClick checks the amount when confirm is tapped and dismisses the dialog on cancel.
 * onDestroy then notifies the optional dismiss listener.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.BaseSocket;

import app.config.ConfigManager;

import app.util.ToastUtil;

/**
 * desc 发红包
 */

public class LaunchPacketDialogFragmentNew extends DialogFragment implements View.OnClickListener {

    /**
     * Called from onDestroy, not from dismiss, so it fires once the fragment is destroyed,
     * whatever closed it.
     */
    private LaunchPacketDialogFragment.DismissListener dismissListener;
    private EditText edPrice;

    public void setDismissListener(LaunchPacketDialogFragment.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // The minimum is read again from the switch config as a string on every confirm
                // tap, so a changed switch value applies at once.
                int redPacketPrice = Integer.valueOf(ConfigManager.getInstance().getSwitchValue(SwitchId.RED_PACKET_PRICE));
                if (getActivity() == null)
                    return;

                // The empty check comes first, so an empty field never reaches parsing. Example:
                // with a minimum of 10, entering 5 shows the tip and keeps the dialog open, while
                // entering 10 dismisses it and sends 10.
                if (!TextUtils.isEmpty(edPrice.getText()) && Integer.valueOf(edPrice.getText().toString()) >= redPacketPrice) {
                    dismiss();
                    // The amount is parsed again from the field, so it is the same value that was
                    // just checked against the minimum.
                    BaseSocket.getInstance().sendRedPackage(Integer.valueOf(edPrice.getText().toString()), 41);
                } else {
                    // The tip text is filled with the minimum so the user sees the lowest amount
                    // that is accepted.
                    ToastUtil.showText(getResources().getString(R.string.red_packet_tip, redPacketPrice));
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested before the layout is inflated and returned, since window
        // features must be set before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.back_dialog_a_corner));
        // Keeps the soft keyboard open so the amount can be typed as soon as the dialog appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return inflater.inflate(R.layout.dialog_launch_packet_new, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView cancel = view.findViewById(R.id.cancel);
        TextView redPacketTipView = view.findViewById(R.id.red_packet_tip);
        edPrice = view.findViewById(R.id.et_red_packet_price);
        edPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text that starts with "0" is wiped completely, so "0" or "05" becomes empty.
                // The nested callback from setText sees empty text, which does not start with "0",
                // so it does not recurse again.
                if (s.toString().startsWith("0"))
                    edPrice.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView confirm = view.findViewById(R.id.confirm);
        // Shows the raw switch value as the minimum, the same value that onClick later parses.
        redPacketTipView.setText(getString(R.string.send_red_packet_with_min_tip, ConfigManager.getInstance().getSwitchValue(SwitchId.RED_PACKET_PRICE)));
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

}
