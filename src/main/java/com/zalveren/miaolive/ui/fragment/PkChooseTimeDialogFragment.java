/*
 * Shows a centred dialog that lists the PK durations passed in as one comma-separated string, lets
 * the user mark one, and reports the choice through OnTimeChosenListener. newInstance stores the
 * string in the arguments. onViewCreated calls initView, which splits that string into unselected
 * PkChooseTime items for a two-column grid. Taps on grid items reach onTimeSelected, which moves
 * the selection. The OK and cancel buttons reach onClick, which reads that selection. The caller
 * must set a listener, because neither button reports or dismisses without one.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quatetor.mcat.databinding.PkChooseTimeLayoutBinding;
import com.zalveren.miaolive.model.PkChooseTime;
import com.zalveren.miaolive.ui.adapter.PkChooseTimeAdapter;

import io.rong.sight.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ClickThrottle;
import app.util.AndroidUtils;

public class PkChooseTimeDialogFragment extends BaseDialogFragment implements PkChooseTimeAdapter.OnTimeSelectedListener {

    private PkChooseTimeLayoutBinding binding;

    /**
     * Keeps the raw string in the arguments under "pkTime" so initView can rebuild the list after
     * the fragment is recreated; initView calls split on it, so it must not be null.
     */
    public static PkChooseTimeDialogFragment newInstance(String pkTime) {
        PkChooseTimeDialogFragment pkChooseTimeDialogFragment = new PkChooseTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString("pkTime", pkTime);
        pkChooseTimeDialogFragment.setArguments(args);
        return pkChooseTimeDialogFragment;
    }

    private Window window;
    private WindowManager.LayoutParams layoutParams;

    private String pkTime;
    private List<PkChooseTime> times;
    private PkChooseTimeAdapter adapter;

    private OnTimeChosenListener listener;

    private void initView() {
        times = new ArrayList<>();
        pkTime = getArguments().getString("pkTime");
        // Example: "5,10,15" yields three items with times "5", "10" and "15". Parts are not
        // trimmed, so "5, 10" keeps a leading space in the second item.
        String[] splits = pkTime.split(",");
        for (int i = 0; i < splits.length; i++) {
            PkChooseTime chooseTime = new PkChooseTime(splits[i], false);
            times.add(chooseTime);
        }
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        adapter = new PkChooseTimeAdapter(getActivity(), times);
        binding.recyclerView.setAdapter(adapter);

        adapter.setTimeListener(this);
    }

    @Override
    public void onTimeSelected(PkChooseTime time) {
        // Matches by time text rather than by reference, so every item whose text equals the
        // tapped one becomes selected, including duplicates from the input, and all others are
        // cleared.
        for (PkChooseTime pkChooseTime : times) {
            if(TextUtils.equals(pkChooseTime.getTime(),time.getTime())) {
                pkChooseTime.setSelected(true);
            }else{
                pkChooseTime.setSelected(false);
            }
        }
        // Redraws the whole grid because the previously selected item may sit at any position.
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnTimeChosenListener listener) {
        this.listener = listener;
    }

    public void onClick(View view){
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        int id = view.getId();
        // The selected item's time text must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        if (id == R.id.tv_ok) {
            if(listener != null) {
                // Only dismiss once a time has been selected
                for (PkChooseTime time : times) {
                    if(time.isSelected()){
                        listener.onTimeChosen(Integer.parseInt(time.getTime()));
                        dismiss();
                        break;
                    }
                }
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel reports 0 as the time. PkFollowAnchorFragment.showInviteConfirm acts only on
            // values above 0, so 0 ends the invite flow there.
            if(listener != null){
                listener.onTimeChosen(0);
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pk_choose_time_layout, container, false);
        // Layout clicks are routed to onClick, which tells OK and cancel apart by view id.
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Centres the window at a fixed 200dp height and full width. This is done in onStart
        // because the dialog window exists by then.
        layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = AndroidUtils.dpToPx(200.0F);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView();
    }

    public interface OnTimeChosenListener {
        void onTimeChosen(int time);
    }

}
