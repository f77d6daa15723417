/*
 * Declares an empty model type with no fields or behaviour of its own.
 */
package com.zalveren.miaolive.model;

public class OpenLockRoom {
}
