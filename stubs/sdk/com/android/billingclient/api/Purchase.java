// Stand-in for Google Play Billing (not served here): a paid purchase of the account.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public interface PurchaseState {
        /**
         * Play Billing also defines PENDING and UNSPECIFIED_STATE.
         */
        int PURCHASED = 1;
    }

    private final List<String> products;
    private final String purchaseToken;
    boolean acknowledged = false;

    Purchase(List<String> products, String purchaseToken) {
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    /** Only paid purchases exist here. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public List<String> getProducts() {
        return products;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
