/*
 * Sends app events to Firebase Analytics: each method builds a Bundle of parameters and logs it
 * under one fixed event name. Screen and menu events carry an item_name string, while title,
 * banner and purchase events carry an item_id int. Purchase and restore events add one outcome
 * entry whose key itself says success or failure.
 */
package com.obrobex.obrobex.controller;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticFirebaseController {
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Event names and parameter keys as sent to Firebase; changing a value sends later events
     * under a different name from those already logged.
     */
    private static final String OPEN_SCREEN = "Screen_showed";
    private static final String TITLE = "Element";
    private static final String START_APP = "app_open";
    private static final String BOTTOM_MENU = "MenuBar_showed";
    private static final String PURCHASES = "Purchases";
    private static final String BANNER_CLICK = "Banner_showed";
    private static final String RESTORE_CLICK = "Restore_Click";
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_ID = "item_id";
    private static final String SUCCESS = "success";
    private static final String FAILURE = "failure";
    private static final String SUCCESS_MESSAGE = "true";

    public AnalyticFirebaseController(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEventScreen(String nameScreen){
        Bundle bundle = new Bundle();
        bundle.putString(ITEM_NAME, nameScreen);
        firebaseAnalytics.logEvent(OPEN_SCREEN, bundle);
    }

    public void logEventTitle(int id){
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_ID, id);
        firebaseAnalytics.logEvent(TITLE, bundle);
    }

    /**
     * The start event carries no parameters, only the event name.
     */
    public void logEventStartApp(){
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent(START_APP, bundle);
    }

    public void logShowBottomMenu(String nameMenuItem){
        Bundle bundle = new Bundle();
        bundle.putString(ITEM_NAME, nameMenuItem);
        firebaseAnalytics.logEvent(BOTTOM_MENU, bundle);
    }

    /**
     * The outcome is stored as a single pair. On success the key is "success" with the value
     * "true", and message is ignored. On failure the key is "failure" with message as the value;
     * for example, id 3 failing with "canceled" gives item_id=3, failure="canceled". A null
     * message puts a null string under "failure".
     */
    public void logEventPurchase(int id, boolean isSuccess, @Nullable String message){
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_ID, id);

        String key = isSuccess ? SUCCESS : FAILURE;
        String value = isSuccess ? SUCCESS_MESSAGE : message;

        bundle.putString(key, value);
        firebaseAnalytics.logEvent(PURCHASES, bundle);
    }

    public void logEventBannerClick(int id){
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_ID, id);
        firebaseAnalytics.logEvent(BANNER_CLICK, bundle);
    }

    /**
     * Uses the same success or failure pair as logEventPurchase, but carries no item id.
     */
    public void logEventRestoreClick(boolean isSuccess, @Nullable String message){
        Bundle bundle = new Bundle();

        String key = isSuccess ? SUCCESS : FAILURE;
        String value = isSuccess ? SUCCESS_MESSAGE : message;

        bundle.putString(key, value);
        firebaseAnalytics.logEvent(RESTORE_CLICK, bundle);
    }
}
