/*
 * Empty class carrying no fields or behavior; instances differ only by type.
 */
package com.zalveren.miaolive.model;

public class TakeEvent {
}
