/*
 * Shows a list of strings, one per row, by putting each into the managerName view of
 * rv_manager_layout.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.annotation.NonNull;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.RvManagerLayoutBinding;
import com.zalveren.miaolive.base.BaseAdapter;

import java.util.List;

public class VoiceManagerAdapter extends BaseAdapter<String, RvManagerLayoutBinding> {

    public VoiceManagerAdapter(List<String> list) {
        super(list, R.layout.rv_manager_layout);
    }

    @Override
    protected void onBindViewHolder(@NonNull RvManagerLayoutBinding binding, String item, int position) {
        binding.managerName.setText(item);
    }
}
