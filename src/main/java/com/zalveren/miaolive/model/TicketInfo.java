package com.zalveren.miaolive.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One ticket of the user's ticket list (TicketMe); the list shows its content text.
 */
public class TicketInfo implements MultiItemEntity {

    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
