/*
 * An empty class with no fields or methods; its instances carry only their type.
 */
package com.zalveren.miaolive.model;

public class RefreshData {
}
