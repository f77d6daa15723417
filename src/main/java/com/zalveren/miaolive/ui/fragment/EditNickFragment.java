/*
 * Nickname editor with a finish menu action. The input starts with the current user's nickname and
 * is filtered by SpaceInputFilter and a 15-character limit. On finish the text is checked in
 * order: no spaces, not blank, at least 6 characters after trimming, and no bidirectional override
 * characters. The first failing check shows a toast and returns; a valid name is sent through
 * BaseSocket.modifyNickName and the screen is left with onBackPressed.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentEditNickBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

import app.util.ToastUtil;
import app.util.SpaceInputFilter;
import app.util.KeyboardUtils;

/**
 * 编辑昵称
 */

public class EditNickFragment extends Fragment {

    private FragmentEditNickBinding binding;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.set_nick_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that the framework calls onCreateOptionsMenu.
        setHasOptionsMenu(true);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_nick, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_finish) {

            String nickName = binding.editNickInput.getText().toString();
            // Any space fails here first, so the later trims only affect other whitespace such as
            // tabs; for example, "ab cdef" is rejected at this check.
            if (nickName.contains(" ")) {
                ToastUtil.showResource(R.string.main_xml_nick_limit);
                return true;
            }
            if ("".equals(binding.editNickInput.getText().toString().trim())) {
                ToastUtil.showResource(R.string.nick_not_null);
                return true;
            }
            // For example, "abcde" (5 characters) is rejected and "abcdef" passes.
            if (binding.editNickInput.getText().toString().trim().length() < 6) {
                ToastUtil.showResource(R.string.main_xml_nick_limit3);
                return true;
            }

            //判断非法字符
            boolean hasIllegalChar = false;
            char[] charArray = nickName.toCharArray();
            for (char c : charArray) {
                // U+202E and U+202D are the Unicode right-to-left and left-to-right override
                // characters, which reorder the displayed text.
                if (c == 0x202E || c == 0x202D) {
                    hasIllegalChar = true;
                }
            }
            if (hasIllegalChar) {
                ToastUtil.showResource(R.string.unlawfulness_character);
                return true;
            }

            KeyboardUtils.hideKeyboard(getActivity());
            // Sends the untrimmed text encoded with the platform default charset.
            BaseSocket.getInstance().modifyNickName(binding.editNickInput.getText().toString().getBytes());
            getActivity().onBackPressed();
        }
        // Returns true for every item, so the menu event is consumed even for other items.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        binding.editNickInput.setText(User.get().getNickname());
        // The space filter runs before the length filter, and the length limit applies to what
        // remains.
        binding.editNickInput.setFilters(new InputFilter[]{new SpaceInputFilter(), new InputFilter.LengthFilter(15)});

    }

}
