// Stand-in for Google Play Billing's Purchase (see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    private final String sku;
    private final String token;
    boolean acknowledged;

    Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Always PURCHASED here, whereas Play Billing reports each purchase's real state, which can
     * also be pending.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return token;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
