// Stand-in for Google Play Billing's BillingClient (com.android.billingclient, 3.x API): the billing service's side,
// not a rebuild. It knows the app's products from its own list, holds no purchase (only test code, through HeldPurchases,
// can add one) and answers every purchase flow of a product not held as cancelled. Callbacks come on the
// main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    static final Map<String, SkuDetails> PRODUCTS = new LinkedHashMap<>();

    static {
        for (SkuDetails d : Arrays.asList(
                new SkuDetails("com.obrobex.monthly", SkuType.SUBS, "$4.99", 4990000L, "USD"),
                new SkuDetails("com.obrobex.annual", SkuType.SUBS, "$29.99", 29990000L, "USD"),
                new SkuDetails("com.test16.font", SkuType.INAPP, "$2.99", 2990000L, "USD"),
                new SkuDetails("com.obrobex.mystickers", SkuType.INAPP, "$0.99", 990000L, "USD"),
                new SkuDetails("com.obrobex.hearts", SkuType.INAPP, "$1.99", 1990000L, "USD"),
                new SkuDetails("com.obrobex.templates.premium", SkuType.INAPP, "$2.49", 2490000L, "USD"))) {
            PRODUCTS.put(d.getSku(), d);
        }
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This build accepts a null listener and no enablePendingPurchases call, while the
         * library's build throws IllegalArgumentException in either case.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the library's builder needs one and keeps it for the service
     * connection.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // The client is ready at once and never loses the connection, so
        // onBillingServiceDisconnected is never called here, unlike the library, which binds to
        // the Play service and reports when it drops.
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(null);
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : HeldPurchases.owned()) {
            if (PRODUCTS.get(p.getSku()).type.equals(skuType)) list.add(p);
        }
        return new Purchase.PurchasesResult(list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        BillingResult result = new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        List<SkuDetails> list = ready ? new ArrayList<>() : null;
        if (ready) {
            for (String sku : params.skus) {
                SkuDetails d = PRODUCTS.get(sku);
                if (d != null && d.type.equals(params.type)) list.add(d);
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result, list));
    }

    /** Shows no purchase screen: a product not held ends as cancelled by the user; one held (tests) as bought. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        Purchase held = HeldPurchases.find(params.skuDetails.getSku(), null);
        main.post(() -> {
            if (held != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), new ArrayList<>(Arrays.asList(held)));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase p = ready ? HeldPurchases.find(null, params.purchaseToken) : null;
        if (p != null) p.acknowledged = true;
        int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED : p == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase p = ready ? HeldPurchases.find(null, params.purchaseToken) : null;
        if (p != null) HeldPurchases.remove(p.getSku());
        int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED : p == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK;
        main.post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }
}
