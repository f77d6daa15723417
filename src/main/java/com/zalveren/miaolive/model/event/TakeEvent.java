/*
 * Empty class with no state; an instance carries meaning only through its type.
 */
package com.zalveren.miaolive.model.event;

public class TakeEvent {
}
