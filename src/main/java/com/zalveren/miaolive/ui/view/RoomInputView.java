/*
 * Chat and barrage input bar for a live room. The slide switch toggles between plain type 0 and
 * type 3, the mode button cycles through the other barrage types, and updateUi redraws the mode
 * label, background and hint for the current type. Hints use prices from ConfigManager or the text
 * of the current BarrageLimit. The send button, or the keyboard's send action, hands the raw text
 * and current type to RoomInputListener.onSendClick. Mentions live in atUser: typing a lone "@"
 * asks the listener to pick a user, setAtUser writes "@nickname," into the box, and deleting back
 * to that or emptying the box clears it and calls deleteAtUser.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config.ConfigManager;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;

import app.util.KeyboardUtils;

public class RoomInputView extends LinearLayout implements View.OnClickListener {
    private SlideSwitch switchView;
    private TextView modeView;
    private EditText inputEdit;
    private TextView sendButton;
    private LinearLayout inputContainer;
    private TextView tipView;
    private BarrageLimit barrageLimit;
    private String className = getClass().getSimpleName();
    /**
     * Chooses the mode button's cycle: 0 includes type 4, 1 leaves it out, and any other value
     * leaves the type unchanged.
     */
    int mode = 0;
    /**
     * Barrage type sent with each message: 0 is plain input, 1 to 4 are the variants styled in
     * updateUi.
     */
    private int type = 0;
    private RoomInputListener listener;
    /**
     * Text as of the last afterTextChanged; onKey and setAtUser read this copy rather than the
     * EditText.
     */
    private String inputText = "";
    private RoomUser atUser;
    private Context context;
    private View rootView;

    public interface RoomInputListener {
        void onSendClick(String content, int type);

        void onInputAt();

        void deleteAtUser();
    }

    public RoomInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_room_input, this);
        initViews();
    }

    private void initViews() {
        this.switchView = (SlideSwitch) this.rootView.findViewById(R.id.switchView);
        this.modeView = (TextView) this.rootView.findViewById(R.id.mode_view);
        this.inputEdit = (EditText) this.rootView.findViewById(R.id.inputEdit);
        this.sendButton = (TextView) this.rootView.findViewById(R.id.sendButton);
        this.inputContainer = (LinearLayout) this.rootView.findViewById(R.id.input_layout);
        this.tipView = (TextView) this.rootView.findViewById(R.id.tipView);
        this.modeView.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.switchView.setOnChangeListener((slideSwitch, isOn) -> onSwitchChanged(slideSwitch, isOn));
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                RoomInputView.this.inputText = s.toString();
                if (s.toString() == null) {
                    RoomInputView.this.atUser = null;
                }
                if (s.length() > 0) {
                    // Only the last character counts as a new "@", and the count of every "@"
                    // keeps the picker from reopening once a mention exists: "hi @" has one and
                    // opens it, "@Amy, and @" has two and does not.
                    String at = String.valueOf(s.charAt(s.length() - 1));
                    char[] textChars = RoomInputView.this.inputText.toCharArray();
                    int atNum = 0;
                    for (int i = 0; i < textChars.length; i++) {
                        if (String.valueOf(textChars[i]).equals("@")) {
                            atNum++;
                        }
                    }
                    // A freshly typed "@" opens the user picker, at most once per message
                    if ("@".equals(at) && RoomInputView.this.atUser == null && atNum < 2 && RoomInputView.this.listener != null) {
                        RoomInputView.this.hideKeyboard();
                        RoomInputView.this.listener.onInputAt();
                        return;
                    }
                    // Non-empty text never clears atUser here; that happens only when the box
                    // becomes empty or through onKey.
                    return;
                }
                if (RoomInputView.this.atUser != null && RoomInputView.this.inputText.length() == 0) {
                    RoomInputView.this.atUser = null;
                    if (RoomInputView.this.listener != null) {
                        RoomInputView.this.listener.deleteAtUser();
                    }
                }
            }
        });
        this.inputEdit.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
        this.inputEdit.setOnKeyListener((v, keyCode, event) -> onKey(v, keyCode, event));
    }

    private void onSwitchChanged(SlideSwitch view, boolean isOpen) {
        if (isOpen) {
            this.switchView.setBackgroundResource(R.drawable.btn_live_switch2);
            // Switching on always selects type 3 rather than restoring a previously cycled type;
            // switching off returns to plain type 0.
            this.type = 3;
        } else {
            this.switchView.setBackgroundResource(R.drawable.btn_live_switch);
            this.type = 0;
        }
        updateUi();
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 4 is EditorInfo.IME_ACTION_SEND, so the keyboard's send key takes the same path as
        // tapping sendButton; returning true consumes every editor action, including other IDs.
        if (actionId == 4) {
            this.sendButton.performClick();
        }
        return true;
    }

    private boolean onKey(View v, int keyCode, KeyEvent event) {
        // Deleting while only the "@nickname," mention remains clears the whole mention
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && this.atUser != null && (this.atUser.getNickname().length() + 2 == this.inputText.length() || this.inputText.length() == 0)) {
            this.inputEdit.setText("");
            this.inputEdit.setSelection(this.inputEdit.getText().length());
            this.atUser = null;
            if (this.listener != null) {
                this.listener.deleteAtUser();
            }
            return true;
        }
        return false;
    }

    private void updateUi() {
        if (this.type == 0) {
            // Plain type hides the mode label and uses the default hint; none of the limit
            // handling below applies to it.
            this.modeView.setVisibility(GONE);
            this.inputContainer.setBackgroundResource(R.drawable.shape_gray3_corner2);
            this.inputEdit.setHint(R.string.speak_please);
            return;
        }
        this.modeView.setVisibility(VISIBLE);
        boolean isLimit = false;
        // isLimit is true only when a BarrageLimit is set and reports isLimit.
        if (!(this.barrageLimit == null || !this.barrageLimit.isLimit())) {
            isLimit = true;
        }
        if (this.type == 1) {
            this.modeView.setText(R.string.barrage_orange2);
            this.modeView.setBackgroundResource(R.drawable.drawable_red1);
            this.inputContainer.setBackgroundResource(R.drawable.room_text_yellow);
            String barragePrice = ConfigManager.getInstance().getSwitchValue(SwitchId.FULL_BARRAGE_PRICE);
            // Prices of five or more characters drop their last four digits and append the
            // gold_wan string, e.g. "50000" becomes "5" plus that string and "123456" becomes "12"
            // plus it; shorter prices are shown as they are.
            if (barragePrice.length() >= 5) {
                barragePrice = barragePrice.substring(0, barragePrice.length() - 4) + this.context.getString(R.string.gold_wan);
            }
            this.inputEdit.setHint(this.context.getString(R.string.barrage5) + barragePrice + this.context.getString(R.string.room_gold));
            // For types 1, 3 and 4 an active limit replaces the price hint with the limit's own
            // content; type 2 ignores the limit.
            if (isLimit) {
                this.inputEdit.setHint(this.barrageLimit.getContent());
            }
        } else if (this.type == 2) {
            this.modeView.setText(R.string.barrage_transfer);
            this.modeView.setBackgroundResource(R.drawable.drawable_red_wiht);
            this.inputContainer.setBackgroundResource(R.drawable.room_text_white);
            String transferPrice = ConfigManager.getInstance().getSwitchValue(SwitchId.TRANSFER_PRICE);
            if (transferPrice.length() >= 5) {
                transferPrice = transferPrice.substring(0, transferPrice.length() - 4) + this.context.getString(R.string.gold_wan);
            }
            this.inputEdit.setHint(this.context.getString(R.string.barrage_limit, new Object[]{transferPrice}));
            this.type = 2;
        } else if (this.type == 3) {
            this.modeView.setText(this.context.getString(R.string.barrage_green));
            this.modeView.setBackgroundResource(R.drawable.drawable_red2);
            this.inputContainer.setBackgroundResource(R.drawable.shape_gray3_corner2);
            String barragePrice = ConfigManager.getInstance().getSwitchValue(SwitchId.BARRAGE_PRICE);
            this.inputEdit.setHint(this.context.getString(R.string.barrage_green_hint, new Object[]{barragePrice}));
            if (isLimit) {
                this.inputEdit.setHint(this.barrageLimit.getContent());
            }
        } else if (this.type == 4) {
            this.modeView.setText(this.context.getString(R.string.barrage_lilac));
            this.modeView.setBackgroundResource(R.drawable.drawable_red);
            this.inputContainer.setBackgroundResource(R.drawable.room_text_lilac);
            // Type 4's price comes from the current User instead of ConfigManager.
            String celGold = String.valueOf(User.get().getCelPrice());
            this.inputEdit.setHint(this.context.getString(R.string.barrage_lilac_hint, new Object[]{celGold}));
            if (isLimit) {
                this.inputEdit.setHint(this.barrageLimit.getContent());
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mode_view:
                // Cycle through the barrage types available in the current mode
                if (this.mode == 0) {
                    if (this.type == 3) {
                        this.type = 1;
                    } else if (this.type == 1) {
                        this.type = 2;
                    } else if (this.type == 2) {
                        this.type = 4;
                    } else if (this.type == 4) {
                        this.type = 3;
                    } else {
                        this.type = 3;
                    }
                } else if (this.mode == 1) {
                    // Mode 1 cycles 3 → 1 → 2 → 3 and sends every other type, including 4, to 3.
                    if (this.type == 3) {
                        this.type = 1;
                    } else if (this.type == 1) {
                        this.type = 2;
                    } else if (this.type == 2) {
                        this.type = 3;
                    } else {
                        this.type = 3;
                    }
                }
                updateUi();
                return;
            case R.id.sendButton:
                if (this.listener != null) {
                    // The text is passed unchanged, empty or not; any checking or clearing is left
                    // to the listener.
                    this.listener.onSendClick(this.inputEdit.getText().toString(), this.type);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void hideKeyboard() {
        // Exceptions from the keyboard helper are printed and swallowed so a failed hide does not
        // stop the "@" flow that calls it.
        try {
            KeyboardUtils.hideKeyboard(this.inputEdit);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setEditCursor(int index) {
        KeyboardUtils.setEditCursor(this.inputEdit, index);
    }

    public void setAtUser(RoomUser atUser) {
        // atUser is assigned before setText so the text watcher that setText triggers already sees
        // the mention as present; a null user only clears the mention and leaves the text as it
        // is.
        this.atUser = atUser;
        if (atUser == null) {
            return;
        }
        String content;
        if (this.inputText != null) {
            // A trailing "@" was typed to open the picker, so only the nickname and "," are
            // appended: "hi @" with nickname "Amy" becomes "hi @Amy,"; otherwise a new "@" is
            // added, giving "hi@Amy," from "hi".
            if (this.inputText.endsWith("@")) {
                content = this.inputText + atUser.getNickname() + ",";
            } else {
                content = this.inputText + "@" + atUser.getNickname() + ",";
            }
        } else {
            content = "@" + atUser.getNickname() + ",";
        }
        this.inputEdit.setText(content);
        this.inputEdit.setSelection(this.inputEdit.getText().length());
        this.inputEdit.requestFocus();
        // The keyboard was hidden when the picker opened; it is requested again 100 ms later with
        // focus back on the box.
        showKeyboard(100);
    }

    /**
     * Shows the input again for its current mode, as after the barrage prices or limits changed.
     */
    public void refresh() {
        updateUi();
    }

    public void setBarrageLimit(BarrageLimit barrageLimit) {
        this.barrageLimit = barrageLimit;
    }

    public void setEditTextContent(String content) {
        // Null content is ignored; an exception from setting the text or moving the cursor is
        // printed and swallowed.
        if (content != null) {
            try {
                this.inputEdit.setText(content);
                this.inputEdit.setSelection(this.inputEdit.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnRoomInputViewListener(RoomInputListener listener) {
        this.listener = listener;
    }

    public void showKeyboard(int delay) {
        this.inputEdit.requestFocus();
        KeyboardUtils.showKeyboardDelayed(this.inputEdit, delay);
    }

    public void removeAtSymbols() {
        // Strips every "@" from the text; the resulting change runs the watcher, which clears
        // atUser only if the box ends up empty.
        this.inputEdit.setText(this.inputEdit.getText().toString().replace("@", ""));
    }
}
