/*
 * Bottom dialog that fetches top-up suggestions once its view is created and lists them. Picking
 * one reports it to the registered SuggestionSelectListener and closes the dialog. The suggestions
 * list is shared with the adapter by reference, so the request callback fills it in place and then
 * only notifies the adapter. Callbacks that arrive after the fragment has left its activity are
 * ignored.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ChooseTopupSuggestionDfBinding;
import com.zalveren.miaolive.model.ChooseTopUpSuggestionInfo;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.ChooseTopUpSuggestionAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;

import app.util.JsonUtils;
import app.util.AndroidUtils;

public class ChooseTopUpSuggestionDF extends BaseDialogFragment {

    private ChooseTopupSuggestionDfBinding binding;
    private List<ChooseTopUpSuggestionInfo> suggestions;

    private ChooseTopUpSuggestionAdapter adapter;
    private SuggestionSelectListener listener;

    /**
     * The listener is optional, but the dialog is dismissed either way.
     */
    private void selectSuggestion(ChooseTopUpSuggestionInfo info) {
        if (listener != null) {
            listener.onSuggestionSelected(info);
        }
        dismiss();
    }

    public static ChooseTopUpSuggestionDF newInstance() {
        return new ChooseTopUpSuggestionDF();
    }

    private void getData() {
        HttpRequest request = new HttpRequest("https://api.example/UserInfo/GetTopUpSuggestion");
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
                // On failure the list is left as it is, empty on the first load, and the adapter
                // is only refreshed.
                if (getActivity() == null) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(int count, String data) {
                if (getActivity() == null) {
                    return;
                }

                // The list is cleared before the code is checked, so a code other than 100 or
                // empty data leaves an empty list.
                suggestions.clear();
                if (count == 100 && !TextUtils.isEmpty(data)) {
                    // data is an object whose "list" field holds the suggestion array; fastjson
                    // extracts that field and JsonUtils parses it.
                    ArrayList<ChooseTopUpSuggestionInfo> suggestionInfos = JsonUtils.fromJsonList(JSON.parseObject(data).getString("list"), ChooseTopUpSuggestionInfo[].class);
                    suggestions.addAll(suggestionInfos);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Must be called before a suggestion is picked; with no listener, a pick only closes the
     * dialog.
     */
    public void setListener(SuggestionSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.choose_topup_suggestion_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width and 422dp tall, anchored at the bottom.
        setWindowAttr(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(422.0f));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is created before the adapter and before getData, since both the adapter and
        // the request callbacks use this same instance.
        suggestions = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ChooseTopUpSuggestionAdapter(getContext(), suggestions);
        adapter.setOnSuggestionClickListener(info -> selectSuggestion(info));

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        getData();
    }

    /**
     * Implemented by the caller to receive the chosen suggestion.
     */
    public interface SuggestionSelectListener {

        /**
         * 选中方法
         *
         * @param info 选中的项目
         */
        void onSuggestionSelected(ChooseTopUpSuggestionInfo info);
    }
}
