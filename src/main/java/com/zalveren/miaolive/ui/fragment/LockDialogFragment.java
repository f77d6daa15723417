/*
 * Shows a dialog for entering a four-digit room password, one digit per field, and reports the
 * result to a CompleteListener. The listener is the parent fragment or else the activity. Typed
 * digits collect in a shared buffer. Each text change moves focus and enablement one field
 * forward, and a delete key moves it back. Without the "is_live" argument, the fourth digit
 * completes the entry at once with an amount of 0. A confirm button, shown only when a coupon is
 * set, instead offers to pay that coupon. With "is_live", an extra amount field opens after the
 * fourth digit, and confirm sends the code with that amount. Pressing back closes the whole
 * hosting activity.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;

import app.util.ToastUtil;

public class LockDialogFragment extends DialogFragment implements TextWatcher, View.OnKeyListener {

    private CompleteListener listener;
    /**
     * Exactly four fields, filled in onCreateDialog; the index used in the text and key callbacks
     * depends on this count.
     */
    private EditText[] digitFields = new EditText[4];
    /**
     * Holds the digits typed so far; its length decides which field is active.
     */
    private StringBuilder inputBuffer = new StringBuilder();
    private EditText passwordInput;
    private boolean isLive;
    private int roomCoupon;
    private TextView titleView;
    private TextView couponText;
    private TextView confirmButton;


    /**
     * Needs the views from onCreateDialog, which calls it after binding them. A coupon above 0
     * reveals the title, coupon text and confirm button in either mode; otherwise their visibility
     * is left as it was. The coupon text is set in both cases.
     */
    public void showCoupon(int coupon) {
        roomCoupon = coupon;
        if (coupon > 0) {
            titleView.setVisibility(View.VISIBLE);
            couponText.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        }

        String format = getString(R.string.room_lock_coupon, String.valueOf(coupon));
        couponText.setText(format);
    }

    /**
     * An empty editable means a field was just cleared, so the last buffered digit is dropped;
     * otherwise the field's text is appended. With 1 to 3 digits, the last filled field gets an
     * underline and is locked, and the next field is enabled and focused. For example, after the
     * second digit field[1] is locked and field[2] takes focus.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
        } else {
            inputBuffer.append(editable.toString());
        }

        int length = inputBuffer.length();
        if (length > 0 && length < 4) {
            digitFields[length - 1].setCompoundDrawablesWithIntrinsicBounds(null, getActivity().getResources().getDrawable(R.drawable.orange_line), null, getActivity().getResources().getDrawable(R.drawable.key_input_shape));
            digitFields[length].setEnabled(true);
            digitFields[length].requestFocus();
            digitFields[length - 1].setEnabled(false);
            // The amount field stays locked until all four digits are in.
            passwordInput.setEnabled(false);
        } else if (4 == length) {
            digitFields[length - 1].setCompoundDrawablesWithIntrinsicBounds(null, getActivity().getResources().getDrawable(R.drawable.orange_line), null, getActivity().getResources().getDrawable(R.drawable.key_input_shape));
            digitFields[length - 1].setEnabled(false);
            // Without live mode the listener gets the code at once, and the dismissal is delayed
            // 500 ms so the last digit stays visible briefly.
            if (!isLive) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }, 500);

                if (listener != null) {
                    listener.onComplete(inputBuffer.toString(), 0);
                }
            } else {
                // In live mode the amount field is unlocked, focused and the soft keyboard is
                // raised for it.
                passwordInput.setEnabled(true);
                passwordInput.requestFocus();

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordInput, 0);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * A parent fragment that implements the listener wins over the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof CompleteListener) {
            listener = (CompleteListener) getParentFragment();
        } else if (context instanceof CompleteListener) {
            listener = (CompleteListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All four digit fields share this object as their text and key listener, so the buffer
        // and the active index are shared across them.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_roompassword, null);
        digitFields[0] = view.findViewById(R.id.no1);
        digitFields[1] = view.findViewById(R.id.no2);
        digitFields[2] = view.findViewById(R.id.no3);
        digitFields[3] = view.findViewById(R.id.no4);
        titleView = view.findViewById(R.id.tv_title);
        couponText = view.findViewById(R.id.tv_coupon_text);
        passwordInput = view.findViewById(R.id.edit_input);
        confirmButton = view.findViewById(R.id.tv_confirm);


        for (int i = 0; i < 4; i++) {
            digitFields[i].addTextChangedListener(this);
            digitFields[i].setOnKeyListener(this);
        }

        Dialog dialog = new Dialog(getActivity(), R.style.DialogTranslucent);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back closes the hosting activity, not just this dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without live mode the button only appears when a coupon is set. It asks for
                // confirmation and reports "0" as the code along with the coupon value.
                if (!isLive) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), io.rong.imkit.R.style.Theme_AppCompat_Light_Dialog_Alert);
                    builder.setMessage(
                            getString(R.string.room_lock_prompt,
                                    roomCoupon))
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismiss();
                                }
                            })
                            .setPositiveButton(getString(R.string.text_submit), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismiss();
                                    if (listener != null) {
                                        listener.onComplete("0", roomCoupon);
                                    }
                                }
                            });
                    builder.create().show();
                } else {
                    // In live mode at least one digit must be entered before confirming.
                    if (null == inputBuffer || "".equals(inputBuffer.toString())) {
                        ToastUtil.showText(getString(R.string.password_veriry_null));
                        return;
                    }

                    // The amount stays 0 when the field is empty or not a whole number.
                    int money = 0;
                    try {
                        money = Integer.parseInt(passwordInput.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The listener is called before the delayed dismissal runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllowingStateLoss();
                        }
                    }, 500);

                    if (listener != null)
                        listener.onComplete(inputBuffer.toString(), money);
                }
            }
        });


        // Focusing the amount field clears any error shown on it.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    passwordInput.setError(null, null);
                }
            }
        });

        // isLive must be read before the visibility setup below, since that branches on it.
        Bundle bundle = getArguments();
        if (null != bundle) {
            isLive = bundle.getBoolean("is_live");
        }

        if (isLive) {
            couponText.setVisibility(View.GONE);
            passwordInput.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.live_entry_title));
            titleView.setVisibility(View.VISIBLE);

        } else {

            // Without live mode everything but the digit fields starts hidden; showCoupon below
            // may reveal some of it again.
            passwordInput.setVisibility(View.GONE);
            couponText.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);

            String format = getString(R.string.room_lock_coupon);
            couponText.setText(format);
            titleView.setText(getString(R.string.live_entry_label));
        }

        // Runs after the mode setup so that a positive coupon can override the hidden views.
        if (null != bundle) {
            showCoupon(bundle.getInt("roomCoupon"));
        }

        // Tells the listener the views are ready, before the dialog is returned.
        if (null != listener) {
            listener.onCreated();
        }


        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwards every dismissal, including the delayed ones after completion.
        super.onDismiss(dialog);
        if (null != listener) {
            listener.onDismiss();
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Handled on key release for the delete key, and only with 1 to 3 digits buffered.
        if (KeyEvent.KEYCODE_DEL == keyCode && KeyEvent.ACTION_UP == keyEvent.getAction()) {
            int length = inputBuffer.length();
            if (length > 0 && length < 4) {
                digitFields[length - 1].setCompoundDrawablesWithIntrinsicBounds(null, null, null, getActivity().getResources().getDrawable(R.drawable.key_input_shape));
                // Clearing the field fires afterTextChanged with an empty editable, which drops
                // the last buffered digit. The lines after it then re-enable and focus this field
                // and lock the one after it.
                digitFields[length - 1].setText("");
                digitFields[length - 1].setEnabled(true);
                digitFields[length - 1].requestFocus();
                digitFields[length].setEnabled(false);
                passwordInput.setEnabled(false);
            }
        }

        // Returns false so the key event still gets its normal handling.
        return false;
    }


    /**
     * The code passed to onComplete is the four buffered digits, or "0" on the coupon path. Money
     * is the coupon, the typed amount, or 0.
     */
    public interface CompleteListener {
        void onComplete(String pass, int money);

        void onCreated();

        void onDismiss();
    }
}
