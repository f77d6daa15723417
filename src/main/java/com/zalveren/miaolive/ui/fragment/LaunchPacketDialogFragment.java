/*
 * Shows a dialog for sending a red packet. The dialog shows the minimum amount from a config
 * switch and lets the user type an amount. Send checks the amount against that minimum, then
 * dismisses and sends the packet over the socket. Text starting with "0" is cleared as it is
 * typed. The listener is told when the fragment is destroyed, not when the dialog is merely
 * hidden.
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

public class LaunchPacketDialogFragment extends DialogFragment implements View.OnClickListener {

    private EditText priceInput;
    private DismissListener listener;

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_send_d:
                // The minimum is read as a string from config and parsed on each send click; a
                // non-numeric value throws NumberFormatException.
                int priceRequire = Integer.valueOf(ConfigManager.getInstance().getSwitchValue(SwitchId.RED_PACKET_PRICE));
                if (getActivity() == null) return;
                // Empty input or an amount below the minimum shows a toast and keeps the dialog
                // open, e.g. minimum 100 and input 50.
                if (TextUtils.isEmpty(priceInput.getText()) || Integer.valueOf(priceInput.getText().toString()) < priceRequire) {
                    ToastUtil.showText(getResources().getString(R.string.red_packet_money, priceRequire));
                    return;
                }
                dismiss();
                // Dismisses before sending; the second argument is a fixed 30.
                BaseSocket.getInstance().sendRedPackage(Integer.valueOf(priceInput.getText().toString()), 30);
                break;
            default:
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup is done here, before the content is attached: no title, the packet
        // background and the keyboard forced visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_packet_bg));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        View v = inflater.inflate(R.layout.fragment_red_package_launch, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fires on fragment destruction, so a listener set here learns of every close, whether by
        // button or send.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        priceInput = (EditText) view.findViewById(R.id.et_red_packet_money);
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing text that starts with "0" stops amounts like 0 or 050; the empty text
                // this produces does not start with "0", so the watcher does not loop.
                if (s.toString().startsWith("0")) {
                    priceInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ImageView ivSend = (ImageView) view.findViewById(R.id.iv_send_d);
        // Fills the hint with the same config minimum that send checks against.
        tvMoney.setText(getString(R.string.red_packet_min_money, ConfigManager.getInstance().getSwitchValue(SwitchId.RED_PACKET_PRICE)));

        ivClose.setOnClickListener(this);
        ivSend.setOnClickListener(this);
    }

    public interface DismissListener {

        void onDismiss();
    }
}
