// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing): there is no Play Store here,
// so the store answers unpaid: the account owns no purchase, unless a test hands one in (ownForTest).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** Purchases the store knows as paid and not yet consumed; empty unless a test adds one. */
    private static final List<Purchase> owned = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient() {
    }

    /** For tests only: the store owns this purchase until it is consumed. */
    public static void ownForTest(Purchase purchase) {
        synchronized (owned) {
            owned.add(purchase);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> list;
        synchronized (owned) {
            list = new ArrayList<>(owned);
        }
        handler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean removed = false;
        synchronized (owned) {
            for (int i = 0; i < owned.size() && !removed; i++) {
                if (owned.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                    owned.remove(i);
                    removed = true;
                }
            }
        }
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        handler.post(() -> listener.onConsumeResponse(new BillingResult(code, ""), params.getPurchaseToken()));
    }

    public static class Builder {

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
