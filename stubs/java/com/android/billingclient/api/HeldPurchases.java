// Stand-in part of Google Play Billing (see BillingClient): the purchases the billing service holds. There are none;
// only test code (the tests' TestPurchases, in this package) can add one. The app has no way to.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HeldPurchases {
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();

    private HeldPurchases() {
    }

    static synchronized Purchase put(String sku) {
        if (!BillingClient.PRODUCTS.containsKey(sku)) throw new IllegalArgumentException("Unknown product " + sku);
        Purchase p = new Purchase(sku, "standin-token-" + sku);
        OWNED.put(sku, p);
        return p;
    }

    static synchronized void remove(String sku) {
        if (sku == null) OWNED.clear(); else OWNED.remove(sku);
    }

    static synchronized List<Purchase> owned() {
        return new ArrayList<>(OWNED.values());
    }

    static synchronized Purchase find(String sku, String token) {
        for (Purchase p : OWNED.values()) {
            if (p.getSku().equals(sku) || p.getPurchaseToken().equals(token)) return p;
        }
        return null;
    }
}
