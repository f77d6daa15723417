/*
 * Lists top-up suggestions by their pay name and sends the tapped row's ChooseTopUpSuggestionInfo
 * object to OnSuggestionClickListener. Rows are bound in bindSuggestion, which sets the text and
 * the whole-row click.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.ChooseTopUpSuggestionInfo;

import java.util.List;

public class ChooseTopUpSuggestionAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so changes the caller makes show after a notify call.
     */
    private List<ChooseTopUpSuggestionInfo> suggestions;
    private OnSuggestionClickListener listener;

    public ChooseTopUpSuggestionAdapter(Context context, List<ChooseTopUpSuggestionInfo> suggestions) {
        this.suggestions = suggestions;
        this.context = context;
    }


    private void bindSuggestion(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SuggestionViewHolder suggestionHolder = (SuggestionViewHolder) holder;
        // The suggestion object is captured at bind time, so a click reports that object rather
        // than a position that might have shifted.
        final ChooseTopUpSuggestionInfo suggestion = suggestions.get(position);
        suggestionHolder.nameText.setText(suggestion.getPayname());
        // The whole row is the tap target, not just the text.
        suggestionHolder.itemView.setOnClickListener(view ->
                onSuggestionItemClick(suggestion, view));
    }

    private void onSuggestionItemClick(ChooseTopUpSuggestionInfo suggestion, View view) {
        // Taps are ignored while no listener is set.
        if (listener != null) {
            listener.onSuggestionClick(suggestion);
        }
    }

    public void setOnSuggestionClickListener(OnSuggestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSuggestion(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The constructor's context is replaced by the parent's context, so this and later
        // inflation use the RecyclerView's context.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.topup_me_suggestion_item, viewGroup, false);
        return new SuggestionViewHolder(view);
    }

    private class SuggestionViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            // Only the pay name view is looked up; it is the only field bound.
            nameText = itemView.findViewById(R.id.tv_payname);
        }
    }

    public interface OnSuggestionClickListener {
        void onSuggestionClick(ChooseTopUpSuggestionInfo suggestion);
    }
}
