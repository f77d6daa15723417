/*
 * Shows a dialog listing lucky tables: two built-in presets plus at most one custom table kept at
 * index 0, and reports the tapped table to the select listener. The custom table is edited in a
 * panel inflated lazily from a ViewStub. That panel edits optionList: a type 0 title row, a type 1
 * row, and type 2 option rows. saveLuckyTable turns that list into table values, inserts or
 * updates the custom table, and stores the option list as JSON in prefs. onCreateView rebuilds the
 * custom table from those prefs by calling saveLuckyTable again.
 */
package com.zalveren.miaolive.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.FragmentSelectLuckyTableBinding;
import com.zalveren.miaolive.model.LuckyTableInfo;
import com.zalveren.miaolive.model.LuckyTableOption;
import com.zalveren.miaolive.ui.adapter.AddLuckyTableAdapter;
import com.zalveren.miaolive.ui.adapter.LuckyTableListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;
import app.util.PrefsUtils;
import app.util.ToastUtil;

public class SelectLuckyTableFragment extends DialogFragment implements View.OnClickListener {

    private FragmentSelectLuckyTableBinding binding;
    private LuckyTableListAdapter tableListAdapter;
    /**
     * Shared by reference with LuckyTableListAdapter, so changes here show up after
     * notifyDataSetChanged; the two presets are added first and the custom table is inserted in
     * front of them.
     */
    private List<LuckyTableInfo> tableInfos;
    private LuckyTableSelectListener selectListener;

    // editor
    private LinearLayout optionsLayoutAll;
    private ImageView optionsCloseIv;
    private TextView optionsBtn;
    private RecyclerView optionsRV;
    private TextView addOptionsButton;
    private TextView showOptionCountTv;
    /**
     * Recreated on every showOptionsPanel call so it binds the current optionList.
     */
    private AddLuckyTableAdapter luckyTableAdapter;

    /**
     * Shared by reference with AddLuckyTableAdapter; in a default list, index 0 is the title row
     * and index 1 the type 1 row, and each later row is a type 2 option.
     */
    private List<LuckyTableOption> optionList;
    private boolean isFromEdit;


    /**
     * The null check covers the case where the ViewStub has never been inflated.
     */
    private void hideOptionsPanel() {
        if (optionsLayoutAll != null)
            optionsLayoutAll.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * With initData true, a fresh list is built (title, one type 1 row, two empty options); with
     * false, the existing optionList is reused, so it must already hold rows, because
     * updateOptionCount calls size() on it.
     */
    private void showOptionsPanel(boolean initData) {
        // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the
        // inflated panel and its views are cached in fields and the lookup runs only on first use.
        if (optionsLayoutAll == null) {
            ViewStub vs = binding.getRoot().findViewById(R.id.lucky_table_lay_vs);
            if (vs != null) {
                optionsLayoutAll = (LinearLayout) vs.inflate();
                optionsCloseIv = optionsLayoutAll.findViewById(R.id.options_edit_close_iv);
                optionsBtn = optionsLayoutAll.findViewById(R.id.options_edit_btn);
                optionsRV = optionsLayoutAll.findViewById(R.id.options_edit_rv);
                addOptionsButton = optionsLayoutAll.findViewById(R.id.add_option_tv);
                showOptionCountTv = optionsLayoutAll.findViewById(R.id.option_count_show_tv);
                optionsCloseIv.setOnClickListener(this);
                optionsBtn.setOnClickListener(this);
                addOptionsButton.setOnClickListener(this);
            }
        }

        if (initData) {
            optionList = new ArrayList<>();
            LuckyTableOption title = new LuckyTableOption();
            title.setType(0);
            LuckyTableOption option1 = new LuckyTableOption();
            option1.setType(1);
            LuckyTableOption option2 = new LuckyTableOption();
            option2.setType(2);
            LuckyTableOption option3 = new LuckyTableOption();
            option3.setType(2);
            optionList.add(title);
            optionList.add(option1);
            optionList.add(option2);
            optionList.add(option3);
        }

        luckyTableAdapter = new AddLuckyTableAdapter(getContext(), optionList);
        optionsRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        optionsRV.setAdapter(luckyTableAdapter);
        luckyTableAdapter.setOptionClickListener(pos -> removeOption(pos));
        binding.contentLayout.setVisibility(View.GONE);
        optionsLayoutAll.setVisibility(View.VISIBLE);
        updateOptionCount();
    }

    /**
     * The two non-option rows are subtracted: a default list of 4 rows shows "2/20", and at 22
     * rows the count reaches 20 and the add button is hidden.
     */
    private void updateOptionCount() {
        int count = optionList.size() - 2;
        if (count < 20) {
            addOptionsButton.setVisibility(View.VISIBLE);
        } else {
            addOptionsButton.setVisibility(View.GONE);
        }
        showOptionCountTv.setText(count + "/20");
    }

    /**
     * The adapter position is used directly as the optionList index; removal is refused while 2 or
     * fewer options remain, so a default list can't shrink.
     */
    private void removeOption(int position) {
        int count = optionList.size() - 2;
        if (count <= 2) {
            ToastUtil.showText("can not less than 2 options!");
            return;
        }
        this.optionList.remove(position);
        luckyTableAdapter.notifyDataSetChanged();
        updateOptionCount();
    }

    /**
     * Only type 0 (title) and type 2 (option) rows are read; type 1 rows are skipped, and empty
     * names become a single space.
     */
    private void saveLuckyTable() {
        if (optionList == null) return;
        List<String> options = new ArrayList<>();
        String title = "";
        for (int i = 0; i < optionList.size(); i++) {
            LuckyTableOption o = this.optionList.get(i);
            if (o.getType() == 0) title = o.getOptionName();
            else if (o.getType() == 2) {
                String optionName = o.getOptionName();
                if (optionName == null || "".equals(optionName))
                    optionName = " ";
                options.add(optionName);
            }
        }

        // The options are repeated until the list has at least 5 entries or has been copied three
        // times: 2 options become 6 values, 3 become 6, 4 become 8, and 5 or more stay as they
        // are.
        List<String> values = new ArrayList<>();
        values.addAll(options);

        if (options.size() < 5) {
            values.addAll(options);
        }
        if (values.size() < 5)
            values.addAll(options);


        // Holding fewer than 3 tables means only the presets exist, so a new custom table goes to
        // index 0; otherwise index 0 is the custom table and only its values are replaced, while
        // its title stays as first saved.
        if (tableInfos.size() < 3) {
            LuckyTableInfo tableInfo = new LuckyTableInfo();
            tableInfo.setTableType(1);
            tableInfo.setTitle(title);
            tableInfo.setShowType(0);
            tableInfo.setValues(values);
            tableInfos.add(0, tableInfo);
            binding.titleText.setVisibility(View.GONE);
        } else {
            LuckyTableInfo old = tableInfos.get(0);
            old.setValues(values);
        }
        tableListAdapter.notifyDataSetChanged();
        hideOptionsPanel();

        // The whole optionList is stored, title and type 1 rows included, so onCreateView can
        // restore the editor exactly.
        PrefsUtils.putBoolean("isAddedLuckyTable", true);
        PrefsUtils.putString("addedLuckyTableInfo", JsonUtils.toJson2(this.optionList));
    }


    public void setSelectListener(LuckyTableSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.add_lucky_table:
                showOptionsPanel(true);
                break;
            case R.id.options_edit_close_iv:
                hideOptionsPanel();
                break;
            case R.id.options_edit_btn:
                // The row that holds the focus stores its text as it loses it.
                optionsRV.clearFocus();
                saveLuckyTable();
                break;
            case R.id.add_option_tv:
                // 22 rows means 20 options plus the two fixed rows, matching the limit shown by
                // updateOptionCount.
                if (optionList.size() < 22) {
                    LuckyTableOption newOption = new LuckyTableOption();
                    newOption.setType(2);
                    newOption.setOptionName("");
                    optionList.add(newOption);
                    luckyTableAdapter.notifyItemInserted(optionList.size() - 1);
                    optionsRV.smoothScrollToPosition(optionList.size() - 1);
                    updateOptionCount();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two presets are built here with table type 0, while custom tables use type 1.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_lucky_table, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        binding.getRoot().findViewById(R.id.iv_close).setOnClickListener(this);
        binding.getRoot().findViewById(R.id.add_lucky_table).setOnClickListener(this);
        LuckyTableInfo simpleNum = new LuckyTableInfo();
        simpleNum.setTitle("Dice");
        simpleNum.setTableType(0);
        simpleNum.setShowType(0);
        List<String> values = new ArrayList<>();
        values.add("1");
        values.add("2");
        values.add("3");
        values.add("4");
        values.add("5");
        values.add("6");
        simpleNum.setValues(values);


        LuckyTableInfo simpleTxt = new LuckyTableInfo();
        simpleTxt.setTitle("Rock,Paper,Scissors");
        simpleTxt.setTableType(0);
        simpleTxt.setShowType(0);
        // Three symbols repeated twice, giving six values like the dice table.
        List<String> values1 = new ArrayList<>();
        values1.add("\u270A");
        values1.add("\u270B");
        values1.add("\u270C");
        values1.add("\u270A");
        values1.add("\u270B");
        values1.add("\u270C");
        simpleTxt.setValues(values1);

        tableInfos = new ArrayList<>();
        tableInfos.add(simpleNum);
        tableInfos.add(simpleTxt);
        tableListAdapter = new LuckyTableListAdapter(getContext(), tableInfos);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tableListAdapter.setOnTableClickListener(new LuckyTableListAdapter.LuckyTableClickListener() {
            @Override
            public void onTableActionClicked(int action) {
                // Opens the editor on the existing optionList rather than a fresh default list.
                showOptionsPanel(false);
            }

            @Override
            public void onTableItemClicked(int pos, LuckyTableInfo info) {
                if (selectListener != null)
                    selectListener.onTableSelected(info);
            }
        });
        binding.recyclerView.setAdapter(tableListAdapter);

        // Must run after tableInfos and tableListAdapter exist, because saveLuckyTable inserts the
        // restored custom table and notifies the adapter; it also rewrites the same prefs and
        // calls hideOptionsPanel, which here just keeps the content visible.
        if (PrefsUtils.getBoolean("isAddedLuckyTable", false)) {
            binding.titleText.setVisibility(View.GONE);
            String json = PrefsUtils.getString("addedLuckyTableInfo", "");
            if (!"".equals(json)) {
                List<LuckyTableOption> saved = JsonUtils.fromJsonList(json, LuckyTableOption[].class);
                if (saved != null && saved.size() > 0) {
                    // optionList is a field that may hold rows from an earlier view of this
                    // instance, so it is cleared rather than replaced.
                    if (optionList != null && optionList.size() > 0) {
                        optionList.clear();
                    } else {
                        optionList = new ArrayList<>();
                    }
                    optionList.addAll(saved);
                    saveLuckyTable();
                }
            }
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
        }

        Bundle arg = getArguments();
        if (arg != null) {
            isFromEdit = arg.getBoolean("isFromEdit", false);
            // Opening straight into the editor reuses optionList as restored above.
            if (isFromEdit) {
                showOptionsPanel(false);
            }
        }
        return binding.getRoot();
    }


    /**
     * Called with the tapped table, whether it is a preset or the custom one.
     */
    public interface LuckyTableSelectListener {
        void onTableSelected(LuckyTableInfo tableInfo);
    }
}
