/*
 * Activity view contract for the splash screen: permission check, app start, and navigation with a
 * url.
 */
package com.obrobex.obrobex.domain.intefraces;

import com.obrobex.obrobex.presentation.base.interfaces.ImvpActivity;

public interface ISplashView extends ImvpActivity {

    void checkPermission();

    void runApp();

    void navigateToMainActivity(String url);
}
