package com.zalveren.miaolive.model.event;

/**
 * Asks the open room to close, before another room or a game opens.
 */
public class EventExitRoom {
}
