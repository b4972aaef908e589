/*
 * Wraps one FirebaseAnalytics instance, obtained in the constructor, and turns app actions into
 * named analytics events. Every log method builds a fresh Bundle and puts at most two parameters
 * into it under the shared item_name, item_id, success or failure keys. It then passes the Bundle
 * to logEvent under that method's own event name. No state besides the analytics instance is kept
 * between calls.
 */
package com.obrobex.obrobex.domain.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticFirebaseController {
    /**
     * These private event names and parameter keys are what the analytics service records. Each
     * log method pairs one event name with one or two of these keys.
     */
    private static final String OPEN_SCREEN = "Screen_showed";
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_ID = "item_id";
    private static final String START_APP = "app_open";
    private static final String SUCCESS = "success";
    private static final String FAILURE = "failure";
    private static final String SUCCESS_MESSAGE = "true";
    private static final String BOTTOM_MENU = "MenuBar_showed";
    private static final String PURCHASES = "Purchases";
    private static final String TITLE = "Element";
    private static final String BANNER_CLICK = "Banner_showed";
    private static final String RESTORE_CLICK = "Restore_Click";

    public static final String PHOTO = "menu_photo";
    public static final String OPACITY = "menu_opacity";
    public static final String STICKER = "menu_title";
    public static final String FONT = "menu_font";
    public static final String COLOR = "menu_color";
    public static final String SCALE = "menu_scale";
    public static final String ROTATE = "menu_rotate";
    public static final String BACKGROUND = "menu_background";
    public static final String SAVE = "menu_save";
    public static final String MASK_PREVIEW = "menu_mask_preview";
    public static final String MASK_EYE = "menu_mask_eye";
    public static final String MASK_BRUSH = "menu_mask_brush";
    public static final String MASK_ERASER = "menu_mask_eraser";
    public static final String INSTAGRAM = "menu_instagram";
    public static final String SHOP = "menu_shop";

    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticFirebaseController(Context context) {
        // The analytics instance is fetched once here, and every log method below writes through
        // it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEventScreen(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(ITEM_NAME, screenName);
        firebaseAnalytics.logEvent(OPEN_SCREEN, bundle);
    }

    public void logEventTitle(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_ID, id);
        firebaseAnalytics.logEvent(TITLE, bundle);
    }

    public void logEventStartApp() {
        Bundle bundle = new Bundle();
        // app_open is logged with an empty bundle, so the event carries no parameters.
        firebaseAnalytics.logEvent(START_APP, bundle);
    }

    public void logShowBottomMenu(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(ITEM_NAME, type);
        firebaseAnalytics.logEvent(BOTTOM_MENU, bundle);
    }

    public void logEventPurchase(int itemId, boolean isSuccessPayment, @Nullable String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_ID, itemId);
        // The key depends on the outcome. For example, itemId 5 with success logs item_id=5 and
        // success="true", while a failure with message "declined" logs item_id=5 and
        // failure="declined". On failure, a null errorMessage is stored as the value under
        // failure.
        bundle.putString(isSuccessPayment ? SUCCESS : FAILURE, isSuccessPayment ? SUCCESS_MESSAGE : errorMessage);
        firebaseAnalytics.logEvent(PURCHASES, bundle);
    }

    public void logEventBannerClick(int elementId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_ID, elementId);
        firebaseAnalytics.logEvent(BANNER_CLICK, bundle);
    }

    public void logEventRestoreClick(boolean isSuccess, @Nullable String errorMessage) {
        Bundle bundle = new Bundle();
        // Uses the same success/failure pairing as logEventPurchase, but no item id is attached.
        bundle.putString(isSuccess ? SUCCESS : FAILURE, isSuccess ? SUCCESS_MESSAGE : errorMessage);
        firebaseAnalytics.logEvent(RESTORE_CLICK, bundle);
    }

}
