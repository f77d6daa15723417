/*
 * Shows the user agreement as a plain Fragment, not a DialogFragment. Clicks from the data-bound
 * layout go through onClick, which drops rapid repeats and tells the listener whether the agree
 * button was tapped.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentSplashUserAgreeBinding;

import app.util.ClickThrottle;

public class SplashUserAgreeDialogFragment extends Fragment {

    private UserAgreeListener listener;

    public static SplashUserAgreeDialogFragment newInstance() {
        return new SplashUserAgreeDialogFragment();
    }

    public void setListener(UserAgreeListener listener) {
        this.listener = listener;
    }

    /**
     * Clicks that ClickThrottle reports as rapid are dropped; any bound view other than btn_agree
     * reports false.
     */
    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        if (listener != null) {
            listener.onAgreeResult(view.getId() == R.id.btn_agree);
        }
    }

    private FragmentSplashUserAgreeBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash_user_agree, container, false);
        // The layout's onClick variable routes its clicks to this method.
        binding.setOnClick(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Receives true only for the agree button.
     */
    public interface UserAgreeListener {

        void onAgreeResult(boolean agree);
    }
}
