/*
 * A four-digit PIN entry: an EditText with a hidden cursor receives the typed text, and a click on
 * the surrounding area focuses it and raises the soft keyboard. Each text change redraws four
 * TextViews as filled or empty marks. Once four numeric characters are present, the keyboard is
 * hidden and the CompletedInputListener receives the text.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatetor.mcat.R;

import app.util.MediaUtil;

public class PasswordInputView extends FrameLayout implements View.OnClickListener {


	private View rootView;
	EditText inputEditText;
	LinearLayout clickArea;

	TextView dot1;
	TextView dot2;
	TextView dot3;
	TextView dot4;
    private CompletedInputListener completeListener;

	public PasswordInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PasswordInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		rootView = LayoutInflater.from(context).inflate(R.layout.view_password_intput, this);
		inputEditText = rootView.findViewById(R.id.editText);
		clickArea = rootView.findViewById(R.id.clickArea);

		dot1 = rootView.findViewById(R.id.dot1);
		dot2 = rootView.findViewById(R.id.dot2);
		dot3 = rootView.findViewById(R.id.dot3);
		dot4 = rootView.findViewById(R.id.dot4);

		// The EditText's own cursor is hidden; the dot TextViews are the visible display of the
		// input.
		inputEditText.setCursorVisible(false);

		clickArea.setOnClickListener(this);

		inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			    // Runs after every edit, so the marks always reflect the whole current text rather
			    // than the single change.
			    updateDots(s.toString());
			}
		});
	}

	@Override
	public void onClick(View v) {
		inputEditText.requestFocus();
		showKeyboard(inputEditText);
	}

	/**
	 * 隐藏键盘
	 *
	 * @param editText EditText
	 */
	private void hideKeyboard(EditText editText) {

		if (editText == null) return;

		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 显示键盘
	 *
	 * @param editText EditText
	 */
	private void showKeyboard(EditText editText) {
		if (editText == null) return;

		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	private void updateDots(String pwd){
		// Empty text, including after the last digit is deleted, blanks all four marks.
		if(TextUtils.isEmpty(pwd)){
			dot1.setText("");
			dot2.setText("");
			dot3.setText("");
			dot4.setText("");
			return;
		}
		// The exact text 0000 leaves the marks as they were and never reaches the completion call.
		if(pwd.equals("0000")){
			return;
		}
		// Non-numeric text falls through with no change to the marks; numeric text first clears
		// all four, so a shorter string after a deletion shows fewer marks.
		if(MediaUtil.isNumeric(pwd)){
			dot1.setText("");
			dot2.setText("");
			dot3.setText("");
			dot4.setText("");
			int size = pwd.length();
			// Lengths above four match no case, so five digits leave every mark blank and do not
			// trigger completion.
			switch (size){
				case 1:
					dot1.setText("*");
					break;
				case 2:
					dot1.setText("*");
					dot2.setText("*");
					break;
				case 3:
					dot1.setText("*");
					dot2.setText("*");
					dot3.setText("*");
					break;
				case 4:
					dot1.setText("*");
					dot2.setText("*");
					dot3.setText("*");
					dot4.setText("*");
					break;
			}

			// The keyboard is hidden before the listener is notified; typing 1234 calls
			// onComplete("1234") as the fourth digit lands.
			if(size == 4){
				hideKeyboard(inputEditText);
				if(completeListener != null){
					completeListener.onComplete(pwd);
				}
			}

		}

	}

    public void setOnCompletedInputListener(CompletedInputListener listener){
	    completeListener = listener;
    }

	public interface CompletedInputListener{
		/**输入完成**/
        void onComplete(String pwd);
    }

	public void setTextColor(boolean isLiving){
		// Black marks when isLiving is true, otherwise the _9d9d9d colour resource, applied to all
		// four marks.
		dot1.setTextColor(isLiving?getResources().getColor(R.color.black):getResources().getColor(R.color._9d9d9d));
		dot2.setTextColor(isLiving?getResources().getColor(R.color.black):getResources().getColor(R.color._9d9d9d));
		dot3.setTextColor(isLiving?getResources().getColor(R.color.black):getResources().getColor(R.color._9d9d9d));
		dot4.setTextColor(isLiving?getResources().getColor(R.color.black):getResources().getColor(R.color._9d9d9d));
	}

}
