/*
 * Shows a bottom dialog with a horizontal list of the fixed punishment texts held in the
 * punishments array. onViewCreated wires a LinearLayoutManager and the inner PunishmentAdapter,
 * which binds one array entry per row by position. Both the close icon and the outer punish_layout
 * dismiss the dialog through onClick.
 */
package com.zalveren.miaolive.ui.fragment;

import com.quatetor.mcat.R;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.databinding.PkPunishBinding;

import app.util.MediaUtil;
import app.util.ClickThrottle;

public class PkPunishmentDialogFragment extends BaseDialogFragment {

    private PunishmentAdapter adapter;
    private PkPunishBinding binding;

    /**
     * Four fixed entries. Adapter position n shows entry n, so the order here is the display
     * order.
     */
    private String[] punishments = new String[]{"Face Paint", "Draw the photo by using  hips",
            "10 push-ups", "Drink water with empty hands"};

    private void setupList() {
        // HORIZONTAL without reverse layout puts the first entry at the start and scrolls
        // sideways.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false));
        adapter = new PunishmentAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.close_punish_iv:
            // Both ids fall through to the same dismissal; clicks on other ids are ignored.
            case R.id.punish_layout:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_punish, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom-anchored and full width, with the height wrapping the list and the PK animation.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.PkDialogAnimation;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupList();
    }

    /**
     * Looks up the title TextView once per inflated row, so binding only has to set the text.
     */
    class PunishmentViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public PunishmentViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.pkPunishTitle);
        }
    }

    private class PunishmentAdapter extends RecyclerView.Adapter<PunishmentViewHolder> {

        @Override
        public PunishmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, because RecyclerView attaches rows
            // itself.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pk_punish_item,
                    parent, false);
            return new PunishmentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PunishmentViewHolder holder, int position) {
            // The position comes from RecyclerView and is below getItemCount, so it indexes the
            // array directly.
            String punishment = punishments[position];
            String text = punishment;
            holder.titleView.setText(text);
        }

        @Override
        public int getItemCount() {
            // Reports 0 when MediaUtil.isAllEmpty holds for the array, and its full length
            // otherwise.
            return MediaUtil.isAllEmpty(punishments) ? 0 : punishments.length;
        }
    }
}
