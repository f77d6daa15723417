/*
 * Wraps a ticket count decoded from the int at offset 0 of a message body; setTicketCount can
 * overwrite it afterwards.
 */
package com.zalveren.miaolive.model.event;

import app.util.ByteUtils;

public class EventLoginTicket {
    private int ticketCount;

    public EventLoginTicket(byte[] body) {
        ticketCount = ByteUtils.readInt(body, 0);
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int count) {
        this.ticketCount = count;
    }
}
