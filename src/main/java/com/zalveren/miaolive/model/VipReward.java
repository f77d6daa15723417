/*
 * An empty class with no fields or methods.
 */
package com.zalveren.miaolive.model;

public class VipReward {
}
