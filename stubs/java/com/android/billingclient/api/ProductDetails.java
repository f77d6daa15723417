// Stand-in for Google Play Billing's ProductDetails (com.android.billingclient.api): the app only carries it along.
package com.android.billingclient.api;

public class ProductDetails {
}
