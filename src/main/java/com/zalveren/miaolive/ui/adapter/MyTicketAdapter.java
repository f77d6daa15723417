/*
 * Lists TicketInfo entries with one item layout, writing each ticket's content text into its row.
 */
package com.zalveren.miaolive.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemMyTicketListInfoBinding;
import com.zalveren.miaolive.model.TicketInfo;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

public class MyTicketAdapter extends MultiItemAdapter<TicketInfo> {

    public MyTicketAdapter(List<TicketInfo> data) {
        super(data);
        addItemType(0, R.layout.item_my_ticket_list_info);
    }

    private void bindTicketItem(ItemMyTicketListInfoBinding binding, TicketInfo ticketInfo, int position) {
        // A null ticket leaves the row unbound, and empty content keeps the text view's current
        // text.
        if (ticketInfo == null) return;
        String content = ticketInfo.getContent();
        if (!TextUtils.isEmpty(content)) binding.contentText.setText(content);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding binding, TicketInfo ticketInfo, int position) {
        // Any binding other than the ticket layout's is skipped.
        if (binding instanceof ItemMyTicketListInfoBinding) {
            bindTicketItem((ItemMyTicketListInfoBinding) binding, ticketInfo, position);
        }
    }

}
