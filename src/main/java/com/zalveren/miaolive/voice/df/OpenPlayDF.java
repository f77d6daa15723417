/*
 * Bottom-sheet dialog offering two choices, a left layout and a right layout. A tap stores 1 or 2
 * in the type field inherited from the base class and closes the sheet.
 */
package com.zalveren.miaolive.voice.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.DfOpenPlayBinding;
import com.zalveren.miaolive.voice.base.BaseBottomSheetDialogFragment;

public class OpenPlayDF extends BaseBottomSheetDialogFragment {


    private DfOpenPlayBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container but does not attach to it, because a fragment must return an
        // unattached root from onCreateView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.df_open_play, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // type is set before dismiss() so it already holds the choice when dismissal runs.
        mBinding.leftLayout.setOnClickListener(v -> {
            type = 1;
            dismiss();
        });
        mBinding.rightLayout.setOnClickListener(v -> {
            type = 2;
            dismiss();
        });
    }

}
