/*
 * Sends the content field's text, the contact field's text and the current user's idx in one
 * request, and closes the screen when the reply code is 100. The submit view, through the
 * data-binding click listener, and the keyboard's send action both lead to submitFeedback, which
 * repeats the blank-content check itself. A text watcher on the content field enables or disables
 * the submit view and warns about length.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityOpinionBinding;
import com.zalveren.miaolive.base.MobileActivity;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.util.AndroidUtils;
import app.util.StatusBarHelper;
import app.util.ToastUtil;

public class OpinionActivity extends MobileActivity {

	private ActivityOpinionBinding binding;

	private void onBackClick(View v) {
		finish();
	}

	/**
	 * Only IME_ACTION_SEND is consumed; returning false for other actions leaves them to the
	 * field's default handling.
	 */
	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			submitFeedback();
			return true;
		}
		return false;
	}

	private void submitFeedback() {
		String content = binding.etContent.getText().toString();
		// Whitespace-only content counts as empty and sends nothing; the contact field is not
		// checked and may be blank.
		if (content.trim().isEmpty()) {
			ToastUtil.showText(getString(R.string.opinion_tip));
			return;
		}

		String contact = binding.etContact.getText().toString();
		HttpRequest httpRequest = new HttpRequest("https://backend.example/Living/feedback");
		httpRequest.put("useridx", User.get().getIdx());
		httpRequest.putString("content", content);
		httpRequest.putString("contact", contact);

		RequestHelper.submit(httpRequest, new HttpCallback<String>() {
			@Override
			protected void onSuccess(int code, String content) {
				// Any code other than 100 keeps the screen open with the typed text, so the user
				// can send again.
				if (code == 100) {
					ToastUtil.showText(getString(R.string.submit_success));
					finish();
				} else {
					ToastUtil.showText(getString(R.string.submit_error));
				}
			}
		});
	}

	public void onClick(View view) {
		if (view.getId() == R.id.tv_submit) {
			if (binding.etContent.getText().toString().trim().isEmpty()) {
				ToastUtil.showResource(R.string.opinion_tip);
			} else {
				submitFeedback();
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 23) {
			StatusBarHelper.setTranslucentStatusBar(getWindow());
			StatusBarHelper.setLightStatusBar(getWindow());
		}
		binding = DataBindingUtil.setContentView(this, R.layout.activity_opinion);
		binding.setClickListener(this::onClick);

		// Pushes the title layout down by the status bar height plus 10dp so it clears the
		// translucent bar set above; below API 23 the XML margin stays.
		if (Build.VERSION.SDK_INT >= 23) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.titleLayout
					.getLayoutParams();
			layoutParams.topMargin = AndroidUtils.getStatusBarHeight() + AndroidUtils.dpToPx(10);
			binding.titleLayout.setLayoutParams(layoutParams);
		}

		binding.etContent.addTextChangedListener(textWatcher);
		binding.etContent.setOnEditorActionListener(this::onEditorAction);
		binding.ivBack.setOnClickListener(this::onBackClick);
	}

	TextWatcher textWatcher = new TextWatcher() {

		// Set in beforeTextChanged; afterTextChanged reads this sequence's length rather than its
		// own argument's.
		private CharSequence appearText;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			appearText = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Zero length disables submit; any other length enables it, and at 300 or more a
			// too-long toast also shows on every change.
			if (appearText.length() == 0) {
				binding.tvSubmit.setEnabled(false);
			} else {
				if (appearText.length() >= 300) {
					ToastUtil.showText(getString(R.string.opinion_tip_too_long));
					binding.tvSubmit.setEnabled(true);
				} else {
					binding.tvSubmit.setEnabled(true);
				}
			}
		}
	};
}
