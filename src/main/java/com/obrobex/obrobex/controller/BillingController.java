/*
 * Wraps an anjlab BillingProcessor for in-app purchases of sets and fonts and passes its callbacks
 * on to three listeners set by the caller. The constructor creates and initializes the processor
 * only when the billing service is available; otherwise billingProcessor stays null. While the
 * processor is not yet initialized, the restore calls only start initialization, which ends with
 * onBillingInitialized calling onBillingInit on each restore listener that is set. Once the
 * processor is initialized, they look up prices and ownership and report them back. Product ids
 * are lowercased before each query.
 */
package com.obrobex.obrobex.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.obrobex.obrobex.R;
import com.obrobex.obrobex.api.model.Sets;
import com.obrobex.obrobex.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingController {

    /**
     * Logged, not thrown, when the billing service is unavailable.
     */
    private static final String BILLING_ERROR = "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16";
    private static final String LOG_TAG = "InnAppPurchase";

    public interface OnBillingStatusListener {
        void onSuccess();

        void onError(int errorCode);
    }

    private Context context;
    /**
     * Null when the billing service was unavailable at construction; handleBillingProcessor and
     * makePurchase use it without a check, so they need it to exist.
     */
    private BillingProcessor billingProcessor;
    /**
     * Must be set before a purchase can finish or fail, since the purchase callbacks call it
     * without a null check.
     */
    private OnBillingStatusListener onBillingStatusListener;
    private OnRestorePurchaseListener onRestoreSetPurchaseListener;
    private OnRestoreFontsListener onRestoreFontPurchaseListener;

    public BillingController(Context context) {
        this.context = context;
        initBillingProcessor();
    }

    private void initBillingProcessor() {
        if (!BillingProcessor.isIabServiceAvailable(context)) {
            Log.d(LOG_TAG, BILLING_ERROR);
        } else {
            // The licence key comes from the google_play_api_key string resource; the handler
            // below forwards each processor event to the listeners.
            billingProcessor = new BillingProcessor(context, context.getResources().getString(R.string.google_play_api_key), new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {
                    Logger.i(LOG_TAG, "onProductPurchased: " + productId);
                    onBillingStatusListener.onSuccess();
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                    Logger.i(LOG_TAG, "onBillingError: " + Integer.toString(errorCode));
                    onBillingStatusListener.onError(errorCode);
                }

                @Override
                public void onBillingInitialized() {
                    Logger.i(LOG_TAG, "onBillingInitialized");
                    if (onRestoreSetPurchaseListener != null) {
                        onRestoreSetPurchaseListener.onBillingInit();
                    }
                    if (onRestoreFontPurchaseListener != null) {
                        onRestoreFontPurchaseListener.onBillingInit();
                    }
                }

                @Override
                public void onPurchaseHistoryRestored() {
                    Logger.i(LOG_TAG, "onPurchaseHistoryRestored");
                    if (onRestoreFontPurchaseListener != null) {
                        onRestoreFontPurchaseListener.onRestorePurchase(billingProcessor.listOwnedProducts());
                    }
                    for (String sku : billingProcessor.listOwnedProducts())
                        Logger.i(LOG_TAG, " Owned Managed Product: " + sku);
                }
            });
            billingProcessor.initialize();
        }
    }

    public void releaseBillingProcessor() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    /**
     * Passes an activity result to the processor and returns its answer to whether it handled that
     * result.
     */
    public boolean handleBillingProcessor(int requestCode, int resultCode, Intent data) {
        return billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    public void getFontPrice(String fontProductId) {
        if (onRestoreFontPurchaseListener != null) {
            SkuDetails skuDetails = billingProcessor.getPurchaseListingDetails(fontProductId);
            onRestoreFontPurchaseListener.onGetFontPrice(skuDetails);
        }
    }

    /**
     * If the processor exists but is not initialized, this only starts initialization and reports
     * nothing. Otherwise it reports the price and then the ownership through the font listener.
     */
    public void restoreFontData(String fontProductId) {

        if (billingProcessor != null && !billingProcessor.isInitialized()) {
            billingProcessor.initialize();
        } else {
            getFontPrice(fontProductId);
            checkMyOwnFonts(fontProductId);
        }
    }

    /**
     * Uses the same initialization guard as restoreFontData. Ids are collected through
     * getProductId, so set 8 with productId "Pack" is queried as "pack2", and sets with a null id
     * are skipped. Prices are fetched only when the set listener is present, but
     * checkMyOwnProducts runs either way.
     */
    public void restorePurchaseData(List<Sets> sets) {
        if (billingProcessor != null && !billingProcessor.isInitialized()) {
            billingProcessor.initialize();
        } else {
            ArrayList<String> purchasePacketList = new ArrayList<>();
            for (Sets set : sets) {
                if (set.getProductId() != null) {
                    purchasePacketList.add(set.getProductId().toLowerCase());
                }
            }
            if (onRestoreSetPurchaseListener != null) {
                List<SkuDetails> skuDetailsList = billingProcessor.getPurchaseListingDetails(purchasePacketList);
                onRestoreSetPurchaseListener.onGetSetPrice(skuDetailsList);
            }
            checkMyOwnProducts(sets);
        }
    }

    /**
     * Maps each lowercased product id to whether it is owned; a duplicate id keeps only the last
     * entry. The set listener must be set, since it is called without a null check, and an empty
     * list still sends an empty map.
     */
    private void checkMyOwnProducts(List<Sets> sets) {
        HashMap<String, Boolean> isMyPurchasesMap = new HashMap<>();
        for (Sets set : sets) {
            String productId = set.getProductId();
            if (productId != null) {
                isMyPurchasesMap.put(productId.toLowerCase(), isMyOwnProduct(productId));
                Logger.i("Restored purchase :", productId);
            }
        }
        onRestoreSetPurchaseListener.onCheckMyPurchase(isMyPurchasesMap);
    }

    /**
     * Returns false for a null id or a missing processor; otherwise asks the processor with the id
     * lowercased, as makePurchase lowercases ids too.
     */
    public boolean isMyOwnProduct(String productId) {
        return (productId != null && billingProcessor != null) && billingProcessor.isPurchased(productId.toLowerCase());
    }

    public void checkMyOwnFonts(String fontId) {
        if (onRestoreFontPurchaseListener != null) {
            boolean isMyFonts = isMyOwnProduct(fontId);
            onRestoreFontPurchaseListener.onCheckMyPurchase(isMyFonts);
        }
    }

    public void setBillingStatusListener(OnBillingStatusListener onBillingStatusListener) {
        this.onBillingStatusListener = onBillingStatusListener;
    }

    public void setRestorePurchaseListener(OnRestorePurchaseListener onRestorePurchaseListener) {
        this.onRestoreSetPurchaseListener = onRestorePurchaseListener;
    }

    public void setOnRestoreFontPurchaseListener(OnRestoreFontsListener restoreFontPurchaseListener) {
        this.onRestoreFontPurchaseListener = restoreFontPurchaseListener;
    }

    /**
     * activityContext must be an Activity or the cast throws ClassCastException; the outcome
     * arrives later through onProductPurchased or onBillingError.
     */
    public void makePurchase(Context activityContext, String purchaseProductId) {
        billingProcessor.purchase((Activity) activityContext, purchaseProductId.toLowerCase());
    }

    /**
     * Set callbacks: prices for all set products, an ownership map keyed by lowercased product id,
     * and a signal that billing is ready.
     */
    public interface OnRestorePurchaseListener {

        void onGetSetPrice(List<SkuDetails> skuDetailsList);

        void onCheckMyPurchase(HashMap<String, Boolean> isMyPurchasesArray);

        void onBillingInit();
    }

    /**
     * Font callbacks: the price of one font product, its ownership, the owned ids after a history
     * restore, and the same ready signal.
     */
    public interface OnRestoreFontsListener {

        void onGetFontPrice(SkuDetails skuDetails);

        void onCheckMyPurchase(boolean isMyFonts);

        void onRestorePurchase(List<String> productIdsList);

        void onBillingInit();
    }
}
