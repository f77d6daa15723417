/*
 * Edits the user's signature with a counter of remaining characters out of 30. A menu save item
 * checks the text, sends it through the socket without waiting for a reply, and returns to the
 * previous screen.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

import app.util.KeyboardUtils;
import app.util.SpaceInputFilter;
import app.util.ToastUtil;

public class EditSignFragment extends Fragment {

    private TextInputEditText signInput;
    private TextView counterView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not run, and the
        // save item would not appear.
        this.setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_edit_sign, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        signInput = view.findViewById(R.id.edit_input);
        counterView = view.findViewById(R.id.tv_counter);
        String introduce = User.get().getSign();
        signInput.setText(introduce);
        // The counter shows the characters left, so a 12-character signature shows 18. getSign()
        // must not be null here.
        counterView.setText(String.valueOf(30 - introduce.length()));
        // The filters are set after setText, so a stored signature longer than 30 is not cut and
        // the counter can start negative. New input is capped at 30.
        signInput.setFilters(new InputFilter[]{new SpaceInputFilter(), new InputFilter.LengthFilter(30)});
        signInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                counterView.setText(String.valueOf(30 - signInput.getText().length()));
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_sign, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Any space blocks saving, and text made only of whitespace counts as empty. In both
            // cases the screen stays open.
            if (signInput.getText().toString().contains(" ")) {
                ToastUtil.showText(getResources().getString(R.string.contains_blank_tip));
                return true;
            }
            if ("".equals(signInput.getText().toString().trim())) {
                ToastUtil.showText(getResources().getString(R.string.sign_empty));
                return true;
            }
            KeyboardUtils.hideKeyboard(getActivity());
            // Sends the text's bytes in the platform default charset, then leaves the screen
            // without waiting for a result.
            BaseSocket.getInstance().modifySignature(signInput.getText().toString().getBytes());
            getActivity().onBackPressed();
        }
        // Returns true for every item, so no other handler receives menu selections.
        return true;
    }
}
