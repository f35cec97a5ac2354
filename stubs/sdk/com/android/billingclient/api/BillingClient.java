// Stand-in for Google Play Billing's BillingClient (not served here): a store that lists the app's subscriptions and takes no payment.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Answers on the main thread, like the real client. Purchase flows end cancelled, so nothing is
 * bought or restored, unless a test calls {@link #setPaymentsApprovedForTest(boolean)}.
 */
public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    /** The subscriptions this store offers: product id and price. */
    private static final String[][] SUBSCRIPTIONS = {
            {"com.qualanix.artbook.premium.weekly", "$2.99"},
            {"com.qualanix.artbook.premium.monthly", "$6.99"},
            {"com.qualanix.artbook.premium.yearly", "$29.99"},
            {"com.qualanix.artbook.premium.w.promo", "$1.99"},
            {"com.qualanix.artbook.premium.w.promo.1", "$1.49"},
            {"com.qualanix.artbook.premium.m.promo", "$4.99"},
            {"com.qualanix.artbook.premium.m.promo.1", "$3.99"},
            {"com.qualanix.artbook.premium.y.promo", "$19.99"},
            {"com.qualanix.artbook.premium.y.promo.1", "$14.99"},
    };

    /** The account's subscriptions; only paid flows add to it. */
    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static boolean paymentsApproved = false;

    private final PurchasesUpdatedListener listener;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: true makes later purchase flows end paid; false stops that and forgets
     * every purchase made.
     */
    public static void setPaymentsApprovedForTest(boolean approved) {
        // Play Billing has no such method; only this stub does. The flag and the purchases it
        // clears are static, so every client shares them.
        paymentsApproved = approved;
        if (!approved) {
            ownedPurchases.clear();
        }
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, which never produces pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK on the main looper; this stub never calls
        // onBillingServiceDisconnected.
        mainThread.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // Answers from the fixed SUBSCRIPTIONS table rather than the Play Store; an unknown id, or
        // any type other than subs, is left out.
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (String[] subscription : SUBSCRIPTIONS) {
                if (product.productType.equals(ProductType.SUBS) && product.productId.equals(subscription[0])) {
                    found.add(new ProductDetails(subscription[0], subscription[1]));
                }
            }
        }
        mainThread.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = ownedOfType(params.productType);
        mainThread.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : ownedOfType(params.productType)) {
            records.add(new PurchaseHistoryRecord(purchase.getProducts()));
        }
        mainThread.post(() -> responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records));
    }

    /**
     * The flow opens (OK is returned) and later reports to the PurchasesUpdatedListener: cancelled
     * with no purchases, or, after setPaymentsApprovedForTest(true), one paid purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Shows no purchase screen and ignores the activity; the result depends only on the
        // approval flag at the time this task runs.
        mainThread.post(() -> {
            if (!paymentsApproved) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            List<String> products = new ArrayList<>();
            for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
                products.add(item.productDetails.getProductId());
            }
            Purchase purchase = new Purchase(products, UUID.randomUUID().toString());
            ownedPurchases.add(purchase);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), List.of(purchase));
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : ownedOfType(ProductType.SUBS)) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                responseCode = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(responseCode);
        mainThread.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    /** The store sells subscriptions only. */
    private static List<Purchase> ownedOfType(String productType) {
        return productType.equals(ProductType.SUBS) ? new ArrayList<>(ownedPurchases) : new ArrayList<>();
    }
}
