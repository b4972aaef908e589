// Stand-in for Google Play Billing's SkuDetails (see BillingClient): a product's details from the stand-in's list.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    final String type;
    private final String price;
    private final long micros;
    private final String currency;

    SkuDetails(String sku, String type, String price, long micros, String currency) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.micros = micros;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return micros;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }
}
