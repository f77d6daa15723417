package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.quatetor.mcat.R;

/**
 * Reports a user through the feedback form: the text starts with the reported user's idx (extra
 * "anchorIdx", when the caller names one), and the user writes the reason after it.
 */
public class ReportActivity extends OpinionActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int anchorIdx = getIntent().getIntExtra("anchorIdx", 0);
		if (anchorIdx != 0) {
			EditText content = findViewById(R.id.etContent);
			content.setText(getString(R.string.user_report) + " " + anchorIdx + ": ");
			content.setSelection(content.length());
		}
	}
}
