package com.android.billingclient.api;

/** Test code only: makes the billing stand-in hold a purchase, or forget it. */
public final class TestPurchases {
    private TestPurchases() {
    }

    /** Makes the service hold a bought, not yet acknowledged purchase of the product (one of BillingClient's). */
    public static Purchase markBought(String sku) {
        return HeldPurchases.put(sku);
    }

    /** Forgets the purchase of the product, or of every product when sku is null. */
    public static void clear(String sku) {
        HeldPurchases.remove(sku);
    }
}
