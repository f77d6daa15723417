package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Google Play billing for the home screen: connects the billing client, finds the purchases that were paid
 * but never consumed (loss orders) and consumes them, telling its listener of each step.
 */
public class PurchaseHelper implements PurchasesUpdatedListener, BillingClientStateListener {

    public interface PurchaseListener {

        void onBillingSetupFinished(BillingResult billingResult);

        void onBillingServiceDisconnected();

        /**
         * @param result the billing response code, 0 on success
         */
        void onConsumeResult(String purchaseToken, int result);

        void onPurchaseHistoryResponse(BillingResult billingResult, List<Purchase> purchaseList);

        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList);
    }

    private final PurchaseListener listener;
    private final BillingClient billingClient;

    public PurchaseHelper(Activity activity, PurchaseListener listener) {
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    /** The unconsumed purchases go to onPurchasesUpdated, as new ones do, to be consumed there. */
    public void queryLossOrders() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener::onPurchasesUpdated);
    }

    public void consume(ConsumeParams consumeParams) {
        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) ->
                listener.onConsumeResult(purchaseToken, billingResult.getResponseCode()));
    }

    public void release() {
        billingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        listener.onPurchasesUpdated(billingResult, purchases);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        listener.onBillingSetupFinished(billingResult);
    }

    @Override
    public void onBillingServiceDisconnected() {
        listener.onBillingServiceDisconnected();
    }
}
