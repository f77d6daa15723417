/*
 * Empty class with no fields or methods, carrying no data.
 */
package com.zalveren.miaolive.model;

public class FinishActivityInfo1 {
}
