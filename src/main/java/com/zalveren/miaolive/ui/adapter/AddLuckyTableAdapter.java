/*
 * Shows an editable list of LuckyTableOption names and writes edits straight back into the list
 * the caller passed in, so that list is the live model. Each row's EditText saves its text into
 * its option when it loses focus, and the last row also saves on every keystroke through a
 * TextWatcher kept on its holder. A delete tap is only reported to OptionClickListener with the
 * row position; removing the option and notifying the adapter is up to the listener. The first row
 * never shows a delete button, so this screen cannot remove it.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.LuckyTableOption;

import java.util.List;

import app.util.TextFormatter;

public class AddLuckyTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and changed in place by the focus and text listeners set in
     * onBindViewHolder.
     */
    private List<LuckyTableOption> options;
    private Context context;
    private LayoutInflater inflater;
    /**
     * In onCreateViewHolder, type 0 produces a HeaderViewHolder and any other value produces an
     * OptionViewHolder.
     */
    private final int headerViewType = 0;
    private final int itemViewType = 1;

    private OptionClickListener listener;

    public interface OptionClickListener {
        void onOptionRemove(int position);
    }

    public AddLuckyTableAdapter(Context context, List<LuckyTableOption> options) {
        this.context = context;
        this.options = options;
    }

    public void setOptionClickListener(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof OptionViewHolder) {
            OptionViewHolder holder = (OptionViewHolder) viewHolder;
            // Row 0 hides its divider and delete button. Visibility is set both ways because a
            // recycled holder may still carry the state of another row.
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
            }

            String optionName = options.get(position).getOptionName();
            // A null or empty name is shown as a single space instead of a blank field. Any other
            // name goes through TextFormatter.unescapeUnicode before display.
            if (optionName == null || optionName.equals("")) {
                optionName = " ";
            } else {
                optionName = TextFormatter.unescapeUnicode(optionName);
            }

            // The old watcher is detached before setText. Otherwise setting this row's text on a
            // recycled holder would fire that watcher and overwrite the option at the position the
            // holder was last bound to.
            if (holder.textWatcher != null) {
                holder.optionEdit.removeTextChangedListener(holder.textWatcher);
                holder.textWatcher = null;
            }
            holder.optionEdit.setText(optionName);
            holder.deleteButton.setOnClickListener(v -> {
                if (listener != null) {
                    // Reports the position captured at this bind, not one looked up at tap time.
                    listener.onOptionRemove(position);
                }
            });
            holder.optionEdit.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    String option = holder.optionEdit.getText().toString();
                    // When the bound position equals the current size, as right after the last
                    // option was removed, the write is skipped instead of indexing past the end.
                    if (position == options.size()) {
                        return;
                    }
                    options.get(position).setOptionName(option);
                }
            });
            // Only the last row gets a live watcher. Earlier rows update their option only when
            // they lose focus.
            if (position == options.size() - 1) {
                holder.textWatcher = new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        String option = s.toString();
                        if (position == options.size()) {
                            return;
                        }
                        options.get(position).setOptionName(option);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                };
                holder.optionEdit.addTextChangedListener(holder.textWatcher);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The inflater is rebuilt from the stored context each time a holder is created.
        inflater = LayoutInflater.from(context);
        if (viewType == headerViewType) {
            View itemView = inflater.inflate(R.layout.lucky_table_option_header_item, viewGroup, false);
            return new HeaderViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.lucky_table_option_item, viewGroup, false);
            return new OptionViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 1 reports the header type. Since onBindViewHolder binds only
        // OptionViewHolder rows, that row is inflated from the header layout and its option is not
        // shown.
        if (position == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        private EditText optionEdit;
        private View divider;
        private ImageView deleteButton;
        /**
         * Kept on the holder so the next bind can detach it before changing the text.
         */
        private TextWatcher textWatcher;

        public OptionViewHolder(View itemView) {
            super(itemView);
            optionEdit = itemView.findViewById(R.id.lucky_table_option);
            divider = itemView.findViewById(R.id.v_divider);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }
}
