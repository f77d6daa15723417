/*
 * Carries no data; receivers react to the event type alone.
 */
package com.zalveren.miaolive.model.event;

public class EventDestroyActivity {
}
