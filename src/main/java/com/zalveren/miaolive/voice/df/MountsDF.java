/*
 * Dialog fragment extending BaseDialogFragment; after the base class's onViewCreated runs, it
 * calls its own initView.
 */
package com.zalveren.miaolive.voice.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

public class MountsDF extends BaseDialogFragment {

    public static MountsDF getInstance() {
        return null;
    }

    private void initView() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so that the base class's setup is done first.
        initView();
    }
}
