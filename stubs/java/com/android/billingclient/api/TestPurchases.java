// Stand-in part of Google Play Billing (see BillingClient), for tests only; the app never calls it. It holds the
// purchases the billing service knows of; there are none unless a test marks a product bought.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TestPurchases {
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();

    private TestPurchases() {
    }

    /** Makes the service hold a bought, not yet acknowledged purchase of the product (one of BillingClient's). */
    public static synchronized Purchase markBought(String sku) {
        if (!BillingClient.PRODUCTS.containsKey(sku)) throw new IllegalArgumentException("Unknown product " + sku);
        Purchase p = new Purchase(sku, "standin-token-" + sku);
        OWNED.put(sku, p);
        return p;
    }

    /** Forgets the purchase of the product, or of every product when sku is null. */
    public static synchronized void clear(String sku) {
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
