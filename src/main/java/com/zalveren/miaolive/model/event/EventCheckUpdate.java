package com.zalveren.miaolive.model.event;

/**
 * The update check is done and the start may go on.
 */
public class EventCheckUpdate {
}
