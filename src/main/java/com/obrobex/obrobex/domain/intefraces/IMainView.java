/*
 * Activity view contract for banner navigation, info and rating dialogs, and a set-result
 * notification. Its methods carry no strategy annotation, so its state class replays every call.
 */
package com.obrobex.obrobex.domain.intefraces;

import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity;

public interface IMainView extends ImvpActivity {

    void navigateToEmptyBanner();

    void navigateToBannerWithUrl(String url);

    void showInfoDialog(String title, String text);

    void showRatingDialog();

    void showNotificationView(String setName, boolean isSuccessful);
}
